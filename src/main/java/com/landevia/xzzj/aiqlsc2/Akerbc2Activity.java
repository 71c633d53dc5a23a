/*
 * Activity whose only lifecycle work is inflating its layout in onCreate. The remaining methods
 * stand alone: none are called from onCreate or from each other, and they share no state. They
 * print "Hello", throw a wrapped exception, return a new Date, compare successive clock readings,
 * or run an empty loop.
 */
package com.landevia.xzzj.aiqlsc2;

import android.app.Activity;
import android.os.Bundle;

import com.landevia.xzzj.R;

import java.util.Date;

public class Akerbc2Activity extends Activity {

    /**
     * Writes "Hello" to standard output; the args array is never read.
     */
    public static void sayHelloFirst(String[] args) { System.out.println("Hello"); }

    public static void sayHelloSecond(String[] args) { System.out.println("Hello"); }

    public static void sayHelloThird(String[] args) { System.out.println("Hello"); }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set once per creation and no views are looked up from it, so the activity
        // holds no view references.
        setContentView(R.layout.xzzj_com_landevia_xzzj_aiqlsc2_activity_akerbc2);
    }

    /**
     * The checked Exception is caught straight away and rethrown inside a RuntimeException, so
     * callers need no throws clause and always get an unchecked exception whose cause has the
     * message "Failed".
     */
    void throwFirst() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    void throwSecond() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    /**
     * Each call builds a new Date for the instant of the call, so two calls can differ.
     */
    Date getCurrentDate() { return new Date(); }

    /**
     * Each condition reads the clock again, so the first test and the else-if can compare
     * different readings with createdAt; a backward clock adjustment can reach the first branch,
     * and a reading within the same millisecond reaches the second.
     */
    void clockFirst() {
        long createdAt = System.currentTimeMillis();
        if (System.currentTimeMillis() < createdAt) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == createdAt) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwThird() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    Date getTodayDate() { return new Date(); }

    void clockSecond() {
        long createdAt = System.currentTimeMillis();
        if (System.currentTimeMillis() < createdAt) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == createdAt) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void clockThird() {
        long createdAt = System.currentTimeMillis();
        if (System.currentTimeMillis() < createdAt) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == createdAt) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwFourth() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    void throwFifth() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    void throwSixth() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    Date getNowDate() { return new Date(); }

    void clockFourth() {
        long createdAt = System.currentTimeMillis();
        if (System.currentTimeMillis() < createdAt) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == createdAt) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getTimestamp() { return new Date(); }

    Date getDateValue() { return new Date(); }

    /**
     * Counts from 0 to 9 with an empty body and returns nothing.
     */
    void spinFirst() { for (int i = 0; i < 10; i++) {} }

    void spinSecond() { for (int i = 0; i < 10; i++) {} }
}
