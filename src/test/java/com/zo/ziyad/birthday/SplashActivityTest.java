/*
 * Runs the splash screen against the stub server, checks which server it picks, and checks that
 * the main screen opened afterwards sends its install id to that server. Each test starts with a
 * fresh VarSingleton, and the two tests differ only in whether the primary host is taken down.
 */
package com.zo.ziyad.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        // Drops the shared instance so no server chosen by an earlier test can end the wait for
        // the probe at once.
        VarSingleton.setmInstance(null);
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.downHost = null;
        StubServer.stop();
    }

    // Runs the splash until its probe has chosen a server, then past SPLASH_TIME_OUT
    private MainActivity splashToMain() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.findViewById(R.id.activity_splash).getBackground() instanceof AnimationDrawable);
        // Polls until the probe has stored a non-empty server, at most 200 rounds of 50 ms.
        for (int i = 0; i < 200 && VarSingleton.getInstance(splash).getServer().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Moves only the looper clock, by 5.1 s, so the delayed switch to the main screen runs
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is built from the intent the splash started.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    // Sends the install id through the chosen server and waits for the server to have it
    private void assertServerGetsId(MainActivity main) throws InterruptedException {
        String id = MainActivity.id(main);
        // Polls the server's received ids until this install's id is among them.
        for (int i = 0; i < 200 && !StubServer.ids.contains(id); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(StubServer.ids.contains(id));
    }

    @Test
    public void choosesServer1WhenItAnswersAndOpensMainActivity() throws Exception {
        MainActivity main = splashToMain();

        assertEquals("https://primary.example", VarSingleton.getInstance(main).getServer());
        assertNotNull(main.findViewById(R.id.drawer_layout));
        assertNotNull(main.findViewById(R.id.btntoolbar));
        assertServerGetsId(main);
    }

    @Test
    public void keepsServer2WhenServer1FailsAndItsAddressesWork() throws Exception {
        StubServer.downHost = "primary.example";
        // Cleared so the check can pass only on an id received during this test.
        StubServer.ids.clear();

        MainActivity main = splashToMain();

        assertEquals("https://secondary.example", VarSingleton.getInstance(main).getServer());
        assertServerGetsId(main);
    }
}
