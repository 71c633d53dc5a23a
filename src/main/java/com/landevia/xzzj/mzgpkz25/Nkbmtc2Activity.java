/*
 * Android screen whose onCreate only inflates one layout; every other member is a self-contained
 * helper that onCreate does not call and that touches no fields, so call order never matters. The
 * helpers come in five shapes: fixed console prints, current-Date getters, methods that always
 * throw, clock comparisons, and empty ten-step loops.
 */
package com.landevia.xzzj.mzgpkz25;

import android.app.Activity;
import android.os.Bundle;

import com.landevia.xzzj.R;

import java.util.Date;

public class Nkbmtc2Activity extends Activity {
    /**
     * Never reads args, so null is accepted; prints "Hello" to standard output, as do printHelloB
     * and printHelloC.
     */
    public static void printHelloA(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloB(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloC(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires super.onCreate to run first and throws at launch if it is
        // skipped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzzj_com_landevia_xzzj_mzgpkz25_activity_nkbmtc2);
    }
    /**
     * Each call returns a new Date stamped with the calling instant; currentDateA does the same.
     */
    Date currentDate() {
        return new Date();
    }
    /**
     * Never returns: the checked Exception "Failed" is caught and rethrown wrapped, so callers get
     * a RuntimeException whose cause is that Exception; throwFailureB behaves identically.
     */
    void throwFailureA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Every test re-reads the clock: with t0 = 1000, a first re-read of 1000 fails "<" and a
     * second of 1001 fails "==", so the forward message prints; the first branch needs the wall
     * clock set back between reads. Variants B to E repeat this.
     */
    void checkTimeDirectionA() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void throwFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void checkTimeDirectionB() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void checkTimeDirectionC() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void checkTimeDirectionD() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    Date currentDateA() {
        return new Date();
    }
    void checkTimeDirectionE() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Runs i from 0 to 9 with an empty body and no side effect; B to H repeat it.
     */
    void spinLoopA() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void spinLoopB() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void spinLoopC() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void spinLoopD() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void spinLoopE() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void spinLoopF() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void spinLoopG() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void spinLoopH() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
