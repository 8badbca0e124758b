/*
 * Fetches a list of planet positions from a server and shows each planet's zodiac sign and
 * position in Arabic, with a description dialog for each planet. onCreate binds eleven text views
 * and posts one form request through the shared Volley queue. The response handler unescapes the
 * body, parses the "posts" array into three parallel lists, and writes ten entries (each passed
 * through check_planet, check_astro and check_pos) plus a date into the views. Each get method
 * opens a fixed text through DrawDialog, whose OK button calls shareIt. checkNet is a separate
 * connectivity probe whose state lives in isChecking and net_status, which the inner AsyncTask
 * updates.
 */
package com.zo.ziyad.birthday;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the planets screen; the public get and go_back methods take a View so they can
 * be wired as click handlers.
 */
public class Planets extends AppCompatActivity {
    /**
     * txt1 to txt10 each show one planet line taken from a fixed list index, and txt11 shows the
     * date; the index order is set in the response handler, not by the view names.
     */
    private TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt10, txt11;
    /**
     * Obtained from VolleySingleton in onCreate, so requests from this screen share the app-wide
     * queue.
     */
    private RequestQueue mQueue;
    /**
     * True from onPreExecute until onPostExecute of checkInternetConnection1; checkNet reads it so
     * it does not start a second probe while one is running.
     */
    private boolean isChecking = false;
    /**
     * Set true by a successful probe or connectivity check. On Android N and later it is set false
     * only when getResponseCode throws.
     */
    private boolean net_status = false;

    /**
     * Each get method overwrites this with the text of the dialog it opens.
     */
    String strName = "";
    /**
     * Hold the fields of the most recently parsed JSON entry; after the loop, date keeps the value
     * from the last element of "posts".
     */
    private String planet = "", astro_name = "", pos = "", date = "";

    /**
     * planets, astro_names and poss are parallel: index i in each comes from element i of "posts",
     * appended in array order. They are never cleared, so a second response would append after the
     * first.
     */
    ArrayList<String> planets = new ArrayList<>();
    ArrayList<String> astro_names = new ArrayList<>();
    ArrayList<String> poss = new ArrayList<>();

    /**
     * Binds views and applies window settings before sending the request, because the response
     * handler writes into these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planets);

        txt1 = findViewById(R.id.textView100);
        txt2 = findViewById(R.id.textView101);
        txt3 = findViewById(R.id.textView102);
        txt4 = findViewById(R.id.textView103);
        txt5 = findViewById(R.id.textView104);
        txt6 = findViewById(R.id.textView105);
        txt7 = findViewById(R.id.textView106);
        txt8 = findViewById(R.id.textView107);
        txt9 = findViewById(R.id.textView108);
        txt10 = findViewById(R.id.textView109);
        txt11 = findViewById(R.id.textView110);
        // Hides the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setLayoutDirection is only available from API 17, hence the version guard. Under an
        // Arabic locale the decor view is forced left-to-right so the layout does not mirror.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Locale.getDefault().getLanguage().equals("ar")) {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }}

        // The queue must be set before DownloadWebpageTaskn, which adds to it.
        mQueue = VolleySingleton.getInstance(this).getRequestQueue();

        // Started once per onCreate; the views are filled asynchronously when the response
        // arrives.
        DownloadWebpageTaskn("https://www.apps-host.example/astro/planet_echo_post.php" );
    }

    /**
     * Builds a form-encoded POST StringRequest and queues it. Volley delivers onResponse on the
     * main thread, which is why the listener can set text directly.
     */
    private void DownloadWebpageTaskn(final String url) {

        Log.d("OKKK3 =", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing or missing-key errors end in the empty JSONException catch,
                        // leaving the views as the layout defines them.
                        if (response != null) {
                            try {
                                // Must run before parsing, because "posts" elements may arrive as
                                // quoted JSON strings that JSONObject would otherwise read as
                                // plain text.
                                response = convertStandardJSONString(response);

                                // Create JSON Object
                                JSONObject jsonRootObject = new JSONObject(response);

                                // Create JSON Array from the JSON Objects in the root one
                                JSONArray jsonArray = jsonRootObject.getJSONArray("posts");

                                // Iterate JSON Array to read all objects
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // getString throws JSONException if any of the four keys is
                                    // missing, which abandons the rest of the loop and all view
                                    // updates.
                                    planet = jsonObject.getString("planet");
                                    astro_name = jsonObject.getString("astro_name");
                                    pos = jsonObject.getString("pos");
                                    date = jsonObject.getString("date");
                                    planets.add(planet);
                                    astro_names.add(astro_name);
                                    poss.add(pos);
                                }

                                // Debug dump pairing each planet with its index, which helps check
                                // the fixed index-to-view mapping below.
                                for (int i = 0; i < planets.size(); i++) {
                                    Log.d("PLANETS", planets.get(i) + "=> " + i);
                                    Log.d("PLANETS", astro_names.get(i));
                                    Log.d("PLANETS", poss.get(i));
                                }
                                // date was left by the last loop pass, so this shows the last
                                // entry's date.
                                txt11.setText(date);
                                // Expects at least ten entries in the lists. Each line is the
                                // translated planet, a fixed Arabic phrase, the translated sign,
                                // then the formatted position. The mapping is fixed: txt1←3,
                                // txt2←7, txt3←2, txt4←9, txt5←1, txt6←0, txt7←6, txt8←8, txt9←4,
                                // txt10←5. With fewer than ten entries, get throws
                                // IndexOutOfBoundsException, which the JSONException catch does
                                // not cover.
                                txt1.setText(check_planet(planets.get(3))+" في برج "+check_astro(astro_names.get(3))+"  "+check_pos(poss.get(3)));

                                txt2.setText(check_planet(planets.get(7))+" في برج "+check_astro(astro_names.get(7))+"  "+check_pos(poss.get(7)));

                                txt3.setText(check_planet(planets.get(2))+" في برج "+check_astro(astro_names.get(2))+"  "+check_pos(poss.get(2)));

                                txt4.setText(check_planet(planets.get(9))+" في برج "+check_astro(astro_names.get(9))+"  "+check_pos(poss.get(9)));

                                txt5.setText(check_planet(planets.get(1))+" في برج "+check_astro(astro_names.get(1))+"  "+check_pos(poss.get(1)));

                                txt6.setText(check_planet(planets.get(0))+" في برج "+check_astro(astro_names.get(0))+"  "+check_pos(poss.get(0)));

                                txt7.setText(check_planet(planets.get(6))+" في برج "+check_astro(astro_names.get(6))+"  "+check_pos(poss.get(6)));

                                txt8.setText(check_planet(planets.get(8))+" في برج "+check_astro(astro_names.get(8))+"  "+check_pos(poss.get(8)));

                                txt9.setText(check_planet(planets.get(4))+" في برج "+check_astro(astro_names.get(4))+"  "+check_pos(poss.get(4)));

                                txt10.setText(check_planet(planets.get(5))+" في برج "+check_astro(astro_names.get(5))+"  "+check_pos(poss.get(5)));
                                Log.d("PLANETSZ", planets.get(8));
                                Log.d("PLANETSZ", astro_names.get(8));
                            } catch (final JSONException e) {
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // Network and HTTP errors are dropped here, so on failure the screen keeps its layout
            // defaults.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // Volley sends these pairs as the form-encoded POST body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("pass", "PASSWORD_PLACEHOLDER");
                params.put("msg1", "zooz");
                return params;
            }
        };
        // Dispatch is asynchronous; this returns before any response.
        mQueue.add(stringRequest);
    }

    /**
     * Trims the input and maps English planet names to Arabic. A name that matches no case is
     * returned trimmed but otherwise unchanged.
     */
    private String check_planet(String myPlanet){
        myPlanet = myPlanet.trim();
        switch (myPlanet){
            case "Sun":
                myPlanet = "الشمس";
                break;
            case "Moon":
                myPlanet = "القمر";
                break;
            case "Mercury":
                myPlanet = "عطارد";
                break;
            case "Venus":
                myPlanet = "الزهرة";
                break;
            case "Mars":
                myPlanet = "المريخ";
                break;
            case "Jupiter":
                myPlanet = "المشتري";
                break;
            case "Saturn":
                myPlanet = "زحل";
                break;
            case "Uranus":
                myPlanet = "اورانوس";
                break;
            case "Neptune":
                myPlanet = "نبتون";
                break;
            case "Pluto":
                myPlanet = "بلوتو";
                break;
        }
        // The switch overwrote myPlanet only on a match.
        return myPlanet;
    }

    /**
     * Trims the input and maps the twelve English sign names to Arabic. Unlike check_planet, an
     * unknown name becomes the fixed default marker instead of passing through.
     */
    private String check_astro(String myAstro){
        myAstro = myAstro.trim();
        switch (myAstro){
            case "Aries":
                myAstro = "الحمل";
                break;
            case "Taurus":
                myAstro = "الثور";
                break;
            case "Gemini":
                myAstro = "الجوزاء";
                break;
            case "Cancer":
                myAstro = "السرطان";
                break;
            case "Leo":
                myAstro = "الأسد";
                break;
            case "Virgo":
                myAstro = "العذراء";
                break;
            case "Libra":
                myAstro = "الميزان";
                break;
            case "Scorpio":
                myAstro = "العقرب";
                break;
            case "Sagittarius":
                myAstro = "القوس";
                break;
            case "Capricorn":
                myAstro = "الجدي";
                break;
            case "Aquarius":
                myAstro = "الدلو";
                break;
            case "Pisces":
                myAstro = "الحوت";
                break;
            // Matching is exact and case-sensitive after trimming, so "aries" falls here.
            default:
                myAstro = "zooooooooz";
                break;
        }
        return myAstro;
    }

    // Position comes as "a&...;b&..."; shows the first value of each part
    private String check_pos(String myTarget){
        // Example: "12&x;34&y" splits on ';' into "12&x" and "34&y"; the parts before '&' are "12"
        // and "34", giving " ' 34  °12".
        myTarget = myTarget.trim();
        // Requires at least one ';'. Without it split has one element and split[1] throws
        // ArrayIndexOutOfBoundsException, which escapes the JSONException catch in the caller.
        String[] split = myTarget.split(";");
        String[] splet1 = split[0].split("&");
        String[] splet2 = split[1].split("&");
        // The second part's leading value is placed before the degree sign and the first part's
        // value after it.
        return " ' " + splet2[0] + "  °" + splet1[0];
    }

    // Removes escaping so that nested JSON strings parse as objects
    public String convertStandardJSONString(String data_json) {
        // Removes every backslash, including any inside ordinary string values, so the quotes
        // around nested objects become bare and the replacements below can match them.
        data_json = data_json.replace("\\", "");
        data_json = data_json.replace("\"{", "{");
        // Example: "[\"{\"a\":1}\"]" becomes ["{"a":1}"] after backslash removal, then "{ becomes
        // { and }" becomes }, leaving [{"a":1}].
        data_json = data_json.replace("}\",", "},");
        data_json = data_json.replace("}\"", "}");
        return data_json;
    }

    /**
     * Returns net_status as it stands. On Android N and later the probe runs asynchronously, so
     * the value returned reflects an earlier probe, not the one just started.
     */
    public boolean checkNet(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Starts a probe only if none is running and no earlier check has succeeded; once
            // net_status is true it stays true on this path, because the probe never resets it.
            if (!isChecking && !net_status) {
                new checkInternetConnection1().execute("https://apps-host.example");
            }
        } else {
            // Before Android N the check is synchronous and needs an active network that is both
            // available and connected.
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager.getActiveNetworkInfo() != null
                    && manager.getActiveNetworkInfo().isAvailable()
                    && manager.getActiveNetworkInfo().isConnected()) {
                net_status = true;
            } else {
                net_status = false;
            }
        }
        // Returns whichever path last wrote the flag.
        return net_status;
    }

    /**
     * Probe run off the main thread. isChecking is set before and cleared after doInBackground so
     * checkNet can skip overlapping runs.
     */
    class checkInternetConnection1 extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isChecking = true;
        }

        /**
         * Opens an HTTP connection to the URL built here with a 15-second connect timeout. Returns
         * true only when the response code is 200, and sets net_status true in that case.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            // Starts true and is cleared only on a non-200 response; the getResponseCode failure
            // path returns false directly.
            boolean isLineAvailable = true;
            URL url;
            try {
                url = new URL("https://apps-host.example");
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            }
            HttpURLConnection huc = null;
            try {
                huc = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Connect failures are only logged. The error shows up as an IOException from
            // getResponseCode, which returns false.
            huc.setConnectTimeout(15000);
            try {
                huc.connect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // getResponseCode performs the request, so this is where an unreachable host shows up.
            int responseCode;
            try {
                responseCode = huc.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
                net_status = false;
                huc.disconnect();
                return false;
            }
            if (responseCode == HttpURLConnection.HTTP_OK) {
                net_status = true;
                huc.disconnect();
            } else {
                // A non-200 answer makes the result false but leaves net_status as it was.
                isLineAvailable = false;
                huc.disconnect();
            }

            return isLineAvailable;
        }

        /**
         * Runs on the main thread after doInBackground. The boolean result is not used; only the
         * busy flag is cleared.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            isChecking = false;
        }
    }

    /**
     * get1 to get10 share one pattern: store a fixed Arabic description in strName and show the
     * same text in a dialog. Each text concerns one planet, and the text is written twice.
     */
    public void get1(View vi){
        strName = "القمر يرمز الى النفس الداخلية ، الشعور ، العاطفة ، الغريزة ، المبادئ ، القوة"
                + " ويمثل مشاعرنا وعواطفنا وله تأثير في قدرتنا على الانسجام مع التغيير "
                + " كيف نتعامل مع العواطف"
                + " ( كثير من المنجمين يساوي القمر بالشمس في تأثيره وقد يغلبه في بعض الحالات )";
        // Passes a literal equal to strName rather than the field, so editing one copy does not
        // change the other.
        DrawDialog("القمر يرمز الى النفس الداخلية ، الشعور ، العاطفة ، الغريزة ، المبادئ ، القوة"
                + " ويمثل مشاعرنا وعواطفنا وله تأثير في قدرتنا على الانسجام مع التغيير "
                + " كيف نتعامل مع العواطف"
                + " ( كثير من المنجمين يساوي القمر بالشمس في تأثيره وقد يغلبه في بعض الحالات )");
    }

    public void get2(View vi){
        strName = "تواجد الشمس في برجك يُعرّف هويتك الشخصية والأنا لديك والطاقة والحيوية وكذلك تعبر عن النشاط"
                  +" وتعبيرك عن ذاتك ويمثل ما تصبو أن تصبح عليه وهو يمثل جوهرك وروحك ووعيك والمحرك الأساسي";
        DrawDialog("تواجد الشمس في برجك يُعرّف هويتك الشخصية والأنا لديك والطاقة والحيوية وكذلك تعبر عن النشاط"
                  +" وتعبيرك عن ذاتك ويمثل ما تصبو أن تصبح عليه وهو يمثل جوهرك وروحك ووعيك والمحرك الأساسي");
    }

    public void get3(View vi){
        strName = "يؤثر كوكب عطارد على جانب الذكاء واللغة والحديث وسائل التواصل الاخرى حيث يمثل عقلنا وكيف نستخدمه لصالحنا كما ويتحكم في منطقنا السليم وقدرتنا على التواصل و التعلم وحسن المنطق لدينا";
        DrawDialog("يؤثر كوكب عطارد على جانب الذكاء واللغة والحديث وسائل التواصل الاخرى حيث يمثل عقلنا وكيف نستخدمه لصالحنا كما ويتحكم في منطقنا السليم وقدرتنا على التواصل و التعلم وحسن المنطق لدينا");
    }

    public void get4(View vi){
        strName = "الزهرة يعبرعن الحب والرومانسية والجمال والعاطفة والجاذبية الإجتماعية. فهو مهم جداً للجانب العاطفي؛ فهو يوضح طريقتك في تعاملك مع الحب والعاطفة، كما أنه يمثل تصرفاتك عندما تكون في علاقة عاطفية.";
        DrawDialog("الزهرة يعبرعن الحب والرومانسية والجمال والعاطفة والجاذبية الإجتماعية. فهو مهم جداً للجانب العاطفي؛ فهو يوضح طريقتك في تعاملك مع الحب والعاطفة، كما أنه يمثل تصرفاتك عندما تكون في علاقة عاطفية.");
    }

    public void get5(View vi){
        strName = " كوكب المريخ يمثل الاندفاعية والعدائية والشجاعة والحماس وكذلك يمثل بعض الصفات السلبية مثل قلة الصبر والمزاجية والعنف. الطاقة المصاحبة لكوكب المريخ قد تحفزّك على تحقيق أحلامك وأهدافك عند المثابرة والعمل الدؤوب. كما ويمثل الحافز لدينا ويدل على الشجاعة واستعدادنا للمبادرة والتقدم.";
        DrawDialog(" كوكب المريخ يمثل الاندفاعية والعدائية والشجاعة والحماس وكذلك يمثل بعض الصفات السلبية مثل قلة الصبر والمزاجية والعنف. الطاقة المصاحبة لكوكب المريخ قد تحفزّك على تحقيق أحلامك وأهدافك عند المثابرة والعمل الدؤوب. كما ويمثل الحافز لدينا ويدل على الشجاعة واستعدادنا للمبادرة والتقدم.");
    }

    public void get6(View vi){
        strName = "المشتري هو كوكب الحظ ويرمز للتطور والحظ الجيد. كما أنه يمنحنا الحس بالعدالة والتفاؤل وهو الكوكب المسؤول عن التوسع والنمو والوفر والحظ والرزق وتأثيره جيدا ويأتي بالخير في معظم الأحيان. ";
        DrawDialog("المشتري هو كوكب الحظ ويرمز للتطور والحظ الجيد. كما أنه يمنحنا الحس بالعدالة والتفاؤل وهو الكوكب المسؤول عن التوسع والنمو والوفر والحظ والرزق وتأثيره جيدا ويأتي بالخير في معظم الأحيان. ");
    }

    public void get7(View vi){
        strName = "يمثل كوكب زحل الحكمة المكتسبة من خلال التجارب والتحديات والواجبات والدروس والعمل ، ويوفّر التحمل والصبر والإرادة لتجاوز المصاعب ويتحكم بضمائرنا والطريقة التي نختار العيش وفقًا لها وهذا الكوكب يعبر عن الإلتزام والمسؤولية وهو مسؤول عن القانون والنظام والروتين ويعبرأيضا عن الجدية و الصرامة و الطموح و العمل ويحكم الحدود والقيود ويحكم أيضا الخوف";
        DrawDialog("يمثل كوكب زحل الحكمة المكتسبة من خلال التجارب والتحديات والواجبات والدروس والعمل ، ويوفّر التحمل والصبر والإرادة لتجاوز المصاعب ويتحكم بضمائرنا والطريقة التي نختار العيش وفقًا لها وهذا الكوكب يعبر عن الإلتزام والمسؤولية وهو مسؤول عن القانون والنظام والروتين ويعبرأيضا عن الجدية و الصرامة و الطموح و العمل ويحكم الحدود والقيود ويحكم أيضا الخوف");
    }

    public void get8(View vi){
        strName = "يعبّر كوكب أورانوس عن  التحرر ، العبقرية ، كسر الروتين ، العلم ،الثورة ،التغيير ،التقلبات والاضطرابات. يرتبط بالعلوم والحاسبات وعلم التنجيم والاختراعات ويزودنا بالبصيرة والرؤية حيال كل ماهو جديد أو غير اعتيادي.";
        DrawDialog("يعبّر كوكب أورانوس عن  التحرر ، العبقرية ، كسر الروتين ، العلم ،الثورة ،التغيير ،التقلبات والاضطرابات. يرتبط بالعلوم والحاسبات وعلم التنجيم والاختراعات ويزودنا بالبصيرة والرؤية حيال كل ماهو جديد أو غير اعتيادي.");
    }

    public void get9(View vi){
        strName = "يعبر كوكب نبتون عن الأحلام ، الميول الى الهروب من الواقع ، الوهم ، الخداع ويتحكم بمنظورنا الحسي ويعبر كوكب نبتون عن القوى الجسدية والخفية والروحانية، ويحكم طاقاتنا الروحية والغير مادية";
        DrawDialog("يعبر كوكب نبتون عن الأحلام ، الميول الى الهروب من الواقع ، الوهم ، الخداع ويتحكم بمنظورنا الحسي ويعبر كوكب نبتون عن القوى الجسدية والخفية والروحانية، ويحكم طاقاتنا الروحية والغير مادية");
    }

    public void get10(View vi){
        strName = "الطاقة المصاحبة لكوكب بلوتو تمثل القوة والموت والنهضة والأسرار وما هو مخفي"
                  +" ( تأثير طفيف جدا )." ;
        DrawDialog("الطاقة المصاحبة لكوكب بلوتو تمثل القوة والموت والنهضة والأسرار وما هو مخفي"
                  +" ( تأثير طفيف جدا ).");
    }

    /**
     * Builds and shows a title-less dialog from the planet_dialoge layout with str as its message.
     * OK shares without dismissing; the other button dismisses.
     */
    private void DrawDialog(final String str){

        // custom dialog
        final Dialog dialog = new Dialog(this);
        // Must be called before setContentView, or Android throws an exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.planet_dialoge);

        // Transparent window background so the shape drawn by the layout shows instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Same API 17 guard and Arabic-locale LTR forcing as the activity window, applied to the
        // dialog's own window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Locale.getDefault().getLanguage().equals("ar")) {
                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }}


        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        txtMessage.setText(str);
        // Clicking OK starts the share chooser and leaves the dialog open behind it.
        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIt();
            }
        });

        // The only control shown here that closes the dialog.
        Button dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Shown only after the views and listeners are set up.
        dialog.show();

    }

    /**
     * Builds a plain-text ACTION_SEND with three store links read from VarSingleton and a fixed
     * subject. The dialog text itself is not included.
     */
    private void shareIt() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        // The three link getters are read on each call, so the shared text reflects the
        // singleton's current values.
        String appLink = VarSingleton.getInstance(this).getAppLink();
        String appLink_apple = VarSingleton.getInstance(this).getAppLink_apple();
        String appLink_apple_chart = VarSingleton.getInstance(this).getAppLink_apple_chart();

        String shareBody = "\nرابط تحميل التطبيق على متجر الاندرويد هو:\n" + appLink +
                "\n\nرابط تحميل التطبيق على متجر الابل هو:\n" + appLink_apple +
                "\n\nرابط تحميل تطبيق الخارطة الفلكية على متجر الابل هو:\n" + appLink_apple_chart;
        String shareSubject = "Subject Here";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        // createChooser always shows the app picker instead of using a remembered default.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Runs the back-press handling and then finish, so the activity closes even if back handling
     * is overridden.
     */
    public void go_back(View v){
        onBackPressed();
        finish();
    }
}
