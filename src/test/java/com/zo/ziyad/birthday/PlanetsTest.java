/*
 * Checks the Planets screen, which shows ten lines of planet positions and a date obtained through
 * the stub server, and the dialog that opens when a line is tapped. Each line is parsed by one
 * regular expression into planet, sign, minutes and degrees. The positions are today's, so the
 * test checks bounds and known astronomical limits rather than fixed values: the Sun's sign
 * against its ingress dates, and how far Mercury and Venus may be from the Sun.
 */
package com.zo.ziyad.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlanetsTest {

    // the lines top to bottom, as their get1..get10 dialogs describe them
    private static final int[] LINES = {R.id.textView100, R.id.textView101, R.id.textView102, R.id.textView103,
            R.id.textView104, R.id.textView105, R.id.textView106, R.id.textView107, R.id.textView108, R.id.textView109};
    /**
     * Same order as LINES: the Moon first, then the Sun, Mercury and onward to Pluto.
     */
    private static final String[] PLANETS = {"القمر", "الشمس", "عطارد", "الزهرة", "المريخ", "المشتري", "زحل",
            "اورانوس", "نبتون", "بلوتو"};
    // Aries .. Pisces, and the (month, day) the Sun enters each
    private static final List<String> SIGNS = Arrays.asList("الحمل", "الثور", "الجوزاء", "السرطان", "الأسد",
            "العذراء", "الميزان", "العقرب", "القوس", "الجدي", "الدلو", "الحوت");
    /**
     * Each ingress is month × 100 + day, so 321 is 21 March for Aries; index i belongs to
     * SIGNS.get(i).
     */
    private static final int[] INGRESS = {321, 420, 521, 621, 723, 823, 923, 1023, 1122, 1222, 120, 219};

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.downHost = null;
        StubServer.stop();
    }

    private static Planets open(Intent intent) throws InterruptedException {
        Planets activity = Robolectric.buildActivity(Planets.class, intent).setup().get();
        TextView date = activity.findViewById(R.id.textView110);
        // Polls up to 200 times 50 ms until the date view is filled, which is taken to mean the
        // server's data has been applied.
        for (int i = 0; i < 200 && date.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity;
    }

    private static String text(Planets activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String sunSign(LocalDate day) {
        // 15 May gives key 515; the largest ingress not above it is 420, Taurus, index 1.
        int key = day.getMonthValue() * 100 + day.getDayOfMonth();
        int sign = 9; // before Aquarius in January the Sun is still in Capricorn
        for (int i = 0, best = -1; i < INGRESS.length; i++) {
            // INGRESS is not in ascending order, since 120 and 219 come last, so the loop keeps
            // the largest value not above the key rather than the last match; for 10 January, key
            // 110, nothing matches and Capricorn stays.
            if (INGRESS[i] <= key && INGRESS[i] > best) {
                best = INGRESS[i];
                sign = i;
            }
        }
        return SIGNS.get(sign);
    }

    private static double elongation(Matcher sun, Matcher planet) {
        // The planet's matcher must be matched here before its groups can be read; the Sun's was
        // matched by the caller.
        assertTrue(planet.matches());
        // Converts both positions to degrees along the zodiac and takes the shorter arc: Sun at
        // 350 and Mercury at 10 differ by 340, so the result is 20.
        double d = Math.abs(longitude(sun) - longitude(planet)) % 360;
        return Math.min(d, 360 - d);
    }

    private static double longitude(Matcher m) {
        // Sign index × 30 plus degrees plus minutes / 60, so Taurus 10° 30' gives 30 + 10 + 0.5 =
        // 40.5.
        return SIGNS.indexOf(m.group(2)) * 30 + Integer.parseInt(m.group(4)) + Integer.parseInt(m.group(3)) / 60.0;
    }

    @Test
    public void showsTenPlanetLinesAndDateFromServer() throws Exception {
        // The date is taken before the screen loads and again in the check, so a UTC day that
        // changes during the test still passes.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View probe = main.findViewById(R.id.progressBar2);
        // Waits until the main screen hides its progress bar before using the drawer.
        for (int i = 0; i < 200 && probe.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu1_planet, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Planets.class.getName(), next.getComponent().getClassName());

        Planets activity = open(next);

        String date = text(activity, R.id.textView110);
        assertTrue(date, date.startsWith(today.toString()) || date.startsWith(LocalDate.now(ZoneOffset.UTC).toString()));
        // "<planet> في برج <sign>   ' <minutes>  °<degrees>"
        Pattern line = Pattern.compile("(.+) في برج (\\S+)   ' (\\d+)  °(\\d+)");
        for (int i = 0; i < LINES.length; i++) {
            Matcher m = line.matcher(text(activity, LINES[i]));
            assertTrue(text(activity, LINES[i]), m.matches());
            assertEquals(PLANETS[i], m.group(1));
            assertTrue(m.group(2), SIGNS.contains(m.group(2)));
            // Minutes stay below 60 and degrees below 30, as a position inside one sign.
            assertTrue(Integer.parseInt(m.group(3)) < 60);
            assertTrue(Integer.parseInt(m.group(4)) < 30);
        }
        // the Sun's sign follows the date, give or take a day at the cusps
        Matcher sun = line.matcher(text(activity, R.id.textView101));
        assertTrue(sun.matches());
        assertTrue(sun.group(2), Arrays.asList(sunSign(today.minusDays(1)), sunSign(today), sunSign(today.plusDays(1)))
                .contains(sun.group(2)));
        // Mercury is never more than 28 degrees from the Sun, Venus never more than 47
        assertTrue(elongation(sun, line.matcher(text(activity, R.id.textView102))) <= 28);
        assertTrue(elongation(sun, line.matcher(text(activity, R.id.textView103))) <= 47);
    }

    @Test
    public void planetLineOpensItsDialog() throws Exception {
        Planets activity = open(null);

        // The third line is Mercury's.
        activity.findViewById(R.id.textView102).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
        // The planet's name is everything before the sign phrase in the tapped line.
        String planet = text(activity, R.id.textView102).split(" في برج ")[0];
        assertTrue(shown, shown.contains(planet));
        for (String other : PLANETS) {
            // The dialog names the tapped planet and no other, so a tap opening the wrong planet's
            // dialog fails.
            assertTrue(shown, other.equals(planet) || !shown.contains(other));
        }

        dialog.findViewById(R.id.dialogButtonOK).performClick();
        // OK shares through a chooser whose wrapped intent's text holds the app link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(VarSingleton.getInstance(activity).getAppLink()));
        // The No button closes the dialog.
        dialog.findViewById(R.id.dialogButtonNo).performClick();
        assertFalse(dialog.isShowing());
    }
}
