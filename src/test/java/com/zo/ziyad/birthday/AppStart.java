/*
 * Runs the launch path end to end against StubServer and prints the visible text of the first real
 * screen. The test polls with real sleeps, because the server lookup finishes on another thread.
 * It advances the looper clock past the splash delay, builds MainActivity from the intent the
 * splash started, and prints every visible non-empty TextView found by a depth-first walk. The
 * test makes no assertions; its output is the record.
 */
package com.zo.ziyad.birthday;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.StubServer;

/**
 * The app's start in its host: starts the server replacement, sends the launcher intent to
 * SplashActivity, lets its clock pass SPLASH_TIME_OUT, follows the intent it starts into
 * MainActivity and prints what that screen shows. Run it with mvn -q test-compile exec:exec@start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Polls up to 100 times at 50 ms, about five seconds in all, until the splash has stored a
        // non-empty server. Idling alone would not wait for network threads.
        for (int i = 0; i < 100 && VarSingleton.getInstance(splash).getServer().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Advances the paused looper's clock by 5100 ms, so that delayed work posted by the splash
        // runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The intent recorded from the splash is replayed here, because Robolectric does not start
        // the next activity on its own.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView());
        System.out.println("server: " + VarSingleton.getInstance(main).getServer());
        StubServer.stop();
    }

    private static void print(View view) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
