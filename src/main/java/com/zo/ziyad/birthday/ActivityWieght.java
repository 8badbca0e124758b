/*
 * Computes body measures from a height in centimetres, a weight in kilograms and a chosen sex,
 * then shows them in the detail text view: lean weight, ideal weight, body surface area and BMI
 * with a band label. Female and Male record the sex and set three coefficients. CheckWieght
 * validates the input and then calls Calculate, which reads those coefficients, so a sex has to be
 * picked before calculating. After each calculation the selection is reset, so the next one needs
 * a fresh pick. A Timer is started only when the SHOW_ADD flag equals "YES", and onDestroy cancels
 * it.
 */
package com.zo.ziyad.birthday;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityWieght extends AppCompatActivity {

    int REPEAT = 100; // time in milliseconds between successive task executions.
    Timer timer;
    boolean shown = false;
    private boolean isFemale = false, isMale = false;
    private Button btnCalculateWieght;

    private TextView txtWieghtDetail;
    private ImageView imageF, imageM;
    private EditText editH, editW;
    String ed_text = "", ed_text1 = "";

    private String strToSend = "";
    private String interp;
    private int intF = 0, intM = 0;
    private double weight, idealKg, heightInches, heightMeters, height, idealConvert, idealConvert1, bsa, leanKg, leanConvert, bmi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wieght);
        // With an Arabic locale the layout is forced left-to-right; setLayoutDirection needs API
        // 17 (JELLY_BEAN_MR1) or later.
        if (Locale.getDefault().getLanguage().equals("ar") && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // The SHOW_ADD value from VarSingleton decides, below, whether the timer is created at
        // all.
        String SHOW_ADD = VarSingleton.getInstance(ActivityWieght.this).getSHOW_ADD();
        if (SHOW_ADD.equals("YES")) {
            Log.d("ADS_Status ", "ADS_Requested");
            Log.d("ADS_Status ", "ACTIVITY STARTED");
        }
        shown = false;
        Log.d("show_add", SHOW_ADD);

        if (SHOW_ADD.equals("YES")) {
            timer = new Timer();
            // Timer thread runs every REPEAT ms from 10 ms on until onDestroy cancels it.
            timer.schedule(new ShowAds(), 10, REPEAT);
        }


        imageF = (ImageView) findViewById(R.id.imageF);
        imageM = (ImageView) findViewById(R.id.imageM);

        txtWieghtDetail = (TextView) findViewById(R.id.txtWieghtDetail);

        editH = (EditText) findViewById(R.id.editH);
        editW = (EditText) findViewById(R.id.editW);
        editH.requestFocus();
        // Turning off long click on both fields keeps the text selection and paste menu from
        // opening on them.
        editH.setLongClickable(false);
        editW.setLongClickable(false);


        btnCalculateWieght = (Button) findViewById(R.id.btnCalculateWieght);


        // Half alpha on both icons means no sex is chosen; a selection raises the chosen icon to
        // full alpha.
        imageF.setAlpha(0.5f);
        imageM.setAlpha(0.5f);

    }


    /**
     * Checks run in this order: both trimmed fields non-empty, height in range, weight in range,
     * sex chosen. Each failed check shows a toast and stops, and a range failure also clears its
     * own field.
     */
    public void CheckWieght(View v) {
        hideSoftKeyBoard();
        txtWieghtDetail.setText("");
        ed_text = editW.getText().toString().trim();
        ed_text1 = editH.getText().toString().trim();

        if (!ed_text.equals("") && !ed_text1.equals("")) {


            weight = 0;
            height = 0;
            try {
                // A number that fails to parse stays 0, so the range check of its own field below
                // rejects it; height is read first because it is checked first.
                height = Double.parseDouble(String.valueOf(editH.getText()));
                weight = Double.parseDouble(String.valueOf(editW.getText()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Both bounds are inclusive: 120 passes and 119.9 is rejected.
            if (height < 120 || height > 210) {
                Toast.makeText(ActivityWieght.this, "لطفا غير الطول القيمة غير مقبولة", Toast.LENGTH_LONG).show();
                editH.setText("");

                return;
            }
            if (weight < 40 || weight > 250) {
                Toast.makeText(ActivityWieght.this, "لطفا غير الوزن القيمة غير مقبولة", Toast.LENGTH_LONG).show();
                editW.setText("");
                return;
            }
            // Only Female and Male set these flags, so this check fails until one of their icons
            // is tapped.
            if (isFemale == false && isMale == false) {
                Toast.makeText(ActivityWieght.this, "حدد رجل أو امرأة", Toast.LENGTH_LONG).show();
                return;
            }


            if ((ed_text.isEmpty() && ed_text.length() == 0 && ed_text.equals("") || ed_text == null)
                    || (ed_text1.isEmpty() && ed_text1.length() == 0 && ed_text1.equals("") || ed_text1 == null) && (isFemale == true || isMale == true))

            {

                Toast.makeText(ActivityWieght.this, "ادخل كل من الطول والوزن", Toast.LENGTH_LONG).show();
            } else {


                // The flags and icons are reset before calculating, but the coefficients set by
                // Female or Male stay in place, and those are what Calculate reads.
                isFemale = false;
                isMale = false;
                imageM.setAlpha(0.5f);
                imageF.setAlpha(0.5f);

                Calculate();


            }

        } else {
            Toast.makeText(ActivityWieght.this, "يجب ادخال الطول و الوزن", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Female coefficients are a lean-weight factor of 148 and an ideal weight of 49 kg plus 1.7 kg
     * per inch over 60 inches.
     */
    public void Female(View v) {

        imageM.setAlpha(0.5f);
        imageF.setAlpha(1.0f);
        isFemale = true;
        isMale = false;
        leanConvert = 148;
        idealConvert = 49;
        idealConvert1 = 1.7;

    }

    /**
     * Male coefficients are a lean-weight factor of 128 and an ideal weight of 52 kg plus 1.9 kg
     * per inch over 60 inches.
     */
    public void Male(View v) {

        imageM.setAlpha(1.0f);
        imageF.setAlpha(0.5f);
        isFemale = false;
        isMale = true;
        leanConvert = 128;
        idealConvert = 52;
        idealConvert1 = 1.9;

    }

    /**
     * Worked example, male, 175 cm, 70 kg: BSA 0.20247·1.75^0.725·70^0.425 ≈ 1.85; lean 77 −
     * 128·4900/30625 = 56.52 → 57; ideal 52 + 1.9·(68.90 − 60) ≈ 68.9 → 69; BMI 70/3.0625 ≈ 22.9,
     * normal band.
     */
    private void Calculate() {

        weight = Double.parseDouble(String.valueOf(editW.getText()));

        height = Double.parseDouble(String.valueOf(editH.getText()));
        heightMeters = (height / 100);
        heightInches = (height / 2.54);

        this.bsa = (0.20247 * Math.pow(heightMeters, 0.725) * Math.pow(weight, 0.425));

        // 100 * heightMeters is the height in centimetres again, so the squared term is weight²
        // over height² in cm.
        leanKg = (1.1 * weight) - (leanConvert * (Math.pow(weight, 2) / Math.pow(100 * heightMeters, 2)));


        idealKg = idealConvert + (idealConvert1 * (heightInches - 60));


        bmi = (weight / (heightMeters * heightMeters));


        // Lean and ideal weight round to whole kilograms, BSA to two decimals and BMI to one.
        // Math.round gives a long, which is stored as a double, so String.valueOf prints values
        // such as "57.0".
        leanKg = Math.round(leanKg);
        idealKg = Math.round(idealKg);
        bsa = Math.round(bsa * 100);
        bsa = bsa / 100;
        bmi = Math.round(bmi * 10);
        bmi = bmi / 10;
        // The bands use the rounded BMI with limits of 18.5, 25 and 30, so a raw 24.96 rounds to
        // 25.0 and falls in the third band.
        if (bmi < 18.5)
            interp = " اقل من المعدل الطبيعي";

        else if (bmi < 25)
            interp = " بحدود المعدل الطبيعي";

        else if (bmi < 30)
            interp = " اعلى من المعدل الطبيعي";

        else
            interp = " زائد يجب عليك الحرص في انقاصه";


        String data_lean = "الوزن النحيف " + String.valueOf(leanKg) + " كغم \n";
        String data_ideal = "الوزن المثالي " + String.valueOf(idealKg) + " كغم \n";
        String data_bsa = "مساحة الجسم  " + String.valueOf(bsa) + "\n";
        String data_bmi = "كتلة الجسم " + String.valueOf(bmi) + "\n";
        String Wieght = "وزنك" + interp;
        // This local strToSend hides the field of the same name, and the field keeps its empty
        // value.
        String strToSend = data_lean + data_ideal + data_bsa + data_bmi + Wieght;
        txtWieghtDetail.setText(strToSend);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null when the SHOW_ADD flag was not "YES", hence the check.
        if (timer != null)
            timer.cancel();
    }

    /**
     * On every tick it posts an empty Runnable to the UI thread.
     */
    class ShowAds extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }

    }

    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method is accepting text, using the window
        // token of the focused view.
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

    }


    public void CleaMeH(View v) {
        editH.setText("");
    }

    public void ClearMeW(View v) {
        editW.setText("");
    }

    public void back(View view) {
        onBackPressed();
    }

}
