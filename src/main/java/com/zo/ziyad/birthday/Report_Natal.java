/*
 * Builds an HTML report from the intent's "data" extra and shows it in a WebView, with a banner ad
 * loaded above it. Three JSON assets (aspect, planet and join), each with a "posts" array of title
 * and description pairs, are loaded first. The row loop that follows indexes into their results.
 * Each row has the form "code-->payload": 1000 adds a heading, 2000 and 3000 add a heading plus an
 * aspect or join text, and any other code is a planet-array index. The finished page is
 * Base64-encoded before it is handed to the WebView.
 */
package com.zo.ziyad.birthday;

import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report_Natal extends AppCompatActivity {


    /**
     * These hold asset descriptions in file order; row payloads pick from them by number minus
     * one.
     */
    String[] aspects, joins;
    String str;
    String key, value, name_detail;
    JSONArray m_jArry, aspet_array, join_array;
    JSONObject jo_inside, aspect_object, join_object;

    int REPEAT = 100;
    boolean shown = false;

    String line = "";
    String[] lines = null;
    String[] rows = null;

    ArrayList<String> stringArrayJoin = new ArrayList<>();
    ArrayList<String> stringArrayList = new ArrayList<>();

    ArrayList<HashMap<String, String>> formList = new ArrayList<HashMap<String, String>>();
    /**
     * getJson fills this map from planet titles to their descriptions.
     */
    HashMap<String, String> map = new HashMap<String, String>();

    TextView txt;
    WebView web;
    private AdView mAdView;


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_natal);
        if (Locale.getDefault().getLanguage().equals("ar") && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        shown = false;

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // These three loaders must run before the row loop, which reads aspects, joins and
        // m_jArry.
        getJson_aspet();
        getJson();
        getJson_join();


        web = (WebView) findViewById(R.id.web);


        line = "<html><body bgcolor=\"#ffffff\"><p dir=\"rtl\"  align=\"justify\">";

        line = line + "<meta charset=\"utf-8\">";
        line = line + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">";


        Bundle b1 = getIntent().getExtras();
        if (b1 != null) {
            str = b1.getString("data");
            // Rows in the "data" extra are separated by "xxx".
            rows = str.split("xxx");
            name_detail = b1.getString("head");
            String[] aray = name_detail.split("xxx");
            String title = "" + "تحليل الخارطة الفلكية" + "\n";
        }

        if (rows.length > 0) {
            for (int i = 0; i < rows.length; i++) {


                // For example, "2000-->Xaaa3" adds X as a blue bold heading followed by
                // aspects[2].
                lines = rows[i].split("-->");

                Log.d("HEAD20191", rows[i]);
                if (lines[0].equals("2000")) {
                    String[] Ra = lines[1].split("aaa");
                    String k = Ra[0].trim();
                    line += "<b><font color='#2962FF'>" + k + "</font></b>" + "";
                    line = line + "<br/>";

                    // The number after "aaa" is 1-based and has to lie between 1 and
                    // aspects.length.
                    int aspct = Integer.parseInt(Ra[1].trim());
                    aspct = aspct - 1;
                    line = line + aspects[aspct] + "";
                    line = line + "<br/>";
                    line = line + "<br/>";
                }
                if (lines[0].equals("3000")) {
                    String[] Ra = lines[1].split("aaa");
                    String k = Ra[0].trim();
                    line += "<b><font color='#2962FF'>" + k + "</font></b>" + "";
                    line = line + "<br/>";

                    // The join number is also 1-based and has to lie between 1 and joins.length.
                    int jon = Integer.parseInt(Ra[1].trim());
                    jon = jon - 1;
                    line = line + joins[jon] + "";
                    line = line + "<br/>";
                    line = line + "<br/>";
                }


                if (lines[0].equals("1000")) {
                    String k = lines[1].trim();
                    line += "<b><font color='#2962FF'>" + k + "</font></b>" + "";
                    line = line + "<br/>";
                    line = line + "<br/>";
                }
                // Any other code is taken as a 0-based index into the planet array. Only
                // JSONException is caught here, so the code must parse as an integer.
                if (!lines[0].equals("1000") && !lines[0].equals("2000") && !lines[0].equals("3000")) {
                    try {
                        jo_inside = m_jArry.getJSONObject(Integer.parseInt(lines[0].trim()));
                        key = jo_inside.getString("title").trim();
                        value = jo_inside.getString("description").trim();
                        line += "<b><font color='#2962FF'>" + key + "</font></b>" + "";
                        line += "<br/>";

                        // A description that is exactly "1" to "12" is left out, so only the
                        // heading is shown for it.
                        if (!value.equals("1"))
                            if (!value.equals("2"))
                                if (!value.equals("3"))
                                    if (!value.equals("4"))
                                        if (!value.equals("5"))
                                            if (!value.equals("6"))
                                                if (!value.equals("7"))
                                                    if (!value.equals("8"))
                                                        if (!value.equals("9"))
                                                            if (!value.equals("10"))
                                                                if (!value.equals("11"))
                                                                    if (!value.equals("12")) {
                                                                        line = line + "" + value + "";
                                                                        line = line + "<br/>";
                                                                    }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The two breaks are added even when the JSON lookup failed.
                    line = line + "<br/>";
                    line = line + "<br/>";
                }


            }
        }

        line = line + "<br/>";
        line = line + "<br/>";

        line = line + "المصدر: الفلكي سامي الحداد";


        line = line + "</p></body></html>";

        // Base64 encoding hands the page, including its non-ASCII text and '#' colour codes, to
        // loadData unchanged.
        String encodedHtml = Base64.encodeToString(line.getBytes(), Base64.DEFAULT);
        web.loadData(encodedHtml, "text/html; charset=UTF-8", "base64");

        Log.d("HEAD2019", line);

    }

    private void getJson_join() {

        try {


            // join.json supplies the texts picked by code 3000 rows.
            JSONObject obj = new JSONObject(loadJSONFromAsset("join.json"));
            join_array = obj.getJSONArray("posts");


            for (int i = 0; i < join_array.length(); i++) {
                join_object = join_array.getJSONObject(i);
                key = join_object.getString("title").trim();
                value = join_object.getString("description").trim();
                stringArrayJoin.add(value);

            }
            String[] s = new String[stringArrayJoin.size()];
            stringArrayJoin.toArray(s);

            joins = s;
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Keeps the raw planet array in m_jArry for index lookups and also fills map with title to
     * description.
     */
    private void getJson() {

        try {


            JSONObject obj = new JSONObject(loadJSONFromAsset("planet.json"));
            m_jArry = obj.getJSONArray("posts");


            for (int i = 0; i < m_jArry.length(); i++) {
                jo_inside = m_jArry.getJSONObject(i);
                key = jo_inside.getString("title").trim();
                value = jo_inside.getString("description").trim();

                map.put(key, value);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void getJson_aspet() {

        try {


            // aspect.json supplies the texts picked by code 2000 rows.
            JSONObject obj = new JSONObject(loadJSONFromAsset("aspect.json"));
            aspet_array = obj.getJSONArray("posts");


            for (int i = 0; i < aspet_array.length(); i++) {
                aspect_object = aspet_array.getJSONObject(i);
                key = aspect_object.getString("title").trim();
                value = aspect_object.getString("description").trim();
                stringArrayList.add(value);

            }
            String[] s = new String[stringArrayList.size()];
            stringArrayList.toArray(s);

            aspects = s;
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Reads the asset in one read sized by available() and decodes it as UTF-8. On IOException it
     * returns null.
     */
    public String loadJSONFromAsset(String fileNameJ) {
        String json = null;
        try {

            InputStream is = getResources().getAssets().open(fileNameJ);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * finish() after onBackPressed closes this activity.
     */
    public void back(View view) {
        onBackPressed();
        finish();
    }


}
