/*
 * Shows one zodiac sign's detail page inside a fragment. onCreateView inflates the layout, applies
 * asset fonts, a background from THE_LAYOUTS and text sizes from FragmentSingleton settings, then
 * reads the sign key and texts from the arguments Bundle. checkAstroImage maps the sign key to a
 * number string, and loadImage uses it to set the picture, title and date range, then either shows
 * a fixed notice or lets setDisply build the styled detail text. These methods share the fields
 * written in onCreateView, so they only work after the views and strings are set there.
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

public class TabFragment5 extends Fragment {
    TextView txtTitle, txtPeriod, txtDetail;
    ImageView image;
    String strName, strDate, strNotify, strDetail, strTitle, strTitle1, strPeriod, strZone, strGeneral;

    String msg = "للحصول على تحديث يومي يجب ان يكون جهازك متصل بالانترنت";
    String msg1 = "";
    String astro, astroNo = "";
    String y2017;

    String str = "", str1 = "", str2 = "", str3 = "";
    SpannableString sp1, sp2, sp3, sp4, sp5;

    Intent intent_daily, intent_ads, intent_star;

    /**
     * Backgrounds indexed by the stored drawable setting minus one, so setting 1 gives index 0 and
     * setting 12 gives index 11; a setting outside 1 to 12 throws ArrayIndexOutOfBoundsException
     * in onCreateView.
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
            R.drawable.gradient_12

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tab_fragment5, container, false);

        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtDetail = (TextView) view.findViewById(R.id.txtDetail);
        txtPeriod = (TextView) view.findViewById(R.id.txtPeriod);

        // Fonts are loaded from the app's assets folder, so both font files must exist there or
        // createFromAsset fails when the view is built.
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/f1.ttf");
        Typeface face_detail = Typeface.createFromAsset(getActivity().getAssets(), "fonts/f3.ttf");

        txtTitle.setTypeface(face);
        txtDetail.setTypeface(face_detail);
        txtPeriod.setTypeface(face);

        // container supplies the Context here, so a null container would throw before the
        // background is chosen.
        int position = FragmentSingleton.getInstance(container.getContext()).getDrawable();
        int selectedOutFitId = THE_LAYOUTS[position - 1];
        Drawable selectedOutfit = getResources().getDrawable(selectedOutFitId);
        view.setBackground(selectedOutfit);

        // Only the exact value "normal" gives the smaller sizes; any other value gets the larger
        // set, and a null setting throws on equals.
        if (FragmentSingleton.getInstance(container.getContext()).getText_size().equals("normal")) {
            txtTitle.setTextSize(28);
            txtPeriod.setTextSize(18);
            txtDetail.setTextSize(22);
        } else {
            txtTitle.setTextSize(34);
            txtPeriod.setTextSize(24);
            txtDetail.setTextSize(32);
        }

        image = (ImageView) view.findViewById(R.id.image);

        // getArguments must hold all these keys; a missing Bundle throws here, and a missing ASTRO
        // or detail_d value throws later in the switch or equals.
        Bundle bundle = getArguments();
        strName = bundle.getString("name_d");
        strPeriod = bundle.getString("title1_d");
        strDetail = bundle.getString("detail_d");

        astro = bundle.getString("ASTRO");
        strGeneral=bundle.getString("GENERAL");

        // Must run last, because it reads astro, strDetail and strPeriod and writes into the views
        // found above.
        checkAstroImage();

        return view;
    }

    private void checkAstroImage() {

        // Only these twelve lowercase names set astroNo. Any other value leaves astroNo unchanged,
        // "" on the first call, which matches no case in loadImage. A null astro throws here.
        switch (astro) {
            case "aries":
                astroNo = "1";
                break;
            case "taurus":
                astroNo = "2";
                break;
            case "gemini":
                astroNo = "3";
                break;
            case "cancer":
                astroNo = "4";
                break;
            case "leo":
                astroNo = "5";
                break;
            case "virgo":
                astroNo = "6";
                break;
            case "libra":
                astroNo = "7";
                break;
            case "scorpio":
                astroNo = "8";
                break;
            case "sagittarius":
                astroNo = "9";
                break;
            case "capricorn":
                astroNo = "10";
                break;
            case "aquarius":
                astroNo = "11";
                break;
            case "pisces":
                astroNo = "12";
                break;
        }

        loadImage(astroNo);
    }

    /**
     * Fills the header views for signs 1 to 12; for any other value the image, title and period
     * keep their layout defaults while the detail text is still filled below.
     */
    private void loadImage(String astroNo) {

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

        // The literal detail value "error" replaces the whole forecast with a fixed notice, so
        // setDisply and its period header are skipped.
        if (strDetail.equals("error")) {
            txtDetail.setText("  سوف يتم اضافة التوقعات الاسبوعية قريبا");
        } else {
            setDisply();
        }
    }

    /**
     * Rebuilds txtDetail from scratch: a yellow period line, then each section of strDetail, then
     * a closing signature line.
     */
    private void setDisply() {

        // The period text becomes the first line, coloured over its full length by setColor.
        sp1 = setColor(strPeriod);
        // replaceAll takes a regex, but this pattern has no special characters, so each literal
        // entity becomes one space.
        strDetail = strDetail.replaceAll("&nbsp;", " ");

        // Clearing first keeps repeated calls from stacking text onto earlier output.
        txtDetail.setText("");
        txtDetail.append(sp1);
        txtDetail.append("\n");

        // Sections of the detail text are separated by "xxxxx"
        String[] arr = strDetail.split("xxxxx");
        str = "";

        // split drops trailing empty pieces, so for example "introxxxxxالقمرxxxxxtext" gives three
        // pieces, while a text made only of separators gives none and nothing but the header and
        // signature is shown.
        if (arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {

                // A leading separator leaves an empty first piece, which is skipped here rather
                // than printed as a blank line.
                if (arr[i] != null && !arr[i].isEmpty()) {

                    // Headings are recognised only by exact equality, so a piece with extra spaces
                    // or line breaks around the heading is printed as plain text.
                    if (arr[i].equals("ملاحظة هامة :")) {
                        sp3 = highlight(String.valueOf(SpannableString.valueOf(arr[i])), "ملاحظة هامة :");
                        txtDetail.append("\n");
                        txtDetail.append(sp3);
                        txtDetail.append("\n");
                    } else if (arr[i].equals("القمر")) {
                        // These two headings get " :" added, so the highlight key, which includes
                        // that suffix, covers the whole appended string and bolds all of it.
                        str2 = arr[i] + " :";
                        sp2 = highlight(String.valueOf(SpannableString.valueOf(str2)), "القمر :");
                        txtDetail.append("\n");
                        txtDetail.append(sp2);
                        txtDetail.append("\n");
                    } else if (arr[i].equals("أشعة الشمس")) {
                        str2 = arr[i] + " :";
                        sp2 = highlight(String.valueOf(SpannableString.valueOf(str2)), "أشعة الشمس :");
                        txtDetail.append("\n");
                        txtDetail.append(sp2);
                        txtDetail.append("\n");
                    } else {
                        // Any piece that is not a known heading is appended unstyled, followed by
                        // a newline.
                        txtDetail.append(arr[i]);
                        txtDetail.append("\n");
                    }

                }
                // Runs for every piece, including the skipped empty ones.
                Log.d("birthday_debug", i + "== " + arr[i]);
            }
        }

        // The blank lines and the name below are appended on every call, after all sections.
        txtDetail.append("\n");
        txtDetail.append("\n");
        txtDetail.append("الفلكي سامر يوسف ناصر");
        txtDetail.append("\n");

    }

    /**
     * Bolds each match of key within string, searching lowercased copies; key is compiled as a
     * regex, so characters such as '.' or '(' in it would act as pattern syntax. The span
     * positions come from the lowercased copy, which lines up with the original only while
     * lowercasing keeps the length.
     */
    private SpannableString highlight(String string, String key) {

        // Get a Spannable from your string to be able to attach spans
        SpannableString spannable = new SpannableString(string);

        // Your string's key word, make it lower case
        String strKey = key.toLowerCase();

        //Compile a case insensitive matcher for your key
        Matcher matcher = Pattern.compile(strKey).matcher(string.toLowerCase());

        //Create a spannable for each match
        while (matcher.find()) {
            // Flag 0 leaves the span type to the SpannableString default; each non-overlapping
            // match gets its own bold span.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), 0);
        }

        return spannable;
    }

    /**
     * Returns key with one bold span covering all of it; an empty key gives a span of length zero.
     */
    private SpannableString setBold(String key) {

        // Get a Spannable from your string to be able to attach spans
        SpannableString spannable = new SpannableString(key);

        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, key.length(), 0);

        return spannable;
    }

    /**
     * Same as setBold but with a yellow foreground span over the whole string.
     */
    private SpannableString setColor(String key) {

        // Get a Spannable from your string to be able to attach spans
        SpannableString spannable = new SpannableString(key);

        spannable.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, key.length(), 0);

        return spannable;
    }

    /**
     * Unlike highlight, the lowercased pattern is matched against the original text, so uppercase
     * letters in the text will not match a lowercase pattern.
     */
    private SpannableString highlight_string(SpannableString key, String string) {

        // Get a Spannable from your string to be able to attach spans
        SpannableString spannable = new SpannableString(key);
        // Your string's key word, make it lower case
        String strKey = string.toLowerCase();

        //Compile a matcher for your key against the original text
        Matcher matcher = Pattern.compile(strKey).matcher(key);

        //Create a spannable for each match
        while (matcher.find()) {
            // Each match receives two foreground colour spans and a size span that scales the text
            // by 1.3, all on the same range.
            spannable.setSpan(new ForegroundColorSpan(Color.YELLOW), matcher.start(), matcher.end(), 0);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFFF")), matcher.start(), matcher.end(), 0);
            spannable.setSpan(new RelativeSizeSpan(1.3f), matcher.start(), matcher.end(), 0);
        }

        return spannable;
    }

    /**
     * Method to convert the retrieved JSON into
     * standard json string format
     */
    public String convertStandardJSONString(String underFormatedJSONString) {
        String formatedJson;

        // Removes every backslash, then unquotes embedded objects; for example {"k":"{\"x\":1}"}
        // becomes {"k":"{"x":1}"}, then {"k":{"x":1}"}, then {"k":{"x":1}}. Backslashes inside
        // real string values are removed too.
        formatedJson = underFormatedJSONString.replace("\\", "").replace("\"{", "{").replace("}\",", "},").replace("}\"", "}");

        return formatedJson;
    }

}
