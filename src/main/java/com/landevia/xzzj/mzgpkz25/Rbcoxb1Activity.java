/*
 * Android screen that only inflates its layout in onCreate, plus helpers that neither share fields
 * nor call one another: two print methods, four that always throw, four Date getters, two clock
 * comparisons and eight empty loops.
 */
package com.landevia.xzzj.mzgpkz25;

import android.app.Activity;
import android.os.Bundle;

import com.landevia.xzzj.R;

import java.util.Date;

public class Rbcoxb1Activity extends Activity {
    /**
     * args is ignored; the single effect is printing "Hello", and printHelloB is the same.
     */
    public static void printHelloA(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloB(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Superclass setup must run before the content view is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzzj_com_landevia_xzzj_mzgpkz25_activity_rbcoxb1);
    }
    /**
     * Wraps a freshly thrown checked Exception in a RuntimeException, so every call, like B to D,
     * ends in an unchecked throw carrying "Failed" in the cause.
     */
    void throwFailureA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    Date currentDateA() {
        return new Date();
    }
    /**
     * Reads the clock up to three times; only a backwards wall-clock change between the first two
     * reads selects the first message, and checkTimeDirectionB does the same.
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
    void throwFailureC() {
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
    Date currentDateB() {
        return new Date();
    }
    Date currentDateC() {
        return new Date();
    }
    /**
     * Ten empty iterations; the other spinLoop methods, lettered A to H, do the same.
     */
    void spinLoopC() {
        for (int i = 0; i < 10; i++) {
        }
    }
    Date currentDateD() {
        return new Date();
    }
    void throwFailureD() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void spinLoopA() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void spinLoopB() {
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
