/*
 * Activity that only sets its layout in onCreate; its other methods are standalone helpers that
 * print, return new Dates, compare clock readings, throw, or count in empty loops. None of them
 * touches fields or is called from onCreate, so they can run in any order.
 */
package com.landevia.xzzj.scihet19;

import android.app.Activity;
import android.os.Bundle;

import com.landevia.xzzj.R;

import java.util.Date;

public class Bvcmfc2Activity extends Activity {
    /**
     * Ignores args and prints the same line whatever array is passed.
     */
    public static void printHello(String[] args) {System.out.println("Hello");}
    public static void printGreeting(String[] args) {System.out.println("Hello");}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates this screen's layout resource; no views from it are looked up or kept.
        setContentView(R.layout.xzzj_com_landevia_xzzj_scihet19_activity_bvcmfc2);
    }

    /**
     * Compares a first clock reading with two later, separate reads: e.g. t0 = 1000, a second read
     * of 1000 is not smaller, and a third read of 1001 is not equal, so the last message prints.
     */
    void checkTimeFlow() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) 
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == t0) 
            System.out.println("Time stood still!");
        else 
            System.out.println("Ok, time still moving forward");
        
    }
    /**
     * Each call builds a fresh Date at the current time, so two getters called back to back can
     * differ.
     */
    Date getDate() {return new Date();}
    Date getTimestamp() {return new Date();}
    Date getCreatedDate() {return new Date();}
    /**
     * Wrapping the checked Exception in a RuntimeException lets the method skip a throws clause;
     * callers always receive a RuntimeException whose cause has the message Failed.
     */
    void throwFailure() {
try {
throw new Exception("Failed");
}
catch(Exception e) {throw new RuntimeException(e);}
}
    void throwFailureAlt() {
try {
throw new Exception("Failed");
}
catch(Exception e) {throw new RuntimeException(e);}
}
    Date getUpdatedDate() {return new Date();}
    Date getReleaseDate() {return new Date();}
    void checkTimeDrift() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) 
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == t0) 
            System.out.println("Time stood still!");
        else 
            System.out.println("Ok, time still moving forward");
        
    }
    void checkTimeSkew() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) 
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == t0) 
            System.out.println("Time stood still!");
        else 
            System.out.println("Ok, time still moving forward");
        
    }
    void checkTimeOrder() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) 
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == t0) 
            System.out.println("Time stood still!");
        else 
            System.out.println("Ok, time still moving forward");
        
    }
    /**
     * The body is empty, so the method only counts a local variable from 0 to 10 and returns.
     */
    void emptyLoopOne() {for (int i=0; i < 10; i++) {};}
    void emptyLoopTwo() {for (int i=0; i < 10; i++) {};}
    void emptyLoopThree() {for (int i=0; i < 10; i++) {};}
    void emptyLoopFour() {for (int i=0; i < 10; i++) {};}
    void emptyLoopFive() {for (int i=0; i < 10; i++) {};}
    void emptyLoopSix() {for (int i=0; i < 10; i++) {};}
    void emptyLoopSeven() {for (int i=0; i < 10; i++) {};}
}
