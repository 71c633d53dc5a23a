/*
 * Activity whose only real work is setting its layout in onCreate. The remaining methods print
 * fixed text, build Date objects, throw, or run empty loops; none of them touches any state or
 * calls another.
 */
package com.landevia.xzzj.zqjvia0;

import android.app.Activity;
import android.os.Bundle;

import com.landevia.xzzj.R;

import java.util.Date;

public class Nsjhya0Activity extends Activity {
  /**
   * The argument is never read, and each call just prints Hello.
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

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Sets the content view from the layout resource, with nothing else initialised.
    setContentView(R.layout.xzzj_com_landevia_xzzj_zqjvia0_activity_nsjhya0);
  }

  /**
   * The try block always throws, so the catch always rethrows the checked Exception wrapped in an
   * unchecked RuntimeException.
   */
  void throwFailureOne() {
    try{
      throw new Exception("Failed");
    }catch (Exception e){
    throw new RuntimeException(e);

  }
  }

  /**
   * Captures the time once, then each condition reads the clock anew. Equal readings print the
   * middle message, and a later reading prints the last one.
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

  /**
   * Each currentDate method returns a fresh Date holding the time of the call.
   */
  Date currentDateOne() {
    return new Date();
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

  Date currentDateFour() {
    return new Date();
  }

  Date currentDateFive() {
    return new Date();
  }

  void throwFailureFive() {
    try{
      throw new Exception("Failed");
    }catch (Exception e){
    throw new RuntimeException(e);

  }
  }

  void throwFailureSix() {
    try{
      throw new Exception("Failed");
    }catch (Exception e){
    throw new RuntimeException(e);

  }
  }

  /**
   * Loops from 0 to 9 with an empty body, so it changes nothing.
   */
  void loopTenThree() {
    for (int x = 0; x < 10; x++) {
    }
  }

  void loopTenOne() {
    for (int x = 0; x < 10; x++) {
    }
  }

  void loopTenTwo() {
    for (int x = 0; x < 10; x++) {
    }
  }

  void loopTenFour() {
    for (int x = 0; x < 10; x++) {
    }
  }
}
