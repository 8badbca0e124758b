/*
 * Drives the China screen under Robolectric. A helper types a year, clicks calculate and drains
 * the main looper before the views are read. One test checks the result text for a valid year. The
 * other checks that an empty year opens a message dialog and leaves the result blank.
 */
package com.zo.ziyad.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChinaTest {

    /**
     * Each call builds a new activity through setup, so no field text carries over between tests.
     * Idling the main looper after the click runs any work the click posted before the caller
     * reads the result.
     */
    private China enterYear(String year) {
        China activity = Robolectric.buildActivity(China.class).setup().get();
        ((EditText) activity.findViewById(R.id.editYear)).setText(year);
        activity.findViewById(R.id.btnCalculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void yearShowsItsAnimal() {
        // 1990 is a year of the horse
        China activity = enterYear("1990");

        TextView txtResult = activity.findViewById(R.id.txtResult);
        assertEquals("برجك الصيني لسنة 1990 هو الحصان", txtResult.getText().toString());
    }

    @Test
    public void emptyYearShowsMessage() {
        China activity = enterYear("");

        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        TextView txtMessage = message.findViewById(R.id.txtMessage);
        assertTrue(txtMessage.getText().toString().contains("يرجى ادخال سنة ميلادك"));
        assertEquals("", ((TextView) activity.findViewById(R.id.txtResult)).getText().toString());
    }
}
