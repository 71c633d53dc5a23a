/*
 * Activity whose onCreate only sets its layout; the other methods are independent helpers that
 * print, return current-time Dates, compare clock reads, throw, or loop with empty bodies, sharing
 * no state.
 */
package com.landevia.xzzj.scihet19;

import android.app.Activity;
import android.os.Bundle;

import com.landevia.xzzj.R;

import java.util.Date;

public class Duabda0Activity extends Activity {
    /**
     * Prints the same fixed line for any args value.
     */
    public static void printHello(String[] args) {System.out.println("Hello");}
    public static void printGreeting(String[] args) {System.out.println("Hello");}
    public static void printSalute(String[] args) {System.out.println("Hello");}
    public static void printWave(String[] args) {System.out.println("Hello");}
    public static void printNod(String[] args) {System.out.println("Hello");}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzzj_com_landevia_xzzj_scihet19_activity_duabda0);
    }

    Date getDate() {return new Date();}
    Date getCreatedDate() {return new Date();}
    Date getTimestamp() {return new Date();}
    Date getUpdatedDate() {return new Date();}
    /**
     * The clock is read three times; the branch taken depends on how the second and third reads
     * compare with t0.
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
     * Always ends by throwing a RuntimeException that wraps the checked Exception, so no throws
     * clause is required.
     */
    void throwFailure() {
try {
throw new Exception("Failed");
}
catch(Exception e) {throw new RuntimeException(e);}
}
    Date getReleaseDate() {return new Date();}
    Date getExpiryDate() {return new Date();}
    Date getDeadline() {return new Date();}
    Date getStartDate() {return new Date();}
    /**
     * Empty loop body: ten iterations of a local counter with no other effect.
     */
    void emptyLoopOne() {for (int i=0; i < 10; i++) {};}
    void emptyLoopTwo() {for (int i=0; i < 10; i++) {};}
    void emptyLoopThree() {for (int i=0; i < 10; i++) {};}
    void emptyLoopFour() {for (int i=0; i < 10; i++) {};}
    void emptyLoopFive() {for (int i=0; i < 10; i++) {};}
}
