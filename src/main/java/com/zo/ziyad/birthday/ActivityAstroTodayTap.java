/*
 * Shows one zodiac sign's forecast as a six-tab pager. onCreate reads the sign key, forecast
 * texts, notice and score string from the launching intent's extras, copies them into one Bundle,
 * and hands that Bundle to every tab fragment through PagerAdapter. getName turns the English sign
 * key into an Arabic name and icon and also wires the back and share buttons, so it has to run
 * after the views are looked up. A notice dialog appears only when the intent's notice differs
 * from the one saved in SharedPreferences. Sharing builds a plain-text message from the forecast
 * fields and opens the system chooser.
 */
package com.zo.ziyad.birthday;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimerTask;

public class ActivityAstroTodayTap extends AppCompatActivity {

    private Button btnBack, btnShare;
    private TextView txtName;
    private ImageView image1;
    /**
     * Arabic sign name filled in by getName and used for the title and every tab label; it is an
     * empty string when the sign key is not one of the twelve known keys.
     */
    private String astro;
    private PagerAdapter adapter;
    private TabLayout tabLayout;
    /**
     * shareBody is built in share() and read in shareIt(), so shareIt depends on share having run
     * first.
     */
    String strName, strDetail, shareBody;
    private AdView mAdView;
    private boolean isChecking = false;
    private boolean net_status = false;
    String str2017, strAstro, strDate, strNotify, strZone, strGeneral, strRate, strSource, strDetailm, strSource1, strDetail1, strSource2, strDetail2;
    String kelli_name, kelli_rate, kelli_intensity ,strTitle1_m, strName_m, strDetail_m, strTitle_m;
    String strTitle_d, strName_d, strDetail_d, strTitle1_d;



   String strLuck="";
    private RequestQueue mQueue;
    String     server_notify="";
    /**
     * Preferences file that keeps the last notice shown, under the key "notify", so the same
     * notice is not shown on every launch.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile1";
    Intent adsActivity;
    /**
     * A single Bundle instance that every tab fragment receives through setArguments, so all tabs
     * read the same keys from it.
     */
    Bundle args ;
    boolean shown ;
    int REPEAT = 100 ;
    /**
     * Backgrounds indexed by the FragmentSingleton drawable value minus one, so that value must
     * lie between 1 and 12; for example, 5 gives index 4, which is R.drawable.b5.
     */
    static final int[] THE_LAYOUTS = {
            R.drawable.gradient_1,
            R.drawable.gradient_2,
            R.drawable.gradient_3,
            R.drawable.gradient_4,
            R.drawable.b5,
            R.drawable.gradient_6,
            R.drawable.gradient_7,
            R.drawable.gradient_8,
            R.drawable.gradient_9,
            R.drawable.gradient_10,
            R.drawable.gradient_11,
            R.drawable.gradient_12,

    };
    ConstraintLayout tab_all;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astro_today_tap);

        // Hides the status bar for this window so the activity uses the full screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_astro_today_tap);

        tab_all = findViewById(R.id.tab_all);
        // The stored background choice is shared with the tab strip in getTabView, so the page and
        // the tabs show the same gradient.
        int layout = FragmentSingleton.getInstance(ActivityAstroTodayTap.this).getDrawable();
        final int layoutResId = THE_LAYOUTS[layout - 1];
        tab_all.setBackground(getResources().getDrawable(layoutResId));

        // For an Arabic locale, the layout is forced left-to-right so views keep the same order as
        // in other locales; the version check is there because setLayoutDirection exists only from
        // API 17.
        if (Locale.getDefault().getLanguage().equals("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        }

        // The ad flag is only logged here and does not change anything in this activity.
        String show_add = VarSingleton.getInstance(ActivityAstroTodayTap.this).getSHOW_ADD();
shown=false;
        Log.d("show_add", show_add);


        btnBack =  findViewById(R.id.btnBack);
        btnShare =  findViewById(R.id.btnShare);
        txtName =  findViewById(R.id.txtName);
        image1 =  findViewById(R.id.image1);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f1.ttf");
        txtName.setTypeface(font);
        txtName.setTextSize(38);

        // With no extras the method returns early, so getName never runs: the title stays empty,
        // the buttons get no listeners and the pager gets no adapter.
        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        strName_d                  = extras.getString("name_d");
        strTitle_d                 = extras.getString("title_d");
        strTitle1_d                = extras.getString("title1_d");
        strDetail_d                 = extras.getString("detail_d");

        strName_m                  = extras.getString("name_m");
        strTitle_m                 = extras.getString("title_m");
        strTitle1_m                = extras.getString("title1_m");
        strDetail_m                 = extras.getString("detail_m");

        strAstro         = extras.getString("astroname");
        strDate         = extras.getString("date");
        strName         = extras.getString("name");
        strDetail       = extras.getString("detail");
        strNotify = extras.getString("notify");
        strZone = extras.getString("zone");
        strGeneral       = extras.getString("general");
        str2017       = extras.getString("str2017");
        Log.d("str20177", str2017);
        strRate       = extras.getString("rate");
        strSource       = extras.getString("source");
        strDetailm       = extras.getString("detailm");
        strLuck       = extras.getString("luck");
        strSource1       = extras.getString("source1");
        strDetail1       = extras.getString("detail1");
        strSource2       = extras.getString("source2");
        strDetail2       = extras.getString("detail2");

        kelli_intensity       = extras.getString("intensity");
        kelli_rate       = extras.getString("rate_kelli");

        // server_notify stays an empty string unless a notice was saved before.
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        if (prefs.getString("notify", null) != null) {
            server_notify = prefs.getString("notify", "");
        }



        // The literal text "null" is treated as missing, the same as null or an empty string.
        if (strNotify != null && !strNotify.isEmpty() && !strNotify.equals("null")) {
            // show the notice only when it differs from the last one stored
            if (!strNotify.equals(server_notify)) {


// The new notice is saved with a synchronous commit before the dialog opens, so the next launch
// sees it as already shown even if the dialog is never dismissed.
server_notify = strNotify;
                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();

                editor.putString("notify", strNotify);

                editor.commit();
                if (server_notify != null && !server_notify.isEmpty()) {
                    // Skips the dialog when the activity is already finishing, because a dialog
                    // cannot attach to a window that is going away.
                    if (!isFinishing()) {
                        DrawDialog(strNotify);
                    }
                }
            }
        }

        // getName must run before setText because it is what assigns astro; it also attaches the
        // button listeners.
        getName(strAstro);
        txtName.setText(astro);


        // The number of labels sets getCount, and their order must match the positions in
        // PagerAdapter.getItem, so adding a tab means changing both lists.
        ArrayList<String> list = new ArrayList<>();
        list.add(astro + "- اليوم");
        list.add(astro + "- مؤشرات");
        list.add(astro + "- الاسبوع");
        list.add(astro + "- الشهر");
        list.add( "صفات " + astro);
        list.add( "التوقعات السنوية");

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Keys are upper-case for the general forecast and lower-case with _d or _m suffixes for
        // the extra sections; the fragments look values up by these exact keys.
        args = new Bundle();
        args.putString("ASTRO", strAstro);
        args.putString("DATE", strDate);
        args.putString("NAME", strName);
        args.putString("DETAIL", strDetail);
        args.putString("NOTIFY", strNotify);
        args.putString("ZONE", strZone);
        args.putString("GENERAL", strGeneral);
        args.putString("2017", str2017);
        args.putString("LUCK", strLuck);
        args.putString("DETAILm", strDetailm);
        args.putString("SOURCE", strSource);
        args.putString("DETAIL1", strDetail1);
        args.putString("SOURCE1", strSource1);
        args.putString("DETAIL2", strDetail2);
        args.putString("SOURCE2", strSource2);

        args.putString("name_d", strName_d);
        args.putString("title_d", strTitle_d);
        args.putString("title1_d", strTitle1_d);
        args.putString("detail_d", strDetail_d);
        args.putString("name_m", strName_m);
        args.putString("title_m", strTitle_m);
        args.putString("title1_m", strTitle1_m);
        args.putString("detail_m", strDetail_m);

        // rate holds the health, love and work scores separated by "xxx"
        String arr[] = strRate.split("xxx");

        float health, love, work;

        // Each score is multiplied by ten and then truncated by the int cast; for example,
        // "0.7xxx0.85xxx0.5" gives 7.0, 8.5 and 5.0, stored as "7", "8" and "5". The rate string
        // must be non-null and have at least three numeric parts.
        health = Float.parseFloat(arr[0]) * 10;
        love = Float.parseFloat(arr[1]) * 10;
        work = Float.parseFloat(arr[2]) * 10;

        args.putString("HEALTH", String.valueOf((int) health));
        args.putString("LOVE", String.valueOf((int) love));
        args.putString("WORK", String.valueOf((int) work));

        // String.valueOf on a null String stores the text "null", not a missing key.
        args.putString("INTENSITY", String.valueOf( kelli_intensity));
       args.putString("RATE_KELLI", String.valueOf(kelli_rate));

        final ViewPager pager = findViewById(R.id.pager);
        adapter = new PagerAdapter(getSupportFragmentManager(),list,args);
        pager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom tab
        // views have to be set after this call.
        tabLayout.setupWithViewPager(pager);

        // Swaps each tab's default view for the inflated custom view, which uses the bundled font
        // and the label at the same position.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }

        AdView bannerAdView = new AdView(ActivityAstroTodayTap.this);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Loads an ad into the AdView declared in the layout.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
/**
 * A timer task whose run posts an empty Runnable to the UI thread, so running it changes nothing
 * on screen.
 */
class ShowAds extends TimerTask {

    public void run() {
        runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }
}
    /**
     * Maps the lower-case English sign key to its Arabic name and icon; the key must be non-null,
     * because a switch on a null String throws NullPointerException.
     */
    private void getName(String name) {
        switch (name) {
            case "aquarius":
                astro = "الدلو";
                image1.setImageResource(R.drawable.aquarius1);

                break;
            case "capricorn":
                astro = "الجدي";
                image1.setImageResource(R.drawable.capricorn1);
                break;
            case "cancer":
                astro = "السرطان";
                image1.setImageResource(R.drawable.cancer1);
                break;
            case "gemini":
                astro = "الجوزاء";
                image1.setImageResource(R.drawable.gemini1);
                break;
            case "pisces":
                astro = "الحوت";
                image1.setImageResource(R.drawable.pisces1);
                break;
            case "taurus":
                astro = "الثور";
                image1.setImageResource(R.drawable.taurus1);
                break;
            case "leo":
                astro = "الاسد";
                image1.setImageResource(R.drawable.leo1);
                break;
            case "aries":
                astro = "الحمل";
                image1.setImageResource(R.drawable.aries1);
                break;
            case "libra":
                astro = "الميزان";
                image1.setImageResource(R.drawable.libra1);
                break;
            case "virgo":
                astro = "العذراء";
                image1.setImageResource(R.drawable.virgo1);
                break;
            case "scorpio":
                astro = "العقرب";
                image1.setImageResource(R.drawable.scorpio1);
                break;
            case "sagittarius":
                astro = "القوس";
                image1.setImageResource(R.drawable.sagittarius1);
                break;
            // An unknown key leaves the icon unchanged and the name blank, so the title and every
            // tab label start with an empty name.
            default:
                astro = "";
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed already closes the activity by default, and the finish() that
                // follows makes sure it closes even if back handling is overridden.
                ActivityAstroTodayTap.this.onBackPressed();
                finish();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    /**
     * Builds shareBody from the date-stamped title, the sign name and a fixed recommendation line,
     * then adds the optional detail sections before handing off to shareIt.
     */
    public void share() {
        String shareTitle = "توقعات جاكلين عقيقي   " + strDate;
        VarSingleton.getInstance(ActivityAstroTodayTap.this).getAppLink();

        // Replaces the HTML non-breaking-space entity with a plain space and writes the result
        // back into the field, so later reads see the cleaned text.
        strDetail = strDetail.replaceAll("&nbsp;", " ");


        shareBody = shareTitle + "\n" + strName + "\n"
                + " لقد وجدت التطبيق سهل الأستخدام ويتميز بجمالية التصميم ودقة المعلومات لذا أنصح بتجربته للاستفادة من كل الميزات المجانية والممتعة.";
        // The source and detail sections are added only when strDetailm has text; any source or
        // detail that is null appears as the word "null" in the message.
        if (strDetailm != null && !strDetailm.isEmpty()) {
            strDetailm = strDetailm.replaceAll("&nbsp;", " ");

            shareBody +=    "\n\n" + strSource + "\n\n"
                    + strDetailm + "\n" + strSource1 + "\n\n" + strDetail1 + "\n\n" + strSource2 + "\n\n" + strDetail2
                    ;
        }


        shareIt();
    }

    /**
     * Sends shareBody followed by three store-link lines as plain text through the system share
     * chooser.
     */
    private void shareIt() {




        Intent sharingIntent;



        sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String app_link = VarSingleton.getInstance(ActivityAstroTodayTap.this).getAppLink();
        String app_link2 = VarSingleton.getInstance(ActivityAstroTodayTap.this).getAppLink_apple();
        String app_link3 = VarSingleton.getInstance(ActivityAstroTodayTap.this).getAppLink_apple_chart();
        // The text sent is shareBody, built in share(), followed by the store links.
        String shareBody2 = "\n"+"رابط تحميل التطبيق على متجر الاندرويد هو:\n" + app_link ;
        shareBody2 += "\n\n"+"رابط تحميل التطبيق على متجر الابل هو:\n" + app_link2 ;
        shareBody2 += "\n\n"+"رابط تحميل تطبيق الخارطة الفلكية على متجر الابل هو:\n" + app_link3 ;
        String shareSub = "Subject Here";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + shareBody2);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }
    /**
     * Shows the notice text in a custom dialog with no title, which the OK button dismisses.
     */
    private void DrawDialog(String str) {

        final Dialog dialog = new Dialog(ActivityAstroTodayTap.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_notify);
        // A transparent window background lets the shape drawn by the custom layout show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        // Uses the same Arabic-locale left-to-right override as the activity, so the dialog's
        // layout matches the screen behind it.
        if (Locale.getDefault().getLanguage().equals("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        }
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        txtMessage.setText(str);
        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * FragmentStatePagerAdapter destroys off-screen fragments and keeps their saved state; this
     * subclass also records the live fragments by position in a weak map so the activity can reach
     * them.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<String> mTabHeader;
        private String astro;
        String [] tabTitles = { "الابراج","المواصفات","التوقعات"};
        Context context;
        private Bundle args;
        /**
         * Weak references let fragments the pager has destroyed be garbage-collected even if
         * destroyItem has not yet cleared their entry.
         */
        private final SparseArray<WeakReference<Fragment>> instantiatedFragments = new SparseArray<>();

        public PagerAdapter(FragmentManager fm,ArrayList<String> list,Bundle args) {
            super(fm);
            mTabHeader = list;
            this.args=args;
        }

        /**
         * Positions 2 to 5 do not follow the class-name numbering: 2 gives TabFragment5, 3 gives
         * TabFragment6, 4 gives TabFragment3 and 5 gives TabFragment4, in the order of the header
         * labels.
         */
        public Fragment getItem(int position) {

            switch (position) {

                case 0:
                    TabFragment1 tab1 = new TabFragment1();
                    tab1.setArguments(args);
                    return tab1;
                case 1:
                    TabFragment2 tab2 = new TabFragment2();
                    tab2.setArguments(args);
                    return tab2;
                case 2:
                    TabFragment5 tab3a = new TabFragment5();
                    tab3a.setArguments(args);
                    return tab3a;
                case 3:
                     TabFragment6 tab3c = new TabFragment6();
                     tab3c.setArguments(args);
                     return tab3c;

                case 4:
                    TabFragment3 tab3 = new TabFragment3();
                    tab3.setArguments(args);
                    return tab3;
                case 5:
                    TabFragment4 tab5 = new TabFragment4();
                    tab5.setArguments(args);
                    return tab5;


                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // The page count comes from the header list, so there are six pages, one for each
            // label built in onCreate.
            return mTabHeader.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // super returns the fragment restored by the FragmentManager when there is one, and
            // calls getItem otherwise; either way the result is recorded for getFragment.
            final Fragment fragment = (Fragment) super.instantiateItem(container, position);
            instantiatedFragments.put(position, new WeakReference<Fragment>(fragment));
            return fragment;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            // The entry is removed before the superclass saves and removes the fragment, so
            // getFragment stops returning it at once.
            instantiatedFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Returns null when the page was never created, has been destroyed, or its fragment has
         * already been collected.
         */
        public Fragment getFragment(final int position) {
            final WeakReference<Fragment> wr = instantiatedFragments.get(position);
            if (wr != null) {
                return wr.get();
            } else {
                return null;
            }
        }



        /**
         * Inflates one custom tab view with the bundled font and its label; each call also resets
         * the whole tab strip's background to the current gradient.
         */
        public View getTabView(int position) {

            View view =  LayoutInflater.from(ActivityAstroTodayTap.this).inflate(R.layout.custom_tab, null);

            TextView title_txt = view.findViewById(R.id.custom_text);
            // This is the activity's findViewById, reached through the inner class, so it finds
            // the tab strip in the activity layout.
            View tabs = (View) findViewById(R.id.tab_layout);

            Typeface font_arabic = Typeface.createFromAsset(getAssets(), "fonts/f1.ttf");
            title_txt.setTypeface(font_arabic);
            title_txt.setTextSize(28);



            title_txt.setText(mTabHeader.get(position));

            int background = FragmentSingleton.getInstance(ActivityAstroTodayTap.this).getDrawable();
            // Same value-minus-one mapping into THE_LAYOUTS as in onCreate, so the stored value
            // must again lie between 1 and 12.
            final int backgroundResId = THE_LAYOUTS[background - 1];
            tabs.setBackground(getResources().getDrawable(backgroundResId));


            return view;
        }

        /**
         * Gives TabLayout the default tab text during setupWithViewPager, before the custom views
         * replace it.
         */
        public CharSequence getPageTitle(int position) {
            return mTabHeader.get(position);
        }


    }



}
