/*
 * Checks the main screen's drawer and options items against StubServer: share, rate, feedback
 * mail, page and store links, the update prompt from the store version check, and the offline
 * message after a failed probe. Each test waits in openMain until the probe's progress bar is
 * invisible. It then triggers items through drawer or option and reads the Intents MainActivity
 * started. handler registers an activity with a filter in the shadow package manager so an
 * implicit Intent can resolve. tearDown resets StubServer's static downHost and storeVersion so
 * they do not carry over into the next test.
 */
package com.zo.ziyad.birthday;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * The message the screen shows instead of an item's action when the probe has failed.
     */
    private static final String OFFLINE = "للحصول على تحديث يومي يجب ان يكون جهازك متصل بالانترنت";

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        VarSingleton.getInstance(null).setServer(VarSingleton.getInstance(null).getServer1());
    }

    @After
    public void tearDown() {
        StubServer.downHost = null;
        StubServer.storeVersion = "1.0.0";
        StubServer.stop();
    }

    // Starts the main screen and waits for its connectivity probe to finish
    private void openMain() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View probe = main.findViewById(R.id.progressBar2);
        // Idles up to 200 times at 50 ms each while the probe's bar is still visible.
        for (int i = 0; i < 200 && probe.getVisibility() == View.VISIBLE; i++) {
            idle();
        }
        assertEquals(View.INVISIBLE, probe.getVisibility());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    private void drawer(int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    private void option(int id) {
        // A new MenuBuilder is filled by onCreateOptionsMenu, then the item is passed to
        // onOptionsItemSelected, as the system would do.
        MenuBuilder menu = new MenuBuilder(main);
        assertTrue(main.onCreateOptionsMenu(menu));
        main.onOptionsItemSelected(menu.findItem(id));
    }

    // Installs an app that answers the intents this filter matches
    private void handler(String name, IntentFilter filter) throws Exception {
        ComponentName component = new ComponentName("handler." + name, "handler." + name + ".Main");
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        pm.addActivityIfNotPresent(component);
        // An implicit startActivity only matches filters that carry CATEGORY_DEFAULT, so the
        // category is added before registering.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }

    private static IntentFilter viewScheme(String scheme) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(scheme);
        return filter;
    }

    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
    }

    /**
     * The market URI with the app's own package name, which both the rating and update checks
     * expect.
     */
    private String storePage() {
        return "market://details?id=" + main.getPackageName();
    }

    private void assertShareChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        VarSingleton links = VarSingleton.getInstance(main);
        // The shared text must contain all three store links held by VarSingleton.
        assertTrue(text, text.contains(links.getAppLink()));
        assertTrue(text, text.contains(links.getAppLink_apple()));
        assertTrue(text, text.contains(links.getAppLink_apple_chart()));
    }

    @Test
    public void shareFromOptionsAndDrawerSendsStoreLinks() throws Exception {
        openMain();

        option(R.id.action_settings);
        assertShareChooser(nextStarted());

        drawer(R.id.menu2_item1);
        assertShareChooser(nextStarted());
    }

    @Test
    public void ratingAboveFourOpensStoreElseThanks() throws Exception {
        openMain();
        // A market handler is registered first, so the store Intent can resolve and be started.
        handler("store", viewScheme("market"));

        drawer(R.id.menu2_item2);
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        rate.findViewById(R.id.dialogButtonOK).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(storePage(), store.getDataString());
        assertFalse(rate.isShowing());

        drawer(R.id.menu2_item2);
        Dialog again = ShadowDialog.getLatestDialog();
        ((RatingBar) again.findViewById(R.id.ratingBar)).setRating(3);
        again.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals("   شكرا لكم.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(again.isShowing());

        // the options item goes to the store at once, with its own plea
        option(R.id.action_rate);
        assertEquals(" ارجو اعطاء التطبيق 5 نجوم وشكرا لدعمكم ", ShadowToast.getTextOfLatestToast());
        assertEquals(storePage(), nextStarted().getDataString());
    }

    @Test
    public void feedbackOkOpensMailChooser() throws Exception {
        openMain();
        IntentFilter mail = new IntentFilter(Intent.ACTION_SEND);
        mail.addDataType("plain/text");
        handler("mail", mail);

        drawer(R.id.menu2_item7);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        assertTrue(message(feedback).contains("ملاحظاتكم"));
        feedback.findViewById(R.id.dialogButtonOK).performClick();

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"support@astro-app.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("لدي ملاحظات واقتراحات", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(feedback.isShowing());
    }

    @Test
    public void pageAndStoreItemsOpenTheirLinksWhenAnAppTakesThem() throws Exception {
        openMain();

        // with no app for the link nothing is started
        drawer(R.id.menu2_item4);
        // With no app registered for the link, the item starts nothing.
        assertNull(nextStarted());

        handler("store", viewScheme("market"));
        handler("browser", viewScheme("https"));
        drawer(R.id.menu1_item9);
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/example.page", page.getDataString());
        drawer(R.id.menu2_item3);
        // The drawer's page item and its second page item open the same page link.
        assertEquals("https://www.facebook.com/example.page", nextStarted().getDataString());
        drawer(R.id.menu2_item4);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(storePage(), store.getDataString());
    }

    // Lets the update check start after VERSION_TIME_OUT and waits for the store page's answer
    private void passUpdateCheck() throws InterruptedException {
        // Moves the looper clock 8000 ms ahead so the delayed update check runs. latestVersion is
        // then polled because the store answer arrives asynchronously.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        for (int i = 0; i < 200 && main.latestVersion == null; i++) {
            idle();
        }
        assertTrue(main.latestVersion != null);
        // One more idle lets the screen act on latestVersion, such as showing the update dialog,
        // before the test looks.
        idle();
    }

    @Test
    public void otherStoreVersionPromptsUpdate() throws Exception {
        // The stub reports a store version that differs from the app's version_name.
        StubServer.storeVersion = "2.0.0";
        openMain();
        // No dialog appears before the delayed check has run.
        assertNull(ShadowDialog.getLatestDialog());

        passUpdateCheck();

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        String text = message(update);
        assertTrue(text, text.contains(main.getString(R.string.version_name)));
        assertTrue(text, text.contains("2.0.0"));
        assertEquals("تحديث", ((Button) update.findViewById(R.id.dialogButtonOK)).getText().toString());
        handler("store", viewScheme("market"));
        update.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals(storePage(), nextStarted().getDataString());
        update.findViewById(R.id.dialogButtonNo).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void sameStoreVersionPromptsNothing() throws Exception {
        openMain();

        passUpdateCheck();

        // When the versions match, latestVersion equals the version_name resource and no dialog is
        // shown.
        assertEquals(main.getString(R.string.version_name), main.latestVersion);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedProbeShowsOfflineMessageInsteadOfTheJob() throws Exception {
        // StubServer.downHost marks this host for the stub so the connectivity probe fails.
        StubServer.downHost = "astro-app.example";
        openMain();

        drawer(R.id.menu2_item1);
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        assertEquals(OFFLINE, message(offline));
        assertNull(nextStarted());
        // The first message is dismissed so that the next latest dialog must be a new one, which
        // the identity check below relies on.
        offline.findViewById(R.id.dialogButtonOk1).performClick();

        // a sign tap as well: the message again, and no horoscope screen
        ArrayList<View> aries = new ArrayList<>();
        main.findViewById(R.id.content_main).findViewsWithText(aries, "الحمل", View.FIND_VIEWS_WITH_TEXT);
        aries.get(0).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != offline && again.isShowing());
        assertEquals(OFFLINE, message(again));
        // About a second of idling gives any delayed start time to happen before the check that
        // none did.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        assertNull(nextStarted());
    }
}
