/*
 * Activity that inflates its layout in onCreate and does nothing more during its lifecycle. Its
 * other methods stand alone and are not called from onCreate or from one another; with no fields,
 * they share no state. Each one prints "Hello", throws an unchecked exception wrapping a checked
 * one, hands back a new Date, reports how two clock readings compare, or runs an empty loop.
 */
package com.landevia.xzzj.aiqlsc2;

import android.app.Activity;
import android.os.Bundle;

import com.landevia.xzzj.R;

import java.util.Date;

public class Nxqzib1Activity extends Activity {

    /**
     * Static, so it runs without an activity instance; it prints "Hello" and ignores args.
     */
    public static void sayHelloEighth(String[] args) { System.out.println("Hello"); }

    public static void sayHelloNinth(String[] args) { System.out.println("Hello"); }

    public static void sayHelloTenth(String[] args) { System.out.println("Hello"); }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Sets the content view once per creation and keeps no reference to any view in it.
        setContentView(R.layout.xzzj_com_landevia_xzzj_aiqlsc2_activity_nxqzib1);
    }

    /**
     * sinceTime is the first clock reading; each branch test reads the clock again, so the two
     * comparisons may see different values. An earlier reading, for example after the device clock
     * is set back, prints the first message, an equal one within the same millisecond the second,
     * and a later one the third.
     */
    void clockEighth() {
        long sinceTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < sinceTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == sinceTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void clockNinth() {
        long sinceTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < sinceTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == sinceTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void clockTenth() {
        long sinceTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < sinceTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == sinceTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always ends in a RuntimeException whose cause is the caught Exception with message "Failed",
     * so the failure reaches callers unchecked.
     */
    void throwTenth() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    void throwEleventh() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    void throwTwelfth() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    /**
     * Returns a new Date holding the time of the call, not a stored launch time.
     */
    Date getLaunchDate() { return new Date(); }

    void throwThirteenth() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    void clockEleventh() {
        long sinceTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < sinceTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == sinceTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getSessionDate() { return new Date(); }

    Date getRecordDate() { return new Date(); }

    Date getEventDate() { return new Date(); }

    /**
     * Loops with i from 0 to 9 and an empty body, leaving no state changed.
     */
    void spinSeventh() { for (int i = 0; i < 10; i++) {} }

    void spinEighth() { for (int i = 0; i < 10; i++) {} }

    void spinNinth() { for (int i = 0; i < 10; i++) {} }

    void spinTenth() { for (int i = 0; i < 10; i++) {} }

    void spinEleventh() { for (int i = 0; i < 10; i++) {} }
}
