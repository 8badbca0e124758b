/*
 * Drives the birth-chart flow under Robolectric against the stub server. The main screen's drawer
 * opens the birth form, whose country, city and region spinners fill one after another. The chart
 * button turns the form into a report request for Chart_Natal, whose report button hands rows to
 * Report_Natal. Every helper that waits uses waitFor, which moves the main looper and its clock
 * forward until a condition holds, so each step acts only after the background download it depends
 * on. setUp starts the stub server and picks its first server, and tearDown undoes any host a test
 * took down. Other tests check the exact query the form sends, each report row against the bundled
 * JSON assets, the form's validation toasts and the offline path.
 */
package com.zo.ziyad.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NatalTest {

    /**
     * The offline toast text, shared by the spinner check and the chart-button check in
     * chartSiteDownShowsTheOfflineMessage so both compare the same exact string.
     */
    private static final String NET_MSG = "للحصول على كل المعلومات يجب ان يكون جهازك متصلا بالانترنت";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Picks server one directly, so these tests need not run the splash probe that otherwise
        // chooses a server.
        VarSingleton.getInstance(null).setServer(VarSingleton.getInstance(null).getServer1());
        FragmentSingleton.getInstance(RuntimeEnvironment.getApplication()).setDrawable(10);
    }

    @After
    public void tearDown() {
        // downHost is static, so it is cleared before stopping; otherwise a host taken down by one
        // test would still fail in the next.
        StubServer.downHost = null;
        StubServer.stop();
    }

    // Runs the main looper while background work (AsyncTask, Jsoup, Picasso) finishes; the clock
    // moves on too, since Picasso hands its results over after a delay
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms looper time plus 50 ms real sleep, about 10 s of each; on
        // timeout the loop just ends and the caller's assertions report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // A final idle runs whatever the last background result posted after the condition became
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Opens the form and waits for its connectivity check
    private static MainActivity_Natal openForm(Intent intent) throws InterruptedException {
        // setup() takes the form through create, start and resume; isChecking is then polled until
        // the form's connectivity check has ended.
        MainActivity_Natal natal = Robolectric.buildActivity(MainActivity_Natal.class, intent).setup().get();
        waitFor(() -> !natal.isChecking);
        return natal;
    }

    // Chooses the index of the spinner and waits until the next spinner has its list; the
    // two-argument setSelection selects once, as a touch does (Robolectric's one-argument form
    // calls the listener itself and again on layout, so two downloads race on the same fields)
    private static void choose(Spinner spinner, int index, Spinner next) throws InterruptedException {
        // The old adapter is kept so the wait can tell a freshly loaded list from the one left by
        // an earlier choice; with next null the wait ends at once, after only the final idle.
        SpinnerAdapter before = next == null ? null : next.getAdapter();
        spinner.setSelection(index, false);
        waitFor(() -> next == null || (next.getAdapter() != null && next.getAdapter() != before));
    }

    private static List<String> items(Spinner spinner) {
        List<String> list = new ArrayList<>();
        SpinnerAdapter adapter = spinner.getAdapter();
        // A spinner with no adapter gives an empty list, so indexOf on it returns -1.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            list.add(adapter.getItem(i).toString());
        }
        return list;
    }

    // Oman, Muscat, then the region at the given index
    private static void choosePlace(MainActivity_Natal natal, int region) throws InterruptedException {
        Spinner countries = natal.findViewById(R.id.spinner);
        Spinner cities = natal.findViewById(R.id.spinner2);
        Spinner regions = natal.findViewById(R.id.spinner3);
        // Each choice waits for the following spinner's list before the next choice reads it, so
        // the three choices must run in this order.
        choose(countries, items(countries).indexOf("Oman"), cities);
        // a user can open the city list only when it is enabled
        assertTrue(cities.isEnabled());
        choose(cities, items(cities).indexOf("Muscat"), regions);
        // The last spinner has no follower to wait on.
        choose(regions, region, null);
    }

    // Name and birth date as a user enters them; the year list starts at 1900
    private static void fillPerson(MainActivity_Natal natal, String name, int day, int month, int year, int hour, int min) {
        ((TextView) natal.findViewById(R.id.editText)).setText(name);
        ((Spinner) natal.findViewById(R.id.spinner_day)).setSelection(day - 1);
        ((Spinner) natal.findViewById(R.id.spinner_month)).setSelection(month - 1);
        ((Spinner) natal.findViewById(R.id.spinner_year)).setSelection(year - 1900);
        ((Spinner) natal.findViewById(R.id.spinner_hour)).setSelection(hour);
        ((Spinner) natal.findViewById(R.id.spinner_min)).setSelection(min);
    }

    // The control bound to android:onClick="Chart"
    private static void clickChart(MainActivity_Natal natal) {
        // The chart control is found by its label, as a user would see it, not by its id.
        ArrayList<View> found = new ArrayList<>();
        natal.getWindow().getDecorView().findViewsWithText(found, "الخارطة", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so a label change or a second view with this text fails
        // here instead of clicking the wrong control.
        assertEquals(1, found.size());
        found.get(0).performClick();
        // Runs the click's posted work, so its toasts or started activity are visible to the
        // caller.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Suits only online tests: the wait needs net_status to be true, so the offline part of
     * reportShowsTitleAndTextOfEveryRow builds its own controller.
     */
    private static Chart_Natal openChart(Intent intent) throws InterruptedException {
        Chart_Natal chart = Robolectric.buildActivity(Chart_Natal.class, intent).setup().get();
        ImageView image = chart.findViewById(R.id.imageView);
        // All three must hold: the parsed lines, a successful network check and the chart image in
        // the view.
        waitFor(() -> chart.lines != null && chart.net_status && image.getDrawable() != null);
        return chart;
    }

    private static JSONArray posts(String asset) throws Exception {
        // The "\A" delimiter makes Scanner return the whole asset as one token, which is parsed as
        // a JSON object holding the "posts" array.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset);
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.next()).getJSONArray("posts");
        }
    }

    @Test
    public void placeAndBirthOpenChartWithItsLinesAndThenReport() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer item is used only after the main screen's network check succeeded.
        waitFor(() -> main.net_status);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu1_map, 0);
        Intent toForm = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity_Natal.class.getName(), toForm.getComponent().getClassName());
        MainActivity_Natal natal = openForm(toForm);
        assertTrue(natal.net_status);

        Spinner countries = natal.findViewById(R.id.spinner);
        Spinner cities = natal.findViewById(R.id.spinner2);
        Spinner regions = natal.findViewById(R.id.spinner3);
        choose(countries, items(countries).indexOf("Oman"), cities);
        // Index 0 of each list is a placeholder, so Muscat is index 1 and Seeb, chosen next, is
        // index 2 of the region list.
        assertEquals(Arrays.asList("please select the city", "Muscat", "Salalah", "Sohar", "Nizwa"), items(cities));
        choose(cities, 1, regions);
        assertEquals(Arrays.asList("please select the region", "Muttrah", "Seeb"), items(regions));
        choose(regions, 2, null);
        natal.findViewById(R.id.imageView2).performClick();
        fillPerson(natal, "Salma", 15, 5, 1995, 11, 30);

        clickChart(natal);
        Intent toChart = shadowOf(natal).getNextStartedActivity();
        assertNotNull(toChart);
        assertEquals(Chart_Natal.class.getName(), toChart.getComponent().getClassName());

        Chart_Natal chart = openChart(toChart);
        // The header joins name, date as dd-MM-yyyy, two spaces, hh:mm, then "country - region",
        // with a newline after each part.
        assertEquals("Salma\n15-05-1995  11:30\nOman - Seeb\n", ((TextView) chart.findViewById(R.id.txt)).getText().toString());
        assertNotNull(((ImageView) chart.findViewById(R.id.imageView)).getDrawable());
        List<String> lines = Arrays.asList(chart.lines);
        // 15 May: the Sun is in Taurus
        assertTrue(lines.toString(), lines.contains("Sun in Taurus"));
        // The house number is checked only by its form, an ordinal such as 10th, not by its value.
        assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.matches("Sun in \\d+(st|nd|rd|th) House")));

        chart.findViewById(R.id.btn_report).performClick();
        Intent toReport = shadowOf(chart).getNextStartedActivity();
        assertNotNull(toReport);
        assertEquals(Report_Natal.class.getName(), toReport.getComponent().getClassName());
        // Sun in Taurus is row 1 of planet.json
        assertTrue(toReport.getStringExtra("data").contains("1-->الشمس في برج الثور"));
    }

    @Test
    public void chartAsksReportForTheWholeLatitudeAndUtcBirthTime() throws Exception {
        // Opens the form directly with no intent, skipping the drawer.
        MainActivity_Natal natal = openForm(null);
        // Muttrah: 23N37 58E34, offset +0400; 02:15 local is 22:15 UTC the day before
        choosePlace(natal, 1);
        fillPerson(natal, "Salma", 1, 1, 1995, 2, 15);

        clickChart(natal);
        Intent toChart = shadowOf(natal).getNextStartedActivity();
        assertNotNull(toChart);
        Uri request = Uri.parse(toChart.getStringExtra("data"));
        assertEquals("reports.example", request.getHost());
        assertEquals("/report.php", request.getPath());
        assertEquals("23N3758E34Muttrah", request.getQueryParameter("location"));
        // Both times use yyyyMMddHHmmss; gmt is 02:15 on 1995-01-01 less the four-hour offset, so
        // 1994-12-31 22:15 becomes 19941231221500.
        assertEquals("19941231221500", request.getQueryParameter("gmt"));
        assertEquals("19950101021500", request.getQueryParameter("time"));
        // fillPerson sets no sex, so "m" is what the form sends when none is chosen.
        assertEquals("m", request.getQueryParameter("sex"));
        // The head extra carries the same parts as the chart header, joined by "xxx" instead of
        // newlines and " - ".
        assertEquals("Salmaxxx01-01-1995  02:15xxxOmanxxxMuttrah", toChart.getStringExtra("head"));

        // 07:45 local stays within the day: 03:45 UTC, in the same 14-digit form
        fillPerson(natal, "Salma", 3, 9, 1988, 7, 45);
        clickChart(natal);
        // Each click starts a new activity, and getNextStartedActivity hands out the one this
        // second click started.
        request = Uri.parse(shadowOf(natal).getNextStartedActivity().getStringExtra("data"));
        assertEquals("19880903034500", request.getQueryParameter("gmt"));
        assertEquals("19880903074500", request.getQueryParameter("time"));
    }

    /**
     * Starts from a prepared intent, so this test depends only on Chart_Natal and Report_Natal,
     * not on the form.
     */
    @Test
    public void reportShowsTitleAndTextOfEveryRow() throws Exception {
        // the request Chart() makes for Salma, born 1 January 1995 02:15 in Muttrah
        Intent toChart = new Intent(RuntimeEnvironment.getApplication(), Chart_Natal.class)
                .putExtra("data", "https://reports.example/report.php?lang=en&username=Salma&sex=f"
                        + "&time=19950101021500&gmt=19941231221500&offset=14400.0&exactitude=0&clarifytime=0"
                        + "&location=23N3758E34Muttrah&chart=&widget=2")
                .putExtra("head", "Salmaxxx01-01-1995  02:15xxxOmanxxxMuttrah");
        // The intent matches what Chart() builds for a 02:15 birth at offset 14400.0 seconds,
        // which is four hours, with sex f.
        Chart_Natal chart = openChart(toChart);
        chart.findViewById(R.id.btn_report).performClick();
        Intent toReport = shadowOf(chart).getNextStartedActivity();
        assertNotNull(toReport);

        Report_Natal report = Robolectric.buildActivity(Report_Natal.class, toReport).setup().get();
        // The report's HTML is read back from the WebView's last loaded data as base64; the MIME
        // decoder also accepts line breaks inside that encoding.
        String html = new String(Base64.getMimeDecoder().decode(
                shadowOf((WebView) report.findViewById(R.id.web)).getLastLoadData().data),
                StandardCharsets.UTF_8);

        JSONArray planets = posts("planet.json");
        JSONArray aspects = posts("aspect.json");
        JSONArray joins = posts("join.json");
        boolean house = false, aspect = false, join = false;
        // Rows are split on "xxx", each as "code-->text", where the text may carry "aaa" and a
        // one-based asset index.
        for (String row : toReport.getStringExtra("data").split("xxx")) {
            String[] part = row.split("-->");
            // 2000 marks an aspect row and 3000 a join row, each looked up by its one-based index;
            // 1000 rows are checked for their text only; any other code is a zero-based row of
            // planet.json.
            int code = Integer.parseInt(part[0]);
            String[] text = part[1].split("aaa");
            // Every row's text, trimmed, must appear in the rendered HTML, whatever its code.
            assertTrue(row, html.contains(text[0].trim()));
            JSONObject entry = null;
            if (code == 2000) {
                entry = aspects.getJSONObject(Integer.parseInt(text[1]) - 1);
                // the entry names the same two bodies, in the same order
                String[] bodies = text[0].split(" ");
                // The first and last words of the row text must open the entry's title around "مع"
                // and before a colon.
                assertTrue(row + " / " + entry, entry.getString("title").startsWith(
                        bodies[0] + " مع " + bodies[bodies.length - 1] + ":"));
                aspect = true;
            } else if (code == 3000) {
                entry = joins.getJSONObject(Integer.parseInt(text[1]) - 1);
                assertEquals(text[0], entry.getString("title"));
                join = true;
            } else if (code != 1000) {
                entry = planets.getJSONObject(code);
                assertEquals(text[0], entry.getString("title"));
                // Codes below 240 count as house rows when their remainder by 24 is 12 to 23: 13
                // gives 13, a house row, while 1, the Sun in Taurus, gives 1, a sign row.
                house |= code < 240 && code % 24 >= 12;
            }
            if (entry != null) {
                assertTrue(row, html.contains(entry.getString("description")));
            }
        }
        // Each kind of row must occur at least once, so a report with sign rows alone fails.
        assertTrue(house);
        assertTrue(aspect);
        assertTrue(join);

        // the report needs no network: Report opens it with the probe failing too
        StubServer.downHost = "connectivity-check.example";
        // The controller is kept so the same screen can be taken through its lifecycle further
        // down.
        ActivityController<Chart_Natal> screen = Robolectric.buildActivity(Chart_Natal.class, toChart).setup();
        // Waits for the map image and the end of the check instead of using openChart, whose
        // net_status condition cannot hold with the probe down.
        waitFor(() -> screen.get().map_imag_received && !screen.get().isChecking);
        assertFalse(screen.get().net_status);
        screen.get().findViewById(R.id.btn_report).performClick();
        assertNotNull(shadowOf(screen.get()).getNextStartedActivity());
        // and again once the screen comes back from the report
        screen.pause().stop().restart().start().resume();
        ImageView image = screen.get().findViewById(R.id.imageView);
        // The image is polled for again because the restart loads it anew.
        waitFor(() -> screen.get().map_imag_received && image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        screen.get().findViewById(R.id.btn_report).performClick();
        assertNotNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void chartRefusesAMissingPlaceOrAnImpossibleDate() throws Exception {
        MainActivity_Natal natal = openForm(null);
        fillPerson(natal, "Salma", 15, 5, 1995, 11, 30);

        // No place has been chosen, so both the city and the region toasts must show; showedToast
        // searches all shown toasts, not only the latest.
        clickChart(natal);
        assertTrue(ShadowToast.showedToast("يرجى اختيار المدينة"));
        assertTrue(ShadowToast.showedToast("يرجى اختيار المنطقة"));
        // Nothing is started while the place is incomplete.
        assertNull(shadowOf(natal).getNextStartedActivity());

        // back on the placeholder country the city list is shut; choosePlace finds it open again
        Spinner countries = natal.findViewById(R.id.spinner);
        Spinner cities = natal.findViewById(R.id.spinner2);
        choose(countries, items(countries).indexOf("Oman"), cities);
        // Going back to the placeholder country waits on no follower; the city spinner's state is
        // polled on the next line instead.
        choose(countries, 0, null);
        waitFor(() -> !cities.isEnabled());
        assertFalse(cities.isEnabled());
        choosePlace(natal, 1);
        // 31 February is rejected as an invalid date even though each spinner value is in range.
        fillPerson(natal, "Salma", 31, 2, 1995, 11, 30);
        clickChart(natal);
        assertEquals("التاريخ الذي ادخلته غير صحيح", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(natal).getNextStartedActivity());

        // another city wants its region chosen again,
        Spinner regions = natal.findViewById(R.id.spinner3);
        fillPerson(natal, "Salma", 15, 5, 1995, 11, 30);
        // Clearing toasts makes sure the region toast checked below comes from this click and not
        // from an earlier one.
        ShadowToast.reset();
        // Choosing another city loads a new region list, so the earlier region choice no longer
        // counts.
        choose(cities, items(cities).indexOf("Salalah"), regions);
        clickChart(natal);
        assertEquals("يرجى اختيار المنطقة", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(natal).getNextStartedActivity());
        // as does the region placeholder, and another country its city
        choose(regions, 1, null);
        // Going back to the region placeholder must block the chart again.
        choose(regions, 0, null);
        clickChart(natal);
        assertNull(shadowOf(natal).getNextStartedActivity());
        choose(regions, 1, null);
        // Choosing another country resets the city, so the city toast shows even though a region
        // was chosen just before.
        choose(countries, items(countries).indexOf("Egypt"), cities);
        clickChart(natal);
        assertTrue(ShadowToast.showedToast("يرجى اختيار المدينة"));
        assertNull(shadowOf(natal).getNextStartedActivity());
    }

    @Test
    public void chartSiteDownShowsTheOfflineMessage() throws Exception {
        // Taking the chart host down makes the form's network check fail from the start.
        StubServer.downHost = "charts.example";
        MainActivity_Natal natal = openForm(null);
        assertFalse(natal.net_status);

        ShadowToast.reset();
        Spinner countries = natal.findViewById(R.id.spinner);
        // The one-argument setSelection is used here because no download follows; idling runs the
        // listener that shows the offline toast.
        countries.setSelection(items(countries).indexOf("Oman"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NET_MSG, ShadowToast.getTextOfLatestToast());
        waitFor(() -> !natal.isChecking);
        // With the check failed, the city spinner never receives a list.
        assertNull(((Spinner) natal.findViewById(R.id.spinner2)).getAdapter());

        ShadowToast.reset();
        fillPerson(natal, "Salma", 15, 5, 1995, 11, 30);
        // The chart button shows the same offline toast and starts nothing.
        clickChart(natal);
        assertEquals(NET_MSG, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(natal).getNextStartedActivity());
    }
}
