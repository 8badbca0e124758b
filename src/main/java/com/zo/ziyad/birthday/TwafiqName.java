/*
 * Reads a name and a mother's name, and accepts them only if every character appears in a fixed
 * table of Arabic letters. It sums a value for each letter, adds 7 and takes the remainder mod 9
 * to pick a result text and a percentage. Calculate drives the whole flow: ValidateName sets pass,
 * then showResulat reads pass, computes the score and hands the percentage to showPB, which counts
 * up and reveals the text. Fields such as pass, numResult and str1 carry state between these
 * steps. A repeating timer starts in onCreate only when the singleton flag is "YES", and onDestroy
 * cancels it.
 */
package com.zo.ziyad.birthday;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TwafiqName extends AppCompatActivity {

ProgressBar pb;
TextView tv,txtResult;
EditText editName,editMother;
String name,mother,totalName,result,str1;
char c;
private ImageView img;
TextView txtName1,txtName2;
TextView txtTitle;

int REPEAT = 100;
Timer timer;
boolean shown =false;

private Handler progressBarHandler=new Handler();
int vlauepb = 0;
int numResult = 0;
Boolean pass = false;
    private int progressBarStatus = 0;
    private volatile Thread progressThread;
    private long fileSize = 0;
    /**
     * Parallel to intArray: the letter at index j is worth intArray[j]. Both arrays have 35
     * entries. The space character is listed, so a name with a space passes validation, and it
     * adds 0 to the score.
     */
    char[] charArray =
            {
                    'ا','ب','ت','ث','ج','ح','خ','د','ر',
                    'ز','ذ','س','ش','ص','ض','ط','ظ','ع','غ','ف','ق',
                    'ك','ل','م','ن','ه','و','ي','ة' ,'ى','ء','أ','آ',' ','ئ'
            };

    int[] intArray =
            {
                    1,2,400,500,3, 8,600,4,200,
                    7,700,60,300,90,800,9,900,70,1000,80,
                    100,20,30,40,50, 5,6, 10,5, 1,0,
                    1,1,0, 10
            };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twafiq_name);

        String deviceLanguge = Locale.getDefault().getLanguage();
        // On an Arabic locale, the layout is forced left-to-right so the layout file's own
        // arrangement is kept rather than mirrored.
        if (deviceLanguge.equals("ar") && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);}

        shown = false;

        String show_add = VarSingleton.getInstance(this).getSHOW_ADD();

        if (show_add.equals("YES")){Log.d("ADS_Status ", "ADS_Requested");
            Log.d("ADS_Status ", "ACTIVITY STARTED");}
        Log.d("show_add", show_add);
        // Starts 10 ms after launch and repeats every REPEAT (100) ms until onDestroy cancels it.
        if (show_add.equals("YES")) {
            timer = new Timer();
            timer.schedule(new ShowAds(), 10, REPEAT);
        }

        pb = (ProgressBar)findViewById(R.id.pb);
        tv = (TextView)findViewById(R.id.tv);
        txtResult = (TextView)findViewById(R.id.txtResult);
        editName = (EditText)findViewById(R.id.editName);
        editMother = (EditText)findViewById(R.id.editMother);
        editName.setLongClickable(false);
        editMother.setLongClickable(false);
        txtTitle = (TextView)findViewById(R.id.textView7);
        txtName1 = (TextView)findViewById(R.id.textView3);
        txtName2 = (TextView)findViewById(R.id.textView4);
        progressBarStatus = 0;
        fileSize = 0;
    }

    public void Calculate(View view) {
        hideSoftKeyBoard();
        // Clearing progressThread makes any worker still counting from an earlier tap fail its
        // ownership check and stop.
        progressThread = null;
        progressBarStatus = 0;
        tv.setText(progressBarStatus + "%");
        pb.setProgress(progressBarStatus);
        txtResult.setText("");

        name = editName.getText().toString();
        mother = editMother.getText().toString();
        totalName = name + mother;
        // This call must come first, because showResulat decides everything from the pass value it
        // leaves behind.
        ValidateName(totalName);
        showResulat();

    }
    private void showResulat(){
        // Both length checks are needed because ValidateName leaves pass untouched for an empty
        // string, while a missing field would still make the combined text non-empty.
        if (name.length() > 0 && mother.length() > 0 && pass ){
        for (int i=0 ; i<totalName.length(); i++){
            c = totalName.charAt(i);
            // There is no break, so a character adds the value of every table entry equal to it.
            for (int j=0; j< charArray.length; j++){

                if (c == charArray[j]){
                    numResult += intArray[j];

                    Log.d("TWAFIQ_NAME", "letter: " + c + " --> " + intArray[j]);

                }
            }
        }
        Log.d("TWAFIQ_NAME", "numResult: " + numResult);

        // Worked example: name "ب" (2) and mother "ا" (1) give 3, then 10 after adding 7, then a
        // remainder of 1, which selects the first weak text with a target of 20.
        numResult += 7;

        Log.d("TWAFIQ_NAME", "numResult + 7: " + numResult);

        numResult %= 9;

        Log.d("TWAFIQ_NAME", "numResult % 9: " + numResult);

        if ( numResult == 0 ){ str1 = " ضعيف ولا خير فيه ";vlauepb = 20 ;}

        if ( numResult == 1 ){ str1 = " ضعيف ولا خير فيه ";vlauepb = 20 ;}

        if ( numResult == 2 ){ str1 = " طيب ";vlauepb = 60 ;}

        if ( numResult == 3 ){ str1 = "أوله ضعيف وأخره رديء ويأتي بعد الضيق الفرج";vlauepb = 40 ;}

        if ( numResult == 4 ){ str1 = "فيه قوة و توفيق";vlauepb = 90 ;}

        if ( numResult == 5 ){ str1 = " بيت الجمع والبنين";vlauepb = 70 ;}

        if ( numResult == 6 ){ str1 = "اوله طيب وأخره هم وغم وان بقي";vlauepb = 30 ;}

        if ( numResult == 7 ){ str1 = "هو بيت الغرس والسعد";vlauepb = 80 ;}

        if ( numResult == 8 ){ str1 = " بيت اللهو والمتعــــة";vlauepb = 50 ;}

        if ( numResult == 9 ){ str1 = " بيت الرحيل والنزاع والفرار ";vlauepb = 10 ;}

        // numResult and pass are fields, so they are reset here; otherwise the next tap would add
        // to the old sum and skip validation.
        numResult = 0;
        pass = false;
        showPB(vlauepb);


        }
        else {
            // Reached when either field is empty or holds a character outside charArray.
            Toast.makeText(this, " للاسف لم تقم بادخال اسمك او ادخلته ولكن ليس باللغة العربية.  عليك ادخال اسمك كي ترى ما يمثله", Toast.LENGTH_LONG).show();
        }

    }

    public void clearName(View view){
        editName.setText("");
    }

    public void claerMother(View view){
        editMother.setText("");
    }


    private void ValidateName(String str){
        for(int i=0; i<str.length(); i++){
            c = str.charAt(i);
            // The letter table is rebuilt as a String so indexOf can do the lookup; a result of -1
            // means the character is not allowed.
            String c1 = new String (charArray);
            int result = c1.indexOf(c);

            if (result < 0 ){
                // Stops at the first bad character, so a later valid character cannot set pass
                // back to true.
                pass = false;
                return;
            } else pass = true;

        }

    }
    //To hide the Soft-KeyBoard
    private void hideSoftKeyBoard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Only hides the keyboard when an input is currently taking text, using the focused view's
        // window token.
        if(imm.isAcceptingText()) { // verify if the soft keyboard is open
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Counts up on a worker thread, one percent every 20 ms, so a target of 90 takes about 1.8 s.
     * Views may only be changed on the main thread, so every update goes through
     * progressBarHandler. A newer run takes over progressThread, and the older worker then stops.
     */
    private void showPB (int vlauepb){
        progressBarStatus = 0;
        tv.setText("0%");
            progressThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each worker checks that it is still the thread stored in progressThread,
                    // which is how Calculate or a newer showPB run ends it.
                    while (progressBarStatus < vlauepb && progressThread == Thread.currentThread())  {

                        progressBarStatus += 1;
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        progressBarHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                pb.setProgress(progressBarStatus);
                                tv.setText(progressBarStatus + "%");
                                // The result text appears only when the shown value reaches the
                                // target, so it shows up once the bar stops.
                                if (progressBarStatus == vlauepb){
                                    txtResult.setText(str1);
                                }
                            }
                        });

                    }

                }
            });
            progressThread.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only when ads were enabled in onCreate, hence the null check before it
        // is stopped.
        if (timer != null)
            timer.cancel();
    }

    class ShowAds extends TimerTask {

        public void run() {

            runOnUiThread(new Runnable() {
                public void run() {

                }
            });
        }
    }

    public void back (View view){

            // finish follows onBackPressed so that the activity closes, going by the code alone.
            onBackPressed();
            finish();

    }

    private void DrawDialog1(String message) {
        //show custom alert dialog
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_twafiq1);

        String deviceLanguge = Locale.getDefault().getLanguage();
        // The same locale rule as onCreate, applied to the dialog's own window.
        if (deviceLanguge.equals("ar") && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // A transparent window background means only the custom layout is drawn around the
        // content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
        text.setText(message);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOk1);
        // The OK button only dismisses the dialog and returns nothing to the activity.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }
}
