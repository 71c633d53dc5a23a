/*
 * Activity that sets its layout in onCreate and otherwise holds unrelated helpers: printers, Date
 * getters, several methods that each throw the same wrapped failure, a clock comparison and empty
 * loops. No helper reads or writes fields, and onCreate calls none of them.
 */
package com.landevia.xzzj.scihet19;

import android.app.Activity;
import android.os.Bundle;

import com.landevia.xzzj.R;

import java.util.Date;

public class Hlyajb1Activity extends Activity {
    /**
     * Args are never read; every call prints one fixed line.
     */
    public static void printHello(String[] args) {System.out.println("Hello");}
    public static void printSalute(String[] args) {System.out.println("Hello");}
    public static void printGreeting(String[] args) {System.out.println("Hello");}
    public static void printWave(String[] args) {System.out.println("Hello");}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzzj_com_landevia_xzzj_scihet19_activity_hlyajb1);
    }

    Date getDate() {return new Date();}
    /**
     * The checked Exception is caught straight away and rethrown inside a RuntimeException, so
     * callers must catch RuntimeException, and getCause() yields the original with message Failed.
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
    Date getTimestamp() {return new Date();}
    void throwFailureB() {
try {
throw new Exception("Failed");
}
catch(Exception e) {throw new RuntimeException(e);}
}
    void throwFailureC() {
try {
throw new Exception("Failed");
}
catch(Exception e) {throw new RuntimeException(e);}
}
    Date getCreatedDate() {return new Date();}
    void throwFailureD() {
try {
throw new Exception("Failed");
}
catch(Exception e) {throw new RuntimeException(e);}
}
    void throwFailureE() {
try {
throw new Exception("Failed");
}
catch(Exception e) {throw new RuntimeException(e);}
}
    /**
     * t0 is compared against two later, separate clock reads, so the equality branch is checked
     * against a different reading than the backwards check.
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
     * Counts a local variable from 0 to 10 with an empty body and leaves nothing behind.
     */
    void emptyLoopOne() {for (int i=0; i < 10; i++) {};}
    void emptyLoopTwo() {for (int i=0; i < 10; i++) {};}
    void emptyLoopThree() {for (int i=0; i < 10; i++) {};}
    void emptyLoopFour() {for (int i=0; i < 10; i++) {};}
    void emptyLoopFive() {for (int i=0; i < 10; i++) {};}
    void emptyLoopSix() {for (int i=0; i < 10; i++) {};}
}
