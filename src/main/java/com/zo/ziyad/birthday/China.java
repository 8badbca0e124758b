/*
 * Tells the user the Chinese zodiac animal for a year they type. Calculate hides the keyboard,
 * clears the last result and parses the field as a whole number. It then picks one of the twelve
 * animals by the year's offset from 1900 and shows it in txtResult. Only the Gregorian year number
 * is used, with no adjustment for dates within the year. Input that does not parse shows
 * DrawDialog1's message instead.
 */
package com.zo.ziyad.birthday;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class China extends AppCompatActivity {

    RelativeLayout relativeLayout;
    EditText editYear;
    TextView txtResult;

    /**
     * The twelve animals in cycle order, starting at the rat of 1900: index = (year - 1900) mod 12.
     */
    String[] animals = {"الفأر", "الثور", "النمر", "الأرنب", "التنين", "الأفعى",
            "الحصان", "الماعز", "القرد", "الديك", "الكلب", "الخنزير"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_china);

        relativeLayout = findViewById(R.id.activity_china);
        editYear = (EditText) findViewById(R.id.editYear);
        txtResult = (TextView) findViewById(R.id.txtResult);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int arrayIndex = FragmentSingleton.getInstance(this).getDrawable();
        relativeLayout.setBackground(getResources().getDrawable(MainActivity.THE_LAYOUTS[arrayIndex - 1]));

        // In an Arabic locale the layout is forced left-to-right so it is not mirrored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Locale.getDefault().getLanguage().equals("ar")) {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
    }

    public void Calculate(View view) {
        hideSoftKeyBoard();
        // Cleared first so that a rejected entry leaves no answer from an earlier year on screen.
        txtResult.setText("");

        int year;
        try {
            // Empty text, letters, decimals and values beyond int range all throw
            // NumberFormatException. Negative years parse and are handled by the floor modulo.
            year = Integer.parseInt(editYear.getText().toString().trim());
        } catch (NumberFormatException e) {
            DrawDialog1("يرجى ادخال سنة ميلادك بالارقام كي ترى برجك الصيني");
            return;
        }

        // Floor modulo, so years before 1900 also land in 0..11.
        int index = ((year - 1900) % 12 + 12) % 12;
        // Example: 2024 gives 124 % 12 = 4, the dragon. 1899 gives -1 % 12 = -1, then (-1 + 12) %
        // 12 = 11, the pig.
        txtResult.setText("برجك الصيني لسنة " + year + " هو " + animals[index]);
    }

    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // getCurrentFocus is null when no view has focus, and the window token is taken from it,
        // so both conditions are needed.
        if (imm.isAcceptingText() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void back(View view) {
        onBackPressed();
        finish();
    }

    /**
     * Shows strName in a titleless dialog with a transparent frame and right-aligned text, and its
     * OK button only dismisses it.
     */
    private void DrawDialog1(String strName) {
        final Dialog dialog = new Dialog(China.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_twafiq1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Locale.getDefault().getLanguage().equals("ar")) {
                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
        text.setGravity(Gravity.RIGHT);
        text.setText(strName);

        Button dialogButtonOk1 = (Button) dialog.findViewById(R.id.dialogButtonOk1);
        dialogButtonOk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
