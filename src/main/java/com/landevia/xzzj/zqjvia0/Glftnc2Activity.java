/*
 * Activity that only sets its layout in onCreate. Its other methods stand alone: they print fixed
 * text, return the current time, throw, or loop without effect, and none of them reads or writes
 * any field.
 */
package com.landevia.xzzj.zqjvia0;

import android.app.Activity;
import android.os.Bundle;

import com.landevia.xzzj.R;

import java.util.Date;

public class Glftnc2Activity extends Activity {
  /**
   * Ignores the array argument and prints Hello, as every printHello method here does.
   */
  public static void printHelloOne(String[] hello) {
    System.out.println("Hello");
  }

  public static void printHelloTwo(String[] hello) {
    System.out.println("Hello");
  }

  public static void printHelloThree(String[] hello) {
    System.out.println("Hello");
  }

  public static void printHelloFour(String[] hello) {
    System.out.println("Hello");
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Inflates the activity's layout, and no views are looked up or wired afterwards.
    setContentView(R.layout.xzzj_com_landevia_xzzj_zqjvia0_activity_glftnc2);
  }

  /**
   * Always throws a RuntimeException whose cause is the checked Exception with message Failed, so
   * callers need no throws clause.
   */
  void throwFailureOne() {
    try{
      throw new Exception("Failed");
    }catch (Exception e){
    throw new RuntimeException(e);

  }
  }

  /**
   * Returns a new Date for the current moment on each call.
   */
  Date currentDateOne() {
    return new Date();
  }

  /**
   * Stores the time in now, then compares fresh clock reads against it. The else-if reads the
   * clock again, so a millisecond tick between reads leads to the final branch.
   */
  void verifyClockOne() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == now) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  void verifyClockTwo() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == now) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  void throwFailureTwo() {
    try{
      throw new Exception("Failed");
    }catch (Exception e){
    throw new RuntimeException(e);

  }
  }

  void throwFailureThree() {
    try{
      throw new Exception("Failed");
    }catch (Exception e){
    throw new RuntimeException(e);

  }
  }

  Date currentDateTwo() {
    return new Date();
  }

  void throwFailureFour() {
    try{
      throw new Exception("Failed");
    }catch (Exception e){
    throw new RuntimeException(e);

  }
  }

  Date currentDateThree() {
    return new Date();
  }

  Date currentDateFour() {
    return new Date();
  }

  void verifyClockThree() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == now) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * Runs ten empty iterations and has no effect, like each loopTen method.
   */
  void loopTenOne() {
    for (int x = 0; x < 10; x++) {
    }
  }

  void loopTenTwo() {
    for (int x = 0; x < 10; x++) {
    }
  }

  void loopTenThree() {
    for (int x = 0; x < 10; x++) {
    }
  }

  void loopTenFour() {
    for (int x = 0; x < 10; x++) {
    }
  }

  void loopTenFive() {
    for (int x = 0; x < 10; x++) {
    }
  }
}
