/*
 * Shows a natal chart image scraped from a web page and turns the page's chart text into an Arabic
 * report for Report_Natal. onCreate takes the page URL from the "data" extra and starts GetChart,
 * which downloads the page off the main thread, keeps the first image link and fills lines with
 * the text of the colored spans. Report then runs each line through getReport, whose helpers
 * getText3, getText4 and getText13 translate names and leave numbers in shared fields that
 * getReport combines into a key. The key-and-text list goes to Report_Natal, behind an
 * interstitial when one has loaded.
 */
package com.zo.ziyad.birthday;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Chart_Natal extends AppCompatActivity {
    ImageView imageView ;
    Context context ;
    /**
     * Chart statements parsed from the downloaded page, one per colored span, such as a placement,
     * a cusp, an angle or an aspect; null until a download has parsed at least one td element.
     */
    String[] lines ;
    String[]extras;
    String name_detail ;
    TextView txt ;
    ProgressBar pb ;
    LinearLayout prog_layout ;
    TextView txtProgress ;
    Button btn_report ;
    Intent report ;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView ;
    /**
     * Read once in onCreate; only the value "YES" lets a successful connectivity check start
     * loading an interstitial.
     */
    String show_ads ;
    String chartUrl ;
    /**
     * isChecking is true while a checkInternetConnection1 probe runs, and net_status keeps the
     * last result; together they stop checkNet from starting a second probe while one runs or
     * after one has succeeded.
     */
    boolean isChecking = false ;
    boolean net_status = false ;
    /**
     * Activity opened after the interstitial, either from onAdClosed or directly by show_ads_func
     * when no ad is loaded, so it must be set before show_ads_func runs.
     */
    Intent intent_ads ;
    /**
     * URL of the chart page, taken from the "data" extra and used as chartUrl.
     */
    String str_countries ;
    /**
     * Set by GetChart once the image load has been handed to Picasso; Report does nothing while it
     * is false.
     */
    boolean map_imag_received = false ;
    /**
     * link_found collects the chart image src during a download and becomes the returned image
     * URL.
     */
    String link_found = "", text_found ="" ;
    String net_msg = "للحصول على كل المعلومات يجب ان يكون جهازك متصلا بالانترنت" ;

    /**
     * plant_1st and join_sum are outputs of getText13: the body's number (1 to 12, or 500 for IC
     * and Dsc) and, for Sun through Pluto only, the first conjunction index of that body's block.
     * Unknown names leave both unchanged.
     */
    int plant_1st =0 ;
    int plant_2nd =0 ;
    int aspect_sum =0;
    int join_sum =0 ;
    /**
     * Arabic sentence built by the latest getReport call; checkReport reads it right after each
     * call.
     */
    String result = "";
    int REPEAT = 100 ;
    /**
     * n1 is the planet number and n2 the sign or house number set by getText3 and getText4;
     * getReport combines them into sum, the key it returns. getText3 and getText4 declare locals
     * named n3 and n4 that hide these fields.
     */
    int n1,n2,sum,n3,n4 ;
    boolean shown = false ;
    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on each start so Report stays disabled until a chart image has been requested
        // again. onCreate has just asked for the first one; a chart already received is asked for
        // again here when the screen comes back.
        if (map_imag_received)
            new GetChart().execute(chartUrl);
        map_imag_received = false ;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_natal);

        btn_report = findViewById(R.id.btn_report);

        show_ads = VarSingleton.getInstance(this).getSHOW_ADD();
        // The interstitial is only created here; it is loaded later by requestNewInterstitial once
        // a connectivity check succeeds with show_ads set to YES.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_ID");
        // Closing the ad first requests the next one and then opens intent_ads, so the report
        // appears once the ad is dismissed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                startActivity(intent_ads);
            }
        });
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_ID");

        // The banner shown is the one from the layout, and it gets its own ad request here
        // whatever show_ads holds.
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        prog_layout = findViewById(R.id.prog_layout);
        pb = findViewById(R.id.progressBar);
        txtProgress = findViewById(R.id.txtProgress);

        // Progress views start hidden; GetChart and the connectivity probe show them while they
        // run.
        pb.setVisibility(View.INVISIBLE);
        txtProgress.setVisibility(View.INVISIBLE);
        prog_layout.setVisibility(View.INVISIBLE);

        // For Arabic locales on API 17 and later the whole window is forced left-to-right instead
        // of following the locale's right-to-left direction.
        if (Locale.getDefault().getLanguage().equals("ar") && Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        context = this ;
        shown = false ;
        report = new Intent(this ,Report_Natal.class);
        txt = findViewById(R.id.txt);
        imageView = findViewById(R.id.imageView);
        // This local Bundle hides the extras field of the same name.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            str_countries =  extras.getString("data");
            name_detail = extras.getString("head");
            // "head" must hold at least four parts separated by "xxx", since parts 0 to 3 are read
            // without a length check. Example: "AxxxBxxxCxxxD" shows A, B and "C - D" on three
            // lines.
            String str_node[] = name_detail.split("xxx");
            txt.setText(str_node[0]+"\n"+
                    str_node[1]+"\n"+
                    str_node[2]+" - "+str_node[3]+"\n");
            Log.d("HEAD",name_detail);
            // A "now" extra equal to "YES" hides the Report button; any other value, or none,
            // leaves it visible.
            String now = extras.getString("now");
            if (now != null)
                if (now.equals("YES"))
                    btn_report.setVisibility(View.INVISIBLE);
        }
        chartUrl= "https://astro-app.net/horoscope.php?"
                +"lang=EN"
                +"&d=9"
                +"&m=12"
                +"&y=1963"
                +"&h=20"
                +"&min=0"
                +"&sec=99"
                +"&t=0"
                +"&mday=10"
                +"&mmonth=12"
                +"&myear=1963"
                +"&mhour=0"
                +"&mmin=0"
                +"&brg=23"
                +"&brm=37"
                +"&lng=58"
                +"&lnm=32"
                +"&mro=Muscat"
                +"&city=Muscat"
                +"&id=0"
                +"&affid=0"
                +"&sex=1"
                +"&name=sample"
                +"&mp=3"
                +"&dp=8"
                +"&yp=2017";
        Log.d("KOOK",str_countries);
        // The page URL passed in by the caller is the one GetChart actually fetches.
        chartUrl = str_countries ;
        // Runs alongside the chart download; the check only decides whether an interstitial gets
        // loaded.
        checkNet();
        new GetChart().execute(chartUrl);

    }
    /**
     * Click handler for the Report button: until a chart load has been started, or when the page
     * produced no lines, the tap does nothing.
     */
    public void Report(View view ) {
        if (map_imag_received && lines != null){
            checkReport(lines);
        }
    }
    /**
     * Each line becomes a "key-->text" entry ending in "xxx", where key is getReport's return
     * value and text is the result field; lines no rule recognised are left out. Example: "Moon in
     * Taurus" adds an entry starting "25-->".
     */
    private void checkReport(String[]lines) {
        String strings = "" ;
        String strings1= "" ;
        String reportt = "" ;
        for (int i = 0 ; i < lines.length;i++) {
            reportt = getReport(lines[i]);
            strings1 += "line = "+i+"->"+lines[i]+"\n";
            strings1 += "line = "+i+"->"+reportt+"\n";
            // getReport resets result to the empty literal and every recognised case assigns a
            // newly built string, so this reference comparison is true only for lines some case
            // recognised.
            if (result != "")
                strings += reportt+"-->"+result+"xxx";
            Log.d("REOPRT",lines[i]);
            Log.d("REOPRT",reportt);
            }
        // Report_Natal receives the joined entries as "data" and the unchanged heading as "head".
        report.putExtra("data",strings);
        report.putExtra("head",name_detail);
        Log.d("REOPRT",strings);
        intent_ads = report;
        // The report is built from assets, so it opens whether or not the probe has found the
        // network; checkNet only starts a probe that may load the next interstitial.
        checkNet();
        // Shows the interstitial if it has loaded; either way Report_Natal is opened through
        // intent_ads.
        show_ads_func();
    }
    /**
     * Classifies one chart line in four stages: planet placement, house cusp, angle, aspect. A
     * later stage that matches overwrites result and sum from an earlier one. Returns sum as text:
     * 0 to 287 for recognised placements and angles, 1000 for cusps or unmatched lines, 2000 for
     * aspects, and 3000 or 1000 for conjunctions.
     */
    private String getReport(String line ) {
        // n1, n2 and sum start at 1000, so a sign or house the helpers do not recognise leaves n2
        // at 1000 and pushes the key far past 287.
        result = "";
        sum =
        n1 =
        n2 = 1000;
        int i ;
        // Tokens are split on single spaces, so "Sun in Aries" gives three tokens and "Sun in 10th
        // House" four; the token count picks the sign or house branch below.
        String x[] = line.split(" ");
        String [] plan = {
                "Sun in","Moon in","Mercury in","Venus in","Mars in","Jupiter in","Saturn in","Uranus in","Neptune in","Pluto in"
            };
        // i ends at 10 when no planet prefix matches, and no case below handles 10.
        for (i = 0 ; i<plan.length;i++) {
        if (line.startsWith(plan[i]))
            break;
        }
        // Each planet owns a block of 24 keys: 12 signs, then 12 houses. Example: "Moon in Taurus"
        // gives n1 2, n2 2, sum 1*24+1 = 25; "Mars in 5th House" gives n1 5, n2 5, sum 4*24+12+4 =
        // 112.
        switch (i){
        case 0:
        if (x.length < 4) {
        Log.d("FOUND","3 "+line);
        // getText3 both returns the Arabic sign name and sets n2, so it must run before sum is
        // computed; getText4 plays the same part for houses below.
        result = "الشمس في برج "+getText3(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+(n2-1);
        Log.d("FOUND",result);
        } else {
        Log.d("FOUND","4 "+line);
            result = "الشمس في "+getText4(x[2]);
            n1 = i+1;
            sum = (n1-1)*24+12+(n2-1);
            Log.d("FOUND",result);
        }
        break;
        case 1:
        if (x.length < 4) {
        Log.d("FOUND","3 "+line);
        result = "القمر في برج "+getText3(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+(n2-1);
        Log.d("FOUND",result);
        } else {
        Log.d("FOUND","4 "+line);
        result = "القمر في "+getText4(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+12+(n2-1);
        Log.d("FOUND",result);
        }
        break;
        case 2:
        if (x.length < 4) {
        Log.d("FOUND","3 "+line);
        result = "عطارد في برج "+getText3(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+(n2-1);
        Log.d("FOUND",result);
        } else {
        Log.d("FOUND","4 "+line);
        result = "عطارد في "+getText4(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+12+(n2-1);
        Log.d("FOUND",result);
        }
        break;
        case 3:
        if (x.length < 4) {
        Log.d("FOUND","3 "+line);
        result = "الزهرة في برج "+getText3(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+(n2-1);
        Log.d("FOUND",result);
        } else {
        Log.d("FOUND","4 "+line);
        result = "الزهرة في "+getText4(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+12+(n2-1);
        Log.d("FOUND",result);
        }
        break;
        case 4:
        if (x.length < 4) {
        Log.d("FOUND","3 "+line);
        result = "المريخ في برج "+getText3(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+(n2-1);
        Log.d("FOUND",result);
        } else {
        Log.d("FOUND","4 "+line);
        result = "المريخ في "+getText4(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+12+(n2-1);
        Log.d("FOUND",result);
        }
        break;
        case 5:
        if (x.length < 4) {
        Log.d("FOUND","3 "+line);
        result = "المشتري في برج "+getText3(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+(n2-1);
        Log.d("FOUND",result);
        } else {
        Log.d("FOUND","4 "+line);
        result = "المشتري في "+getText4(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+12+(n2-1);
        Log.d("FOUND",result);
        }
        break;
        case 6:
        if (x.length < 4) {
        Log.d("FOUND","3 "+line);
        result = "زحل في برج "+getText3(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+(n2-1);
        Log.d("FOUND",result);
        } else {
        Log.d("FOUND","4 "+line);
        result = "زحل في "+getText4(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+12+(n2-1);
        Log.d("FOUND",result);
        }
        break;
        case 7:
        if (x.length < 4) {
        Log.d("FOUND","3 "+line);
        result = "اورانوس في برج "+getText3(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+(n2-1);
        Log.d("FOUND",result);
        } else {
        Log.d("FOUND","4 "+line);
        result = "اورانوس في "+getText4(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+12+(n2-1);
        Log.d("FOUND",result);
        }
        break;
        case 8:
        if (x.length < 4) {
        Log.d("FOUND","3 "+line);
        result = "نبتون في برج "+getText3(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+(n2-1);
        Log.d("FOUND",result);
        } else {
        Log.d("FOUND","4 "+line);
        result = "نبتون في "+getText4(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+12+(n2-1);
        Log.d("FOUND",result);
        }
        break;
        case 9:
        if (x.length < 4) {
        Log.d("FOUND","3 "+line);
        result = "بلوتو في برج "+getText3(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+(n2-1);
        Log.d("FOUND",result);
        } else {
        Log.d("FOUND","4 "+line);
        result = "بلوتو في "+getText4(x[2]);
        n1 = i+1;
        sum = (n1-1)*24+12+(n2-1);
        Log.d("FOUND",result);
        }
            break;
            }
        String [] house = {
        "1st House Cusp in",
                "2nd House Cusp in",
                "3rd House Cusp in",
                "4th House Cusp in",
                "5th House Cusp in",
                "6th House Cusp in",
                "7th House Cusp in",
                "8th House Cusp in",
                "9th House Cusp in",
                "10th House Cusp in",
                "11th House Cusp in",
                "12th House Cusp in"
        };
        // The test uses contains, and "1st House Cusp in" does not occur inside "11th House Cusp
        // in", so each cusp line selects a single entry.
        for (i = 0 ; i<house.length;i++) {
            if (line.contains(house[i]))
                break;
        }
        // A cusp line such as "1st House Cusp in Aries" has five tokens with the sign at x[4]. The
        // sign sets n2, but sum stays at 1000, so every cusp shares that key.
        switch (i) {
            case 0:
                if (x.length > 1 && x.length < 6) {
                    Log.d("FOUND", line);
                    result = "البيت الاول في برج " + getText3(x[4]);
                    Log.d("FOUND", result);
                }
                break;
            case 1:
                if (x.length > 1 && x.length < 6) {
                    Log.d("FOUND", line);
                    result = "البيت الثاني في برج " + getText3(x[4]);
                    Log.d("FOUND", result);
                }
                break;
            case 2:
                if (x.length > 1 && x.length < 6) {
                    Log.d("FOUND", line);
                    result = "البيت الثالث في برج " + getText3(x[4]);
                    Log.d("FOUND", result);
                }
                break;
            case 3:
                if (x.length > 1 && x.length < 6) {
                    Log.d("FOUND", line);
                    result = "البيت الرابع في برج " + getText3(x[4]);
                    Log.d("FOUND", result);
                }
                break;
            case 4:
                if (x.length > 1 && x.length < 6) {
                    Log.d("FOUND", line);
                    result = "البيت الخامس في برج " + getText3(x[4]);
                    Log.d("FOUND", result);
                }
                break;
            case 5:
                if (x.length > 1 && x.length < 6) {
                    Log.d("FOUND", line);
                    result = "البيت السادس في برج " + getText3(x[4]);
                    Log.d("FOUND", result);
                }
                break;
            case 6:
                if (x.length > 1 && x.length < 6) {
                    Log.d("FOUND", line);
                    result = "البيت السابع في برج " + getText3(x[4]);

                    Log.d("FOUND", result);
                }
                break;
            case 7:
                if (x.length > 1 && x.length < 6) {
                    Log.d("FOUND", line);
                    result = "البيت الثامن في برج " + getText3(x[4]);
                    Log.d("FOUND", result);
                }
                break;
            case 8:
                if (x.length > 1 && x.length < 6) {
                    Log.d("FOUND", line);
                    result = "البيت التاسع في برج " + getText3(x[4]);
                    Log.d("FOUND", result);
                }
                break;
            case 9:
                if (x.length > 1 && x.length < 6) {
                    Log.d("FOUND", line);
                    result = "البيت العاشر في برج " + getText3(x[4]);
                    Log.d("FOUND", result);
                }
                break;
            case 10:
                if (x.length > 1 && x.length < 6) {
                    Log.d("FOUND", line);
                    result = "البيت الحادي عشر في برج " + getText3(x[4]);
                    Log.d("FOUND", result);
                }
                break;
            case 11:
                if (x.length > 1 && x.length < 6) {
                    Log.d("FOUND", line);
                    result = "البيت الثاني عشر في برج " + getText3(x[4]);
                    Log.d("FOUND", result);
                }
                break;

            default:
                    break;
            }
        String [] four = {
                "Ascendant",
                "Nadir",
                "Descendant",
                "Midheaven",
        };
        // Angle lines carry the sign first, as in "Leo Ascendant"; the two-token limit in each
        // case keeps aspect lines that mention an angle out of this stage.
        for (i = 0 ; i<four.length;i++) {
        if (line.contains(four[i]))
            break;
        }
        // Angles continue the key range after the ten planet blocks: Asc 240 to 251, IC 252 to
        // 263, Dsc 264 to 275, MC 276 to 287. Example: "Leo Ascendant" sets n2 to 5 and sum to
        // 5+239 = 244.
        switch(i) {
            case 0:
                if (x.length>1 && x.length<3) {
                    Log.d("FOUND",line);
                    result= "(Asc)"+"الطالع هو "+getText3(x[0]);
                    sum = n2+239;
                    Log.d("FOUND",result);
                }
                break;
            case 1:
                if (x.length>1 && x.length<3) {
                    Log.d("FOUND", line);
                    result = "(IC)" + "وتد الأرض هو " + getText3(x[0]);
                    sum = n2+251;
                    Log.d("FOUND", result);
                }
                break;
            case 2:
                if (x.length>1 && x.length<3) {
                    Log.d("FOUND", line);
                    result = "(Dsc)" + "وتدالمغرب هو " + getText3(x[0]);
                    sum = n2+263;
                    Log.d("FOUND", result);
                }
                break;
            case 3:
                if (x.length>1 && x.length<3) {
                    Log.d("FOUND", line);
                    result = "" +
                            "(MC)"+"وسط السماء هو " + getText3(x[0]);
                    sum = n2+275;
                    Log.d("FOUND", result);
                }
                break;
            default:
                break;
        }
        String [] antAspect = {
                "Semisquare",
                "Trine",
                "Opposite",
                "Square",
                "Sesquiquadrate",
                "Conjunct",
                "Sextile"
        };
        aspect_sum =0;

        // Names are tested in array order with a case-sensitive contains, so "Semisquare" is
        // checked first and "Square" does not match inside it.
        for (i = 0 ; i<antAspect.length;i++) {
        if (line.contains(antAspect[i]))
            break;
        }
        // For bodies numbered a and b by getText13, aspect_sum = (a-1)*20 + (b-1)*2 + 2 for
        // Semisquare, Opposite and Square, and one less for Trine, Sesquiquadrate and Sextile. It
        // is appended to result after "aaa" while the returned key is 2000. Example: "Sun Trine
        // Moon" gives 0+2+2-1 = 3; "Mars Square Saturn" gives 80+12+2 = 94.
        switch(i) {
            case 0:
                if (x.length > 1 && x.length < 4) {
                    Log.d("FOUND", line);
                    // getText13 reports the body number only through plant_1st. The first body's
                    // number must be copied into first_body before the second call overwrites it.
                    getText13(x[0]);
                    int first_body = plant_1st;
                    getText13(x[2]);
                    aspect_sum = (first_body - 1) * 20 + (plant_1st - 1) * (3 - 1) + 2 * 1;
                    // These getText13 calls only supply the Arabic names; they run after
                    // aspect_sum is computed and leave plant_1st holding the second body's number.
                    result = getText13(x[0]) + " شبه تربيع غير جيد مع " + getText13(x[2]) +"aaa"+ aspect_sum;
                    sum = 2*1000;
                    Log.d("ASPECT", result + "  --->  " + aspect_sum);
                    Log.d("FOUND", result);
                }
                break;
            case 1:
                if (x.length > 1 && x.length < 4) {
                    Log.d("FOUND", line);
                    getText13(x[0]);
                    int first_body = plant_1st;
                    getText13(x[2]);
                    aspect_sum = (first_body - 1) * 20 + (plant_1st - 1) * (3 - 1) + 2 * 1 - 1;
                    result = getText13(x[0]) + " تثليث جيد جدا مع " + getText13(x[2]) + "aaa" + aspect_sum;
                    sum = 2 * 1000;
                    Log.d("ASPECT", result + "  --->  " + aspect_sum);
                    Log.d("FOUND", result);
                }
                break;
            case 2:
                if (x.length > 1 && x.length < 4) {
                    Log.d("FOUND", line);
                    getText13(x[0]);
                    int first_body = plant_1st;
                    getText13(x[2]);
                    aspect_sum = (first_body - 1) * 20 + (plant_1st - 1) * (3 - 1) + 2 * 1;
                    result = getText13(x[0]) + " تقابل غير جيد مع " + getText13(x[2]) +"aaa"+ aspect_sum;
                    sum = 2*1000;
                    Log.d("ASPECT", result + "  --->  " + aspect_sum);
                    Log.d("FOUND", result);
                }
                break;
            case 3:
                if (x.length > 1 && x.length < 4) {
                    Log.d("FOUND", line);
                    getText13(x[0]);
                    int first_body = plant_1st;
                    getText13(x[2]);
                    aspect_sum = (first_body - 1) * 20 + (plant_1st - 1) * (3 - 1) + 2 * 1;
                    result = getText13(x[0]) + " تربيع غير جيد مع " + getText13(x[2]) +"aaa"+ aspect_sum;
                    sum = 2*1000;
                    Log.d("ASPECT", result + "  --->  " + aspect_sum);
                    Log.d("FOUND", result);
                }
                break;
            case 4:
                if (x.length > 1 && x.length < 4) {
                    Log.d("FOUND", line);
                    getText13(x[0]);
                    int first_body = plant_1st;
                    getText13(x[2]);
                    aspect_sum = (first_body - 1) * 20 + (plant_1st - 1) * (3 - 1) + 2 * 1 - 1;
                    result = getText13(x[0]) + " تسديس جيد مع " + getText13(x[2]) + "aaa" + aspect_sum;
                    sum = 2*1000;
                    Log.d("ASPECT", result + "  --->  " + aspect_sum);
                    Log.d("FOUND", result);
                }
                break;
            // Conjunctions use join_sum, the first index of the first body's block, saved before
            // the second lookup overwrites it. Only Sun through Pluto set join_sum, so any other
            // first body reuses the value left by an earlier lookup.
            case 5:
                if (x.length > 1 && x.length < 4) {
                    Log.d("FOUND", line);
                    getText13(x[0]);
                    int first_body = plant_1st;
                    int first_join = join_sum;
                    getText13(x[2]);
                    if (plant_1st != 500) {
                        // Example: "Sun Conjunct Moon" gives 1+2-1-1 = 1 and "Moon Conjunct
                        // Mercury" gives 12+3-2-1 = 12, so each first body's pairs with
                        // higher-numbered bodies get consecutive numbers. Only the second body is
                        // tested for 500.
                        aspect_sum = first_join + plant_1st - first_body - 1;
                        result = getText13(x[0]) + " مقترن مع " + getText13(x[2]) + "aaa" + aspect_sum;
                        sum = 3000;
                        Log.d("JOIN", aspect_sum + " --- > " + result);
                    }else {
                        result = getText13(x[0]) + " مقترن مع "+ getText13(x[2]);
                        // With IC or Dsc as second body no number is appended, the shared counters
                        // are zeroed and the key is 1000.
                        sum = aspect_sum = plant_1st =plant_2nd = 0;
                        sum = 1000;

                    }

                }
                break;
            case 6:
                if (x.length > 1 && x.length < 4) {
                    Log.d("FOUND", line);
                    getText13(x[0]);
                    int first_body = plant_1st;
                    getText13(x[2]);
                    aspect_sum = (first_body - 1) * 20 + (plant_1st - 1) * (3 - 1) + 2 * 1 - 1;
                    result = getText13(x[0]) + " ارتباط جيد مع " + getText13(x[2]) + "aaa" + aspect_sum;
                    sum = 2*1000;
                    Log.d("ASPECT", result + "  --->  " + aspect_sum);
                    Log.d("FOUND", result);
                }
                break;
            default:
                    break;
            }
                return String.valueOf(sum);
        }
    /**
     * Maps a body or angle name to Arabic and records its number in plant_1st: Sun to Pluto are 1
     * to 10, Asc and Ascendant 11, MC and Midheaven 12, and IC, Nadir, Dsc and Descendant 500.
     * Unknown names return an empty string and leave plant_1st and join_sum as they were.
     */
    private String getText13( String text) {
        String [] allPlants = {
        "Sun" , "Moon" ,"Mercury" , "Venus" ,"Mars" ,"Jupiter" ,"Saturn" ,"Uranus" ,"Neptune" ,"Pluto",
                "Asc","IC","Dsc","MC",
        "Ascendant","Nadir","Descendant","Midheaven"
        };
        int i =0 ;

        for (i = 0 ; i<allPlants.length;i++) {

        if (text.equals(allPlants[i]))
            break;
        }
        switch (i) {

            case 0:
                plant_1st = 1;
                // join_sum for body k is 1 plus the sizes of the blocks before it (11, 10, 9 and
                // so on), giving Sun 1, Moon 12, Mercury 22, up to Pluto 64. Body k's block holds
                // its pairs with bodies k+1 to 12.
                join_sum = 1 ;
                text = "الشمس";
                break;
            case 1:
                plant_1st = 2;
                join_sum = 1+11 ;
                text = "القمر";
                break;
            case 2:
                plant_1st = 3;
                join_sum = 1+11+10 ;

                text = "عطارد";
                break;
            case 3:
                plant_1st = 4;
                join_sum = 1+11+10+9 ;

                text = "الزهرة";
                break;
            case 4:
                plant_1st = 5;
                join_sum = 1+11+10+9 + 8;
                text  = "المريخ";
                break;
            case 5:
                plant_1st = 6;
                join_sum = 1+11+10+9 + 8+7;
                text = "المشتري";
                break;
            case 6:
                plant_1st = 7;
                join_sum = 1+11+10+9 + 8+7+6;

                text = "زحل";
                break;
            case 7:
                plant_1st = 8;
                join_sum = 1+11+10+9 + 8+7+6+5;

                text = "أورانوس";
                break;
            case 8:
                plant_1st = 9;
                join_sum = 1+11+10+9 + 8+7+6+5+4;

                text = "نبتون";
                break;
            case 9:
                plant_1st = 10;
                join_sum = 1+11+10+9 + 8+7+6+5+4+3;

                text = "بلوتو";
                break;
            case 10:
                plant_1st = 11;
                text = "الطالع";
                break;
            case 11:
                plant_1st = 500;
                text = "وتد الأرض";
                break;
            case 12:
                plant_1st = 500;
                text = "وتدالمغرب";
                break;
            case 13:
                plant_1st = 12;
                text = "وسط السماء";
                break;
            case 14:
                plant_1st = 11;
                text = "الطالع";
                break;
            case 15:
                plant_1st = 500;
                text = "وتد الأرض";
                break;
            case 16:
                plant_1st = 500;
                text = "وتدالمغرب";
                break;
            case 17:
                plant_1st = 12;
                text = "وسط السماء";
                break;
            default:
                System.out.println("do nothing");
                text = "";
                break;
            }
        return text;
        }
    /**
     * Maps a house ordinal, "1st" to "12th", to Arabic and sets n2 to the house number. An unknown
     * ordinal returns an empty string and leaves n2 unchanged.
     */
    private String getText4(String text13) {
        String [] alllHouses = {
                "1st",
                "2nd",
                "3rd",
                "4th",
                "5th",
                "6th",
                "7th",
                "8th",
                "9th",
                "10th",
                "11th",
                "12th"
        };
        int n4 = 0 ;
        for (n4 = 0 ; n4<alllHouses.length;n4++) {
        if (text13.equals(alllHouses[n4]))
            break;
        }
        switch (n4) {
        case 0:
        text13 = "البيت الاول";
        n2 =n4+1;
        break;
        case 1:
        text13 = "البيت الثاني";
        n2 =n4+1;
        break;
        case 2:
        text13 = "البيت الثالث";
        n2 =n4+1;
        break;
        case 3:
        text13 = "البيت الرابع";
        n2 =n4+1;
        break;
        case 4:
        text13 = "البيت الخامس";
        n2 =n4+1;
        break;
        case 5:
        text13 = "البيت السادس";
        n2 =n4+1;
        break;
        case 6:
        text13 = "البيت السابع";
        n2 =n4+1;
        break;
        case 7:
        text13 = "البيت الثامن";
        n2 =n4+1;
        break;
        case 8:
        text13 = "البيت التاسع";
        n2 =n4+1;
        break;
        case 9:
        text13 = "البيت العاشر";
        n2 =n4+1;
        break;
        case 10:
        text13 = "البيت الحادي عشر";
        n2 =n4+1;
        break;
        case 11:
        text13 = "البيت الثاني عشر";
        n2 =n4+1;

        break;
        default:
                System.out.println("do nothing");
                text13 = "";
                break;
        }
        return text13;
        }
    /**
     * Maps an English sign name to Arabic and sets n2 to its position, Aries 1 through Pisces 12.
     * Matching is exact and case-sensitive, and an unknown name returns an empty string with n2
     * unchanged.
     */
    private String getText3(String text) {
        String [] allSigns = new String[12];
        allSigns[0] ="Aries";
        allSigns[1] ="Taurus";
        allSigns[2] ="Gemini";
        allSigns[3] ="Cancer";
        allSigns[4] ="Leo";
        allSigns[5] ="Virgo";
        allSigns[6] ="Libra";
        allSigns[7] ="Scorpio";
        allSigns[8] ="Sagittarius";
        allSigns[9] ="Capricorn";
        allSigns[10] ="Aquarius";
        allSigns[11] ="Pisces";
        int n3 ;
        for (n3 = 0 ; n3<allSigns.length;n3++) {
        if (text.equals(allSigns[n3]))
            break;
        }
        switch (n3) {
        case 0:
        text = "الحمل";
        n2 =n3+1;
        break;
        case 1:
        text = "الثور";
        n2 =n3+1;
        break;
        case 2:
        text = "الجوزاء";
        n2 =n3+1;
        break;
        case 3:
        text = "السرطان";
        n2 =n3+1;
        break;
        case 4:
        text = "الأسد";
        n2 =n3+1;
        break;
        case 5:
        text = "العذراء (السنبلة)";
        n2 =n3+1;
        break;
        case 6:
        text = "الميزان";
        n2 =n3+1;
        break;
        case 7:
        text = "العقرب";
        n2 =n3+1;
        break;
        case 8:
        text = "القوس";
        n2 =n3+1;
        break;
        case 9:
        text = "الجدي";
        n2 =n3+1;
        break;
        case 10:
        text = "الدلو";
        n2 =n3+1;
        break;
        case 11:
        text = "الحوت";
        n2 =n3+1;
        break;
        default:
                System.out.println("do nothing");
                text = "";
                break;
        }
        return text;
        }
    /**
     * Click handler for leaving the screen: runs the normal back handling, then finish.
     */
    public void back(View v ){
        onBackPressed();
        finish();
    }

    /**
     * Downloads and parses the chart page on a background thread while the progress views show. It
     * yields the image URL, or null when the download throws IOException, and fills lines as a
     * side effect.
     */
    private class GetChart extends AsyncTask<String , String , String > {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
            txtProgress.setVisibility(View.VISIBLE);
            prog_layout.setVisibility(View.VISIBLE);

        }
        @Override
        protected String doInBackground(String... params) {
            String urlSource = params[0];
            link_found = "";

            try {
                // The page is fetched and rendered to HTML text, then parsed again into the
                // Document used below.
                String page_html = Jsoup.connect(urlSource).get().toString();

                if (page_html!=null && page_html.length()>0) {
                    Document doc = Jsoup.parse(page_html);
                    if (doc != null) {
                        Elements intros = doc.select("img");
                        if (intros != null && intros.size()>0) {
                            // only the first image is the chart
                            Iterator<Element> iterator = intros.iterator();
                            if (iterator.hasNext()) {
                                String text = iterator.next().attr("src");
                                // link_found is a field, reset at the start of each run.
                                link_found+=text+"\n";
                                Log.d("zoooz", text);

                                Log.d("zoooz", "==============================================");
                            }
                            // All td cells are rendered as one HTML string and cut at each opening
                            // color span. Piece 0 comes before the first span and is skipped; each
                            // later piece is cut at its closing tag. Example: spans "Sun in Aries"
                            // and "Moon in 5th House" give "Sun in AriesxxxMoon in 5th Housexxx"
                            // and two lines, since split drops the trailing empty string.
                            intros = doc.select("td");
                            if (intros != null && intros.size()>0) {
                                String text = intros.toString();
                                String [] xx = text.split("<span class=\"color\">");
                                 text ="";
                                 for (int i  = 1 ; i<xx.length;i++){
                                     String []param = xx[i].split("</span>");
                                    Log.d("zooz_BooB1", param[0]);
                                        text+=param[0]+"xxx";


                                }
                                // lines is written here on the background thread and read later by
                                // Report on the UI thread. With no color spans it becomes a
                                // one-element array holding an empty string.
                                lines = text.split("xxx");

                            }

                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // The src is relative, so the site root is prepended. The returned string therefore
            // always starts with this prefix, even when the page held no image; a failed download
            // returns null instead.
            link_found = "https://astro-app.net/" +link_found;

            return link_found;

        }

        @Override
        protected void onPostExecute(String text) {
            pb.setVisibility(View.INVISIBLE);
            txtProgress.setVisibility(View.INVISIBLE);
            prog_layout.setVisibility(View.INVISIBLE);

            if (text!= null ) {
                if (!text.isEmpty()) {
                    Picasso.with(context).load(text)
                            .resize(916, 1024)
                            .centerInside()
                            .into(imageView);
                    // Set as soon as the load is handed to Picasso, which fetches asynchronously,
                    // so Report is enabled before the bitmap appears.
                    map_imag_received = true ;
                } else {
                    imageView.setImageBitmap(null);
                }
            } else {
                Toast.makeText(context, net_msg, Toast.LENGTH_LONG).show();
            }

        }
    }
    /**
     * Starts loading the next interstitial; show_ads_func shows it only if loading has finished.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * On Android N and later the check is asynchronous: a probe starts unless one is running or an
     * earlier one succeeded, and the returned net_status is the value known before it finishes.
     * Earlier versions ask ConnectivityManager synchronously and load an interstitial right away
     * when connected and show_ads is YES.
     */
    public boolean checkNet(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            if (!isChecking && !net_status ) {
                new  checkInternetConnection1().execute("https://connectivity-check.example");
            }
        }else {
            ConnectivityManager
                    cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            if(cm.getActiveNetworkInfo()!= null &&
                    cm.getActiveNetworkInfo().isAvailable() &&
                    cm.getActiveNetworkInfo().isConnected()){
                net_status = true ;
            }else {
                net_status = false ;
            }
            if (net_status) {
                if (show_ads.equals("YES"))
                    load_ads();
            }
        }
        return net_status ;
    }
    /**
     * Probes a fixed URL and reports true only for an HTTP 200 response; isChecking marks the
     * probe as running from onPreExecute to onPostExecute.
     */
    class checkInternetConnection1 extends AsyncTask<String, Void, Boolean> {
        private Exception exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);

            isChecking = true ;
        }
        @Override
        protected Boolean doInBackground(String... urls) {
            URL url = null;
            try {
                url = new URL(urls[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Connection attempts give up after 15 seconds. A failed connect is only logged, and
            // reading the response code below then decides the result.
            connection.setConnectTimeout(15000);

            try {
                connection.connect();

            } catch (IOException e) {

                e.printStackTrace();
            }
            // set result to false
            boolean result = false;
            // Any response other than 200, or an IOException while reading it, yields false; each
            // path through this block disconnects.
            try {
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    connection.disconnect();
                    result = true;
                }
                else
                    connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                connection.disconnect();


            }
            return result;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // The probe result becomes net_status, so a successful probe stops checkNet from
            // starting more; with show_ads YES it also starts loading an interstitial.
            isChecking = false ;
            net_status = result ;
            pb.setVisibility(View.INVISIBLE);

            if (net_status){
                if (show_ads.equals("YES"))
                    load_ads();
            }

        }
    }
    private void load_ads() {

        requestNewInterstitial();
    }
    /**
     * Whatever ADD_FIRST holds, the interstitial is shown when loaded and onAdClosed then opens
     * intent_ads; otherwise intent_ads opens at once.
     */
    private void show_ads_func() {
        String ad = VarSingleton.getInstance(this).getADD_FIRST();
        switch (ad) {
            case "ADMOB" :
                if (mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else {
                    startActivity(intent_ads);
                }

                break;
            case "FB" :
                if (mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else {
                    startActivity(intent_ads);
                }
                break;
            default:
                if (mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else {
                    startActivity(intent_ads);
                }
                break;

        }

    }

}
