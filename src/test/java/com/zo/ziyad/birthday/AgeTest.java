/*
 * Drives Age through its real DatePickerDialog: pickBirthDate clicks btnDate, sets the picker's
 * date and presses its positive button, draining the looper after each step. The expected age
 * comes from java.time Period.between, which splits a span into years, months and days the same
 * way Age's month count and anniversary step do. A second test checks that tomorrow is refused
 * with a message and an empty age.
 */
package com.zo.ziyad.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgeTest {

    private Age pickBirthDate(LocalDate date) {
        Age activity = Robolectric.buildActivity(Age.class).setup().get();
        activity.findViewById(R.id.btnDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run from 1 to 12, while DatePicker months run from 0 to 11.
        picker.getDatePicker().updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsExactAgeForBirthDate() {
        // The 31st makes most days of the month take the branch where the day is not yet reached
        // and the anniversary is clamped to a shorter month.
        LocalDate birth = LocalDate.of(1990, 5, 31);
        Age activity = pickBirthDate(birth);

        Period age = Period.between(birth, LocalDate.now());
        TextView txtAge = activity.findViewById(R.id.txtAge);
        assertEquals("عمرك اليوم " + age.getYears() + " سنة و " + age.getMonths() + " شهر و " + age.getDays() + " يوم",
                txtAge.getText().toString());
    }

    @Test
    public void dateAfterTodayShowsMessage() {
        // Tomorrow is the nearest date that is after today.
        Age activity = pickBirthDate(LocalDate.now().plusDays(1));

        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        TextView txtMessage = message.findViewById(R.id.txtMessage);
        assertTrue(txtMessage.getText().toString().contains("بعد تاريخ اليوم"));
        assertEquals("", ((TextView) activity.findViewById(R.id.txtAge)).getText().toString());
    }
}
