/*
 * Works out one of twelve signs from an Arabic name and a mother's name, and shows it. Calculate,
 * wired to a view click, hides the keyboard, clears the output, joins the two fields, checks each
 * character against charArray, then calls showResulat. showResulat adds the intArray value for
 * each matched character, folds the sum into 1 to 12 and sets a label and a text. The fields pass
 * and numResult carry state from ValidateName to showResulat, and both are reset after each shown
 * result. When the singleton's value is "YES", onCreate starts a Timer, which onDestroy cancels.
 */
package com.zo.ziyad.birthday;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class UpAstro extends AppCompatActivity {
    TextView txtResult;
    TextView tv;
    EditText editName;
    EditText editMother;
    /**
     * Period in milliseconds for the repeating timer task.
     */
    int REPEAT = 100;
    Timer timer;
    boolean shown = false;
    /**
     * A running sum kept as a field: showResulat adds to it with += and must zero it after each
     * result.
     */
    int numResult = 0;
    /**
     * Set by ValidateName and read, then cleared, by showResulat.
     */
    Boolean pass = false;
    String name;
    String mother;
    String totalName;
    String result;
    String str1;

    // أهم متغيرين  \\
    char c; // هذا المتغير يمثل الحروف الي تدخلها من الكيبورد
    /**
     * Each character pairs with the number at the same index in intArray. Both arrays must keep
     * the same length (35) and order. The space is listed so a name with spaces passes validation.
     */
    char[] charArray = {'ا', 'ب', 'ت', 'ث', 'ج', 'ح', 'خ', 'د', 'ر', 'ز', 'ذ', 'س', 'ش', 'ص', 'ض', 'ط', 'ظ', 'ع', 'غ', 'ف', 'ق',
            'ك', 'ل', 'م', 'ن', 'ه', 'و', 'ي', 'ة', 'ى', 'ء', 'أ', 'آ', ' ', 'ئ'}; // هذا المتغير من النوع المصفوفة و يحتوي على كل حروف الهجاء العربية
    /**
     * Reached only through the index found in charArray. 'ء' and the space add 0, and 'ة' adds the
     * same 5 as 'ه'.
     */
    int[] intArray = {1, 2, 400, 500, 3, 8, 600, 4, 200, 7, 700, 60, 300, 90, 800, 9, 900, 70, 1000, 80, 100, 20, 30, 40, 50, 5, 6, 10, 5, 1, 0, 1, 1, 0, 10};
    // ******  \\

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_astro);
        // setLayoutDirection exists only from API 17 (JELLY_BEAN_MR1), so the version check keeps
        // older devices from calling it. Under an Arabic locale this pins the layout left-to-right
        // instead of letting it mirror.
        if (Locale.getDefault().getLanguage().equals("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        txtResult = (TextView) findViewById(R.id.txtResult);
        editName = (EditText) findViewById(R.id.editName);
        editMother = (EditText) findViewById(R.id.editMother);
        tv = (TextView) findViewById(R.id.tv);

        // Turning off long clicks stops the long-press selection and copy menu on these four
        // views.
        txtResult.setLongClickable(false);
        editName.setLongClickable(false);
        editMother.setLongClickable(false);
        tv.setLongClickable(false);

        shown = false;


        ////////////////////////////////////
        final String show_add = VarSingleton.getInstance(this).getSHOW_ADD();
        final String ADS_Status = "ADS_Status ";
        if (show_add.equals("YES")) {
            Log.d(ADS_Status, "ADS_Requested");
            Log.d(ADS_Status, "ACTIVITY STARTED");
        }
        Log.d("show_add", show_add);
        if (show_add.equals("YES")) {


            //***************//

            int delay = 10; // delay in milliseconds
            timer = new Timer();
            // After 10 ms, ShowAds runs every REPEAT (100) ms on the timer's own thread until
            // onDestroy cancels the Timer.
            timer.schedule(new ShowAds(), delay, REPEAT);
        }

    }
    //***********************


    public void Calculate(View view) // ناديت كل الطرق و الدوال داخل هذا الطريق كي يقوم بحساب البرج الطالع

    {
        hideSoftKeyBoard();
        tv.setText("");
        txtResult.setText("");

        name = editName.getText().toString();
        mother = editMother.getText().toString();
        // The two names are joined with no separator, so validation and the sum treat them as one
        // string.
        totalName = name + mother;
        ValidateName(totalName);

        // Relies on pass having just been set by ValidateName; called alone it would use whatever
        // pass last held.
        showResulat();
    }

//*************************************************************************************************************************

    // هذه الداله تقوم بحساب البرج الطالع و عرضه.

    private void showResulat() {

        // An empty field fails here. ValidateName never sets pass for an empty total, and pass is
        // false after each result, so an empty total reaches the toast.
        if (name.length() != 0 && mother.length() != 0 && pass) {
            int i = 0;

                /*
                هذه الحلقة ستمر على حروف الاسم والام بالكامل
                وكل حرف سيمر سيأخذ
                حرف واحد ويقارنه مع جميع حروف مصفوفة الاحرف.
                 */

            while (i < totalName.length()) {

                c = totalName.charAt(i);

                // Scans the whole array without breaking. Each character appears once in
                // charArray, so each input character adds at most one value.
                for (int x = 0; x < charArray.length; x++) {

                    if (c == charArray[x]) {

                        // Example: name "بب" and mother "ا" give 2 + 2 + 1 = 5, which folds to (5
                        // - 1) % 12 + 1 = 5.
                        numResult = numResult + intArray[x];

                    }
                }
                i++;


            }


            // This folds the sum into 1..12; only a name whose letters add nothing stays 0 and
            // shows the error text.
            if (numResult > 0)
                numResult = (numResult - 1) % 12 + 1;

            if (numResult == 0) {
                str1 = "للاسف لم تقم بادخال اسمك او ادخلته ولكن ليس باللغة العربية.  عليك ادخال اسمك كي ترى ما يمثله";

            }


            // Values 1 to 12 choose the twelve branches in order. A sum of 400 folds to 399 % 12 +
            // 1 = 4 and takes the fourth branch; 13 folds to 1.
            if (numResult == 1) {
                tv.setText("الحمل");
                str1 = "برجك الطالع هو الحمل وكوكبك هو المريخ (مارس) والعنصر ناري .";

            }


            if (numResult == 2) {
                tv.setText("الثور");
                str1 = "برجك الطالع هو الثور وكوكبك هو الزهرة (فينوس) والعنصر ترابي .";
            }

            if (numResult == 3) {
                tv.setText("الجوزاء");
                str1 = "برجك الطالع هو الجوزاء وكوكبك هو عطارد (ميركورى) والعنصر هوائي.";

            }

            if (numResult == 4) {
                tv.setText("السرطان");
                str1 = "برجك الطالع هو السرطان وكوكبك هو القمر والعنصر مائي.";
            }

            if (numResult == 5) {
                tv.setText("الأسد");
                str1 = "برجك الطالع هو الأسد وكوكبك هو الشمس والعنصر ناري.";
            }

            if (numResult == 6) {
                tv.setText("العذراء");
                str1 = "برجك الطالع هو العذراء وكوكبك هو عطارد (ميركورى) والعنصر ترابي.";
            }

            if (numResult == 7) {
                tv.setText("الميزان");
                str1 = "برجك الطالع هو الميزان وكوكبك هو الزهرة (فينوس) والعنصر هوائي.";
            }

            if (numResult == 8) {
                tv.setText("العقرب");
                str1 = "برجك الطالع هو العقرب وكوكبك هو المريخ (مارس) والعنصر مائي.";
            }

            if (numResult == 9) {
                tv.setText("القوس");
                str1 = "برجك الطالع هو القوس وكوكبك هو المشتري (جوبيتر) والعنصر ناري. ";
            }

            if (numResult == 10) {
                tv.setText("الجدي");
                str1 = "برجك الطالع هو الجدي وكوكبك هو زحل (ساتورن) والعنصر ترابي.";
            }
            if (numResult == 11) {
                tv.setText("الدلو");
                str1 = "برجك االطالع هو الدلو وكوكبك هو زحل (ساتورن) والعنصر هوائي.";
            }
            if (numResult == 12) {
                tv.setText("الحوت");
                str1 = "برجك الطالع هو الحوت وكوكبك هو المشتري (جوبيتر) والعنصر مائي.";


            }
            // str1 is a field holding the text of whichever branch matched, including the zero
            // case.
            txtResult.setText(str1);
            // Without these resets the next Calculate would add onto the old sum and could skip
            // validation with a stale true.
            numResult = 0;
            pass = false;

        } else {

            // Shown when either field is empty or any character is missing from charArray.
            Toast.makeText(UpAstro.this, " للاسف لم تقم بادخال اسمك او ادخلته ولكن ليس باللغة العربية.  عليك ادخال اسمك كي ترى ما يمثله", Toast.LENGTH_LONG).show();

        }
    }

    //*************************************************************************************************************************
    public void clearName(View view) {
        editName.setText("");

    }

    //*************************************************************************************************************************
    public void claerMother(View view) {
        editMother.setText("");

    }
    //*************************************************************************************************************************

//  ************* الداله تقوم بالتحقق من أن المستخدم أدخل حروفا عربية فقط

    private void ValidateName(String totalName) {
        // Stops at the first character not in charArray with pass false. pass ends true only if
        // every character is found. For an empty string the body never runs and pass keeps its
        // previous value.
        for (int i = 0; i < totalName.length(); i++) {

            c = totalName.charAt(i);

            // A new String is built from charArray for each character so that indexOf can test
            // membership.
            if (new String(charArray).indexOf(c) < 0) {
                pass = false;
                break;
            }

            pass = true;

        }
    }

//*************************************************************************************************************************

    //************** هذه الدالة تعمل على اخفاء الكيبورد عن الشاشة
    private void hideSoftKeyBoard() {

        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard is hidden only when the input method reports it is accepting text.
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        }
    }
    //*************************************************************************************************************************

    // *** هذه الدالة تقوم بانهاء نشاط الفعالية الحاليه
    public void back(View view) {

        // The default back handling runs first, then finish ends this activity.
        onBackPressed();
        finish();
    }

    //*************************************************************************************************************************

    //**** هذه الدالة تقوم بعرض رساله تفاعليه مع المستخدم

    private void DrawDialog1(String yy) {

        // Builds a dialog with no title bar from a custom layout and a transparent window
        // background. It puts yy into the message view, and its OK button dismisses it.
        final Dialog dialog = new Dialog(UpAstro.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_twafiq1);

        ////////////////// لضبط اتجاه التخطيط من اليسار الى اليمين عند اللغة العربية
        if (Locale.getDefault().getLanguage().equals("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Same API 17 and Arabic-locale check as in onCreate, applied to the dialog's own
            // window.
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        ///////
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        TextView textmessage = (TextView) dialog.findViewById(R.id.txtMessage);
        textmessage.setText(yy);

        Button dialogButtonOk1 = (Button) dialog.findViewById(R.id.dialogButtonOk1);
        dialogButtonOk1.setOnClickListener(new View.OnClickListener() {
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
        // timer stays null when the value was not "YES", so the check avoids calling cancel on
        // null.
        if (timer != null)
            timer.cancel();
    }

    //**************************************************//
    class ShowAds extends TimerTask {
        public void run() {

            // run executes on the Timer's background thread. runOnUiThread hands the inner
            // Runnable to the main thread, where view work has to happen.
            runOnUiThread(new Runnable() {
                public void run() {
                }});
        }}
}
