package com.telrania.cartoonfx;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.telrania.cartoonfx.application.MyApplication;

import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** Shared by the tests: the content server stand-in, the main looper and the premium flag. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void startContentServer() {
        ContentServer.startIfNotRunning();
    }

    /** Runs the paused main looper until the condition holds; false after timeoutMs. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Posted main-thread work runs first, so a response delivered since the last pass is
            // seen by this check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The deadline is checked after the condition, so even a zero timeout gives one
            // idle-and-check pass.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The pause lets Volley's background threads answer. An interrupt ends the wait as
                // false.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public static void setPremium(Context context, boolean premium) {
        context.getSharedPreferences(MyApplication.MY_PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putInt("purchased", premium ? 1 : 0).commit();
    }
}
