/*
 * Checks three behaviours under Robolectric. The calculator dialog's colour and text-size choices
 * go to the background preferences, and SplashActivity reads them back into FragmentSingleton. The
 * back button opens a confirm dialog whose No button keeps MainActivity open. Each of four tool
 * screens starts one timer thread that has ended after the screen is destroyed.
 */
package com.zo.ziyad.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.RadioButton;

import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void calculatorChoicesAreSavedAndRestoredBySplash() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.menu1_calculator, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.button5)).performClick();
        ((RadioButton) dialog.findViewById(R.id.radioButton2)).performClick();

        // Both choices are stored as strings: button5 gives "5" and radioButton2 gives "larg".
        SharedPreferences prefs = main.getSharedPreferences(SplashActivity.MY_PREFS_NAME_BACKGROUND, Context.MODE_PRIVATE);
        assertEquals("5", prefs.getString("backgroundcolor", null));
        assertEquals("larg", prefs.getString("textsize", null));

        // a new launch starts from the defaults until the splash reads the saved choice back
        FragmentSingleton.getInstance(main).setDrawable(10);
        FragmentSingleton.getInstance(main).setText_size("normal");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(5, FragmentSingleton.getInstance(RuntimeEnvironment.getApplication()).getDrawable());
        assertEquals("larg", FragmentSingleton.getInstance(RuntimeEnvironment.getApplication()).getText_size());
    }

    @Test
    public void backPressAsksBeforeQuittingAndNoStays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.dialogButtonOK) instanceof Button);

        dialog.findViewById(R.id.dialogButtonNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    // the ad timer of a tool screen ends with the screen
    @Test
    public void toolScreensStopTheirAdTimerWhenClosed() throws InterruptedException {
        // Ads are switched on so that each tool screen starts its timer.
        VarSingleton.getInstance(null).setSHOW_ADD("YES");
        for (Class<? extends Activity> screen : Arrays.asList(ActivityWieght.class, TwafiqName.class,
                WhoYouAre.class, UpAstro.class)) {
            // A snapshot taken before setup leaves out timers that already exist, so only the
            // thread this screen started is counted.
            Set<Thread> before = timerThreads();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Set<Thread> started = timerThreads();
            started.removeAll(before);
            assertEquals(screen.getName(), 1, started.size());
            // Takes the screen through to destroy. The joins below then give each timer up to two
            // seconds to end.
            controller.pause().stop().destroy();
            for (Thread timer : started) {
                timer.join(2000);
                assertFalse(screen.getName(), timer.isAlive());
            }
        }
    }

    /**
     * java.util.Timer names its threads "Timer-" plus a number by default, which is the pattern
     * this filter uses.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }
}
