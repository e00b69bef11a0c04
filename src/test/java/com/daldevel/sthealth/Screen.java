package com.daldevel.sthealth;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the main looper while network answers come in on other threads.
 */
public class Screen {
    /** Idles the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean settle(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return condition.getAsBoolean();
            }
            Thread.sleep(20);
        }
    }
}
