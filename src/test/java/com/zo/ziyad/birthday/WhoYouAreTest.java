/*
 * Robolectric tests for the name-number and birth-date screen. The name tests fill both name
 * fields, press the name button and read the text of the latest dialog. The dialog's first line,
 * built by header, holds the name and its total folded into 1 to 54. A total of 0 or a name in
 * other letters gives the not-Arabic message, in the dialog or in a toast. The date test picks a
 * date in the picker, confirms it and compares the whole luck text.
 */
package com.zo.ziyad.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WhoYouAreTest {

    private static final String NOT_ARABIC =
            "للاسف لم تقم بادخال اسمك او ادخلته ولكن ليس باللغة العربية.  عليك ادخال اسمك كي ترى ما يمثله";

    /**
     * Finds the single view whose text contains label, clicks it and idles the main looper. That
     * way the dialog or toast the click leads to exists before the test looks for it.
     */
    private static void press(WhoYouAre activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WhoYouAre enterNames(String name, String mother) {
        WhoYouAre activity = Robolectric.buildActivity(WhoYouAre.class).setup().get();
        ((EditText) activity.findViewById(R.id.editName)).setText(name);
        ((EditText) activity.findViewById(R.id.editMother)).setText(mother);
        press(activity, "احسب رقم الاسم");
        return activity;
    }

    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing, so a dismissed one fails here before its text
        // is read.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
    }

    private static String header(String name, int number) {
        // The doubled and tripled spaces are part of the expected text and must match what the
        // screen writes exactly.
        return "كيف حالك يا  " + name + ", الرقم الذي يقابل اسمك هو   " + number + ".\n";
    }

    @Test
    public void nameShowsItsNumberAndText() {
        // علي = 70+30+10 = 110, مريم = 40+200+10+40 = 290; 400 folds into 1..54 as 22
        enterNames("علي", "مريم");

        String message = message();
        // startsWith is used because the message goes on after this first reading. The whole
        // message is passed as the failure text.
        assertTrue(message, message.startsWith(header("علي", 22)
                + "رقم اسمك يشير الى عدم القدرة على  مقاومة الهجمات من الآخرين."));
        TextView txtSource = ShadowDialog.getLatestDialog().findViewById(R.id.txtSource);
        assertEquals("source = http://www.ts3a.com", txtSource.getText().toString());
    }

    @Test
    public void totalsFoldIntoOneToFiftyFour() {
        // محمد = 40+8+40+4 = 92, اية = 1+10+5 = 16; 108 folds to 54, which reads the text of 9
        enterNames("محمد", "اية");
        String message = message();
        assertTrue(message, message.startsWith(header("محمد", 54)
                + "رقم اسمك يشير الى الطبيعة العنيدة والشجاعة والعدوانية."));

        // letters that weigh nothing keep the total at 0, which has no text of its own
        enterNames("ء", "ء");
        // The second enterNames built a new activity, so message() now reads that activity's
        // dialog. The 0 case is compared whole: the header followed only by the not-Arabic
        // message.
        assertEquals(header("ء", 0) + NOT_ARABIC, message());
    }

    @Test
    public void birthDateShowsLuckNumbers() {
        WhoYouAre activity = Robolectric.buildActivity(WhoYouAre.class).setup().get();
        press(activity, "أرقام تاريخ الميلاد");

        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is January, which the sum below counts as 1.
        picker.getDatePicker().updateDate(1990, 0, 27);
        // Confirming the picker hands the date to the activity. The looper is idled so the luck
        // dialog becomes the latest one.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 27 % 9 = 0, read as 9; 2+7 + 1 + 1+9+9+0 = 29, 2+9 = 11 is kept as a master number
        assertEquals("رقم الحظ الخاص بك 9\n"
                + "رقم مسار الحباة الخاص بك 11\n"
                + "ارقام الصداقة الخاصة بك 1,2,3\n"
                + "ارقام العداوة الخاص بك 5\n"
                + "يوم الحظ الخاص بك الثلاثاء\n"
                + "لون الحظ الخاص بك الاحمر\n"
                + "كوكب الحظ الخاص بك المريخ\n"
                + "الحجر الكريم الخاص بك المرجان الأحمر\n"
                + "المعدن الخاص بك النحاس\n"
                + "الصفات الايجابية الخاصة بك الدينامية والطاقة والشجاعة والأخوة والعمل\n"
                + "الصفات السلبية الخاصة بك الدونية والغضب ونفاد الصبر\n", message());
    }

    @Test
    public void nonArabicNameShowsToast() {
        enterNames("Ali", "مريم");

        assertEquals(" " + NOT_ARABIC, ShadowToast.getTextOfLatestToast());
        // A null latest dialog shows that the rejected name opened no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
