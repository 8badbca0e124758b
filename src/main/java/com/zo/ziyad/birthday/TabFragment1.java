/*
 * Builds one tab of a zodiac-sign screen from the fragment's argument Bundle. The background and
 * text sizes come from FragmentSingleton. The main text is cleaned of &nbsp; markers, split into
 * labelled sections by splitJacleen and bolded by highlight_string. Optional secondary texts are
 * then appended, each under a yellow source header. The ASTRO argument picks the sign, either
 * directly from a sign name or, for a date string, through CheckAstro, and loadImage then sets the
 * sign picture and its date-range label. share and shareIt send the displayed text through a
 * plain-text chooser.
 */
package com.zo.ziyad.birthday;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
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

public class TabFragment1 extends Fragment {
    String strName;
    String strDate;
    String strDetail;
    String strSource = "";
    String strDetail1 = "";
    String strSource1 = "";
    String strDetail2 = "";
    String strSource2 = "";
    String strZone;
    String strNotify;
    String strGeneral;
    String y2017;
    String astro;
    String astroNo;
    private ImageView image2;
    private TextView txtName;
    private TextView txtDate;
    private TextView txtDetail;
    private TextView txtSource;
    String str2;
    String strDetailm = "";
    SpannableString str_detail1, str_detail2, str_source2, str_source1, str1m, str6m;
    String [] userInput;
    boolean ageShow = true;
    String introText;
    String emotionalText;
    String spiritualText;

    String shareBody;

    /**
     * Backgrounds are indexed by the FragmentSingleton drawable number minus one, so stored values
     * 1 to 12 map to indices 0 to 11; for example, 5 picks b5.
     */
    static final int[] THE_LAYOUTS = new int[] {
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
        View rootView = inflater.inflate(R.layout.activity_tab_fragment1, container, false);
        image2 = (ImageView) rootView.findViewById(R.id.image2);
        txtDetail =  rootView.findViewById(R.id.txtDetail);
        txtSource =  rootView.findViewById(R.id.txtSource);
        txtDate =  rootView.findViewById(R.id.txtDate);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/f1.ttf");
        Typeface font2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/f3.ttf");
        txtSource.setTypeface(font);
        txtDetail.setTypeface(font2);
        txtDate.setTypeface(font);




        // x must lie in 1..12. A value of 0 or anything above 12 makes the array access below
        // throw.
        int x = FragmentSingleton.getInstance(container.getContext()).getDrawable();
       int drawable =  THE_LAYOUTS[x-1];
        rootView.setBackground(getResources().getDrawable(drawable));
        // Sizes are in sp. Any value other than "normal" uses the larger set, for example 34
        // instead of 28 for the name line.
        if (FragmentSingleton.getInstance(container.getContext()).getText_size().equals("normal")){
            txtSource.setTextSize(28);
            txtDate.setTextSize(18);
            txtDetail.setTextSize(22);
        }
        else {
            txtSource.setTextSize(34);
            txtDate.setTextSize(24);
            txtDetail.setTextSize(32);
        }

        // getArguments must be non-null, and DETAIL and ASTRO must be present, because strDetail
        // is trimmed and astro is switched on without null checks.
        Bundle bundle = getArguments();
        astro = bundle.getString("ASTRO");
        strName = bundle.getString("NAME");
        strDate = bundle.getString("DATE");
        strDetail = bundle.getString("DETAIL");
        strDetailm = bundle.getString("DETAILm");
        strSource = bundle.getString("SOURCE");
        strDetail1 = bundle.getString("DETAIL1");
        strSource1 = bundle.getString("SOURCE1");
        strDetail2 = bundle.getString("DETAIL2");
        strSource2 = bundle.getString("SOURCE2");
        // Without DETAILm the SOURCE header is cleared; it is only displayed inside the DETAILm
        // branch below.
        if (strDetailm == null || strDetailm.isEmpty()){
            strSource = "";
        }
        strNotify = bundle.getString("NOTIFY");
        strZone = bundle.getString("ZONE");
        strGeneral = bundle.getString("GENERAL");
        y2017 = bundle.getString("2017");

        txtSource.setText(" مولود "+strName);
        strDetail = strDetail.trim();
        // Only the first three &nbsp;-separated pieces are kept, and they are joined with no
        // separator. For example, "a&nbsp;b&nbsp;c&nbsp;d" becomes "abc". Any remaining &nbsp; is
        // then turned into a space.
        String [] jlc =  strDetail.split( "&nbsp;" );
        if(jlc.length > 2){
            strDetail = jlc[0] + jlc[1] + jlc[2];
        }
        strDetail=strDetail.replaceAll( "&nbsp;", " " );
        // The header line is coloured yellow in full by toColor and is always placed before the
        // detail body.
        SpannableString zone =toColor("توقعات جاكلين عقيقي   "+strDate);
        String str1 = splitJacleen(strDetail);

        try {
            // Three nested passes bold every occurrence of each keyword. Each pass copies the
            // spans of the result before it, so earlier bolding is kept. The two labels inserted
            // by splitJacleen use these same forms, so they are found here.
            SpannableString str4 = highlight_string(highlight_string(highlight_string(SpannableString.valueOf(str1), "مهنيا"), "صحيا"), "عاطفيا");
            txtDetail.append(zone);
            txtDetail.append("\n");
            txtDetail.append(str4);
            txtDetail.append("\n");
            if (strDetailm != null && !strDetailm.isEmpty()) { // isEmpty does not guarantee that object is not null
                str1m = toColor(strSource);
                // Unlike the main text, the first three pieces are joined with newlines. For
                // example, "a&nbsp;b&nbsp;c&nbsp;d" becomes "a\nb\nc", and the fourth piece is
                // dropped.
                String [] jlc1 =  strDetailm.split( "&nbsp;" );
                if(jlc1.length > 2){
                    strDetailm = jlc1[0] +"\n" + jlc1[1]+"\n" + jlc1[2];
                }
                strDetailm=strDetailm.replaceAll( "&nbsp;", " " );
                Log.d("strDetailm", strDetailm);
                str6m = SpannableString.valueOf(strDetailm);
                txtDetail.append("\n");
                txtDetail.append(str1m);
                txtDetail.append("\n");
                txtDetail.append(str6m);

                // Each secondary block is a yellow source header, then its detail, then a blank
                // line. toColor on a null source throws NullPointerException, which the catch
                // below absorbs.
                str_source1 = toColor(strSource1);
                str_source2 = toColor(strSource2);

                str_detail1 = SpannableString.valueOf(strDetail1);
                str_detail2 = SpannableString.valueOf(strDetail2);


                txtDetail.append(str_source1);
                txtDetail.append("\n");
                txtDetail.append(str_detail1);
                txtDetail.append("\n");
                txtDetail.append("\n");
                txtDetail.append(str_source2);
                txtDetail.append("\n");
                txtDetail.append(str_detail2);
                txtDetail.append("\n");
                txtDetail.append("\n");
            }


        } catch (Exception e) {
            // Any failure in the block above replaces everything appended so far with the plain
            // cleaned text, losing the colours and bold.
            e.printStackTrace();
            txtDetail.setText(strDetail);
        }


        // Sign names set the number directly and hide the age. Any other value is read as
        // day-month-year before any '='; for example, "25-3-1990=x" gives "1" through CheckAstro,
        // and ageShow becomes true.
        switch (astro) {
            case "aries":
                astroNo = "1";
                ageShow = false;
                break;
            case "taurus":
                astroNo = "2";
                ageShow = false;
                break;
            case "gemini":
                astroNo = "3";
                ageShow = false;
                break;
            case "cancer":
                astroNo = "4";
                ageShow = false;
                break;
            case "leo":
                astroNo = "5";
                ageShow = false;
                break;
            case "virgo":
                astroNo = "6";
                ageShow = false;
                break;
            case "libra":
                astroNo = "7";
                ageShow = false;
                break;
            case "scorpio":
                astroNo = "8";
                ageShow = false;
                break;
            case "sagittarius":
                astroNo = "9";
                ageShow = false;
                break;
            case "capricorn":
                astroNo = "10";
                ageShow = false;
                break;
            case "aquarius":
                astroNo = "11";
                ageShow = false;
                break;
            case "pisces":
                astroNo = "12";
                ageShow = false;
                break;
            default:
                userInput = astro.split("=");
                astroNo = CheckAstro(userInput[0]);
                ageShow = true;
                break;

        }
      // An unmatched number, such as the empty string CheckAstro returns for an unknown month,
      // leaves the image and the date label unchanged.
      loadImage(astroNo);



        return rootView;
    }
    /**
     * Splits the detail at the first marker into an intro and the rest, then splits the rest at
     * the second marker, trying one written form first and falling back to the other. The pieces
     * are relabelled with the plain marker forms and joined by newlines. For example, intro M1 E
     * M2 S becomes three lines: intro, label1 plus E, and label2 plus S. The pieces are also kept
     * in introText, emotionalText and spiritualText.
     */
    private String splitJacleen( String strDetail){
        try {
            // When nothing follows the first marker, or the marker is absent, arraydata has a
            // single element, so arraydata[1] throws and the catch returns the input unchanged.
            // The length check fails only when the text is made of markers alone.
            String [] arraydata = strDetail.split( "عاطفياً:" );
            if(arraydata.length > 0) {
                introText = arraydata[0];
                String [] arraydata2 = arraydata[1].split( "صحياً:" );
                // More than one piece means the second marker was found with text after it. Any
                // third piece, from a repeated marker, is dropped. If both forms fail, the
                // original text is returned.
                if (arraydata2.length > 1){
                    emotionalText = "عاطفيا:"+arraydata2[0];
                    spiritualText = "صحيا:"+arraydata2[1];
                    return introText+"\n"+emotionalText+"\n"+spiritualText+"\n";

                }
                else {
                    String [] arraydata3 = arraydata[1].split( "صحيا:" );
                    if (arraydata3.length > 1){
                        emotionalText = "عاطفيا:"+arraydata3[0];
                        spiritualText = "صحيا:"+arraydata3[1];
                        return introText+"\n"+emotionalText+"\n"+spiritualText+"\n";

                    }
                    else {
                        str2 = strDetail;
                        return str2;
                    }

                }
            }
            else {
                str2 = strDetail;
                return str2;
            }
        }catch (Exception e){
            e.printStackTrace();
            str2= strDetail;
            return str2;
        }
    }
    /**
     * Appends text as its own aligned paragraph. Null or blank text is skipped. A blank line is
     * inserted before it only when the view already has text, and the alignment span covers the
     * whole appended piece.
     */
    private void appendText(TextView tv, CharSequence text, Layout.Alignment alignment) {
        if (text == null || text.toString().trim().length() == 0)
            return;

        AlignmentSpan.Standard as = new AlignmentSpan.Standard(alignment);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(as, 0, text.length(), 0);

        if (tv.length() > 0)
            tv.append("\n\n");
        tv.append(spannableString);
    }

    /**
     * Wraps the whole text in a single bold span.
     */
    private SpannableString toBold(String text) {
        SpannableString spannableString2 = new SpannableString(text);
        spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 0);
        return spannableString2;
    }
    /**
     * Colours the whole text yellow. A null text throws NullPointerException at text.length().
     */
    private SpannableString toColor(String text) {
        SpannableString spannableString2 = new SpannableString(text);
        spannableString2.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, text.length(), 0);
        return spannableString2;
    }
    /**
     * Replaces the view's text with inputText, making every match of textToHighlight bold and
     * yellow. The search text is compiled as a regular expression, so metacharacters in it are not
     * literal. Matching runs on lowercased copies, and the offsets found there are applied to the
     * original.
     */
    private void highlight(TextView textView, String inputText,
                           String textToHighlight) {
        SpannableString ss = new SpannableString(inputText);
        Pattern p = Pattern.compile(textToHighlight.toLowerCase());
        Matcher m = p.matcher(inputText.toLowerCase());

        while (m.find()) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), m.start(), m.end(),
                    0);
            ss.setSpan(new ForegroundColorSpan(Color.YELLOW), m.start(),
                    m.end(), 0);
        }

        textView.setText(ss);
    }

    /**
     * Unlike highlight, this returns a new SpannableString that keeps the input's existing spans
     * and only adds bold spans at each match, without touching any view.
     */
    private SpannableString highlight_string(SpannableString ss, String textToHighlight) {
        SpannableString ss1 = new SpannableString(ss);
        Pattern p = Pattern.compile(textToHighlight.toLowerCase());
        Matcher m = p.matcher(ss);
        while (m.find()) {
            ss1.setSpan(new StyleSpan(Typeface.BOLD), m.start(), m.end(),
                    0);
        }

        return ss1;
    }
    /**
     * Builds the share body from the displayed text, appends three newlines and a store-page
     * address, then opens the chooser. shareIt reads shareBody, so share must set it first.
     */
    public void share(View view) {
        //Your textview text
        shareBody = txtDetail.getText().toString();
         shareBody = txtDetail.getText().toString() + "\n\n\n" + "https://play.google.com/store/apps/details?id=com.example.birthday";
        shareIt();
    }
    private void shareIt() {

        // ACTION_SEND with text/plain offers EXTRA_TEXT to any app that accepts plain text.
        // createChooser shows the app list every time instead of using a default app.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here"); // sending subject

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody); //sending the text appear in textview

        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Maps "1" to "12", from the sign switch or from CheckAstro, to a sign picture and a fixed
     * date-range label, in zodiac order from aries to pisces.
     */
    private void loadImage(String astroNo){
        switch (astroNo){
            case "1":
                image2.setImageResource(R.drawable.aries2);
                txtDate.setText("21 آذار - 19 نيسان");
                break;
            case "2":
                image2.setImageResource(R.drawable.taurus2);
                txtDate.setText("20 نيسان - 20 أيار");
                break;
            case "3":
                image2.setImageResource(R.drawable.gemini2);
                txtDate.setText("21 أيار - 21 حزيران");
                break;
            case "4":
                image2.setImageResource(R.drawable.cancer2);
                txtDate.setText("22 حزيران - 22 تموز");
                break;
            case "5":
                image2.setImageResource(R.drawable.leo2);
                txtDate.setText("23 تموز - 22 آب");
                break;
            case "6":
                image2.setImageResource(R.drawable.virgo2);
                txtDate.setText("23 آب - 22 أيلول");
                break;
            case "7":
                image2.setImageResource(R.drawable.libra2);
                txtDate.setText("23 أيلول - 23 تشرين الأول");
                break;
            case "8":
                image2.setImageResource(R.drawable.scorpio2);
                txtDate.setText("24 تشرين الأول - 22 تشرين الثاني");
                break;
            case "9":
                image2.setImageResource(R.drawable.sagittarius2);
                txtDate.setText("23 تشرين الثاني - 21 كانون الأول");
                break;
            case "10":
                image2.setImageResource(R.drawable.capricorn2);
                txtDate.setText("22 كانون الأول - 20 كانون الثاني");
                break;
            case "11":
                image2.setImageResource(R.drawable.aquarius2);
                txtDate.setText("21 كانون الثاني - 18 شباط");
                break;
            case "12":
                image2.setImageResource(R.drawable.pisces2);
                txtDate.setText("19 شباط - 20 آذار");
                break;
        }




    }

    /**
     * Expects day-month-year joined by '-'. A month with a leading zero, such as "03", matches no
     * case and returns "". Fewer than three parts makes the index access throw, and a non-numeric
     * day makes Integer.valueOf throw. Each month has a cut-off day: after it the later sign is
     * returned, otherwise the earlier one. For example, day 20 of month 1 gives "11", and day 19
     * gives "10".
     */
    private String CheckAstro(String userinput){
        String [] calArray1 = userinput.split("-");
        String dayArray = calArray1[0];
        String monthArray = calArray1[1];
        String yearArray = calArray1[2];
        switch (monthArray){
            case "1":
                if (Integer.valueOf(dayArray)> 19) {
                    return "11";
                }
                else{
                    return "10";
                }
            case "2":
                if (Integer.valueOf(dayArray)> 18) {
                    return "12";
                }
                else{
                    return "11";
                }
            case "3":
                if (Integer.valueOf(dayArray)> 20) {
                    return "1";
                }
                else{
                    return "12";
                }
            case "4":
                if (Integer.valueOf(dayArray)> 19) {
                    return "2";
                }
                else{
                    return "1";
                }
            case "5":
                if (Integer.valueOf(dayArray)> 20) {
                    return "3";
                }
                else{
                    return "2";
                }
            case "6":
                if (Integer.valueOf(dayArray)> 20) {
                    return "4";
                }
                else{
                    return "3";
                }
            case "7":
                if (Integer.valueOf(dayArray)> 22) {
                    return "5";
                }
                else{
                    return "4";
                }
            case "8":
                if (Integer.valueOf(dayArray)> 22) {
                    return "6";
                }
                else{
                    return "5";
                }
            case "9":
                if (Integer.valueOf(dayArray)> 22) {
                    return "7";
                }
                else{
                    return "6";
                }
            case "10":
                if (Integer.valueOf(dayArray)> 22) {
                    return "8";
                }
                else{
                    return "7";
                }
            case "11":
                if (Integer.valueOf(dayArray)> 21) {
                    return "9";
                }
                else{
                    return "8";
                }
            case "12":
                if (Integer.valueOf(dayArray)> 21) {
                    return "10";
                }
                else{
                    return "9";
                }
        }
        return "";
    }




}
