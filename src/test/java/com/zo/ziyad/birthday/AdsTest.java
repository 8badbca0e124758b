package com.zo.ziyad.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.StubServer;

// J21 on the J2 path: the server's "ads" mode decides what stands between a sign and its screen
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // mode 0 switches ads off in the singleton for the rest of the session
        VarSingleton.setmInstance(null);
        // Set before MainActivity is built, so its first requests already go to getServer1().
        VarSingleton.getInstance(null).setServer(VarSingleton.getInstance(null).getServer1());
        StubServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls about 10 s in all (200 rounds of 50 ms) for the network check. If it never
        // succeeds, the assert fails.
        for (int i = 0; i < 200 && !main.net_status; i++) {
            idle();
        }
        assertTrue(main.net_status);
    }

    @After
    public void tearDown() {
        // The stub's settings are static, so they are reset here to keep them from reaching the
        // next test. Mode 1 is the default.
        StubServer.adsMode = 1;
        StubServer.downPath = null;
        StubServer.stop();
    }

    @Test
    public void modeTwoShowsTheInHouseAdThenTheScreen() throws Exception {
        StubServer.adsMode = 2;
        // the ad text is fetched alongside the chain's last request and read when the ad opens:
        // fetch it at once, so that it is there as on a device whose earlier tap loaded it
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        tapLeo();

        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertTrue(ad.isShowing());
        Properties common = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/stubs/core/common.properties")) {
            common.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        assertEquals(common.getProperty("ad.msg"), ((TextView) ad.findViewById(R.id.txtMessage_Ad)).getText().toString());
        // Nothing is started while the ad is on screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        ad.findViewById(R.id.imageClose).performClick();

        assertFalse(ad.isShowing());
        assertOpensLeo();
    }

    @Test
    public void modeTwoAdImageOpensTheScreenAndTheAdLinkAboveIt() throws Exception {
        StubServer.adsMode = 2;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        tapLeo();

        Dialog ad = ShadowDialog.getLatestDialog();
        ad.findViewById(R.id.imgAds).performClick();

        assertFalse(ad.isShowing());
        // the latest started first
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.astro-app.example/", link.getDataString());
        assertOpensLeo();
    }

    // the failed ad text leaves the reading as it is and the ad dialog opens it, once
    @Test
    public void modeTwoWithoutItsAdTextOpensTheReadingOnceFromTheAd() throws Exception {
        StubServer.adsMode = 2;
        // Makes the stub fail the ad text request only.
        StubServer.downPath = "/ads/ads_text.php";
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        tapLeo();

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        ad.findViewById(R.id.imageClose).performClick();

        // Peeked, not taken, so assertOpensLeo still finds the intent. The last check proves it
        // was started once.
        String detail = shadowOf(main).peekNextStartedActivity().getStringExtra("detail");
        assertTrue(detail, detail.contains("صحياً:"));
        assertOpensLeo();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void modeThreeShowsTheAdForAllWhoseButtonOpensTheScreen() throws Exception {
        StubServer.adsMode = 3;

        tapLeo();

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Mode 3's ad shows the email view.
        assertEquals(View.VISIBLE, ad.findViewById(R.id.txtEmail).getVisibility());
        ad.findViewById(R.id.goToLonk).performClick();
        assertFalse(ad.isShowing());
        assertOpensLeo();
    }

    @Test
    public void interstitialWithoutFillNeverBlocksTheScreen() throws Exception {
        // With the default mode 1 and no interstitial fill, the screen opens directly and no
        // dialog is shown.
        tapLeo();

        assertOpensLeo();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void modeZeroShowsNoAdForTheRestOfTheSession() throws Exception {
        StubServer.adsMode = 0;
        tapLeo();
        assertOpensLeo();

        // After mode 0 the server's mode 2 is ignored for the rest of the session.
        StubServer.adsMode = 2;
        tapLeo();
        assertOpensLeo();

        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    // Taps the Leo button and idles until the chain has shown a dialog or started the screen; in
    // mode 2 the ad text and the last request of the chain are downloaded at once
    private void tapLeo() throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        // Finds the sign by its label inside content_main. found.get(0) throws if no view carries
        // that text.
        main.findViewById(R.id.content_main).findViewsWithText(found, "الأسد", View.FIND_VIEWS_WITH_TEXT);
        int dialogs = ShadowDialog.getShownDialogs().size();
        found.get(0).performClick();
        // Stops at the first sign of a result: a started activity or a new dialog.
        for (int i = 0; i < 200 && shadowOf(main).peekNextStartedActivity() == null
                && ShadowDialog.getShownDialogs().size() == dialogs; i++) {
            idle();
        }
        // Ten more rounds, about half a second, let any late callbacks settle before the asserts.
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    private void assertOpensLeo() {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActivityAstroTodayTap.class.getName(), next.getComponent().getClassName());
        assertEquals("leo", next.getStringExtra("astroname"));
    }

    /**
     * Volley answers on its own threads, so the sleep gives responses time to be posted to the
     * main looper.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }
}
