/*
 * Robolectric tests for the rising-sign screen. Each test builds the activity, fills in both name
 * fields and clicks the one calculate view. It then runs the main looper and reads the sign label
 * and the result text. The sign comes from the letter values of both names added and folded into 1
 * to 12. A total of 0 gives the not-Arabic message in the result view, and a name in other letters
 * gives it in a toast.
 */
package com.zo.ziyad.birthday;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpAstroTest {

    private static final String NOT_ARABIC =
            "للاسف لم تقم بادخال اسمك او ادخلته ولكن ليس باللغة العربية.  عليك ادخال اسمك كي ترى ما يمثله";

    private UpAstro enterNames(String name, String mother) {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // still empty before the fields are filled.
        UpAstro activity = Robolectric.buildActivity(UpAstro.class).setup().get();
        ((EditText) activity.findViewById(R.id.editName)).setText(name);
        ((EditText) activity.findViewById(R.id.editMother)).setText(mother);

        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "احسب البرج الطالع", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must carry the button label, so a renamed or repeated label fails here
        // instead of clicking some other view.
        assertEquals(1, found.size());
        found.get(0).performClick();
        // Idling the main looper runs whatever the click posted before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String sign(UpAstro activity) {
        return ((TextView) activity.findViewById(R.id.tv)).getText().toString();
    }

    private static String text(UpAstro activity) {
        return ((TextView) activity.findViewById(R.id.txtResult)).getText().toString();
    }

    @Test
    public void twoNamesShowRisingSign() {
        // علي = 70+30+10 = 110, مريم = 40+200+10+40 = 290; 400 folds to 4: Cancer
        UpAstro activity = enterNames("علي", "مريم");

        assertEquals("السرطان", sign(activity));
        assertEquals("برجك الطالع هو السرطان وكوكبك هو القمر والعنصر مائي.", text(activity));
    }

    @Test
    public void totalsFoldIntoOneToTwelve() {
        // احمد = 1+8+40+4 = 53, منى = 40+50+1 = 91; 144 is a multiple of 12 and folds to 12: Pisces
        UpAstro pisces = enterNames("احمد", "منى");
        assertEquals("الحوت", sign(pisces));
        assertEquals("برجك الطالع هو الحوت وكوكبك هو المشتري (جوبيتر) والعنصر مائي.", text(pisces));

        // letters that weigh nothing keep the total at 0, which has no sign
        UpAstro nothing = enterNames("ء", "ء");
        assertEquals("", sign(nothing));
        assertEquals(NOT_ARABIC, text(nothing));
    }

    @Test
    public void nonArabicNameShowsToast() {
        UpAstro activity = enterNames("Ali", "مريم");

        // The toast has a leading space before the shared message. Both views stay empty because
        // no result is written for a rejected name.
        assertEquals(" " + NOT_ARABIC, ShadowToast.getTextOfLatestToast());
        assertEquals("", sign(activity));
        assertEquals("", text(activity));
    }
}
