/*
 * Lets the user pick a birth date and shows their exact age as years, months and days. DateEntry
 * opens a DatePickerDialog on the date held in calender, and dateSetListener receives the chosen
 * date, measures it against today and writes the age into txtAge. A date after today instead
 * clears txtAge and shows DrawDialog1's message dialog. onCreate must run first, because the
 * listener and the dialog use the views it binds.
 */
package com.zo.ziyad.birthday;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Age extends AppCompatActivity {

    RelativeLayout relativeLayout;
    TextView txtAge;
    /**
     * Read once, when the activity is built, so the picker always opens on that day rather than on
     * a date chosen earlier.
     */
    Calendar calender = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age);

        relativeLayout = findViewById(R.id.activity_age);
        txtAge = (TextView) findViewById(R.id.txtAge);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int arrayIndex = FragmentSingleton.getInstance(this).getDrawable();
        // The stored drawable value is treated as 1-based: a value of 1 selects THE_LAYOUTS[0].
        relativeLayout.setBackground(getResources().getDrawable(MainActivity.THE_LAYOUTS[arrayIndex - 1]));

        // In an Arabic locale the layout is forced left-to-right so it is not mirrored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Locale.getDefault().getLanguage().equals("ar")) {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
    }

    //----------------------Date---------------------
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            Calendar now = Calendar.getInstance();
            // Today is rebuilt at midnight with no time of day. If today still held the current
            // hour, the anniversary loop below would run past today's midnight and count one extra
            // day.
            Calendar today = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            // DatePicker months are 0-based, like Calendar.MONTH, so they are used as given.
            Calendar birth = new GregorianCalendar(year, month, day);

            // A birth date equal to today is not after it and yields 0, 0 and 0.
            if (birth.after(today)) {
                txtAge.setText("");
                DrawDialog1("تاريخ الميلاد الذي اخترته بعد تاريخ اليوم. يرجى اختيار تاريخ ميلاد صحيح");
                return;
            }

            // Whole months first; if the day of the month is not reached yet, one month less and
            // the days counted from the last monthly anniversary.
            int totalMonths = (today.get(Calendar.YEAR) - year) * 12 + today.get(Calendar.MONTH) - month;
            // Example: birth 1990-05-31 and today 2024-03-15 give 406 months and 15 - 31 = -16
            // days, so the month count drops to 405 below.
            int days = today.get(Calendar.DAY_OF_MONTH) - day;
            if (days < 0) {
                totalMonths--;
                Calendar anniversary = new GregorianCalendar(year, month, day);
                // Adding months to the birth date itself lets Calendar clamp the day to the
                // month's length: 1990-05-31 plus 405 months is 2024-02-29.
                anniversary.add(Calendar.MONTH, totalMonths);
                days = 0;
                // Counts one day at a time up to today, so at most about a month of steps: from
                // 2024-02-29 to 2024-03-15 is 15.
                while (anniversary.before(today)) {
                    anniversary.add(Calendar.DAY_OF_MONTH, 1);
                    days++;
                }
            }

            // totalMonths is never negative here because future dates returned early, so 405 gives
            // 33 years and 9 months.
            txtAge.setText("عمرك اليوم " + (totalMonths / 12) + " سنة و " + (totalMonths % 12) + " شهر و " + days + " يوم");
        }
    };

    public void DateEntry(View view) {
        DatePickerDialog dateDialog = new DatePickerDialog(this, dateSetListener, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    public void back(View view) {
        onBackPressed();
        // onBackPressed is followed by an explicit finish, so the screen closes even if back
        // handling does not close it.
        finish();
    }

    /**
     * Shows strName in a titleless dialog from custom_dialog_twafiq1, and its OK button only
     * dismisses it.
     */
    private void DrawDialog1(String strName) {
        final Dialog dialog = new Dialog(Age.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_twafiq1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Locale.getDefault().getLanguage().equals("ar")) {
                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
        // Right alignment keeps the Arabic text on its reading side even though the window is
        // forced left-to-right.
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
