/*
 * Tests the zodiac-pair compatibility screen. The user taps the woman's or the man's icon, then a
 * sign button, then the test button, and the screen fetches the pair's text from the server into a
 * dialog that can share it. Helpers find buttons by their visible label and poll for a dialog, and
 * setUp points VarSingleton at the first server. The tests also cover the help dialog, an
 * incomplete or reset pick, a server failure and having no network.
 */
package com.zo.ziyad.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TwafiqTest {

    /**
     * The leading space is part of the shown text, which is compared exactly.
     */
    private static final String PICK_TWO = " للحصول على التوافق يرجى اختيار برجين";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Chooses server one directly, so the screen's request goes to the primary stub host.
        VarSingleton.getInstance(null).setServer(VarSingleton.getInstance(null).getServer1());
    }

    @After
    public void tearDown() {
        StubServer.downHost = null;
        StubServer.stop();
    }

    // Idles the main looper until a dialog shows or 10 s have passed
    private static Dialog awaitDialog() throws InterruptedException {
        // Polls for up to about 10 s and returns whatever dialog is latest, null if none showed.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
    }

    // Taps the button that shows this text, as the user finds it on the screen
    private static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // findViewsWithText also matches parts of longer texts and views that are not buttons,
            // so only a Button whose whole label equals the text is clicked.
            if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
                v.performClick();
                return;
            }
        }
        // Fails the test when no button carries exactly this label.
        fail("no button " + text);
    }

    private static Twafiq open() {
        return Robolectric.buildActivity(Twafiq.class).setup().get();
    }

    @Test
    public void pickedPairShowsServerCompatibilityAndShares() throws Exception {
        // J5 starts from the drawer once the main screen's probe found the network
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View probe = main.findViewById(R.id.progressBar2);
        // Waits until the main screen hides its progress bar before the drawer is used.
        for (int i = 0; i < 200 && probe.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu1_item2, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Twafiq.class.getName(), next.getComponent().getClassName());
        Twafiq activity = Robolectric.buildActivity(Twafiq.class, next).setup().get();

        // a woman of Leo (5) and a man of Aquarius (11): pair (5-1)*24 + (11-1)*2 + 1 = 117
        activity.findViewById(R.id.imageFemale).performClick();
        tap(activity, "الأسد");
        activity.findViewById(R.id.imageMale).performClick();
        tap(activity, "الدلو");
        tap(activity, "اختبار");
        Dialog result = awaitDialog();

        String expected;
        // The expected text is read from the stub server for the same pair code, so the test holds
        // no copy of the reply.
        URL url = new URL("https://primary.example/astro2017_new/twafiq_json.php?msg1=" + ((5 - 1) * 24 + (11 - 1) * 2 + 1));
        try (Scanner in = new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A")) {
            expected = new JSONObject(in.next()).getJSONArray("posts").getJSONObject(0).getString("detail");
        }
        assertNotNull(result);
        assertTrue(result.isShowing());
        assertEquals(expected, message(result));
        // the woman's sign comes first in the text, the man's after it
        Properties signs = new Properties();
        // The properties file maps sign numbers to names; Leo's must occur before Aquarius's in
        // the message.
        try (InputStream in = getClass().getResourceAsStream("/stubs/core/signs.properties")) {
            signs.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String text = message(result);
        int woman = text.indexOf(signs.getProperty("5.name"));
        assertTrue(text, woman >= 0 && woman < text.indexOf(signs.getProperty("11.name")));

        // OK shares through a chooser wrapping an ACTION_SEND intent whose text holds the app
        // link.
        result.findViewById(R.id.dialogButtonOK).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(VarSingleton.getInstance(activity).getAppLink()));

        // The No button closes the result dialog.
        result.findViewById(R.id.dialogButtonNo).performClick();
        assertFalse(result.isShowing());
    }

    @Test
    public void helpShowsHowToPick() {
        Twafiq activity = open();

        tap(activity, "مساعدة");

        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(" اضغط على ايقونة المرأة واختر البرج واضغط على ايقونة الرجل واختر البرج ثم اضغط اختبار"
                + " ولتغير الاختيارات اضغط على ايقونة القلب..", message(help));
        // OK1 closes the help dialog.
        help.findViewById(R.id.dialogButtonOk1).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void missingOrResetPickShowsPickMessageAndSendsNothing() throws Exception {
        Twafiq activity = open();

        // a sign tapped before a side is chosen fills neither side
        tap(activity, "الحمل");
        activity.findViewById(R.id.imageMale).performClick();
        tap(activity, "الثور");
        tap(activity, "اختبار");
        // The dialog is read at once without polling; with one side unpicked the screen must
        // answer without a request.
        Dialog missing = ShadowDialog.getLatestDialog();
        assertEquals(PICK_TWO, message(missing));
        missing.findViewById(R.id.dialogButtonOk1).performClick();

        // Reset clears both picks
        activity.findViewById(R.id.imageFemale).performClick();
        tap(activity, "الجوزاء");
        tap(activity, "إعادة");
        // After reset both icons go back to half alpha.
        assertEquals(0.5f, activity.findViewById(R.id.imageFemale).getAlpha(), 0.001f);
        assertEquals(0.5f, activity.findViewById(R.id.imageMale).getAlpha(), 0.001f);
        tap(activity, "اختبار");
        Dialog reset = ShadowDialog.getLatestDialog();
        // A new dialog must show, not the one from the earlier attempt.
        assertTrue(reset != missing && reset.isShowing());
        assertEquals(PICK_TWO, message(reset));
        // The progress bar stays hidden, so no request was started.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void failuresShowTheirMessages() throws Exception {
        Twafiq activity = open();
        // The host is taken down after the screen is built, so only the compatibility request
        // fails.
        StubServer.downHost = "primary.example";
        activity.findViewById(R.id.imageFemale).performClick();
        tap(activity, "الميزان");
        activity.findViewById(R.id.imageMale).performClick();
        tap(activity, "الحوت");
        tap(activity, "اختبار");
        Dialog error = awaitDialog();
        assertEquals("خلل في الاتصال بالسيرفر. يرجى التاكد من اتصالك بالانترنت والمحاولة مرة ثانية", message(error));
        // The progress bar is hidden again after the failure.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        error.findViewById(R.id.dialogButtonOk1).performClick();

        // no network at all: the offline message, and no request
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen must show the offline message instead of trying the
        // server.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.imageFemale).performClick();
        tap(activity, "الميزان");
        activity.findViewById(R.id.imageMale).performClick();
        tap(activity, "الحوت");
        tap(activity, "اختبار");
        Dialog offline = ShadowDialog.getLatestDialog();
        // A new dialog must show, not the earlier error one.
        assertTrue(offline != error && offline.isShowing());
        assertEquals("للحصول على تحديث يومي يجب ان يكون جهازك متصل بالانترنت", message(offline));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }
}
