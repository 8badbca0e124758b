/*
 * Tests Astro_Calender against StubServer. setUp starts the stub and points VarSingleton at
 * getServer1 before any activity exists, so the URL built in onCreate uses it. open builds the
 * screen and waits until either an adapter is set or a dialog is shown, then checks that the
 * spinner is hidden. One test compares each row with the stub's own calendar.txt; the other takes
 * the primary host down and expects the server-error dialog and no adapter.
 */
package com.zo.ziyad.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AstroCalenderTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // getInstance is called with null, so the singleton must not need a context for these
        // calls.
        VarSingleton.getInstance(null).setServer(VarSingleton.getInstance(null).getServer1());
    }

    @After
    public void tearDown() {
        // downHost is static, so it is reset here, or later tests would also see the host as down.
        StubServer.downHost = null;
        StubServer.stop();
    }

    // Opens the screen and waits until its request has been answered
    private Astro_Calender open() throws InterruptedException {
        Astro_Calender activity = Robolectric.buildActivity(Astro_Calender.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // Up to 200 rounds of 50 ms, about ten seconds; the loop stops on either outcome, success
        // or error dialog.
        for (int i = 0; i < 200 && list.getAdapter() == null && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The spinner must be hidden in both outcomes, since both response paths hide it.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        return activity;
    }

    @Test
    public void listsTheCalendarOfThisYear() throws Exception {
        // the stub's own data: month-day|feature|title|detail
        List<String[]> events = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/stubs/core/calendar.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                // Blank lines and lines starting with # in the data file are not events.
                if (!line.isEmpty() && !line.startsWith("#")) {
                    events.add(line.split("\\|"));
                }
            }
        }

        Astro_Calender activity = open();

        ListView list = activity.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        assertNotNull(adapter);
        assertEquals(events.size(), adapter.getCount());
        String year = String.valueOf(LocalDate.now().getYear());
        for (int i = 0; i < events.size(); i++) {
            String[] e = events.get(i);
            View row = adapter.getView(i, null, list);
            String date = ((TextView) row.findViewById(R.id.date)).getText().toString();
            // e[0] is month-day, so the day is e[0].split("-")[1], parsed to drop a leading zero:
            // "03-07" expects the date to start with "7 ".
            assertTrue(date, date.startsWith(Integer.parseInt(e[0].split("-")[1]) + " "));
            // The activity posts the current year, so each shown date must end with it.
            assertTrue(date, date.endsWith(" " + year));
            assertEquals(e[2], ((TextView) row.findViewById(R.id.title)).getText().toString());
            TextView detail = row.findViewById(R.id.detail);
            assertEquals(e[3], detail.getText().toString());
            int expected = e[1].equals("LEFT") ? Gravity.LEFT : Gravity.RIGHT;
            // Only the horizontal bits are compared, because gravity can also carry vertical
            // flags. A feature of "LEFT" expects left alignment; any other value expects right.
            assertEquals(expected, detail.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    @Test
    public void failedAnswerShowsServerError() throws Exception {
        // With the primary host down, the request fails and the error listener runs instead of the
        // list.
        StubServer.downHost = "primary.example";

        Astro_Calender activity = open();

        Dialog message = ShadowDialog.getLatestDialog();
        assertNotNull(message);
        assertTrue(message.isShowing());
        TextView txtMessage = message.findViewById(R.id.txtMessage);
        assertEquals("خلل في الاتصال بالسيرفر. يرجى التاكد من اتصالك بالانترنت والمحاولة مرة ثانية",
                txtMessage.getText().toString());
        // No adapter is set when the request fails.
        assertNull(((ListView) activity.findViewById(R.id.list)).getAdapter());
    }
}
