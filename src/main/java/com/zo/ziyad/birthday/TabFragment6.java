/*
 * Shows one zodiac sign's profile page inside a fragment. onCreateView inflates the layout and
 * applies fonts from assets. It takes the background and text sizes from the shared
 * FragmentSingleton settings and reads the sign name and detail texts from the fragment arguments.
 * Control then runs checkAstroImage → loadImage → setDisply. The sign name becomes a number
 * string, that number picks the picture, title and date range, and the detail text is split into
 * sections and appended with styled headings. These steps pass data through instance fields, so
 * the arguments must be read before checkAstroImage runs.
 */
package com.zo.ziyad.birthday;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TabFragment6 extends Fragment {

    String msg = "للحصول على تحديث يومي يجب ان يكون جهازك متصل بالانترنت";
    String msg1 ="";
    String detailText="";
    String text1 = "";
    String label = "";
    String text3 = "";
    String y2017;

    Intent intent_daily;
    Intent intent_star;
    Intent intent_ads;
    TextView txtTitle, txtDetail,txtPeriod;
    SpannableString sp1,sp2,sp3,sp4,sp5;

    String strName;
    String strPeriod,strDetail;
    ImageView image;
    String astro,astroNo = "";
    String strGeneral,strZone,strDate;
    String strTitle,strTitle1,strNotify;

    /**
     * Holds twelve backgrounds at indexes 0 to 11, so only stored values 1 to 12 are valid; any
     * other value throws ArrayIndexOutOfBoundsException below.
     */
    static final int[] THE_LAYOUTS = { R.drawable.gradient_1,  R.drawable.gradient_2, R.drawable.gradient_3, R.drawable.gradient_4, R.drawable.b5,
            R.drawable.gradient_6,	R.drawable.gradient_7, R.drawable.gradient_8, R.drawable.gradient_9, R.drawable.gradient_10, R.drawable.gradient_11, R.drawable.gradient_12 };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v =  inflater.inflate(R.layout.activity_tab_fragment6, container, false);


        txtTitle= (TextView) v.findViewById(R.id.txtTitle);

        txtDetail= (TextView) v.findViewById(R.id.txtDetail);



        txtPeriod = (TextView) v.findViewById(R.id.txtPeriod);

        Typeface f1,f3;
        f1 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/f1.ttf");
        f3 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/f3.ttf");

        txtTitle.setTypeface(f1);
        txtDetail.setTypeface(f3);
        txtPeriod.setTypeface(f1);

        // the stored background index is 1-based
        int BACK_DRAWABLE1 = FragmentSingleton.getInstance(container.getContext()).getDrawable();
        // Example: a stored value of 5 gives index 4, which is R.drawable.b5.
        Drawable d1 = getResources().getDrawable(THE_LAYOUTS[BACK_DRAWABLE1 - 1]);
        v.setBackground(d1);

        // Any setting other than exactly "normal" gets the larger sizes; getText_size must not
        // return null, since equals is called on its result.
        if(FragmentSingleton.getInstance(container.getContext()).getText_size().equals("normal")){
            txtTitle.setTextSize(28);
            txtPeriod.setTextSize(18);
            txtDetail.setTextSize(22);
        }
        else{
            txtTitle.setTextSize(34);
            txtPeriod.setTextSize(24);
            txtDetail.setTextSize(32);
        }

        image = (ImageView) v.findViewById(R.id.image);

        // The caller must have set arguments, because getArguments returns null otherwise and the
        // getString calls below would throw.
        Bundle bundle = this.getArguments();

        strName = bundle.getString("name_m");
        strPeriod= bundle.getString("title1_m");
        strDetail= bundle.getString("detail_m");
        astro= bundle.getString("ASTRO");

        strGeneral= bundle.getString("GENERAL");

        // Must come after the argument reads above, because checkAstroImage, loadImage and
        // setDisply read astro, strDetail and strPeriod from the fields.
        checkAstroImage();

        return v;
    }



    private void checkAstroImage() {
        // astro must be non-null; a string switch on null throws. Any other value than the twelve
        // lowercase names below leaves astroNo as it was, "" on the first call, which matches no
        // case in loadImage.
        switch (astro) {
            case "aries":
                astroNo="1";
                break;
            case "taurus":
                astroNo="2";
                break;
            case "gemini":
                astroNo="3";
                break;
            case "cancer":
                astroNo="4";
                break;
            case "leo":
                astroNo="5";
                break;
            case "virgo":
                astroNo="6";
                break;
            case "libra":
                astroNo="7";
                break;
            case "scorpio":
                astroNo="8";
                break;
            case "sagittarius":
                astroNo="9";
                break;
            case "capricorn":
                astroNo="10";
                break;
            case "aquarius":
                astroNo="11";
                break;
            case "pisces":
                astroNo="12";
                break;
        }
        loadImage(astroNo);
    }


    private void loadImage(String astroNo) {

        // When no case matches, such as for "", the image, title and period views are left
        // unchanged, but the detail branch below still runs.
        switch (astroNo) {
            case "1":
                image.setImageResource(R.drawable.aries2);
                txtTitle.setText(" مولود برج الحمل");
                txtPeriod.setText("21 آذار - 19 نيسان");
                break;
            case "2":
                image.setImageResource(R.drawable.taurus2);
                txtTitle.setText(" مولود برج الثور");
                txtPeriod.setText("20 نيسان - 20 أيار");
                break;
            case "3":
                image.setImageResource(R.drawable.gemini2);
                txtTitle.setText(" مولود برج الجوزاء");
                txtPeriod.setText("21 أيار - 21 حزيران");
                break;
            case "4":
                image.setImageResource(R.drawable.cancer2);
                txtTitle.setText(" مولود برج السرطان");
                txtPeriod.setText("22 حزيران - 22 تموز");
                break;
            case "5":
                image.setImageResource(R.drawable.leo2);
                txtTitle.setText(" مولود برج الاسد");
                txtPeriod.setText("23 تموز - 22 آب");
                break;
            case "6":
                image.setImageResource(R.drawable.virgo2);
                txtTitle.setText(" مولود برج العذراء");
                txtPeriod.setText("23 آب - 22 أيلول");
                break;
            case "7":
                image.setImageResource(R.drawable.libra2);
                txtTitle.setText(" مولود برج الميزان");
                txtPeriod.setText("23 أيلول - 23 تشرين الأول");
                break;
            case "8":
                image.setImageResource(R.drawable.scorpio2);
                txtTitle.setText(" مولود برج العقرب");
                txtPeriod.setText("24 تشرين الأول - 22 تشرين الثاني");
                break;
            case "9":
                image.setImageResource(R.drawable.sagittarius2);
                txtTitle.setText(" مولود برج القوس");
                txtPeriod.setText("23 تشرين الثاني - 21 كانون الأول");
                break;
            case "10":
                image.setImageResource(R.drawable.capricorn2);
                txtTitle.setText(" مولود برج الجدي");
                txtPeriod.setText("22 كانون الأول - 20 كانون الثاني");
                break;
            case "11":
                image.setImageResource(R.drawable.aquarius2);
                txtTitle.setText(" مولود برج الدلو");
                txtPeriod.setText("21 كانون الثاني - 18 شباط");

                break;
            case "12":
                image.setImageResource(R.drawable.pisces2);
                txtTitle.setText(" مولود برج الحوت");
                txtPeriod.setText("19 شباط - 20 آذار");

                break;
        }

        // strDetail must be non-null; the exact value "error" shows a fixed notice in place of the
        // detail text.
        if (strDetail.equals("error")) {
            txtDetail.setText("  سوف يتم اضافة التوقعات الشهرية قريبا");
        } else {
            setDisply() ;
        }
    }

    private  void setDisply(){
        // The period text comes first, as a yellow header line; strPeriod must be non-null because
        // setColor takes its length.
        sp1 = setColor(strPeriod);
        // replaceAll reads its first argument as a regex, but "&nbsp;" has no special characters,
        // so each literal entity becomes one plain space.
        strDetail=strDetail.replaceAll("&nbsp;"," ");
        txtDetail.setText("");
        txtDetail.append(sp1);
        txtDetail.append("\n");

        // sections of the detail text are separated by "xxxxx"
     String[] arr= strDetail.split("xxxxx");


        detailText="";
        // split drops trailing empty strings but keeps a leading one when the text starts with the
        // separator. For example, "xxxxxAxxxxxالقمرxxxxxB" gives ["", "A", "القمر", "B"]; the
        // empty first entry is skipped by the check below.
        if(arr.length>0) {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != null && !arr[i].isEmpty()) {
                    // Only a section equal to this label becomes a bold heading between blank
                    // lines; the label already ends with its colon, so nothing is added.
                    if(arr[i].equals("ملاحظة هامة :")){

                        sp3 = highlight(String.valueOf(SpannableString.valueOf(arr[i])), "ملاحظة هامة :");
                        txtDetail.append("\n");
                        txtDetail.append(sp3);
                        txtDetail.append("\n");

                    }
                    else{

                        // For these two labels, " :" is appended first, so the highlight pattern
                        // covers the whole label and all of it turns bold.
                        if(arr[i].equals("القمر")) {
                            label=arr[i]+" :";
                            sp2 = highlight(String.valueOf(SpannableString.valueOf(label)), "القمر :");
                            txtDetail.append("\n");
                            txtDetail.append(sp2);
                            txtDetail.append("\n");

                        }
                        else if(arr[i].equals("أشعة الشمس")){
                            label=arr[i]+" :";
                            sp2 = highlight(String.valueOf(SpannableString.valueOf(label)), "أشعة الشمس :");
                            txtDetail.append("\n");
                            // Unlike the moon heading, no newline follows here, so the next
                            // section's text starts on the same line as this heading.
                            txtDetail.append(sp2);
                        }
                        else {
                            // Any other section is appended as plain text, one per line.
                            txtDetail.append(arr[i]);
                            txtDetail.append("\n");
                        }

                    }

                }
                // Runs for every index, including empty sections that were skipped above.
                Log.d("samirnader", i + "== " + arr[i]);

            }

        }
        // Two newlines separate the sections from the fixed signature line appended after them.
        txtDetail.append("\n");


        txtDetail.append("\n");

        txtDetail.append("الفلكي سامر نديم يوسف");
        txtDetail.append("\n");
    }


    /**
     * Bolds every occurrence of textToHighlight in source. The text is compiled as a regex, so
     * metacharacters in it would act as pattern syntax; matching runs on lowercased copies, and
     * the match offsets are then applied to the original string.
     */
    private SpannableString highlight(String source, String textToHighlight) {
        SpannableString ssb = new SpannableString(source);

        Pattern p = Pattern.compile(textToHighlight.toLowerCase());
        Matcher m = p.matcher(source.toLowerCase());
        while (m.find()) {
            ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), m.start(), m.end(), 0);
        }

        return ssb;
    }
    /**
     * Makes the whole string bold with a single span from 0 to its length.
     */
    private SpannableString setBold(String source) {
        SpannableString ssb = new SpannableString(source);
        ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, source.length(), 0);
            return ssb;
    }

    /**
     * Makes the whole string yellow; source must be non-null.
     */
    private SpannableString setColor(String source) {
        SpannableString ssb = new SpannableString(source);

        ssb.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, source.length(), 0);
        return ssb;
    }

    /**
     * Each match gets two foreground color spans and a 1.3× size span over the same range. The
     * pattern is lowercased, but source is matched as it is.
     */
    private SpannableString highlight_string(SpannableString source, String textToHighlight) {
        SpannableString s = new SpannableString(source);

        Pattern p = Pattern.compile(textToHighlight.toLowerCase());
        Matcher m = p.matcher(source);
        while (m.find()) {
            s.setSpan(new ForegroundColorSpan(Color.YELLOW), m.start(), m.end(), 0);
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFFF")), m.start(), m.end(), 0);
            s.setSpan(new RelativeSizeSpan(1.3f), m.start(), m.end(), 0);

        }

        return s;
    }

    /**
     * Strips every backslash, then removes quotes around braces so embedded JSON objects are no
     * longer strings. Example: "{\"a\":1}", becomes "{"a":1}", after the first step, then
     * {"a":1}", after the second, then {"a":1}, after the third.
     */
    public String convertStandardJSONString(String data_json) {
        data_json = data_json.replace("\\", "");
        data_json = data_json.replace("\"{", "{");
        data_json = data_json.replace("}\",", "},");
        data_json = data_json.replace("}\"", "}");

        return data_json;
    }

}
