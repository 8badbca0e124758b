/*
 * Runs the horoscope flow end to end against StubServer. A test taps a sign button or picks a
 * birth date on MainActivity, then waits for the Intent that MainActivity starts. It builds
 * ActivityAstroTodayTap from that Intent and inspects its six pager pages, its notice dialog and
 * its share chooser. Expected texts come from the stub's property files, so the assertions follow
 * whatever the stub answers. setUp gives each test a new VarSingleton set to its first server, and
 * asynchronous results are awaited by polling with idleUntil.
 */
package com.zo.ziyad.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {

    // the stub's own data, so the expected texts are what the server answers
    private static final Properties SIGNS = load("signs.properties");
    /**
     * Texts that do not belong to one sign, such as the notice message and the three numbered
     * source labels of the first tab.
     */
    private static final Properties COMMON = load("common.properties");
    /**
     * The number of Leo in the stub's keys, so sign(LEO, "name") reads the key "5.name". The year
     * page URL must carry the same number as msg1.
     */
    private static final int LEO = 5;

    /**
     * Set by openMain and read by tapSign, openPicker and next, so each of those needs openMain to
     * have run first.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Clearing the instance makes the next getInstance build a new VarSingleton instead of
        // reusing one left by an earlier test.
        VarSingleton.setmInstance(null);
        // The server is chosen before the stub starts, so the screens build their requests from
        // getServer1.
        VarSingleton.getInstance(null).setServer(VarSingleton.getInstance(null).getServer1());
        StubServer.start();
    }

    @After
    public void tearDown() {
        // Stopping the stub after each test lets the next setUp start it again.
        StubServer.stop();
    }

    @Test
    public void leoButtonRunsTheChainAndOpensItsSixTabsWithTheServersTexts() throws Exception {
        // tapSign returns a copy of the started Intent, so extras changed by later opens do not
        // reach the one MainActivity filled.
        Intent next = tapSign("الأسد");
        assertEquals(ActivityAstroTodayTap.class.getName(), next.getComponent().getClassName());
        assertEquals("leo", next.getStringExtra("astroname"));

        ActivityAstroTodayTap screen = open(next);

        assertEquals(sign(LEO, "name"), text(screen, R.id.txtName));
        assertEquals(6, ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabCount());
        // Pager positions differ from the class numbers: TabFragment5 and TabFragment6 sit at
        // positions 2 and 3, and TabFragment3 and TabFragment4 at positions 4 and 5.
        Class<?>[] order = {TabFragment1.class, TabFragment2.class, TabFragment5.class, TabFragment6.class,
                TabFragment3.class, TabFragment4.class};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], page(screen, i).getClass());
        }

        // today: the main reading split into intro, emotional and health lines, then carmen's notes
        View today = page(screen, 0).getView();
        // The leading space is part of the text the screen writes, so the comparison keeps it.
        assertEquals(" مولود " + sign(LEO, "name"), text(today, R.id.txtSource));
        String detail = text(today, R.id.txtDetail);
        // line() returns the first line that starts with the intro text. The work reading must sit
        // on that same line.
        assertTrue(detail, line(detail, sign(LEO, "intro")).contains(sign(LEO, "work")));
        // assertSection checks presence and absence together, so the love line must contain love
        // and stop before the health text. This is what shows the sections were split onto their
        // own lines.
        assertSection(detail, "عاطفيا:", sign(LEO, "love"), sign(LEO, "health"));
        assertSection(detail, "صحيا:", sign(LEO, "health"), sign(LEO, "love"));
        // Each of the three numbered source labels and each matching note must appear somewhere in
        // the detail.
        for (int k = 1; k <= 3; k++) {
            assertTrue(detail, detail.contains(COMMON.getProperty("carmen.source." + k)));
            assertTrue(detail, detail.contains(sign(LEO, "carmen." + k)));
        }

        // indicators: work, love and health from the main answer, intensity and rate from kelli's
        View bars = page(screen, 1).getView();
        bars.findViewById(R.id.button21).performClick();
        // The rate extra holds three scores joined by "xxx", and the bars show them in reverse.
        // For "7xxx5.5xxx8", tv1 shows "80%", tv2 "55%" and tv3 "70%".
        String[] rate = next.getStringExtra("rate").split("xxx");
        String[] expected = {percent(rate[2]), percent(rate[1]), percent(rate[0]),
                sign(LEO, "kelli.intensity") + "%", sign(LEO, "kelli.rate") + "%"};
        int[] ids = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5};
        // Polls until all five bars show the expected text or the tries run out. The loop below
        // then names the first bar that differs.
        idleUntil(() -> shows(bars, ids, expected));
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(bars, ids[i]));
        }

        // the day's and the month's pages
        String daily = text(page(screen, 2).getView(), R.id.txtDetail);
        assertTrue(daily, daily.contains(sign(LEO, "daily")) && daily.contains(sign(LEO, "daily.note")));
        String monthly = text(page(screen, 3).getView(), R.id.txtDetail);
        assertTrue(monthly, monthly.contains(sign(LEO, "monthly")) && monthly.contains(sign(LEO, "monthly.note")));

        // the sign's traits, then the server's year page
        assertEquals(" مولود برج " + sign(LEO, "name"), text(page(screen, 4).getView(), R.id.txtName));
        // The shadow WebView records the last URL it was asked to load, so the check needs no
        // network.
        WebView web = page(screen, 5).getView().findViewById(R.id.web);
        assertEquals("https://primary.example/astro2017_new/year_page.php?msg1=" + LEO,
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void noticeShowsOnceAndANewNoticeShowsAgain() throws Exception {
        Intent next = tapSign("الأسد");

        // The first open with the stub's notice shows it.
        open(next);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(COMMON.getProperty("notice"), text(notice, R.id.txtMessage));
        notice.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(notice.isShowing());

        // Reopening with the same notify value shows no second dialog. The shown-dialog count
        // stays at one.
        open(next);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // A different notify value counts as a new notice and opens a second dialog with that
        // text.
        open(new Intent(next).putExtra("notify", "notice two"));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals("notice two", text(ShadowDialog.getLatestDialog(), R.id.txtMessage));
    }

    @Test
    public void shareSendsTheSignsReading() throws Exception {
        ActivityAstroTodayTap screen = open(tapSign("الأسد"));

        // The click starts a chooser. sent() unwraps the ACTION_SEND inside it.
        screen.findViewById(R.id.btnShare).performClick();

        Intent send = sent(screen);
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(sign(LEO, "name")));
        assertTrue(text, text.contains(sign(LEO, "carmen.1")));
        // The shared text must also carry the app's store listing link.
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.zo.ziyad.birthday"));
    }

    // issue 6 item 3: only the notice dialog depends on the notice
    @Test
    public void screenWithoutNoticeStillHasSignTabsBackAndShare() throws Exception {
        Intent next = tapSign("الأسد");

        // An empty string and the literal text "null" are both checked as meaning no notice.
        for (String none : new String[] {"", "null"}) {
            ActivityAstroTodayTap screen = open(new Intent(next).putExtra("notify", none));

            // The list is still empty on the second pass, so neither value ever opened a dialog.
            assertTrue(ShadowDialog.getShownDialogs().isEmpty());
            assertEquals(sign(LEO, "name"), text(screen, R.id.txtName));
            assertEquals(6, ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabCount());
            assertEquals(6, ((ViewPager) screen.findViewById(R.id.pager)).getAdapter().getCount());
            screen.findViewById(R.id.btnShare).performClick();
            assertEquals(Intent.ACTION_SEND, sent(screen).getAction());
            // Back finishes the screen, shown by isFinishing turning true.
            screen.findViewById(R.id.btnBack).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    // a sign that is none of the twelve names, here the birth-date form: every tab opens, and the
    // traits tab shows the general text
    @Test
    public void signOutsideTheTwelveNamesStillOpensEveryTab() throws Exception {
        Intent next = tapSign("الأسد");
        // Replaces the sign key with a date-shaped value that matches none of the twelve names.
        ActivityAstroTodayTap screen = open(new Intent(next).putExtra("astroname", "20-8-1990=x"));

        // Each page() call selects the position and asserts that its fragment exists, so a tab
        // that fails to build for this value fails here.
        for (int position = 5; position >= 0; position--) {
            page(screen, position);
        }
        // For such a value, the traits tab shows the general extra as its detail.
        assertEquals(next.getStringExtra("general"), text(page(screen, 4).getView(), R.id.txtDetail));
    }

    // issue 6 item 4: the health section marked without the tanween is split like the usual one
    @Test
    public void healthMarkedWithoutTanweenIsStillSplit() throws Exception {
        Intent next = tapSign("الأسد");
        // The stub's detail must contain the form with tanween, or the replace below would change
        // nothing.
        String detail = next.getStringExtra("detail");
        assertTrue(detail, detail.contains("صحياً:"));

        // Only the health marker changes. The same three checks as the first test must still pass.
        ActivityAstroTodayTap screen = open(new Intent(next).putExtra("detail", detail.replace("صحياً:", "صحيا:")));

        String shown = text(page(screen, 0).getView(), R.id.txtDetail);
        assertTrue(shown, line(shown, sign(LEO, "intro")).contains(sign(LEO, "work")));
        assertSection(shown, "عاطفيا:", sign(LEO, "love"), sign(LEO, "health"));
        assertSection(shown, "صحيا:", sign(LEO, "health"), sign(LEO, "love"));
    }

    @Test
    public void pickedBirthDateOpensItsSign() throws Exception {
        openMain();
        DatePickerDialog picker = openPicker();
        // The picker opens on the current year minus 27.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 27, picker.getDatePicker().getYear());

        // Calendar months start at zero, so AUGUST is month 7. The date 20 August 1990 must map to
        // "leo".
        Intent next = pick(picker, 1990, Calendar.AUGUST, 20);

        assertEquals("leo", next.getStringExtra("astroname"));
        ActivityAstroTodayTap screen = open(next);
        assertEquals(sign(LEO, "name"), text(screen, R.id.txtName));
        assertEquals(" مولود " + sign(LEO, "name"), text(page(screen, 0).getView(), R.id.txtSource));
    }

    // CheckAstro: a day after the 19th of April is Taurus
    @Test
    public void aprilNineteenthIsAriesAndTwentiethIsTaurus() throws Exception {
        openMain();

        Intent aries = pick(openPicker(), 1990, Calendar.APRIL, 19);
        assertEquals("aries", aries.getStringExtra("astroname"));
        // The name extra is sign 1's name for 19 April and sign 2's name for 20 April, which
        // places the boundary between those two days.
        assertEquals(sign(1, "name"), aries.getStringExtra("name"));

        Intent taurus = pick(openPicker(), 1990, Calendar.APRIL, 20);
        assertEquals("taurus", taurus.getStringExtra("astroname"));
        assertEquals(sign(2, "name"), taurus.getStringExtra("name"));
    }

    // MainActivity once its connectivity probe has answered
    private void openMain() throws InterruptedException {
        // Waits for the connectivity probe to set net_status. The assert then fails if it never
        // turned true within idleUntil's tries.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> main.net_status);
        assertTrue(main.net_status);
    }

    // Taps the sign button with that label and waits for the chain to start the next screen
    private Intent tapSign(String label) throws InterruptedException {
        openMain();
        ArrayList<View> found = new ArrayList<>();
        // Views are found by the text they contain, so expecting exactly one match makes sure the
        // label picks a single button.
        main.findViewById(R.id.content_main).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        return next();
    }

    private DatePickerDialog openPicker() {
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.content_main).findViewsWithText(found, "برجك من تاريخ ميلادك",
                View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // The click opens the picker, which becomes the latest dialog Robolectric recorded.
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    private Intent pick(DatePickerDialog picker, int year, int month, int day) throws InterruptedException {
        // updateDate takes a zero-based month, like Calendar.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return next();
    }

    private Intent next() throws InterruptedException {
        // peek leaves the Intent queued, so getNextStartedActivity below can still take it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        // the same Intent object is filled again by the next tap
        return new Intent(next);
    }

    /**
     * Idling after setup runs the work the screen posted while starting, before the test reads its
     * views.
     */
    private static ActivityAstroTodayTap open(Intent intent) {
        ActivityAstroTodayTap screen = Robolectric.buildActivity(ActivityAstroTodayTap.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    // The pager's fragment at that position, once the pager has shown it
    private static Fragment page(ActivityAstroTodayTap screen, int position) {
        ViewPager pager = screen.findViewById(R.id.pager);
        // Jumping without animation and then idling lets the pager attach that position's fragment
        // before the adapter is asked for it.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = ((ActivityAstroTodayTap.PagerAdapter) pager.getAdapter()).getFragment(position);
        assertNotNull(fragment);
        return fragment;
    }

    // The ACTION_SEND inside the chooser the screen started
    private static Intent sent(ActivityAstroTodayTap screen) {
        // getNextStartedActivity takes the Intent off the queue, so each start can be read only
        // once.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /**
     * If no line starts with head, line() returns "" and the contains check fails. A missing
     * section therefore counts as a failure too.
     */
    private static void assertSection(String text, String head, String has, String hasNot) {
        String section = line(text, head);
        assertTrue(text, section.contains(has));
        assertFalse(text, section.contains(hasNot));
    }

    // The line of the text that starts with start, or "" when none does
    private static String line(String text, String start) {
        // Lines are split on newlines and trimmed before matching, so leading spaces before a
        // heading still match.
        for (String l : text.split("\n")) {
            if (l.trim().startsWith(start)) {
                return l;
            }
        }
        return "";
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Returns false at the first bar whose text differs, and true only when all of them match.
     */
    private static boolean shows(View view, int[] ids, String[] texts) {
        for (int i = 0; i < ids.length; i++) {
            if (!text(view, ids[i]).equals(texts[i])) {
                return false;
            }
        }
        return true;
    }

    // a score of 0..10 as the bar shows it
    private static String percent(String score) {
        // Math.round of the float gives an int. For example, "7.5" becomes 75 and then "75%".
        return Math.round(Float.parseFloat(score) * 10) + "%";
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The key is the number, a dot and the key, for example "5.name" for Leo's name.
     */
    private static String sign(int n, String key) {
        return SIGNS.getProperty(n + "." + key);
    }

    /**
     * Makes up to 200 passes of idling plus 50 ms, about ten seconds, and never fails on its own.
     * The final idle runs whatever the met condition posted.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Properties load(String name) {
        Properties p = new Properties();
        // Resources come from the test classpath under /stubs/core/. They are read as UTF-8 so the
        // Arabic texts load intact.
        try (InputStream in = HoroscopeTest.class.getResourceAsStream("/stubs/core/" + name)) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // An IOException becomes an IllegalStateException. Because SIGNS and COMMON are
            // static, this fails the class's initialisation.
            throw new IllegalStateException(e);
        }
        return p;
    }
}
