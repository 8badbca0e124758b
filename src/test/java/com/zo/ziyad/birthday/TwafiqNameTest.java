/*
 * Tests the name-compatibility screen: two names are typed, the calculate button is clicked, and a
 * worker thread fills a progress bar up to the value that belongs to the verdict. Expected
 * verdicts follow from the letter sums worked out in the test comments. A Latin letter brings a
 * toast instead and leaves the bar and the result untouched.
 */
package com.zo.ziyad.birthday;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwafiqNameTest {

    private TwafiqName enterNames(String name, String other) {
        // Each test builds its own screen, so no bar thread carries over between tests.
        TwafiqName activity = Robolectric.buildActivity(TwafiqName.class).setup().get();
        calculate(activity, name, other);
        return activity;
    }

    private static void calculate(TwafiqName activity, String name, String other) {
        ((EditText) activity.findViewById(R.id.editName)).setText(name);
        ((EditText) activity.findViewById(R.id.editMother)).setText(other);

        ArrayList<View> found = new ArrayList<>();
        // The button is found by its label and must be the only match.
        activity.getWindow().getDecorView().findViewsWithText(found, "احسب التوافق", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        // Idling runs only the click's own work; the bar still fills later on its thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoNamesFillTheBarAndShowTheVerdict() throws InterruptedException {
        // عبد الله = 70+2+4+0+1+30+30+5 = 142 (the space adds nothing), مريم = 40+200+10+40 = 290;
        // (142 + 290 + 7) % 9 = 439 % 9 = 7: the house of planting and luck, bar 80
        TwafiqName activity = enterNames("عبد الله", "مريم");

        ProgressBar pb = activity.findViewById(R.id.pb);
        TextView tv = activity.findViewById(R.id.tv);
        TextView txtResult = activity.findViewById(R.id.txtResult);
        // the bar counts up on a worker thread, one percent every 20 ms
        for (int i = 0; i < 300 && !"هو بيت الغرس والسعد".equals(txtResult.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("هو بيت الغرس والسعد", txtResult.getText().toString());
        assertEquals(80, pb.getProgress());
        assertEquals("80%", tv.getText().toString());
    }

    // calculating again while the bar runs: the bar ends at the new verdict's value
    @Test
    public void secondCalculationTakesOverTheRunningBar() throws InterruptedException {
        TwafiqName activity = enterNames("عبد الله", "مريم");
        // علي = 110, هدى = 5+4+1 = 10; (110 + 10 + 7) % 9 = 1: weak, bar 20
        calculate(activity, "علي", "هدى");
        // A fixed 3 s rather than a wait on text, so a bar still heading to the first verdict's 80
        // has time to show; the asserts then prove it stops at 20.
        for (int i = 0; i < 150; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(" ضعيف ولا خير فيه ", ((TextView) activity.findViewById(R.id.txtResult)).getText().toString());
        assertEquals(20, ((ProgressBar) activity.findViewById(R.id.pb)).getProgress());
        assertEquals("20%", ((TextView) activity.findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void nameWithLatinLetterShowsToast() {
        TwafiqName activity = enterNames("علي", "Maryam");

        assertEquals(" للاسف لم تقم بادخال اسمك او ادخلته ولكن ليس باللغة العربية.  عليك ادخال اسمك كي ترى ما يمثله",
                ShadowToast.getTextOfLatestToast());
        // The bar stays at 0 and the result stays empty, so the rejected input starts no
        // calculation.
        assertEquals(0, ((ProgressBar) activity.findViewById(R.id.pb)).getProgress());
        assertEquals("", ((TextView) activity.findViewById(R.id.txtResult)).getText().toString());
    }
}
