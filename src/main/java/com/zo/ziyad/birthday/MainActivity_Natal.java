/*
 * Collects a name, a gender, a birth date and time, and a place chosen through three chained
 * spinners (country, then city, then region), then opens Chart_Natal with a report URL built from
 * those values. The city and region options are fetched as HTML pages by GetCity and GetRegion,
 * which fill parallel name and value arrays that the spinner listeners index by position. Choosing
 * a country clears both dependent spinners, so a city or region never outlives its country, and
 * the three *_pass flags record how far the chain is filled for validate_input. Chart parses the
 * region value into coordinates, calls getDates before Adgest_Date, which shifts the local time by
 * the city's UTC offset, and then starts the chart, possibly after an interstitial ad.
 * Connectivity comes from checkNet, which on Android N and later runs asynchronously and returns
 * the result of the last finished check.
 */
package com.zo.ziyad.birthday;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Nearly all state lives in fields shared by the listeners and the AsyncTasks; the tasks'
 * doInBackground methods write city, loc and city_index, which their onPostExecute methods then
 * read on the UI thread.
 */
public class MainActivity_Natal extends AppCompatActivity {
    CheckBox checkBox;
    Intent chart;
    EditText editText;
    ImageView imgClock, imgF, imgM;
    Spinner spinner, spinner_day, spinner_month, spinner_year, spinner_hour, spinner_min;
    /**
     * spinner lists countries, spinner2 lists the cities of the chosen country and spinner3 lists
     * the regions of the chosen city.
     */
    Spinner  spinner2, spinner3;

    /**
     * country_name and country_code are parallel, so spinner position i maps to the code
     * country_code[i].
     */
    String [] country_name, country_code, country_array;
    /**
     * region_name and region_loc are parallel by spinner3 position; region_loc holds the option
     * value that Chart parses into coordinates.
     */
    String   [] region_name,region_arry,region_loc,loc_arry;
    /**
     * city_name and city_links are parallel by spinner2 position; each city_links entry holds a
     * city index followed by a signed UTC offset.
     */
    String [] city_arry,city_name,city_links_arry,city_links;
SharedPreferences prefs;
SharedPreferences.Editor editor;
    /**
     * Used by Adgest_Date with lenient parsing off, so a day-month-year that does not exist in the
     * calendar is rejected.
     */
    static final String DATE_FORMAT = "dd-MM-yyyy";

    /**
     * imgM sets "1" and imgF sets "2"; Chart sends "m" for "1" and "f" for anything else.
     */
    String gender = "1";
    String name = "Karim";
    /**
     * Holds the country list text in onCreate and is reused by Chart for the report URL.
     */
    String str_countries;
    /**
     * Result of the last finished connectivity check; checkNet returns this value.
     */
    boolean net_status = false;
    /**
     * Raw spinner texts; month_selcted holds the English month name, not a number.
     */
    String year_selcted = "", month_selcted = "", day_selcted = "", hour_selcted = "", min_selcted = "";
    /**
     * m* fields hold the local birth time from getDates, g* fields hold the offset-shifted time
     * from Adgest_Date (all padded to two digits except the year), and hour_offset holds the
     * city's signed offset text, such as "+0300".
     */
    String gyear = "", gmonth = "", gday = "", ghour = "0", gmin = "0", myear = "", mmonth = "", mday = "", mhour = "", mminute="",hour_offset="";
    double lon, lat;
    /**
     * Hours by which Adgest_Date shifts the local time; its sign is opposite to the city offset,
     * and Chart makes it non-negative before sending it.
     */
    double offset = 0.0;
    /**
     * Toggled by clock; while true, getDates uses "00" for both hour and minute.
     */
    Boolean noTime = false;
    RadioGroup radio;
  LinearLayout prog_layout;
 TextView txtProgress;
    /**
     * isChecking is true while checkInternetConnection1 runs, which stops checkNet from starting a
     * second check.
     */
    boolean isChecking = false,ad_show_complete;
    ProgressBar pb;
    int REPEAT = 100;
    /**
     * Order matters: spinner_month shows these names and getMonth maps them back to 1 to 12.
     */
    static final String[] Months1 = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    private int mLastSpinnerPosition;
    private InterstitialAd mInterstitialAd;
    /**
     * The intent started when the interstitial closes or when no ad is loaded; Chart sets it
     * before show_ads_func runs.
     */
    Intent intent_ads;
    boolean shown = false;
    private Dialog dialog_ads;
    boolean comeFromStart = false;

    /**
     * Indexed by theme - 1 in onCreate, so the theme number must lie between 1 and 12.
     */
    static final int[] THE_LAYOUTS = {R.drawable.gradient_1, R.drawable.gradient_2 ,R.drawable.gradient_3, R.drawable.gradient_4,
            R.drawable.b5, R.drawable.gradient_6 ,R.drawable.gradient_7, R.drawable.gradient_8,
            R.drawable.gradient_9, R.drawable.gradient_10 ,R.drawable.gradient_11, R.drawable.gradient_12};

    /**
     * chart_link is the base for the country and city option pages and the connectivity probe.
     */
    String chart_link = "https://charts.example",natal_link = "";
    boolean link_received = false;
    /**
     * Toast text shown when the device is offline or a download returns no options.
     */
    String net_msg = "للحصول على كل المعلومات يجب ان يكون جهازك متصلا بالانترنت";
    boolean request_link;
    /**
     * Ads are requested only when this equals "YES".
     */
    String show_ads;
    String chart_msg = "";
    /**
     * country_pass, city_pass and region_pass record how far the country, city and region chain is
     * filled; validate_input refuses to build a chart until all three are true.
     */
    Boolean country_pass = false,city_pass = false,region_pass = false;
    Boolean chart_is_working = true,valid_date = false;

    /**
     * city, loc and city_index double as text accumulators inside GetCity and GetRegion before the
     * listeners reset them to single selections.
     */
    String country = "", code = "",city = "",loc = "",city_index = "",region = "";
    ConstraintLayout constraintLayout;
    String city_url = "", contry_url = "";





    /**
     * Returns the form to its starting state: country position 0, year index 90 (1900 + 90 =
     * 1990), January, day 01, 00:00, an empty name and cleared place, date and URL fields.
     */
    private void goInit(){

        comeFromStart = true;

        spinner.setSelection(0, false);
        spinner_year.setSelection(90);
        spinner_month.setSelection(0);
        spinner_day.setSelection(0);
        spinner_hour.setSelection(0);
        spinner_min.setSelection(0);
       imgClock.setAlpha(1.0f);
       editText.setText("");
  country_pass = false;
   city_pass = false;
    region_pass  = false ;

    gender = "1";

   name = "Karim";
    year_selcted = "";
   month_selcted = "";
    day_selcted = "";
    hour_selcted = "";
   min_selcted = "";
   gyear = "";
   gmonth = "";
    gday = "";
  myear = "";
   mmonth = "";
   mday = "";
    mhour = "";
   mminute="";
   ghour = "0";
    gmin = "0";
   hour_offset="";
 country = "";
   code  = "";
  city = "";
    loc = "";
   city_index = "";
    region = "";
   lat = 0.0;
    lon = 0.0;
     valid_date = false;
   contry_url = "";
   city_url = "";
    }



    @Override
    protected void onStart() {
        super.onStart();

        natal_link = VarSingleton.getInstance(this).getNatal_link();

        // Only asks the runtime to finalize and collect; nothing is released directly.
        freeMemory();
        shown = false;
        request_link = false;
        link_received = false;
        show_ads 	= VarSingleton.getInstance(this).getSHOW_ADD();



    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_natal);
        constraintLayout = findViewById(R.id.layout_nat);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The theme number is 1-based; for example, theme 1 selects gradient_1, and a value
        // outside 1 to 12 throws ArrayIndexOutOfBoundsException.
        int theme = FragmentSingleton.getInstance(this).getDrawable();
        int id_theme = THE_LAYOUTS[theme-1];
        constraintLayout.setBackground(getResources().getDrawable(id_theme));

        show_ads         = VarSingleton.getInstance(this).getSHOW_ADD();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Once the interstitial is dismissed, the next ad is requested and intent_ads is started,
        // so the chart opens only after the ad closes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                startActivity(intent_ads);
            }
        });

        String currentLanguage = Locale.getDefault().getLanguage();

        // Under an Arabic locale the layout is kept left-to-right; setLayoutDirection exists only
        // from API 17, hence the version check.
        if(currentLanguage.equals("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        prog_layout = findViewById(R.id.prog_layout);
        txtProgress = findViewById(R.id.txtProgress);
        pb = findViewById(R.id.progressBar);
        // The progress views stay hidden until GetCity, GetRegion or the connectivity check shows
        // them.
        pb.setVisibility(View.INVISIBLE);
        txtProgress.setVisibility(View.INVISIBLE);
        prog_layout.setVisibility(View.INVISIBLE);

        shown = false;

        pb = findViewById(R.id.progressBar);
        pb.setVisibility(View.INVISIBLE);
        natal_link = VarSingleton.getInstance(this).getNatal_link();
        freeMemory();
        shown = false;
        request_link = false;
        link_received = false;

        imgF = (ImageView) findViewById(R.id.imageView2);
        imgM = (ImageView) findViewById(R.id.imageView3);
        editText = (EditText) findViewById(R.id.editText);
        imgClock = (ImageView) findViewById(R.id.imgClock);

        spinner = (Spinner) findViewById(R.id.spinner);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        spinner3 = (Spinner) findViewById(R.id.spinner3);
        // City and region spinners start dimmed; the country listener brightens spinner2 and the
        // city listener brightens spinner3.
        spinner2.setBackground(getResources().getDrawable(R.drawable.rounded_button_chart_dim));
        spinner3.setBackground(getResources().getDrawable(R.drawable.rounded_button_chart_dim));
        spinner2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (country_pass == false) {
                    Toast.makeText(MainActivity_Natal.this.getBaseContext(), "يجب ان يتم اختيار الدولة اولا", Toast.LENGTH_SHORT).show();
                }
                // Returning false lets the touch reach the spinner, so it still opens; the
                // listener only warns when no country is chosen.
                return false;
            }
        });
        spinner3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Warns unless both a country and a city are chosen, since regions depend on the
                // city.
                if (country_pass == false || city_pass == false) {
                    Toast.makeText(MainActivity_Natal.this.getBaseContext(), "يجب ان يتم اختيار الدولة اولا والمدينة ثانيا واخيرا المنطقة", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

        spinner_year    = (Spinner) findViewById(R.id.spinner_year);
        spinner_month   = (Spinner) findViewById(R.id.spinner_month);
        spinner_day     = (Spinner) findViewById(R.id.spinner_day);
        spinner_hour    = (Spinner) findViewById(R.id.spinner_hour);
        spinner_min     = (Spinner) findViewById(R.id.spinner_min);




country_pass = false;
        city_pass = false;
        region_pass = false;
        // Each gender icon brightens itself, dims the other and sets gender, so exactly one looks
        // selected.
        imgF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyBoard();
                imgF.setAlpha(1f);
                imgM.setAlpha(0.4f);
                gender = "2";
            }
        });
        imgM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyBoard();
                imgM.setAlpha(1f);
                imgF.setAlpha(0.4f);
                gender = "1";
            }
        });



        List<String> list = new ArrayList<String>();
        // Years 1900 to 2100 give 201 entries; index 90 is "1990", the default.
        for (int i = 1900; i <= 2100; i++) {
            list.add(Integer.toString(i));

        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        spinner_year.setAdapter(dataAdapter);
       spinner_year.setSelection(90);

        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Months1);
        spinner_month.setAdapter(dataAdapter);

        list = new ArrayList<String>();
        // Every month offers 01 to 31; impossible dates such as 31 February are caught later by
        // Adgest_Date.
        for (int i = 1; i <= 31; i++) {
            if (i<10)
                list.add("0"+i);
            else
                list.add(Integer.toString(i));

        }
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        spinner_day.setAdapter(dataAdapter);

        list = new ArrayList<String>();
        // Hours and minutes are zero-padded, so getDates reads two-digit strings that parseInt
        // accepts and that fit the report URL directly.
        for (int i = 0; i <= 23; i++) {
            if (i<10)
                list.add("0"+i);
            else
                list.add(Integer.toString(i));

        }
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        spinner_hour.setAdapter(dataAdapter);

        list = new ArrayList<String>();
        for (int i = 0; i <= 59; i++) {
            if (i<10)
                list.add("0"+i);
            else
                list.add(Integer.toString(i));

        }
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        spinner_min.setAdapter(dataAdapter);


str_countries = getString(R.string.country_list);
        // Target of the report; Chart fills its "data" and "head" extras.
        chart = new Intent(MainActivity_Natal.this,Chart_Natal.class);



            // each entry is "code->name", entries separated by "xxx"
            country_array = str_countries.split("xxx");
// Each entry must contain "->", or c_codeName[1] throws; for example, " AB -> Alpha " gives code
// "AB" and name "Alpha".
country_name = new String[country_array.length];
country_code = new String[country_array.length];
        Log.d("POP", "I started to count country_array.length = " + country_array.length);
            for (int i=0; i<country_array.length;i++){
                String c_name_Code = country_array[i];
                String[] c_codeName = c_name_Code.split("->");

                country_code[i] = c_codeName[0].trim();
                country_name[i] = c_codeName[1].trim();


            }

        // The date and time spinners only hide the keyboard; their values are read later by
        // getDates.
        spinner_hour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
              hideSoftKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_min.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
              hideSoftKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
              hideSoftKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
              hideSoftKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

             hideSoftKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, country_name);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // Passing false selects without animation; the index still starts at the first country
        // entry.
        spinner.setSelection(0, false);
        spinner2.setSelection(0, false);
        spinner3.setSelection(0, false);

        // Changing the country clears both dependent spinners and their choices before the new
        // city list loads, so an old city or region cannot stay paired with a new country. Dates
        // are read here because the country URL includes them.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                hideSoftKeyBoard();

                spinner2.setAdapter(null);
                spinner3.setAdapter(null);
                city_pass = false;
                region_pass = false;
                country = spinner.getSelectedItem().toString();
                // country_code is parallel to the adapter's country_name, so position i gives the
                // code for the chosen name.
                code = country_code[i];

                if (country.equals(null) || country == "") {
                } else {
                    // A chosen country enables the city step visually, while the region spinner
                    // stays dimmed until a city is picked.
                    country_pass = true;
                    spinner2.setBackground(getResources().getDrawable(R.drawable.rounded_button_chart));
                    spinner3.setBackground(getResources().getDrawable(R.drawable.rounded_button_chart_dim));

                        // The country page URL carries the local date and time, so m* fields must
                        // be filled before the URL is built.
                        getDates();

                        contry_url = chart_link+"/country/" +code + ".php?c="+code+"&d="+mday+"&m="+mmonth+"&y="+myear+"&h="+mhour+"&min="+mminute+"&lang=ENEN";
                    // GetCity starts only if checkNet reports a connection; otherwise the offline
                    // toast shows and spinner2 stays empty.
                    if (checkNet() == true){new GetCity().execute(contry_url);Log.d("KOOKS",contry_url);}
                    else {Toast.makeText(MainActivity_Natal.this,net_msg,Toast.LENGTH_LONG).show();}
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                city = spinner2.getSelectedItem().toString();
                // A new city needs its own region, and loc holds no region until one is picked.
                region_pass = false;
                // Position 0 is treated as a non-city entry and starts no region download.
                if (i != 0) {
                    city_pass = true;
                    spinner3.setBackground(getResources().getDrawable(R.drawable.rounded_button_chart));
                    // city link holds the city index followed by its signed UTC offset
                    String[] getOffset ;
                    // For example, "12+0300" gives city_index "12" and hour_offset "+0300", and
                    // "7-0430" gives "7" and "-0430"; the plus sign is escaped because split takes
                    // a regular expression.
                    if (   city_links[i].contains("+")){
                        getOffset   = city_links[i].split("\\+");
                        hour_offset = "+" + getOffset[1];
                    }
                    else{
                        getOffset   = city_links[i].split("-");
                        hour_offset = "-" + getOffset[1];
                    }
                    city_index	= getOffset[0];
                    // The city page sits under the country code, named by the city index.
                    city_url = chart_link+"/country/" + code+"/"+city_index+".php?f=0&lang=ENEN";
                    if (checkNet() == true){new GetRegion().execute(city_url);Log.d("KOOKS",city_url);}
                    else {Toast.makeText(MainActivity_Natal.this,net_msg,Toast.LENGTH_LONG).show();}

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Position 0 of spinner3 leaves region_pass false, so validate_input keeps rejecting until
        // a real region is chosen.
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // city is overwritten with the region text, so Chart's header and location
                // parameter carry the region name.
                city = spinner3.getSelectedItem().toString();
                region_pass = false;
                if (i != 0) {
                    // loc takes the coordinate value parallel to the chosen region; Chart needs at
                    // least five characters here.
                    loc = region_loc[i];
                    region = spinner3.getSelectedItem().toString();
                    region_pass = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // An early check primes net_status and, when allowed, the first interstitial.
        checkNet();



    }


    /**
     * Fills the m* fields from the spinners; it must run before Adgest_Date, which reads mmonth
     * rather than the month name.
     */
    private void getDates() {

        year_selcted = spinner_year.getSelectedItem().toString();
        month_selcted = spinner_month.getSelectedItem().toString();
        day_selcted = spinner_day.getSelectedItem().toString();

        if (noTime) {
            hour_selcted = "00";
            min_selcted = "00";
        }
        else {
            hour_selcted = spinner_hour.getSelectedItem().toString();
            min_selcted = spinner_min.getSelectedItem().toString();
        }

        mhour = hour_selcted;
        mminute = min_selcted;
        mday = day_selcted;
       getMonth();
        myear = year_selcted;
    }
    /**
     * Turns the month name into two digits, for example "March" to "03"; a name not in the list
     * gives "00".
     */
    private void getMonth() {
        int month_num = 0;
        if (month_selcted.equals("January")) month_num = 1;
        if (month_selcted.equals("February")) month_num = 2;
        if (month_selcted.equals("March")) month_num = 3;
        if (month_selcted.equals("April")) month_num = 4;
        if (month_selcted.equals("May")) month_num = 5;
        if (month_selcted.equals("June")) month_num = 6;
        if (month_selcted.equals("July")) month_num = 7;
        if (month_selcted.equals("August")) month_num = 8;
        if (month_selcted.equals("September")) month_num = 9;
        if (month_selcted.equals("October")) month_num = 10;
        if (month_selcted.equals("November")) month_num = 11;
        if (month_selcted.equals("December")) month_num = 12;
        if (month_num < 10)
            mmonth = "0" + month_num;
        else
            mmonth = String.valueOf(month_num);
    }
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

   /**
    * Hides the keyboard only while an input method is accepting text, using the focused view's
    * window token.
    */
   private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        }

    }




    /**
     * Runs in this order: connectivity, input checks, coordinate parsing from loc, fresh date
     * reading, the UTC shift, URL building, and then the ad or chart.
     */
    public void Chart(View v){
        hideSoftKeyBoard();
        if (checkNet() == false) {Toast.makeText(this,net_msg,Toast.LENGTH_LONG).show(); return;}
        if(validate_input()==false) return;

        // loc is the value of the selected region option. Its first five characters hold latitude
        // and everything from index 5 on holds longitude, with the hemisphere letter splitting
        // degrees from minutes. loc must be at least 5 characters long.
        String lat01 =  loc.substring(0,5);
        String lon01 =  loc.substring(5,loc.length());

        String lat_degree = null;
        String lat_minute = null;
        String lon_degree = null;
        String lon_minute = null;

        // For example, loc "30N0331E14" gives lat01 "30N03" and lon01 "31E14", so latitude is 30
        // and 03 and longitude is 31 and 14; a southern latitude instead gets a minus sign on both
        // degrees and minutes.
        if (lat01.contains("N"))
        {
            String[] la = lat01.split("N");


            lat_degree = la[0];
            lat_minute = la[1];

        }
        else
        {
            String[] la = lat01.split("S");


            lat_degree = "-"+la[0];
            lat_minute = "-"+la[1];

        }

        // Eastern longitudes keep their sign; western ones get a minus sign on both parts,
        // mirroring the latitude handling.
        if (lon01.contains("E"))
        {
            String [] lo = lon01.split("E");

            lon_degree =  lo[0];
            lon_minute =  lo[1];
        }
        else

        {
            String [] lo = lon01.split("W");

             lon_degree =  "-"+lo[0];
             lon_minute =   "-"+lo[1];



        }

        // Dates are read again because the spinners may have changed since the country was chosen.
        getDates();

        name = editText.getText().toString();
        // Fills the g* fields and valid_date; a nonexistent date shows a toast and leaves
        // valid_date false, so no chart starts.
        Adgest_Date(year_selcted,month_selcted,day_selcted,hour_selcted,min_selcted,hour_offset);
            Log.d("LINK_TO_GET_CHART",valid_date.toString());
        if (valid_date) {


        str_countries = "https://reports.example/horoscope.php?lang=EN&d=" + gday + "&m=" + gmonth + "&y=" + gyear + "&h=" + ghour + "&min=" + gmin + " &sec=99&t=0&mday=" + mday+"&mmonth=" + mmonth+"&myear=" + myear+"&mhour=" + mhour+"&mmin=" + mminute + "&brg="+lat_degree+"&brm="+lat_minute+"&lng="+lon_degree+"&lnm="+lon_minute+"&mro="+region+"&city="+region+"&sex="+gender + "&name=" + name ;




            // The report expects "m" or "f", not the internal "1" or "2".
            String s_g = "m";
            if (gender.equals("1")) s_g = "m";
            else s_g = "f";



            // Only the magnitude is sent; for example, offset -3 becomes 3, and 3 * 60 * 60 is
            // sent as "10800.0" because offset is a double.
            if (offset< 0){

                offset = offset*(-1);


            }


            // For example, a local time of 1 January 1990, 01:00, at "+0300" sends time
            // 19900101010000 and gmt 19891231220000; only the name is URL-encoded.
            str_countries = "https://reports.example/report.php?lang=en&username=" + Uri.encode(name) + "&sex=" + s_g+"&time="+myear+ mmonth+ mday+ mhour+mminute + "00&gmt="+gyear+gmonth+gday+ghour+gmin +"00&offset="+(offset*60*60)+"&exactitude=0&clarifytime=0&location="+lat_degree+"N"+lat_minute+ lon_degree+"E"+lon_minute+city+"&chart=&widget=2";
            Log.d("LINK_TO_GET_CHART",str_countries);
            chart.putExtra("data", str_countries);
        // The header joins the name, the local date and time, the country and the city text with
        // "xxx" separators.
        chart.putExtra("head",name+"xxx"+mday+ "-" + mmonth + "-" + myear+ "  " +mhour + ":"+ mminute+"xxx"+country+"xxx"+city );
        // The ad listener and show_ads_func both start intent_ads, so it must point at the filled
        // chart intent before the ad step.
        intent_ads = chart;
        getChart();

        }

    }
    /**
     * With no connection nothing happens; otherwise an ad or the chart follows.
     */
    private void getChart() {
        if (checkNet() == true)
            show_ads_func();
        }




    /**
     * Every check runs, so all missing items get their own toast rather than only the first.
     */
    private boolean validate_input() {
        boolean ok = true;
        name = editText.getText().toString();
        if (name.length() <= 0) {
            Toast.makeText(MainActivity_Natal.this, "يرجى كتابة الاسم", Toast.LENGTH_LONG).show();
            ok = false;
        }
        if (country_pass == false) {
            Toast.makeText(MainActivity_Natal.this, "يرجى اختيار البلد", Toast.LENGTH_LONG).show();
            ok = false;
        }
        if (city_pass == false) {
            Toast.makeText(MainActivity_Natal.this, "يرجى اختيار المدينة", Toast.LENGTH_LONG).show();
            ok = false;
        }
        if (region_pass == false) {
            Toast.makeText(MainActivity_Natal.this, "يرجى اختيار المنطقة", Toast.LENGTH_LONG).show();
            ok = false;
        }
        return ok;
    }

    /**
     * Layout-wide click handler that only dismisses the keyboard.
     */
    public void AnyTouch(View v){
        hideSoftKeyBoard();

    }

    /**
     * Turning the time off disables the hour and minute spinners and resets them to 00; turning it
     * back on keeps 00 until the user changes them.
     */
    public void clock(View v){
        noTime = !noTime;
        if (noTime) {
            spinner_hour.setEnabled(false);
            spinner_min.setEnabled(false);
            spinner_hour.setSelection(0);
            spinner_min.setSelection(0);
            imgClock.setAlpha(0.6f);
        }
        else
        {

            spinner_hour.setEnabled(true);
            spinner_min.setEnabled(true);

            imgClock.setAlpha(1.0f);
        }
    }


    /**
     * Turns the local birth time into the time sent as "gmt" to the report by shifting it by the
     * city's UTC offset. sOffset must be a sign followed by four digits (HHMM), such as "+0300", or
     * substring and parseInt throw. The result is stored in gyear, gmonth, gday, ghour and gmin,
     * plus offset and valid_date. It returns false only when the date does not exist in the
     * calendar.
     */
    private boolean Adgest_Date (String sY,String sM,String sD,String sH,String sMin,String sOffset) {

        // sM is not parsed; the month comes from mmonth, which getDates set.
        int
                Y = Integer.parseInt(sY),
                D = Integer.parseInt(sD),
                H = Integer.parseInt(sH),
                M = Integer.parseInt(sMin);

        // sOffset is the signed UTC offset, e.g. "+0300"
        String sibYs = sOffset.substring(1, 3);
        // For example, "+0530" gives hours 5 from characters 1 to 2 and minutes 30 from characters
        // 3 to 4.
        int sibY = Integer.parseInt(sibYs);

        String sisMs = sOffset.substring(3, 5);

        Double sisM = (double) Integer.parseInt(sisMs);
// Minutes are reduced to a half or a whole hour: 1 to 30 become 0.5 and 31 to 59 become 1.0, so
// "+0530" gives 5.5 and "+0545" gives 6.0.
if ((sisM >0) &&(sisM <= 30)) sisM = 0.5;
        if ((sisM > 30) &&(sisM < 60)) sisM = 1.0;





        // The sign is reversed so the shift moves toward UTC: "-0500" gives +5.0 and "+0300" gives
        // -3.0.
        if (sOffset.contains("-"))
            offset = sibY + sisM;


        if ( sOffset.contains("+"))
            offset = (sibY + sisM)*(-1);



        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        String inputString1 =   sD +"-"+ mmonth +"-" +sY;
        // With lenient parsing off, "31-02-1990" throws ParseException instead of rolling over
        // into March.
        sdf.setLenient(false);
        try
        {
            sdf.parse(inputString1);
        }
        catch (ParseException e)
        {
            Toast.makeText(this,"التاريخ الذي ادخلته غير صحيح",Toast.LENGTH_LONG).show();
            e.printStackTrace();
            valid_date = false;
            return false;

        }

        // The calendar shifts the local time by the offset, so day, month or year change with it
        // when the shift crosses midnight. For example, 01:00 with offset -3 moves back to 22:00
        // on the previous day. Seconds and milliseconds come from the current clock and are not
        // reset.
        {

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, D);
            cal.set(Calendar.MONTH, Integer.parseInt(mmonth)-1);
            cal.set(Calendar.YEAR, Y);
            cal.set(Calendar.HOUR_OF_DAY, H);
            cal.set(Calendar.MINUTE, M);
            Date currentTime = cal.getTime();


            Log.d("DATE", String.valueOf(currentTime));

            // Converts hours to minutes, for example 5.5 to 330; the cast drops any fraction.
            int minutesToAdd = (int) (offset*60);



            // For example, 330 minutes adds 19,800,000 ms; int arithmetic holds for offsets of a
            // few hours.
            Date newMinutes = new Date(currentTime.getTime() + minutesToAdd * 60 * 1000);
            cal.setTime(newMinutes);

            Log.d("DATE", String.valueOf(newMinutes));


            gyear   = String.valueOf(cal.get(Calendar.YEAR));
            gmonth  = String.valueOf(cal.get(Calendar.MONTH) + 1);
            gday    = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            ghour   = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
            gmin    = String.valueOf(cal.get(Calendar.MINUTE));

            // The hour is padded here, and month, day and minute are padded below, so every g*
            // field except the year has two digits.
            if (Integer.parseInt(ghour) < 10) ghour = "0" + ghour;





        }


        // gmonth comes from the calendar unpadded, so it is padded to two digits like the rest.
        if (gmonth.length() < 2) gmonth = "0" + gmonth;
        if (Integer.parseInt(gday) < 10) gday = "0" + gday;



        if (Integer.parseInt(gmin) < 10) gmin = "0" + gmin;





        // Reached only after both the calendar check and the shift succeed.
        valid_date = true;
        return true;


    }

    /**
     * Shows a titleless dialog with the given message and one button that dismisses it; under an
     * Arabic locale its layout stays left-to-right like the main window.
     */
    private void DrawDialog_msg(String message){


        dialog_ads = new Dialog(this);
        dialog_ads.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ads.setContentView(R.layout.msg_dialog);
        dialog_ads.getWindow().setBackgroundDrawableResource(android.R.color.transparent);



        String currentLanguage = Locale.getDefault().getLanguage();
        if(currentLanguage.equals("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            dialog_ads.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        }


        TextView msg =  dialog_ads.findViewById(R.id.txtMessage);
        msg.setText(message);
        Button dialogButton =  dialog_ads.findViewById(R.id.dialogButtonOK);



// if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ads.dismiss();
            }
        });

        dialog_ads.show();
    }

    /**
     * Triggers the normal back handling and then finishes the activity.
     */
    public void back(View v){

        onBackPressed();
        finish();

    }



    /**
     * Requests a fresh interstitial; it runs after each ad closes and whenever checkNet confirms a
     * connection with ads on.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);


    }




    /**
     * On API 24 and later it starts an HTTP probe and returns the previous result at once, so the
     * first call returns false until the probe finishes; on older APIs it asks ConnectivityManager
     * synchronously.
     */
    public    boolean checkNet() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            if(isChecking == false &&
                    net_status == false )
            {
                // No new probe starts while one is running or once a connection has been
                // confirmed.
                new checkInternetConnection1().execute("https://charts.example");
            }



        }
        else
        {

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
                net_status = true;
            else
                net_status = false;

            // On this path an ad is requested on every successful check while show_ads is "YES".
            if (net_status == true && show_ads.equals("YES")) {
                load_ads();
            }

        }
        return net_status;



    }


    private void load_ads(){


        requestNewInterstitial();



    }
    /**
     * Each of the three branches behaves the same: it shows a loaded interstitial, whose close
     * handler opens the chart, or starts intent_ads directly.
     */
    private void show_ads_func(){

        String add_first = VarSingleton.getInstance(this).getADD_FIRST();
        switch (add_first){
            case "ADMOB":

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                } else startActivity(intent_ads);
                break;
            case "FB":
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                } else startActivity(intent_ads);
                break;
            default:
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                } else startActivity(intent_ads);
                break;


        }



    }



    @SuppressLint("StaticFieldLeak")
    class checkInternetConnection1 extends AsyncTask<String,Void,Boolean> {

        private Exception exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
            // Set before the probe runs so a checkNet call in the meantime does not start another
            // one.
            isChecking = true;

        }

        protected Boolean doInBackground(String... params) {

            HttpURLConnection urlc = null;
            URL url = null;
            try {
                url = new URL("https://charts.example");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            try {
                urlc = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            urlc.setConnectTimeout(15000);
            try {
                urlc.connect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // Any non-200 response or IO failure while reading the status gives false.
                if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    urlc.disconnect();
                    return true;
                } else {
                    urlc.disconnect();
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                urlc.disconnect();
                return false;
            }
        }



        protected void onPostExecute(Boolean status) {
            // Clears the busy flag first so later checkNet calls can probe again if the result was
            // false.
            isChecking = false;
            net_status = status;
            pb.setVisibility(View.INVISIBLE);
            if (net_status == true && show_ads.equals("YES")) {
                load_ads();
            }

        }
    }



    private class GetRegion extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
            txtProgress.setVisibility(View.VISIBLE);
            prog_layout.setVisibility(View.VISIBLE);
        }


        @Override
        protected String doInBackground(String... args) {
            String sUrl = args[0];
            try {
                Document doc = Jsoup.connect(sUrl).get();
                String htmlstring = doc.toString();

                if (htmlstring != null && htmlstring.length() > 0) {
                    Document doc1 = Jsoup.parse(htmlstring);
                    if (doc1 != null) {

                        // For example, options "A" (value v1) and "B" (value v2) give city
                        // "AxxxBxxx" and loc "v1xxxv2xxx"; both fields are cleared first so
                        // earlier options do not carry over.
                        city = "";
                        loc = "";
                        Elements regions   =  doc1.select("option");
                        if (regions != null && regions.size() > 0) {
                            for (Element region : regions) {
                                city += region.text() + "xxx";
                                loc += region.val() + "xxx";
                                Log.d("voovs",region.text());
                                Log.d("voovs",region.val());

                            }
                        }


                    }


                }


            } catch (IOException e) {
                e.printStackTrace();
                // a failed download lists no regions rather than the city name and the last loc
                city = "";
                loc = "";
            }


            // The accumulated option texts are returned; loc is read separately in onPostExecute.
            return city;
        }

        protected void onPostExecute(String file_url) {
            pb.setVisibility(View.INVISIBLE);
            if (file_url != null) {
                // region_loc is indexed by the spinner position, so loc_arry must have at least as
                // many entries as region_arry. An empty list means the download failed.
                region_arry = file_url.split("xxx");
                loc_arry = loc.split("xxx");
                region_name = new String[region_arry.length];
                region_loc = new String[region_arry.length];


                // On an empty result, split returns one empty string, so the spinner shows a
                // single blank entry and the offline toast follows.
                for (int i = 0; i < region_arry.length; i++) {
                    region_name[i] = region_arry[i].trim();
                    region_loc[i] = loc_arry[i].trim();
                    Log.d("voovss",region_name[i].toString());
                    Log.d("voovss",region_loc[i].toString());

                }
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity_Natal.this, android.R.layout.simple_spinner_dropdown_item, region_name);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                // A new adapter replaces any earlier region list.
                spinner3.setAdapter(adapter);
                if (file_url.isEmpty())
                    Toast.makeText(MainActivity_Natal.this,net_msg,Toast.LENGTH_LONG).show();

                pb.setVisibility(View.INVISIBLE);
                txtProgress.setVisibility(View.INVISIBLE);
                prog_layout.setVisibility(View.INVISIBLE);
            }

        }

    }


    private class GetCity extends AsyncTask<String, String, String> {
        /**
         * Downloads the country page, collects each option's text and value, and fills spinner2
         * with parallel city_name and city_links arrays.
         */
        private ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
            txtProgress.setVisibility(View.VISIBLE);
            prog_layout.setVisibility(View.VISIBLE);
        }


        @Override
        protected String doInBackground(String... args) {
            String sUrl = args[0];
            Log.d("POP", "url = " + sUrl);
            try {
                Document doc = Jsoup.connect(sUrl).get();
                String htmlstring = doc.toString();

                if (htmlstring != null && htmlstring.length() > 0) {
                    Document doc1 = Jsoup.parse(htmlstring);
                    if (doc1 != null) {

                        // The option values (city index plus offset) build up in city_index,
                        // joined the same way as the names, for example "12+0300xxx".
                        city = "";
                        city_index = "";
                        Elements cities   =  doc1.select("option");
                        if (cities != null && cities.size() > 0) {
                            for (Element temp : cities) {
                                city += temp.text() + "xxx";
                                city_index += temp.val() + "xxx";
                                Log.d("poop",temp.text());
                                Log.d("poop",temp.val());

                            }
                        }


                    }


                }


            } catch (IOException e) {
                e.printStackTrace();
                // a failed download lists no cities rather than the last country's
                city = "";
                city_index = "";
            }


            return city;
        }

        /**
         * A failed download returns an empty city string, so the spinner is rebuilt empty and,
         * unless the placeholder country is chosen, the offline message shows.
         */
        protected void onPostExecute(String file_url) {
            pb.setVisibility(View.INVISIBLE);
            if (file_url != null) {
                city_arry = file_url.split("xxx");
                city_links_arry = city_index.split("xxx");
                city_name = new String[city_arry.length];
                city_links = new String[city_arry.length];


                for (int i = 0; i < city_arry.length; i++) {
                    city_name[i] = city_arry[i].trim();
                    // Trimming removes whitespace from the page so the sign check and split in the
                    // city listener see only the index and the offset.
                    city_links[i] = city_links_arry[i].trim();


                }
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity_Natal.this, android.R.layout.simple_spinner_dropdown_item, city_name);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                String selected = spinner.getSelectedItem().toString();

                // The exact placeholder text is compared, so the first country entry must carry
                // this exact name for the city spinner to stay disabled.
                if (!selected.equals("please select the country")) {
                    spinner2.setAdapter(adapter);
                    spinner2.setEnabled(true);
                    if (file_url.isEmpty())
                        Toast.makeText(MainActivity_Natal.this,net_msg,Toast.LENGTH_LONG).show();
                } else {
                    spinner2.setAdapter(null);
                    spinner2.setEnabled(false);
                }
                pb.setVisibility(View.INVISIBLE);
                txtProgress.setVisibility(View.INVISIBLE);
                prog_layout.setVisibility(View.INVISIBLE);
            }

        }

    }


}
