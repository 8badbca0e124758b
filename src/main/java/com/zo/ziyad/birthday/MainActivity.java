/*
 * Runs the app's home screen. It offers a drawer of feature screens, sign buttons and a date
 * picker that turn a choice into a sign number, a dialog for background and text size, and dialogs
 * for exit, rating, sharing, feedback and updates. A sign choice starts a chain of Volley POST
 * requests: daily, monthly, kelli, main text and sometimes extra text. Each request is started
 * from the previous one's success or error handler, and each adds extras to the one shared
 * intentAstroToday. At the end the result screen opens directly, behind an interstitial, or behind
 * an in-house ad dialog, chosen by show_ads, myAds and ad_4_all, which the main-text reply resets.
 * Reachability lives in net_status, refreshed by a background probe on Android 7.0 and above, so
 * checkNet usually answers from the last probe rather than checking on the spot.
 */
package com.zo.ziyad.birthday;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Registers itself as the drawer's item listener, so every drawer tap arrives in
 * onNavigationItemSelected. The sign methods and pickDate take a View argument, the shape of a
 * click handler. Fields below are shared between the request callbacks, the dialogs and the probe;
 * the Volley callbacks, Picasso callbacks and AsyncTask post-execute steps all run on the main
 * thread, while net_status and latestVersion are also written from background threads.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    // for background and text size

    public static final String MY_PREFS_NAME_BACKGROUND = "mytheme1";

    /**
     * Reassigned from VolleySingleton just before each request is built, so every request in the
     * lookup chain and the ID upload goes to that one shared queue.
     */
    private RequestQueue mQueue;
    NavigationView navigationView;
    private InterstitialAd mInterstitialAd;
    /**
     * Twelve backgrounds indexed by the stored 1-based theme number minus one: theme 1 is index 0,
     * theme 12 is index 11. A stored theme outside 1 to 12 makes the lookups in onCreate and
     * show_calculator throw ArrayIndexOutOfBoundsException.
     */
    static final int[] THE_LAYOUTS = {R.drawable.gradient_1, R.drawable.gradient_2,
            R.drawable.gradient_3, R.drawable.gradient_4, R.drawable.b5,
            R.drawable.gradient_6, R.drawable.gradient_7, R.drawable.gradient_8, R.drawable.gradient_9,
            R.drawable.gradient_10, R.drawable.gradient_11,
            R.drawable.gradient_12,};

    // in-app update
    String currentVersion, latestVersion;
    /**
     * Sent as the versionCode form field of the ID upload. onCreate sets it to 1 right before
     * send_id and nothing else assigns it, so the server always receives "1".
     */
    int versionCode;
    String versionName;
    DrawerLayout drawer;
    /**
     * Milliseconds that onCreate waits before running getCurrentVersion through a Handler.
     */
    private static int VERSION_TIME_OUT = 8000;
    Intent intent_map, planet;
    Intent adsActivity;
    Intent intentRate;
    Button btn, dismiss;
    ImageView imgSlide;
    View headerLayout;
    /**
     * The screen to open once an ad is done with. It is assigned just before show_ads_func or
     * ShowMyAd runs, and it is read later by the interstitial's onAdClosed and by the in-house ad
     * dialog's click handlers, so it must be set before any ad appears.
     */
    Intent intent_ads;
    String intent_name = "";
    NavigationView nav_view;
    RelativeLayout relativeLayout;
    ProgressBar pb;
    Dialog dialog;
    /**
     * Last known reachability. It starts false, so on Android 7.0 and above the first checkNet
     * calls return false until the probe started in onCreate has finished.
     */
    boolean net_status = false;
    Button button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, button10, button11,
            button12;
    Button buttonAdd, buttonSub, buttonmod, buttonpms, buttonEqual, buttonDivision;
    String kelli_name;
    String kelli_intensity = "";
    String kelli_rate = "";
    /**
     * Endpoint of the kelli step of the lookup chain; unlike the other endpoints it is used as is
     * and not built from the server base in getLinks.
     */
    private String kelli_link = "https://www.astro-app.example/horoscope/echo_post.php";
    String[] userInput;
    float result, mValueOne, mValueTwo;
    boolean mAddition, mSubtract, mMultiplication, mDivision, mMod, equal;
    int lifeNum;
    String net_msg = "للحصول على كل المعلومات يجب ان يكون جهازك متصلا بالانترنت";
    int x;
    String str;
    String chart_msg = "";
    Boolean blink = true, chart_is_working = true;
    /**
     * Holds the activity itself; used for the settings dialog, the store links and the Picasso
     * call.
     */
    Context context = this;
    /**
     * True from the probe's onPreExecute until its onPostExecute; checkNet reads it so that no
     * second probe starts while one is running.
     */
    boolean isChecking = false;
    int counter_timer = 0;
    /**
     * Drives Blinking from onCreate until onDestroy cancels it.
     */
    Timer timer;
    Boolean net = false;
    String msg = "للحصول على تحديث يومي يجب ان يكون جهازك متصل بالانترنت";
    String msg1 = "";
    /**
     * myAds routes the result screen through the in-house ad dialog instead of the interstitial;
     * ad_4_all puts that dialog into its built-in mode with no downloaded ad. Both are set from
     * the first item of the "ads" value in the main-text reply.
     */
    Boolean myAds = false, ad_4_all = false;
    /**
     * "left" gives the ad text left gravity and an English button label; any other value gives
     * right gravity and an Arabic label.
     */
    String dir_ad = "left";
    /**
     * Ad image delivered by target when Picasso finishes; DrawDialog_myAd shows it once and then
     * sets it back to null.
     */
    private Bitmap bitmap_ad = null;
    /**
     * Text of the in-house ad, filled by DownloadAds from the last entry of its reply; txtLink_ad
     * is what the ad's image and button open in a browser.
     */
    private String txtSubject_ad = "", txtMesseg_ad = "", txtLink_ad = "";
    String strDate = "", strName = "", strDetail = "", strRate = "", strLuck = "", strDetail1 = "", strSource1 = "",
            strDetail2 = "", strSource2 = "", server_link = "", strSource = "", strNotify = "", strZone = "",
            strGeneral = "", str2017 = "", strShowmagi = "";
    String strResult = "";
    private String android_id = "";
    /**
     * Process-wide cache for id(); being static, a later instance of this activity in the same
     * process reuses it without reading preferences again.
     */
    private static String uniqueID = null;
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    /**
     * Endpoint URLs, each the server base from VarSingleton followed by a path; getLinks rebuilds
     * them on every onCreate and onStart.
     */
    private String SERVER_URL_daily = "", SERVER_URL_monthly = "", SERVER_URLn = "", SERVER_URLid = "",
            url_ad = "", url_ads_text = "", SERVER_URc = "";
    /**
     * Ads are shown only when this equals "YES". It is read from VarSingleton in onCreate and read
     * again after the main-text reply, which may first write "NO" into the singleton.
     */
    String show_ads;
    String astroNmae;
    /**
     * Sign number as a string, "1" for aries up to "12" for pisces. It is sent as msg1 in the
     * daily, monthly, main-text and extra-text requests.
     */
    String astroNo, strPeriod, strTitle, strTitle1;
    int cday, cmonth, cyear;
    Calendar calender;
    boolean ageShow = true;

    /**
     * Runs after onCreate and on every return to the foreground, so the endpoint links are rebuilt
     * from VarSingleton each time; getLinks also clears url_ad.
     */
    @Override
    protected void onStart() {
        super.onStart();
        freeMemory();
        getLinks();
    }

    /**
     * Each URL is the plain concatenation of the base and a path with no separator added, so base
     * and path must already fit together. Clearing url_ad drops the image address left by an
     * earlier DownloadAds run; DownloadAds sets it again before getImageAd reads it.
     */
    private void getLinks() {
        server_link = VarSingleton.getInstance(this).getServer();
        SERVER_URLn = server_link + VarSingleton.getInstance(this).getSERVER_URLn();
        SERVER_URLid = server_link + VarSingleton.getInstance(this).getSERVER_URLid();
        SERVER_URL_daily = server_link + VarSingleton.getInstance(this).getSERVER_URL_daily();
        SERVER_URL_monthly = server_link + VarSingleton.getInstance(this).getSERVER_URL_monthly();
        url_ads_text = server_link + VarSingleton.getInstance(this).getUrl_ads_text();
        SERVER_URc = server_link + VarSingleton.getInstance(this).getSERVER_URc();
        url_ad = "";
    }

    /**
     * Lazily creates one random UUID per install. The static cache is checked first, then the
     * preferences file, and only when both are empty is a new UUID made and committed
     * synchronously. Because the method is synchronized, concurrent first calls still end up with
     * a single value, and because the value is read back from preferences it survives restarts
     * until the app's data is cleared.
     */
    public synchronized static String id(Context context) {
        if (uniqueID == null) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE);
            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(PREF_UNIQUE_ID, uniqueID);
                editor.commit();
            }
        }
        return uniqueID;
    }

    /**
     * Order matters here: getLinks runs before send_id reads SERVER_URLid, and pb is looked up
     * before the probe starts. intentAstroToday exists before any sign button can start a lookup,
     * since every step of the chain writes into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        freeMemory();
        getLinks();
        setContentView(R.layout.activity_main);
        pb = findViewById(R.id.progressBar2);
        pb.setVisibility(View.INVISIBLE);
        Log.d("zooz2020", "1");
        // Starts the first reachability probe. AsyncTask runs onPreExecute inside execute on this
        // thread, and that step makes pb visible, which is why pb has to be found first.
        new checkInternetConnection1().execute("https://astro-app.example");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.relativeLayout = (RelativeLayout) super.findViewById(R.id.content_main);
        nav_view = findViewById(R.id.nav_view);
        nav_view.setItemIconTintList(null);
        headerLayout = nav_view.getHeaderView(0);


        // The stored theme is 1-based and the array index 0-based, so theme 5 picks R.drawable.b5
        // at index 4; the same background goes on the main layout and the drawer header.
        int theme = FragmentSingleton.getInstance(this).getDrawable();
        final int id_theme = MainActivity.THE_LAYOUTS[theme - 1];
        this.relativeLayout.setBackground(getResources().getDrawable(id_theme));
        headerLayout.setBackground(getResources().getDrawable(id_theme));
        // blinking button
        timer = new Timer();
        // First tick after 10 ms, then every 500 ms, alternating the toolbar button between faded
        // and full opacity.
        timer.schedule(new Blinking(), 10, 500);
        // show_ads must come back non-null, since it is logged here and compared with equals in
        // the drawer and ad paths.
        show_ads = VarSingleton.getInstance(this).getSHOW_ADD();
        Log.d("WWWWWWWW =", show_ads);

        // for ads
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        // When an interstitial is closed, the next one is requested at once and the pending screen
        // in intent_ads opens; this is how a shown interstitial hands over to its destination.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                if (checkNet()) {
                    startActivity(intent_ads);
                }
            }
        });
        // Sets the whole window to right-to-left on API 17 and above, whatever the device
        // language. GravityCompat.START, used when closing the drawer, is a relative gravity and
        // follows this direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // Created once and reused for every lookup, so extras written by an earlier lookup stay in
        // it until a later step writes the same key.
        intentAstroToday = new Intent(MainActivity.this, ActivityAstroTodayTap.class);
        // toolbar
        btn = findViewById(R.id.btntoolbar);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the drawer at the absolute right edge; the close calls elsewhere use
                // START, which is the right edge under the right-to-left direction set above.
                drawer.openDrawer(Gravity.RIGHT);
                Log.d("SLIDE", "btn pressed");
            }
        });
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle only keeps the drawer state in sync; its indicator is turned off below, so
        // the toolbar button btn is what opens the drawer.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The Runnable runs on the main thread after VERSION_TIME_OUT; GetLatestVersion then moves
        // the network part onto a background thread.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        getCurrentVersion();
                    }
                }, VERSION_TIME_OUT);
        versionCode = 1;
        // Uploads the install ID; its reply is only logged.
        send_id();
    }

    /**
     * id(this) fills the static uniqueID before it is logged and sent. The queue is fetched here
     * because mQueue has not been assigned anywhere earlier in onCreate.
     */
    private void send_id() {
        id(this);
        Log.d("uniqueID:", uniqueID);

        String url = SERVER_URLid;
        mQueue = VolleySingleton.getInstance(this).getRequestQueue();
        Uplode_ID(uniqueID, url);
    }

    /**
     * POSTs pass, msg1 "id", the ID and versionCode as form fields. The reply goes through
     * convertStandardJSONString, and every entry of "posts" must carry results and uniqueID. A
     * parse error or a network error ends the upload with no further effect.
     */
    private void Uplode_ID(String unique_id, String url) {
        final String uniq_id = unique_id;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        if (response != null) {
                            String json = convertStandardJSONString(response);
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(json);
                                JSONArray jsonArray = obj.getJSONArray("posts");
                                String res, unique_ID;

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObject = jsonArray.getJSONObject(i);

                                    res = jObject.getString("results");
                                    unique_ID = jObject.getString("uniqueID");
                                    Log.d("SEDN_ID", res);
                                    Log.d("SEDN_ID", unique_ID);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("pass", "YOUR_API_PASS");
                params.put("msg1", "id");
                params.put("uniqueID", uniq_id);
                params.put("versionCode", String.valueOf(versionCode));

                return params;
            }
        };
        mQueue.add(stringRequest);
    }

    // toolbar
    Toolbar toolbar;
    ActionBarDrawerToggle toggle;

    /**
     * Back first closes an open drawer. Otherwise it never leaves the activity directly but asks
     * through DrawDialog, and isFinishing keeps that dialog from being shown on an activity that
     * is already closing.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (!isFinishing()) {
                DrawDialog();
            }
        }
    }

    /**
     * Asks the runtime to run pending finalizers and to collect garbage; these calls are requests
     * only, so nothing here guarantees that memory is freed.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // When offline, the settings item shows msg and falls through the later id checks to
        // super.onOptionsItemSelected, whereas the rate item returns true in both cases.
        if (id == R.id.action_settings) {
            if (checkNet()) {
                ShareApp();
                return true;
            } else {
                DrawDialog1(msg);
            }
        }
        if (id == R.id.action_rate) {
            // go to play store to rate app
            if (checkNet()) {
                Toast.makeText(this, " ارجو اعطاء التطبيق 5 نجوم وشكرا لدعمكم ", Toast.LENGTH_LONG).show();
                // Opens the app's own store page through the market scheme. resolveActivity
                // returns null when no installed app handles that scheme, and then nothing is
                // started.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } else {
                DrawDialog1(msg);
            }
            return true;
        }
        if (id == R.id.action_close) {
            // Kills the app's own process, so normal teardown such as onDestroy is not guaranteed
            // to run.
            android.os.Process.killProcess(android.os.Process.myPid());
            this.finish();
            // Stop the activity
            System.exit(1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // for slide menu
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Items fall into three groups. Some screens go through the network check and the ad flow
        // (menu1_item2, menu1_planet, menu1_calendar). The map screen, sharing, rating, feedback
        // and the outside links go through the network check only. The remaining screens and the
        // settings dialog open at once. Every path closes the drawer and returns true, except the
        // quit item, which kills the process first.
        int id = item.getItemId();
        if (id == R.id.menu1_item2) {
            intent_ads = new Intent(MainActivity.this, Twafiq.class);
            intent_name = "";
            if (checkNet()) {
                // With ads on, show_ads_func either shows a loaded interstitial, whose close
                // handler then opens intent_ads, or opens intent_ads at once. The inner checkNet
                // runs only after net_status was already true, and on Android 7.0 and above it
                // then returns that same cached true.
                if (show_ads.equals("YES"))
                    show_ads_func();
                else {
                    if (checkNet()) {
                        startActivity(intent_ads);
                    }
                }
            } else {
                DrawDialog1(msg);
            }
        } else if (id == R.id.menu1_item3) {
            // Opened directly, with no network check and no ad.
            intent_ads = new Intent(MainActivity.this, TwafiqName.class);
            intent_name = "";
            startActivity(intent_ads);

        } else if (id == R.id.menu1_item4) {
            intent_ads = new Intent(MainActivity.this, Age.class);
            intent_name = "";
            startActivity(intent_ads);

        } else if (id == R.id.menu1_item5) {
            intent_ads = new Intent(MainActivity.this, WhoYouAre.class);
            intent_name = "";
            startActivity(intent_ads);
        } else if (id == R.id.menu1_item6) {
            intent_ads = new Intent(MainActivity.this, UpAstro.class);
            intent_name = "";
            startActivity(intent_ads);
        } else if (id == R.id.menu1_item7) {
            intent_ads = new Intent(MainActivity.this, China.class);
            intent_name = "";
            startActivity(intent_ads);
        } else if (id == R.id.menu1_item8) {
            intent_ads = new Intent(MainActivity.this, ActivityWieght.class);
            intent_name = "";
            startActivity(intent_ads);
        }else if (id == R.id.menu1_item9) {
            if (checkNet()) {
                intent_name = "";
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page"));
                if (facebookIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(facebookIntent);
                }
            } else {
                DrawDialog1(msg);
            }

        } else if (id == R.id.menu1_map) {
            intent_name = "natal";
            intent_ads = new Intent(MainActivity.this, MainActivity_Natal.class);
            // The map screen needs the network but skips the ad flow.
            if (checkNet()) {
                startActivity(intent_ads);
            } else {
                DrawDialog1(msg);
            }
        } else if (id == R.id.menu1_planet) {
            intent_ads = new Intent(MainActivity.this, Planets.class);
            intent_name = "";
            if (checkNet()) {
                if (show_ads.equals("YES"))
                    show_ads_func();
                else {
                    if (checkNet()) {
                        startActivity(intent_ads);
                    }
                }
            } else {
                DrawDialog1(msg);
            }
        } else if (id == R.id.menu1_calendar) {

            intent_ads = new Intent(MainActivity.this, Astro_Calender.class);
            intent_name = "";
            if (checkNet()) {
                if (show_ads.equals("YES"))
                    show_ads_func();
                else {
                    if (checkNet()) {
                        startActivity(intent_ads);
                    }
                }
            } else {
                DrawDialog1(msg);
            }
        } else if (id == R.id.menu1_calculator) {
            // Opens the dialog for text size and background.
            show_calculator();
        } else if (id == R.id.menu2_item1) {
            if (checkNet()) {
                ShareApp();
            } else {
                DrawDialog1(msg);
            }
        } else if (id == R.id.menu2_item2) {

            if (checkNet()) {
                // The rating dialog sends the user to the store only for ratings above 4.
                DrawDialog_Rate();
            } else {
                DrawDialog1(msg);
            }
        } else if (id == R.id.menu2_item3) {
            if (checkNet()) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page"));
                if (facebookIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(facebookIntent);
                }
            } else {
                DrawDialog1(msg);
            }
        } else if (id == R.id.menu2_item4) {
            if (checkNet()) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } else {
                DrawDialog1(msg);
            }

        } else if (id == R.id.menu2_item7) {
            if (checkNet()) {
                // Opens the feedback dialog with this Arabic text as its message.
                DrawDialog_ads("حيث إننا  ننظر إلى تحقيق رضاكم باعتباره أحد أهدافنا الرئيسية. لهذا نشكر لكم على دعمكم وثقتكم وعلى ملاحظاتكم وحتى انتقاداتكم بفضلكم سنستمر... هل ترغب في المتابعة ");
            } else {
                DrawDialog1(msg);
            }
        } else if (id == R.id.menu2_item8) {
            // Quits the same way as the action_close menu item.
            android.os.Process.killProcess(android.os.Process.myPid());
            this.finish();
            // Stop the activity
            System.exit(1);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Prints a double without a fraction when it holds a whole number: 5.0 gives "5" and 2.5 gives
     * "2.5". The cast to long saturates, so 1e20 fails the equality test and prints as "1.0E20";
     * NaN casts to 0, also fails, and prints "NaN".
     */
    public static String fmt(double d) {
        if (d == (long) d) {
            return String.format("%d", (long) d);
        }
        return String.format("%s", d);
    }

    /**
     * Builds the dialog for text size and background, with a sample text. Two radio buttons choose
     * 22 sp or 28 sp, and twelve buttons each pick one background. Each choice is written to
     * FragmentSingleton for the running app and committed to the MY_PREFS_NAME_BACKGROUND file. It
     * is then applied at once to the sample text, the dialog's top bar, the main layout and the
     * drawer header. The local dialog here is separate from the dialog field.
     */
    private void show_calculator() {
        String string;
        final Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.calculator);
        final RelativeLayout layout_top;
        final RadioButton radium1, radium2;
        final TextView txtCal;

        layout_top = dialog.findViewById(R.id.layout_top);
        radium1 = dialog.findViewById(R.id.radioButton1);
        radium2 = dialog.findViewById(R.id.radioButton2);
        txtCal = dialog.findViewById(R.id.txtCal);
        txtCal.setText("");

        // Starts from the stored theme and size, so the dialog opens showing the current settings.
        // Any stored size other than "normal" is treated as large.
        int theme = FragmentSingleton.getInstance(this).getDrawable();
        final int id_theme = MainActivity.THE_LAYOUTS[theme - 1];
        string = FragmentSingleton.getInstance(this).getText_size();
        txtCal.setBackgroundResource(id_theme);
        layout_top.setBackgroundResource(id_theme);

        if (string.equals("normal")) {
            txtCal.setTextSize(22);
            radium1.setChecked(true);
            radium2.setChecked(false);
        } else {
            txtCal.setTextSize(28);
            radium1.setChecked(false);
            radium2.setChecked(true);
        }

        // Each label goes through toColor, so only the label is yellow and the text appended after
        // it keeps the view's colour.
        txtCal.append(toColor("مهنياً: "));
        txtCal.append("تجنب المشاكل المهنية وامنح عملك الوقت الكافي ولا تهمل مشاكلك مع الآخرين");
        txtCal.append("\n");
        txtCal.append("\n");
        txtCal.append(toColor("عاطفياً: "));
        txtCal.append("تجد نفسك ممتلئاً طاقة وحيوية، وتشعر أنك محظوظ على الرغم من الصعاب المهنية");
        txtCal.append("\n");
        txtCal.append("\n");
        txtCal.append(toColor("صحياً: "));
        txtCal.append("لا تهدأ أبداً وتيرة أعمالك ونشاطاتك الاجتماعية، قد تسبب هذه إرهاقاً لكنك تشعر بالسعادة ");
        txtCal.append("\n");
        txtCal.append("\n");
        // Only when the device language is Arabic, and on API 17 and above, is the dialog's window
        // set to left-to-right; otherwise its direction is left to the platform. The other dialogs
        // below apply the same rule.
        if (Locale.getDefault().getLanguage().equals("ar")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Window window = dialog.getWindow();
            View decorView = window.getDecorView();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // A transparent window background lets the layout's own background shape show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // These assign the activity fields, so dismiss and button1 to button12 always point at the
        // views of the dialog opened last.
        dismiss = (Button) dialog.findViewById(R.id.dismiss);
        button1 = (Button) dialog.findViewById(R.id.button1);
        button2 = (Button) dialog.findViewById(R.id.button2);
        button3 = (Button) dialog.findViewById(R.id.button3);
        button4 = (Button) dialog.findViewById(R.id.button4);
        button5 = (Button) dialog.findViewById(R.id.button5);
        button6 = (Button) dialog.findViewById(R.id.button6);
        button7 = (Button) dialog.findViewById(R.id.button7);
        button8 = (Button) dialog.findViewById(R.id.button8);
        button9 = (Button) dialog.findViewById(R.id.button9);
        button10 = (Button) dialog.findViewById(R.id.button10);
        button11 = (Button) dialog.findViewById(R.id.button11);
        button12 = (Button) dialog.findViewById(R.id.button12);

        // Each radio handler sets both buttons explicitly, so the pair stays exclusive however the
        // layout groups them. The value read back from FragmentSingleton is what gets committed,
        // so the preferences hold exactly what the singleton returns.
        radium1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radium2.setChecked(false);
                radium1.setChecked(true);
                FragmentSingleton.getInstance(MainActivity.this).setText_size("normal");
                String str = String.valueOf(FragmentSingleton.getInstance(MainActivity.this).getText_size());
                SharedPreferences.Editor editor = getSharedPreferences(MainActivity.MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
                editor.putString("textsize", str);
                editor.commit();
                txtCal.setTextSize(22);
            }
        });

        radium2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radium1.setChecked(false);
                radium2.setChecked(true);
                // "larg" is the stored spelling. show_calculator treats any value other than
                // "normal" as large, so this choice opens at 28 sp next time as well.
                FragmentSingleton.getInstance(MainActivity.this).setText_size("larg");
                String str = String.valueOf(FragmentSingleton.getInstance(MainActivity.this).getText_size());
                SharedPreferences.Editor editor = getSharedPreferences(MainActivity.MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
                editor.putString("textsize", str);
                editor.commit();
                txtCal.setTextSize(28);
            }
        });


        // All twelve buttons follow one pattern: button N stores N and shows THE_LAYOUTS[N - 1],
        // so here N = 1 uses index 0. The change reaches the main layout and the drawer header
        // without a restart because relativeLayout and headerLayout are activity fields.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSingleton.getInstance(MainActivity.this).setDrawable(1);
                String x = String.valueOf(1);
                SharedPreferences.Editor editor = getSharedPreferences(MainActivity.MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
                editor.putString("backgroundcolor", x);
                editor.commit();
                final int id_theme = MainActivity.THE_LAYOUTS[0];
                txtCal.setBackgroundResource(id_theme);
                layout_top.setBackgroundResource(id_theme);
                relativeLayout.setBackgroundResource(id_theme);
                headerLayout.setBackgroundResource(id_theme);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSingleton.getInstance(MainActivity.this).setDrawable(2);

                String x = String.valueOf(2);
                SharedPreferences.Editor editor = getSharedPreferences(MainActivity.MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
                editor.putString("backgroundcolor", x);
                editor.commit();
                final int id_theme = MainActivity.THE_LAYOUTS[1];
                txtCal.setBackgroundResource(id_theme);
                relativeLayout.setBackgroundResource(id_theme);
                headerLayout.setBackgroundResource(id_theme);
                layout_top.setBackgroundResource(id_theme);

            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSingleton.getInstance(MainActivity.this).setDrawable(3);
                String x = String.valueOf(3);
                SharedPreferences settings = getSharedPreferences("MyPrefsFile1", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = getSharedPreferences(MainActivity.MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
                editor2.putString("backgroundcolor", x);
                editor2.commit();
                final int id_theme = MainActivity.THE_LAYOUTS[2];
                txtCal.setBackgroundResource(id_theme);
                relativeLayout.setBackgroundResource(id_theme);
                headerLayout.setBackgroundResource(id_theme);
                layout_top.setBackgroundResource(id_theme);

            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSingleton.getInstance(MainActivity.this).setDrawable(4);
                String x = String.valueOf(4);
                SharedPreferences.Editor editor = getSharedPreferences(MainActivity.MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
                editor.putString("backgroundcolor", x);
                editor.commit();
                final int id_theme = MainActivity.THE_LAYOUTS[3];
                txtCal.setBackgroundResource(id_theme);
                relativeLayout.setBackgroundResource(id_theme);
                headerLayout.setBackgroundResource(id_theme);
                layout_top.setBackgroundResource(id_theme);
            }
        });
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSingleton.getInstance(MainActivity.this).setDrawable(5);
                String x = String.valueOf(5);
                SharedPreferences.Editor editor = getSharedPreferences(MainActivity.MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
                editor.putString("backgroundcolor", x);
                editor.commit();
                final int id_theme = MainActivity.THE_LAYOUTS[4];
                txtCal.setBackgroundResource(id_theme);
                relativeLayout.setBackgroundResource(id_theme);
                headerLayout.setBackgroundResource(id_theme);
                layout_top.setBackgroundResource(id_theme);
            }
        });
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSingleton.getInstance(MainActivity.this).setDrawable(6);
                String x = String.valueOf(6);
                SharedPreferences.Editor editor = getSharedPreferences(MainActivity.MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
                editor.putString("backgroundcolor", x);
                editor.commit();
                final int id_theme = MainActivity.THE_LAYOUTS[5];
                txtCal.setBackgroundResource(id_theme);
                relativeLayout.setBackgroundResource(id_theme);
                headerLayout.setBackgroundResource(id_theme);
                layout_top.setBackgroundResource(id_theme);
            }
        });

        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSingleton.getInstance(MainActivity.this).setDrawable(7);
                String x = String.valueOf(7);
                SharedPreferences.Editor editor = getSharedPreferences(MainActivity.MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
                editor.putString("backgroundcolor", x);
                editor.commit();
                final int id_theme = MainActivity.THE_LAYOUTS[6];
                txtCal.setBackgroundResource(id_theme);
                relativeLayout.setBackgroundResource(id_theme);
                headerLayout.setBackgroundResource(id_theme);
                layout_top.setBackgroundResource(id_theme);
            }
        });

        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSingleton.getInstance(MainActivity.this).setDrawable(8);
                String x = String.valueOf(8);
                SharedPreferences.Editor editor = getSharedPreferences(MainActivity.MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
                editor.putString("backgroundcolor", x);
                editor.commit();
                final int id_theme = MainActivity.THE_LAYOUTS[7];
                txtCal.setBackgroundResource(id_theme);
                relativeLayout.setBackgroundResource(id_theme);
                headerLayout.setBackgroundResource(id_theme);
                layout_top.setBackgroundResource(id_theme);
            }
        });

        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSingleton.getInstance(MainActivity.this).setDrawable(9);
                String x = String.valueOf(9);
                SharedPreferences.Editor editor = getSharedPreferences(MainActivity.MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
                editor.putString("backgroundcolor", x);
                editor.commit();
                final int id_theme = MainActivity.THE_LAYOUTS[8];
                txtCal.setBackgroundResource(id_theme);
                relativeLayout.setBackgroundResource(id_theme);
                headerLayout.setBackgroundResource(id_theme);
                layout_top.setBackgroundResource(id_theme);
            }
        });

        button10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSingleton.getInstance(MainActivity.this).setDrawable(10);
                String x = String.valueOf(10);
                SharedPreferences.Editor editor = getSharedPreferences(MainActivity.MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
                editor.putString("backgroundcolor", x);
                editor.commit();
                final int id_theme = MainActivity.THE_LAYOUTS[9];
                txtCal.setBackgroundResource(id_theme);
                relativeLayout.setBackgroundResource(id_theme);
                headerLayout.setBackgroundResource(id_theme);
                layout_top.setBackgroundResource(id_theme);
            }
        });


        button11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSingleton.getInstance(MainActivity.this).setDrawable(11);
                String x = String.valueOf(11);
                SharedPreferences.Editor editor = getSharedPreferences(MainActivity.MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
                editor.putString("backgroundcolor", x);
                editor.commit();
                final int id_theme = MainActivity.THE_LAYOUTS[10];
                txtCal.setBackgroundResource(id_theme);
                relativeLayout.setBackgroundResource(id_theme);
                headerLayout.setBackgroundResource(id_theme);
                layout_top.setBackgroundResource(id_theme);
            }
        });

        button12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSingleton.getInstance(MainActivity.this).setDrawable(12);
                String x = String.valueOf(12);
                SharedPreferences.Editor editor = getSharedPreferences(MainActivity.MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
                editor.putString("backgroundcolor", x);
                editor.commit();
                final int id_theme = MainActivity.THE_LAYOUTS[11];
                txtCal.setBackgroundResource(id_theme);
                relativeLayout.setBackgroundResource(id_theme);
                headerLayout.setBackgroundResource(id_theme);
                layout_top.setBackgroundResource(id_theme);

            }
        });

        // Closing keeps every choice, since each one was committed when it was tapped.
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Wraps the whole string in one yellow ForegroundColorSpan; an empty string gives a
     * zero-length span and no visible effect.
     */
    private SpannableString toColor(String str) {
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.YELLOW);
        spannableString.setSpan(foregroundColorSpan, 0, str.length(), 0);
        return spannableString;
    }

    /**
     * Exit confirmation: the OK button kills the process, and the No button only closes the
     * dialog.
     */
    private void DrawDialog() {
        final Dialog openDialog = new Dialog(this);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.setContentView(R.layout.custom_dialog);
        openDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (Locale.getDefault().getLanguage().equals("ar")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Window window = openDialog.getWindow();
            View decorView = window.getDecorView();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        TextView message = (TextView) openDialog.findViewById(R.id.txtMessage);
        Button bt = (Button) openDialog.findViewById(R.id.dialogButtonOK);
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                android.os.Process.killProcess(android.os.Process.myPid());
                MainActivity.this.finish();
                // Stop the activity
                System.exit(1);
            }
        });
        Button bt1 = (Button) openDialog.findViewById(R.id.dialogButtonNo);
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });
        openDialog.show();
    }


    /**
     * go_store is a one-element array because the rating listener and the button listener are
     * anonymous classes that can share only effectively final locals; the array lets one write a
     * value that the other reads. It starts at 0, so pressing the button without touching the bar
     * counts as a low rating.
     */
    private void DrawDialog_Rate() {
        final float[] go_store = {0.0f};
        final Dialog openDialog = new Dialog(this);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.setContentView(R.layout.custom_dialog_rate_app);
        openDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (Locale.getDefault().getLanguage().equals("ar")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Window window = openDialog.getWindow();
            View decorView = window.getDecorView();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        TextView message = (TextView) openDialog.findViewById(R.id.txtMessage);
        RatingBar rating = (RatingBar) openDialog.findViewById(R.id.ratingBar);
        Button bt = (Button) openDialog.findViewById(R.id.dialogButtonOK);
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
                go_store[0] = rating;
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only ratings strictly above 4 go to the store. A rating of 5.0 passes, 4.0 gets
                // the thank-you toast, and a half step such as 4.5 would pass if the bar allows
                // it.
                if (go_store[0] > 4) {
                    Log.e("RATE_ZZZZ", "score  " + go_store[0]);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    openDialog.dismiss();
                } else {
                    openDialog.dismiss();
                    Toast.makeText(MainActivity.this, "   شكرا لكم.", Toast.LENGTH_LONG).show();
                }
            }
        });
        openDialog.show();
    }


    /**
     * One-button message dialog used for the offline notices; the caller passes the text, usually
     * msg.
     */
    private void DrawDialog1(String Message) {
        final Dialog openDialog = new Dialog(this);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.setContentView(R.layout.custom_dialog_twafiq1);
        openDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (Locale.getDefault().getLanguage().equals("ar")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Window window = openDialog.getWindow();
            View decorView = window.getDecorView();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        TextView message = (TextView) openDialog.findViewById(R.id.txtMessage);
        message.setText(Message);
        Button bt = (Button) openDialog.findViewById(R.id.dialogButtonOk1);
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });
        openDialog.show();
    }

    /**
     * Every sign method follows this pattern: with the network known to be up it starts the lookup
     * chain for its fixed name, and otherwise it shows the offline message.
     */
    public void aries(View view) {
        if (checkNet()) {
            getAstro("aries");
        } else {
            DrawDialog1(msg);
        }
    }

    public void gemini(View view) {
        if (checkNet()) {
            getAstro("gemini");
        } else {
            DrawDialog1(msg);
        }
    }

    public void taurus(View view) {
        if (checkNet()) {
            getAstro("taurus");
        } else {
            DrawDialog1(msg);
        }
    }

    public void cancer(View view) {
        if (checkNet()) {
            getAstro("cancer");
        } else {
            DrawDialog1(msg);
        }
    }


    public void leo(View view) {
        if (checkNet()) {
            getAstro("leo");
        } else {
            DrawDialog1(msg);
        }
    }

    public void virgo(View view) {
        if (checkNet()) {
            getAstro("virgo");
        } else {
            DrawDialog1(msg);
        }
    }

    public void libra(View view) {
        if (checkNet()) {
            getAstro("libra");
        } else {
            DrawDialog1(msg);
        }
    }

    public void scorpio(View view) {
        if (checkNet()) {
            getAstro("scorpio");
        } else {
            DrawDialog1(msg);
        }
    }

    public void sagittarius(View view) {
        if (checkNet()) {
            getAstro("sagittarius");
        } else {
            DrawDialog1(msg);
        }
    }

    public void capricorn(View view) {
        if (checkNet()) {
            getAstro("capricorn");
        } else {
            DrawDialog1(msg);
        }
    }

    public void aquarius(View view) {
        if (checkNet()) {
            getAstro("aquarius");
        } else {
            DrawDialog1(msg);
        }
    }

    public void pisces(View view) {
        if (checkNet()) {
            getAstro("pisces");
        } else {
            DrawDialog1(msg);
        }
    }

    // date picker dialog
    public void pickDate(View v) {
        // Needs the network first. The picker opens on today's day and month, 27 years back, and d
        // receives the chosen date.
        if (checkNet()) {
            calender = Calendar.getInstance();
            int year = calender.get(Calendar.YEAR) - 27;
            int month = calender.get(Calendar.MONTH);
            int day = calender.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog picker = new DatePickerDialog(this, d, year, month, day);
            picker.show();
        } else {
            DrawDialog1(msg);
        }
    }

    /**
     * DatePicker reports months from 0, so one is added before CheckAstro, which expects 1 to 12:
     * picking 21 March passes day 21 and month 3.
     */
    DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            cday = day;
            cmonth = month + 1;
            cyear = year;
            CheckAstro(cday, cmonth, cyear);
        }
    };

    /**
     * Each month has a cut-off day: days after it belong to the later sign, days up to and
     * including it to the earlier one. For example, 21 March (21 > 20) gives aries while 20 March
     * gives pisces, and 23 July gives leo while 22 July gives cancer. The result depends on day
     * and month only.
     */
    private void CheckAstro(int cday, int cmonth, int cyear) {
        switch (cmonth) {
            case 1: {
                if (cday > 19) {
                    getAstro("aquarius");
                } else {
                    getAstro("capricorn");
                }
                break;
            }
            case 2: {
                if (cday > 18) {
                    getAstro("pisces");
                } else {
                    getAstro("aquarius");
                }
                break;
            }
            case 3: {
                if (cday > 20) {
                    getAstro("aries");
                } else {
                    getAstro("pisces");
                }
                break;
            }
            case 4: {
                if (cday > 19) {
                    getAstro("taurus");
                } else {
                    getAstro("aries");
                }
                break;
            }
            case 5: {
                if (cday > 20) {
                    getAstro("gemini");
                } else {
                    getAstro("taurus");
                }
                break;
            }
            case 6: {
                if (cday > 20) {
                    getAstro("cancer");
                } else {
                    getAstro("gemini");
                }
                break;
            }
            case 7: {
                if (cday > 22) {
                    getAstro("leo");
                } else {
                    getAstro("cancer");
                }
                break;
            }
            case 8: {
                if (cday > 22) {
                    getAstro("virgo");
                } else {
                    getAstro("leo");
                }
                break;
            }
            case 9: {
                if (cday > 22) {
                    getAstro("libra");
                } else {
                    getAstro("virgo");
                }
                break;
            }
            case 10: {
                if (cday > 22) {
                    getAstro("scorpio");
                } else {
                    getAstro("libra");
                }
                break;
            }
            case 11: {
                if (cday > 21) {
                    getAstro("sagittarius");
                } else {
                    getAstro("scorpio");
                }
                break;
            }
            case 12: {
                if (cday > 21) {
                    getAstro("capricorn");
                } else {
                    getAstro("sagittarius");
                }
                break;
            }
            // A month outside 1 to 12 falls here; the picker's month plus one is always inside
            // that range.
            default:
                getAstro("aquarius");
        }
    }

    /**
     * Sends plain text through the system chooser. The three store links come from VarSingleton
     * and are placed into a fixed Arabic message under a fixed subject.
     */
    public void ShareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String app_link = VarSingleton.getInstance(this).getAppLink();
        String app_link_apple = VarSingleton.getInstance(this).getAppLink_apple();
        String app_link_apple_chart = VarSingleton.getInstance(this).getAppLink_apple_chart();
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, "مرحبا…\n" +
                "أرغب أن أشارك تجربتي لتطبيق :\n" +
                "( الابراج وحظك اليوم تحديث يومي )\n" +
                " لقد وجدت التطبيق سهل الأستخدام ويتميز بجمالية التصميم ودقة المعلومات لذا أنصح بتجربته للاستفادة من كل الميزات المجانية والممتعة.\n\n" +
                "رابط تحميل التطبيق على متجر الاندرويد هو:\n" +
                app_link + "\n\n" +
                "رابط تحميل التطبيق على متجر الابل هو:\n" +
                app_link_apple + "\n\n" +
                "رابط تحميل تطبيق الخارطة الفلكية على متجر الابل هو:\n" +
                app_link_apple_chart
        );
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }


    /**
     * Turns a sign name into the values the chain's requests send: astroNo for the daily, monthly,
     * main-text and extra-text steps, and kelli_name for the kelli step. astroNmae is kept for the
     * "astroname" extra.
     */
    private void getAstro(String astroNmae) {
        this.astroNmae = astroNmae;
        switch (astroNmae) {
            case "aries":
                astroNo = "1";
                ageShow = false;
                kelli_name = "Aries";
                break;
            case "taurus":
                astroNo = "2";
                ageShow = false;
                kelli_name = "Taurus";
                break;
            case "gemini":
                astroNo = "3";
                ageShow = false;
                kelli_name = "Gemini";
                break;
            case "cancer":
                astroNo = "4";
                ageShow = false;
                kelli_name = "Cancer";
                break;
            case "leo":
                astroNo = "5";
                ageShow = false;
                kelli_name = "Leo";
                break;
            case "virgo":
                astroNo = "6";
                ageShow = false;
                kelli_name = "Virgo";
                break;
            case "libra":
                astroNo = "7";
                ageShow = false;
                kelli_name = "Libra";
                break;
            case "scorpio":
                astroNo = "8";
                ageShow = false;
                kelli_name = "Scorpio";
                break;
            case "sagittarius":
                astroNo = "9";
                ageShow = false;
                kelli_name = "Sagittarius";
                break;
            case "capricorn":
                astroNo = "10";
                ageShow = false;
                kelli_name = "Capricorn";
                break;
            case "aquarius":
                astroNo = "11";
                ageShow = false;
                kelli_name = "Aquarius";
                break;
            case "pisces":
                astroNo = "12";
                ageShow = false;
                kelli_name = "Pisces";
                break;
            default:
                // Any other input is read as a birth date before an "=". For example, "21-3-1990"
                // followed by "=" and more text maps through CheckAstro(String) to "1". kelli_name
                // is not touched here, so it keeps the previous lookup's value.
                userInput = astroNmae.split("=");
                astroNo = CheckAstro(userInput[0]);
                ageShow = true;
                break;
        }

        // The chain starts only when the network is known to be up; khalt_week then shows the
        // progress bar.
        if (checkNet()) {
            khalt_week(astroNo);
        }
    }

    /**
     * Third step of the chain: it sends kelli_name and copies intensity and rate_kelli from each
     * entry into intentAstroToday. It then moves on to the main-text step after a success, after a
     * parse error (keeping whatever those extras held before) and after a network error. A null
     * reply ends the chain here.
     */
    private void Download_Kelli(String url) {
        Log.d("OKKK3 =", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        if (response != null) {
                            String json = convertStandardJSONString(response);
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(json);
                                JSONArray jsonArray = obj.getJSONArray("posts");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObject = jsonArray.getJSONObject(i);
                                    kelli_intensity = jObject.getString("intensity");
                                    kelli_rate = jObject.getString("rate_kelli");
                                    intentAstroToday.putExtra("intensity", kelli_intensity);
                                    intentAstroToday.putExtra("rate_kelli", kelli_rate);
                                }

                                String url = SERVER_URLn;
                                mQueue = VolleySingleton.getInstance(MainActivity.this).getRequestQueue();
                                DownloadWebpageTaskn(url);

                            } catch (JSONException e) {
                                String url = SERVER_URLn;
                                mQueue = VolleySingleton.getInstance(MainActivity.this).getRequestQueue();
                                DownloadWebpageTaskn(url);

                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Fixed values used when the request fails, so on this path the result
                        // screen always gets both extras.
                        kelli_intensity = "65";
                        kelli_rate = "85";
                        intentAstroToday.putExtra("intensity", kelli_intensity);
                        intentAstroToday.putExtra("rate_kelli", kelli_rate);
                        String url = SERVER_URLn;
                        mQueue = VolleySingleton.getInstance(MainActivity.this).getRequestQueue();
                        DownloadWebpageTaskn(url);


                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("pass", "YOUR_API_PASS");
                params.put("msg1", kelli_name);
                return params;
            }
        };

        mQueue.add(stringRequest);
    }

    // download main part of each astro
    private void DownloadWebpageTaskn(String url) {
        // Fourth step: reads the sign's main fields, the ad configuration and the showmagi flag
        // from each entry of "posts" and puts the fields into intentAstroToday. It then either
        // ends the chain with an ad or the result screen, or goes on to DownloadWebpageTaskm.
        // Everything after the fields runs once per entry, so a reply with two entries would route
        // twice. A parse error or a network error still goes on to DownloadWebpageTaskm.
        Log.d("OKKK3 =", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        if (response != null) {
                            String json = convertStandardJSONString(response);
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(json);
                                JSONArray jsonArray = obj.getJSONArray("posts");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObject = jsonArray.getJSONObject(i);
                                    strDate = jObject.getString("date");
                                    strName = jObject.getString("name");
                                    strDetail = jObject.getString("detail");
                                    strRate = jObject.getString("rateall");
                                    strNotify = jObject.getString("notify");
                                    strZone = jObject.getString("zone");
                                    strGeneral = jObject.getString("general");
                                    str2017 = jObject.getString("y2017");
                                    Log.d("str2017", str2017);
                                    strLuck = jObject.getString("luck");
                                    strShowmagi = jObject.getString("showmagi");
                                    String strAD = jObject.getString("ads");
                                    // The "ads" value needs at least one "xxx", because info[1] is
                                    // read without a check. The part before it is a comma list
                                    // whose first item picks the ad mode; the part after it is a
                                    // list whose first item picks ADD_FIRST. For "2,0xxx1,0", w[0]
                                    // is "2" and p[0] is "1", which gives the in-house ad with
                                    // downloaded text and ADD_FIRST "ADF". Any p[0] other than "1"
                                    // or "2" leaves ADD_FIRST unchanged.
                                    String[] info = strAD.split("xxx");
                                    String[] w = info[0].split(",");
                                    Log.d("WWWWWWWW =", strAD);
                                    String[] p = info[1].split(",");
                                    if (p[0].equals("1"))
                                        VarSingleton.getInstance(MainActivity.this).setADD_FIRST("ADF");
                                    if (p[0].equals("2"))
                                        VarSingleton.getInstance(MainActivity.this).setADD_FIRST("ADMOB");
                                    Log.d("WWWWWWWW =", VarSingleton.getInstance(MainActivity.this).getADD_FIRST());

                                    // Modes by w[0]: "1" uses the interstitial only; "2" uses the
                                    // in-house ad and starts DownloadAds for its text and image;
                                    // "3" uses the in-house ad in its built-in form; "0" turns ads
                                    // off by writing "NO" to the singleton. An unknown value
                                    // leaves myAds, ad_4_all and show_ads as they were.
                                    // DownloadAds runs while the chain goes on, so the ad dialog
                                    // may open with whatever ad fields are already set.
                                    if (w[0].equals("1")) {
                                        myAds = false;
                                        ad_4_all = false;
                                        show_ads = VarSingleton.getInstance(MainActivity.this).getSHOW_ADD();
                                    }
                                    if (w[0].equals("2")) {
                                        myAds = true;
                                        ad_4_all = false;
                                        show_ads = VarSingleton.getInstance(MainActivity.this).getSHOW_ADD();

                                        // download ad text
                                        new DownloadAds().execute(url_ads_text);
                                    }
                                    if (w[0].equals("3")) {
                                        ad_4_all = true;
                                        myAds = true;
                                        show_ads = VarSingleton.getInstance(MainActivity.this).getSHOW_ADD();
                                    }
                                    if (w[0].equals("0")) {
                                        VarSingleton.getInstance(MainActivity.this).setSHOW_ADD("NO");
                                        show_ads = VarSingleton.getInstance(MainActivity.this).getSHOW_ADD();
                                        Log.d("WWWWWWWW =", "I am here");
                                    }


                                    Log.d("WWWWWWWW =", show_ads);
                                    // For a birth-date input this extra carries the whole string
                                    // given to getAstro, not a sign name.
                                    intentAstroToday.putExtra("astroname", astroNmae);
                                    intentAstroToday.putExtra("date", strDate);
                                    intentAstroToday.putExtra("name", strName);
                                    intentAstroToday.putExtra("detail", strDetail);
                                    intentAstroToday.putExtra("rate", strRate);
                                    intentAstroToday.putExtra("notify", strNotify);
                                    intentAstroToday.putExtra("zone", strZone);
                                    intentAstroToday.putExtra("general", strGeneral);
                                    intentAstroToday.putExtra("str2017", str2017);
                                    intentAstroToday.putExtra("luck", strLuck);
                                    // With showmagi "no" the extra-text step is skipped: its
                                    // fields are blanked and the result screen opens here, behind
                                    // an ad when show_ads is "YES". myAds picks the in-house
                                    // dialog; otherwise show_ads_func handles the interstitial.
                                    if (strShowmagi.equals("no")) {
                                        pb.setVisibility(View.INVISIBLE);
                                        intentAstroToday.putExtra("detailm", "");
                                        intentAstroToday.putExtra("source", "");
                                        intent_ads = intentAstroToday;
                                        // show the ads
                                        if (checkNet()) {
                                            if (show_ads.equals("YES")) {
                                                if (myAds)
                                                    ShowMyAd();
                                                else
                                                    show_ads_func();
                                            } else {
                                                if (checkNet()) {
                                                    startActivity(intent_ads);
                                                }
                                            }
                                        }
                                    } else {
                                        // Any other showmagi value fetches the extra texts;
                                        // DownloadWebpageTaskm routes to the ad or result screen
                                        // when it finishes.
                                        String SERVER_URLm = SERVER_URc;
                                        Log.d("foofo", "DownloadWebpageTaskm =" + SERVER_URLm);
                                        if (checkNet()) {
                                            mQueue = VolleySingleton.getInstance(MainActivity.this).getRequestQueue();
                                            DownloadWebpageTaskm(SERVER_URLm);
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                // The bar is hidden here while the chain continues;
                                // DownloadWebpageTaskm hides it again when it completes.
                                pb.setVisibility(View.INVISIBLE);
                                String SERVER_URLm = SERVER_URc;
                                Log.d("foofo", "DownloadWebpageTaskm =" + SERVER_URLm);
                                if (checkNet()) {
                                    mQueue = VolleySingleton.getInstance(MainActivity.this).getRequestQueue();
                                    DownloadWebpageTaskm(SERVER_URLm);
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.INVISIBLE);
                        String SERVER_URLm = SERVER_URc;
                        Log.d("foofo", "DownloadWebpageTaskm =" + SERVER_URLm);
                        if (checkNet()) {
                            mQueue = VolleySingleton.getInstance(MainActivity.this).getRequestQueue();
                            DownloadWebpageTaskm(SERVER_URLm);
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("pass", "YOUR_API_PASS");
                params.put("msg1", astroNo);

                return params;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * First step of the chain: the progress bar goes visible and stays so until a later step or a
     * finishing probe hides it.
     */
    private void khalt_week(String aboAstro) {
        String khalt_url = SERVER_URL_daily;
        pb.setVisibility(View.VISIBLE);
        if (checkNet()) {
            mQueue = VolleySingleton.getInstance(this).getRequestQueue();
            DownloadKhalat_d(khalt_url);
        }
    }

    /**
     * Reads period, name and detail, splits period at "zzzzz" into two titles, stores them under
     * keys ending in _d, and goes on to the monthly request. On a parse error or a network error
     * all four keys get "error" and the chain still continues.
     */
    private void DownloadKhalat_d(String url) {
        Log.d("OKKK1 =", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        if (response != null) {
                            String json = convertStandardJSONString(response);
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(json);
                                JSONArray jsonArray = obj.getJSONArray("posts");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObject = jsonArray.getJSONObject(i);

                                    strPeriod = jObject.getString("period");
                                    strName = jObject.getString("name");
                                    strDetail = jObject.getString("detail");
                                    // For a period "AzzzzzB", kt is ["A", "B"], which gives title
                                    // "A" and title1 "B". With no separator kt has one item and
                                    // both titles keep their earlier values, which are null before
                                    // the first successful split.
                                    String[] kt = strPeriod.split("zzzzz");
                                    if (kt.length > 1) {
                                        strTitle = kt[0];
                                        strTitle1 = kt[1];
                                    }
                                    strDetail = jObject.getString("detail");
                                }
                                // Only the last entry of "posts" reaches the bundle, since each
                                // pass of the loop overwrites the same fields.
                                Bundle b = new Bundle();
                                b.putString("name_d", strName);
                                b.putString("title_d", strTitle);
                                b.putString("title1_d", strTitle1);
                                b.putString("detail_d", strDetail);
                                intentAstroToday.putExtras(b);
                                // next: monthly download
                                String SERVER_URLm = SERVER_URL_monthly;
                                if (checkNet()) {
                                    mQueue = VolleySingleton.getInstance(MainActivity.this).getRequestQueue();
                                    DownloadKhalat_m(SERVER_URLm);
                                }
                            } catch (JSONException e) {
                                Bundle b = new Bundle();
                                b.putString("name_d", "error");
                                b.putString("title_d", "error");
                                b.putString("title1_d", "error");
                                b.putString("detail_d", "error");
                                intentAstroToday.putExtras(b);
                                String SERVER_URLm = SERVER_URL_monthly;

                                if (checkNet()) {
                                    mQueue = VolleySingleton.getInstance(MainActivity.this).getRequestQueue();
                                    DownloadKhalat_m(SERVER_URLm);
                                }
                                e.printStackTrace();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Bundle b = new Bundle();
                        b.putString("name_d", "error");
                        b.putString("title_d", "error");
                        b.putString("title1_d", "error");
                        b.putString("detail_d", "error");
                        intentAstroToday.putExtras(b);

                        String SERVER_URLm = SERVER_URL_monthly;
                        if (checkNet()) {
                            mQueue = VolleySingleton.getInstance(MainActivity.this).getRequestQueue();
                            DownloadKhalat_m(SERVER_URLm);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("pass", "YOUR_API_PASS");
                // Volley reads these params when it sends the request, so msg1 carries the astroNo
                // current at that moment.
                params.put("msg1", astroNo);
                return params;
            }
        };

        mQueue.add(stringRequest);
    }

    // download Khalat monthly
    private void DownloadKhalat_m(String url) {
        // Second step: it parses the same way as the daily step but stores under keys ending in
        // _m, then hands on to Download_Kelli at kelli_link. Errors likewise write "error" and
        // continue. When the monthly period has no separator, the titles stored here are the ones
        // left by the daily step.
        Log.d("OKKK2 =", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        if (response != null) {
                            String json = convertStandardJSONString(response);
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(json);
                                JSONArray jsonArray = obj.getJSONArray("posts");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObject = jsonArray.getJSONObject(i);

                                    strPeriod = jObject.getString("period");
                                    strName = jObject.getString("name");
                                    strDetail = jObject.getString("detail");
                                    String[] kt = strPeriod.split("zzzzz");
                                    if (kt.length > 1) {
                                        strTitle = kt[0];
                                        strTitle1 = kt[1];
                                    }
                                    strDetail = jObject.getString("detail");
                                }
                                Bundle b = new Bundle();
                                b.putString("name_m", strName);
                                b.putString("title_m", strTitle);
                                b.putString("title1_m", strTitle1);
                                b.putString("detail_m", strDetail);
                                intentAstroToday.putExtras(b);
                                String SERVER_URLm = kelli_link;
                                if (checkNet()) {
                                    mQueue = VolleySingleton.getInstance(MainActivity.this).getRequestQueue();
                                    Download_Kelli(SERVER_URLm);
                                }
                            } catch (JSONException e) {
                                Bundle b = new Bundle();
                                b.putString("name_m", "error");
                                b.putString("title_m", "error");
                                b.putString("title1_m", "error");
                                b.putString("detail_m", "error");
                                intentAstroToday.putExtras(b);
                                String SERVER_URLm = kelli_link;
                                if (checkNet()) {
                                    mQueue = VolleySingleton.getInstance(MainActivity.this).getRequestQueue();
                                    Download_Kelli(SERVER_URLm);
                                }
                                e.printStackTrace();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Bundle b = new Bundle();
                        b.putString("name_m", "error");
                        b.putString("title_m", "error");
                        b.putString("title1_m", "error");
                        b.putString("detail_m", "error");
                        intentAstroToday.putExtras(b);

                        String SERVER_URLm = kelli_link;
                        if (checkNet()) {
                            mQueue = VolleySingleton.getInstance(MainActivity.this).getRequestQueue();
                            Download_Kelli(SERVER_URLm);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("pass", "YOUR_API_PASS");
                params.put("msg1", astroNo);

                return params;
            }
        };

        mQueue.add(stringRequest);
    }


    /**
     * The result screen's intent, filled by the chain step by step and opened at its end; each
     * lookup overwrites the same keys.
     */
    Intent intentAstroToday;

    /**
     * Last step: puts the six extra text fields into intentAstroToday and then routes to the ad or
     * the result screen like the main-text step. Unlike the other steps it parses the reply as is,
     * without convertStandardJSONString. On a parse error or a network error it opens the result
     * screen directly with whatever was loaded, never behind an ad.
     */
    private void DownloadWebpageTaskm(String url) {
        Log.d("OKKK4 =", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Set before parsing, so any ad shown from this step leads to this
                        // lookup's result.
                        intent_ads = intentAstroToday;

                        pb.setVisibility(View.INVISIBLE);
                        if (response != null) {

                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(response);
                                JSONArray jsonArray = obj.getJSONArray("posts");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObject = jsonArray.getJSONObject(i);

                                    strDetail = jObject.getString("detail");
                                    strSource = jObject.getString("source");
                                    strDetail1 = jObject.getString("detail1");
                                    strSource1 = jObject.getString("source1");
                                    strDetail2 = jObject.getString("detail2");
                                    strSource2 = jObject.getString("source2");
                                    Log.d("strDetail", strDetail);

                                    intentAstroToday.putExtra("detailm", strDetail);
                                    intentAstroToday.putExtra("source", strSource);
                                    intentAstroToday.putExtra("detail1", strDetail1);
                                    intentAstroToday.putExtra("source1", strSource1);
                                    intentAstroToday.putExtra("detail2", strDetail2);
                                    intentAstroToday.putExtra("source2", strSource2);
                                    intent_ads = intentAstroToday;
                                    // show the ads
                                    if (checkNet()) {
                                        if (show_ads.equals("YES")) {
                                            if (myAds)
                                                ShowMyAd();
                                            else
                                                show_ads_func();
                                        } else {
                                            if (checkNet()) {
                                                startActivity(intent_ads);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                pb.setVisibility(View.INVISIBLE);
                                // start the activity with what was loaded so far

                                if (checkNet()) {
                                    startActivity(intentAstroToday);
                                }

                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.INVISIBLE);
                        // start the activity with what was loaded so far
                        if (checkNet()) {
                            startActivity(intentAstroToday);
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("pass", "YOUR_API_PASS");
                params.put("msg1", astroNo);

                return params;
            }
        };

        mQueue.add(stringRequest);
    }


    // maps a "day-month-year" birth date to the sign number
    private String CheckAstro(String birth) {
        // The input needs three parts separated by "-", and the month must be written without a
        // leading zero, since "03" matches no case and gives "". Numbers follow getAstro, "1" for
        // aries to "12" for pisces, with the same cut-off days as the date-based CheckAstro:
        // "25-12-1990" has 25 > 21 in month 12 and gives "10". A non-numeric day makes
        // Integer.valueOf throw NumberFormatException.
        String[] parts = birth.split("-");
        String day, month, year;
        day = parts[0];
        month = parts[1];
        year = parts[2];
        switch (month) {
            case "1": {
                if (Integer.valueOf(day) > 19) {
                    return "11";
                } else {
                    return "10";
                }
            }
            case "2": {
                if (Integer.valueOf(day) > 18) {
                    return "12";
                } else {
                    return "11";
                }
            }
            case "3": {
                if (Integer.valueOf(day) > 20) {
                    return "1";
                } else {
                    return "12";
                }
            }
            case "4": {
                if (Integer.valueOf(day) > 19) {
                    return "2";
                } else {
                    return "1";
                }
            }
            case "5": {
                if (Integer.valueOf(day) > 20) {
                    return "3";
                } else {
                    return "2";
                }
            }
            case "6": {
                if (Integer.valueOf(day) > 20) {
                    return "4";
                } else {
                    return "3";
                }
            }
            case "7": {
                if (Integer.valueOf(day) > 22) {
                    return "5";
                } else {
                    return "4";
                }
            }
            case "8": {
                if (Integer.valueOf(day) > 22) {
                    return "6";
                } else {
                    return "5";
                }
            }
            case "9": {
                if (Integer.valueOf(day) > 22) {
                    return "7";
                } else {
                    return "6";
                }
            }
            case "10": {
                if (Integer.valueOf(day) > 22) {
                    return "8";
                } else {
                    return "7";
                }
            }
            case "11": {
                if (Integer.valueOf(day) > 21) {
                    return "9";
                } else {
                    return "8";
                }
            }
            case "12": {
                if (Integer.valueOf(day) > 21) {
                    return "10";
                } else {
                    return "9";
                }
            }
            default:
                return "";
        }
    }

    /**
     * Shows the in-house ad dialog; its buttons then open intent_ads.
     */
    private void ShowMyAd() {
        // pop up of my ad
        DrawDialog_myAd();
    }


    // downloads the text at the given url
    private String downloadUrl(String myUrl) throws IOException {
        // Plain GET with a 50 s connect and 40 s read timeout. getResponseCode makes the request
        // happen, and getInputStream throws IOException for error statuses, which DownloadAds
        // turns into an empty result. The stream is closed in finally even when reading fails.
        String data = "";
        InputStream iStream = null;
        try {
            URL url = new URL(myUrl);
            // Creating an http connection to communcate with url
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(40000);
            urlConnection.setConnectTimeout(50000);
            // Starting the connection
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            urlConnection.getResponseCode();
            // Reading data from url
            iStream = urlConnection.getInputStream();
            data = readIts(iStream);
        } finally {
            if (iStream != null) {
                iStream.close();
            }
        }
        return data;
    }

    /**
     * Decodes the stream as UTF-8 one character at a time until read returns -1; an empty stream
     * gives "". The caller closes the stream.
     */
    public String readIts(InputStream stream) throws IOException, UnsupportedEncodingException {
        Reader reader = null;
        reader = new InputStreamReader(stream, "UTF-8");
        String data = "";
        int i;
        while ((i = reader.read()) != -1) {
            char a = (char) i;
            data = data + a;
        }
        return data;
    }

    /**
     * Fetches the in-house ad text off the main thread and parses it on the main thread. The last
     * entry of "posts" wins, and its img_link starts the image download. An IOException yields "",
     * which fails JSON parsing and ends in the catch below.
     */
    private class DownloadAds extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            try {
                return downloadUrl(url[0]);

            } catch (IOException e) {
                return "";
            }
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONArray jsonArray = obj.getJSONArray("posts");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObject = jsonArray.getJSONObject(i);

                        txtSubject_ad = jObject.getString("sub");
                        txtMesseg_ad = jObject.getString("msg");
                        txtLink_ad = jObject.getString("link");
                        dir_ad = jObject.getString("dir");
                        url_ad = jObject.getString("img_link");
                        Log.d("img_link", url_ad);
                    }
                    // now download the ad image
                    getImageAd();
                    Log.d("my_ads", "text_ads is loaded");
                } catch (JSONException e) {
                    // Only the in-house ad is missing: the horoscope chain goes on and its ad
                    // dialog still opens the result screen.
                    pb.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    // blinking toolbar button
    class Blinking extends TimerTask {
        /**
         * The timer thread only posts work, so btn is touched on the UI thread alone. Each tick
         * flips blink and sets alpha: blink starts true, so the first tick ends at 1.0, the next
         * at 0.3, and so on.
         */
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    blink = !blink;
                    btn.setAlpha(0.3f);
                    if (!blink)
                        btn.setAlpha(1);
                }
            });
        }
    }

    // download the ad image
    void getImageAd() {
        // Loads url_ad, scaled to fit inside 916 by 1420 pixels, into target; the bitmap arrives
        // later on the main thread.
        Log.d("img_link", url_ad);
        Picasso.with(context).load(url_ad).resize(916, 1420).rotate(0).centerInside().into(target);
    }

    /**
     * Kept in a field because Picasso holds its targets only weakly; a local Target could be
     * collected before the image arrives. On failure bitmap_ad stays as it was.
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            bitmap_ad = bitmap;
            Log.d("my_ads", "image_ad is loaded");
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    // for app updating
    private class GetLatestVersion extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog progressDialog;
        /**
         * Store page address from VarSingleton, read when the task object is created.
         */
        String urlOfAppFromPlayStore = VarSingleton.getInstance(MainActivity.this).getAppLink();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Scrapes the store page with Jsoup and takes the text of the first element whose itemprop
         * is softwareVersion. Any exception, including a missing element, is caught and leaves
         * latestVersion unchanged, which is null on the first run.
         */
        @Override
        protected JSONObject doInBackground(String... voids) {
            try {
                Document document = Jsoup.connect(urlOfAppFromPlayStore).get();
                latestVersion = document.getElementsByAttributeValue("itemprop", "softwareVersion").first().text();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return new JSONObject();
        }

        /**
         * The update dialog appears only when a version was found, it differs from currentVersion
         * ignoring case, and the activity is not finishing.
         */
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (latestVersion != null) {
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    if (!isFinishing()) {
                        String msg_of_update1 = " النسخة التي في جهازكم هي: " + currentVersion + "\n";
                        String msg_of_update = msg_of_update1 + "للحصول على احدث الميزات، يرجى تحديث التطبيق من المتجر الى النسخة: " + latestVersion;
                        DrawDialogUpdate(msg_of_update);
                    }
                }
            } else {
                super.onPostExecute(jsonObject);
            }
        }
    }

    // how to get the current version
    private void getCurrentVersion() {
        //1. get package manager
        PackageManager pm = this.getPackageManager();
        //2. get package name
        PackageInfo pInfo = null;

        // Reads this package's versionName and only then starts the store lookup, because the
        // lookup's onPostExecute compares against currentVersion. NameNotFoundException is only
        // logged.
        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //3. set data
        currentVersion = pInfo.versionName;
        // async to get the latest version
        new GetLatestVersion().execute();
    }

    /**
     * Reuses the exit dialog's layout with relabelled buttons. The first opens the store page and
     * leaves the dialog open; the second closes it.
     */
    private void DrawDialogUpdate(String Message) {
        final Dialog openDialog = new Dialog(this);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.setContentView(R.layout.custom_dialog);
        openDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (Locale.getDefault().getLanguage().equals("ar")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Window window = openDialog.getWindow();
            View decorView = window.getDecorView();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        TextView message = (TextView) openDialog.findViewById(R.id.txtMessage);
        message.setText(Message);
        Button bt = (Button) openDialog.findViewById(R.id.dialogButtonOK);
        bt.setText("تحديث");
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        Button bt1 = (Button) openDialog.findViewById(R.id.dialogButtonNo);
        bt1.setText("متابعة");
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });
        openDialog.show();
    }

    /**
     * Feedback dialog: OK builds an email intent with a fixed recipient and subject, sends it
     * through a chooser when some app can handle it, and closes the dialog either way.
     */
    private void DrawDialog_ads(String Message) {
        final Dialog openDialog = new Dialog(this);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.setContentView(R.layout.ads_dialog);
        openDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (Locale.getDefault().getLanguage().equals("ar")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Window window = openDialog.getWindow();
            View decorView = window.getDecorView();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        TextView message = (TextView) openDialog.findViewById(R.id.txtMessage);
        message.setText(Message);
        Button bt = (Button) openDialog.findViewById(R.id.dialogButtonOK);
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@astro-app.example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "لدي ملاحظات واقتراحات");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                if (emailIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(emailIntent, ""));
                }
                openDialog.dismiss();
            }
        });
        Button bt1 = (Button) openDialog.findViewById(R.id.dialogButtonNo);
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });
        openDialog.show();
    }

    /**
     * Builds the in-house ad from the fields that DownloadAds and target fill. It reads ad_4_all,
     * bitmap_ad, dir_ad, txtMesseg_ad, txtLink_ad and intent_ads at the moment it opens, so later
     * changes to them do not reach a dialog already shown.
     */
    private void DrawDialog_myAd() {
        final Dialog openDialog = new Dialog(this);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.setContentView(R.layout.my_ad_dialog);
        openDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button goToLonk = (Button) openDialog.findViewById(R.id.goToLonk);
        TextView subject = (TextView) openDialog.findViewById(R.id.txtMessage_Ad);
        TextView email = (TextView) openDialog.findViewById(R.id.txtEmail);
        ImageView imageClose = (ImageView) openDialog.findViewById(R.id.imageClose);
        ImageView imgAds = (ImageView) openDialog.findViewById(R.id.imgAds);
        // In ad_4_all mode the layout's default content stays, and the close icon, the image and
        // the button lead on to the result screen with no ad link. Otherwise the image and the
        // button open the pending screen and then the ad link above it.
        if (ad_4_all) {


        } else {
            // Hides the layout's email line and shrinks it to 1 pixel so that it takes almost no
            // space.
            email.setVisibility(View.INVISIBLE);
            email.setHeight(1);
            if (bitmap_ad != null) {
                imgAds.setImageBitmap(bitmap_ad);
                // Cleared after use, so a later dialog shows the layout's default image unless a
                // new download has finished by then.
                bitmap_ad = null;
            }
            if (dir_ad.equals("left")) {
                Log.d("my_ads_dir", dir_ad);
                subject.setGravity(Gravity.LEFT);
                goToLonk.setText("Shop Now");
            } else {
                Log.d("my_ads_dir", dir_ad);
                subject.setGravity(Gravity.RIGHT);
                goToLonk.setText("الى المتجر");
            }
            subject.setText(txtMesseg_ad);
        }
        // The close icon also opens the result screen, and only when online; offline the tap does
        // nothing and the dialog stays.
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNet()) {
                    startActivity(intent_ads);
                    openDialog.dismiss();
                }
            }
        });

        imgAds.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ad_4_all) {
                    if (checkNet()) {
                        startActivity(intent_ads);
                    }
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(txtLink_ad));
                    if (checkNet()) {
                        startActivity(intent_ads);
                        startActivity(browserIntent);
                    }
                }
                openDialog.dismiss();
            }
        });

        goToLonk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ad_4_all) {
                    if (checkNet()) {
                        startActivity(intent_ads);
                    }
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(txtLink_ad));
                    if (checkNet()) {
                        startActivity(intent_ads);
                        startActivity(browserIntent);
                    }
                }
                openDialog.dismiss();
            }
        });
        openDialog.show();
    }

    // unwraps JSON objects that the server sends as escaped strings
    public String convertStandardJSONString(String data_json) {
        // Removes every backslash, then drops the quotes around embedded objects. For example, a
        // quoted text "{\"a\":1}" becomes {"a":1} after these replacements. Backslashes inside
        // text values, such as those escaping quotes or newlines, are removed as well.
        data_json = data_json.replace("\\", "");
        data_json = data_json.replace("\"{", "{");
        data_json = data_json.replace("}\",", "},");
        data_json = data_json.replace("}\"", "}");
        return data_json;
    }


    /**
     * Cancels the timer so no more Blinking ticks post work touching btn; onCreate always creates
     * timer, so it is not null here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Loads a fresh interstitial only when checkNet reports the network up; on Android 7.0 and
     * above that is the cached result.
     */
    private void requestNewInterstitial() {
        if (checkNet()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Deletes depth-first: each child recursively, then the directory itself, stopping with false
     * at the first child that cannot be deleted. A plain file skips the loop and is deleted
     * directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null & dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Works in two ways by API level. On Android 7.0 and above it returns net_status at once and,
     * when that is false and no probe is running, starts a new probe whose answer arrives later,
     * so this call still returns the old value. Once net_status is true there, no further probes
     * start from here, and it keeps returning true for the life of the activity. Below 7.0 it asks
     * ConnectivityManager synchronously and stores the answer.
     */
    public boolean checkNet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!isChecking) {
                if (!net_status) {
                    Log.d("zooz2020", "2");
                    new checkInternetConnection1().execute("https://astro-app.example");
                }
            }
        } else {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                    && cm.getActiveNetworkInfo().isConnected()) {
                net_status = true;
            } else {
                net_status = false;
            }

        }
        return net_status;
    }

    /**
     * Requests an interstitial only when none is loaded, so repeated successful probes do not
     * replace an ad that is ready.
     */
    private void load_ads() {
        if (!mInterstitialAd.isLoaded()) {
            requestNewInterstitial();
        }
    }

    /**
     * ADD_FIRST picks a case, but every case, including unknown values, shows the loaded
     * interstitial or, when none is ready, opens intent_ads at once. A null ADD_FIRST would make
     * the switch throw NullPointerException.
     */
    private void show_ads_func() {
        String add_first = VarSingleton.getInstance(MainActivity.this).getADD_FIRST();
        switch (add_first) {
            case "ADF":
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(intent_ads);
                }
                break;
            case "ADMOB":
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(intent_ads);
                }
                break;
            default:
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(intent_ads);
                }
        }
    }

    /**
     * Probe that sets net_status by asking the app's server for a 200 reply within a 15 s connect
     * timeout. onPreExecute shows pb and sets isChecking on the main thread before the work
     * starts. onPostExecute clears isChecking, hides pb, and preloads an interstitial when the
     * network is up and ads are on. A failed connection ends in the IOException branch with a
     * false result.
     */
    class checkInternetConnection1 extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
            isChecking = true;
            Log.d("zooz2020", "3");

        }

        @Override
        protected Boolean doInBackground(String... urls) {
            boolean urlConnect_Status = false;
            HttpURLConnection urlConnection = null;
            try {
                URL url1 = new URL("https://astro-app.example");
                Log.d("zooz2020", "4");
                try {
                    Log.d("zooz2020", "4-1");
                    urlConnection = (HttpURLConnection) url1.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                urlConnection.setConnectTimeout(15000);
                try {
                    urlConnection.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    Log.d("zooz2020", "5");
                    // Only a final status of 200 counts as reachable; any other status leaves the
                    // result false.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        urlConnect_Status = true;
                        net_status = true;
                        Log.d("zooz2020", "6");
                        urlConnection.disconnect();
                    } else {
                        urlConnection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    net_status = false;
                    urlConnection.disconnect();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            return new Boolean(urlConnect_Status);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d("zooz2020", "7");
            isChecking = false;
            net_status = result.booleanValue();
            // pb is shared with the lookup chain, so a probe that finishes during a lookup also
            // hides the bar that khalt_week showed.
            pb.setVisibility(View.INVISIBLE);
            if (net_status) {
                if (show_ads.equals("YES")) {
                    load_ads();
                }
            }

        }
    }
}
