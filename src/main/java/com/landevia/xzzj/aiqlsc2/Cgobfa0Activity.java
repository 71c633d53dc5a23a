/*
 * Activity that only sets its layout in onCreate. Its other methods are independent helpers, never
 * called by onCreate or by each other, with no fields to share. They print "Hello", throw a
 * RuntimeException wrapping a checked one, return the current Date, compare clock readings, or
 * loop ten times doing nothing.
 */
package com.landevia.xzzj.aiqlsc2;

import android.app.Activity;
import android.os.Bundle;

import com.landevia.xzzj.R;

import java.util.Date;

public class Cgobfa0Activity extends Activity {

    /**
     * Prints "Hello" on standard output and ignores its argument.
     */
    public static void sayHelloFourth(String[] args) { System.out.println("Hello"); }

    public static void sayHelloFifth(String[] args) { System.out.println("Hello"); }

    public static void sayHelloSixth(String[] args) { System.out.println("Hello"); }

    public static void sayHelloSeventh(String[] args) { System.out.println("Hello"); }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflates the activity's layout once; nothing else is set up here.
        setContentView(R.layout.xzzj_com_landevia_xzzj_aiqlsc2_activity_cgobfa0);
    }

    /**
     * The inner Exception never escapes as a checked one: it is caught and rethrown as a
     * RuntimeException with the original, message "Failed", as its cause.
     */
    void throwSeventh() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    /**
     * Returns a fresh Date for the current moment on every call.
     */
    Date getPlainDate() { return new Date(); }

    Date getCurrentTime() { return new Date(); }

    Date getDateStamp() { return new Date(); }

    Date getDateMark() { return new Date(); }

    void throwEighth() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    Date getDateNow() { return new Date(); }

    /**
     * captureTime is read once, but each test calls currentTimeMillis again, so the chosen message
     * depends on separate readings; a system clock set back yields the first, the same millisecond
     * the second, anything later the third.
     */
    void clockFifth() {
        long captureTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < captureTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == captureTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwNinth() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    void clockSixth() {
        long captureTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < captureTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == captureTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getDateTick() { return new Date(); }

    void clockSeventh() {
        long captureTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < captureTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == captureTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Ten empty iterations with no side effect or result.
     */
    void spinThird() { for (int i = 0; i < 10; i++) {} }

    void spinFourth() { for (int i = 0; i < 10; i++) {} }

    void spinFifth() { for (int i = 0; i < 10; i++) {} }

    void spinSixth() { for (int i = 0; i < 10; i++) {} }
}
