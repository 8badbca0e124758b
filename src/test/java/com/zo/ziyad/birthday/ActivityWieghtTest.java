/*
 * Robolectric tests of ActivityWieght's calculate button. enter fills height and weight, clicks
 * the button and drains the main looper so the results and toasts are in place before any
 * assertion. One test checks the full body-figures text for a man of 180 cm and 80 kg. The other
 * checks that a missing sex, a rejected height, a rejected weight or a weight that is not a number
 * each give a toast, clear the offending field and leave the detail text empty.
 */
package com.zo.ziyad.birthday;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityWieghtTest {

    private static void enter(ActivityWieght activity, String height, String weight) {
        ((EditText) activity.findViewById(R.id.editH)).setText(height);
        ((EditText) activity.findViewById(R.id.editW)).setText(weight);
        activity.findViewById(R.id.btnCalculateWieght).performClick();
        // Work queued on the main looper by the click would otherwise not have run yet when the
        // assertions read the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ActivityWieght activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void heightWeightAndSexGiveTheBodyFigures() {
        ActivityWieght activity = Robolectric.buildActivity(ActivityWieght.class).setup().get();
        // The male image is clicked before entering values, so the sex check passes.
        activity.findViewById(R.id.imageM).performClick();
        enter(activity, "180", "80");

        // male, 1.8 m, 80 kg: lean 88 - 128 * 80^2 / 180^2 = 62.7; ideal 52 + 1.9 * (180 / 2.54 - 60) = 72.6;
        // BSA 0.20247 * 1.8^0.725 * 80^0.425 = 2.00; BMI 80 / 1.8^2 = 24.69, under 25
        assertEquals("الوزن النحيف 63.0 كغم \n"
                + "الوزن المثالي 73.0 كغم \n"
                + "مساحة الجسم  2.0\n"
                + "كتلة الجسم 24.7\n"
                + "وزنك بحدود المعدل الطبيعي", text(activity, R.id.txtWieghtDetail));
    }

    @Test
    public void rangeAndSexChecksShowToasts() {
        ActivityWieght activity = Robolectric.buildActivity(ActivityWieght.class).setup().get();

        // No sex has been chosen yet in this fresh activity, so only the sex toast appears.
        enter(activity, "180", "80");
        assertEquals("حدد رجل أو امرأة", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.txtWieghtDetail));

        activity.findViewById(R.id.imageM).performClick();
        // A height of 119 is rejected; only the height field is cleared.
        enter(activity, "119", "80");
        assertEquals("لطفا غير الطول القيمة غير مقبولة", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.editH));
        assertEquals("", text(activity, R.id.txtWieghtDetail));

        // A weight of 251 is rejected while the height of 180 is accepted.
        enter(activity, "180", "251");
        assertEquals("لطفا غير الوزن القيمة غير مقبولة", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.editW));
        assertEquals("", text(activity, R.id.txtWieghtDetail));

        // a weight that is no number, after a calculation, is judged by itself and not by the last one
        enter(activity, "180", "80");
        activity.findViewById(R.id.imageM).performClick();
        enter(activity, "180", ".");
        assertEquals("لطفا غير الوزن القيمة غير مقبولة", ShadowToast.getTextOfLatestToast());
        // Only the weight was at fault, so the height the user typed stays in its field.
        assertEquals("180", text(activity, R.id.editH));
        assertEquals("", text(activity, R.id.txtWieghtDetail));
    }
}
