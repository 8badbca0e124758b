/*
 * Runs a two-person zodiac compatibility screen: the user taps the female or male image, then a
 * sign, and repeats for the other side. Each sign handler records a sign number 1–12 for whichever
 * side is armed. `checkTwafiq` turns the two numbers into one pair id and posts it to a server URL
 * built from `VarSingleton` settings. The returned JSON text is shown in a dialog that can share
 * app links. `ResetImages` returns both sides to the unselected state. Every message and error
 * goes through the shared dialog helpers.
 */
package com.zo.ziyad.birthday;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.text.LineBreaker;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Twafiq extends AppCompatActivity {


    boolean ad_show_complete = false;
    int REPEAT = 100;
    boolean shown = false;
    RelativeLayout relativeLayout;
    /**
     * Taken from `VolleySingleton` only once a connection is confirmed in `checkTwafiq`, so it
     * stays null until the first query and `DownloadWebpageTaskm` must run after that assignment.
     */
    private RequestQueue mQueue;
    private ImageView aries, aquarius, capricorn, pisces, sagittarius, scorpio, libra, gemini, virgo, leo, cancer, taurus;
    private ImageView imgMale, imgFemale;
    private TextView txtF, txtM;
    /**
     * At most one of `isFemale` and `isMale` is true, because `Male` and `Female` each set one and
     * clear the other. A sign handler clears the flag after use, so each gender tap allows exactly
     * one sign pick.
     */
    private boolean isFemale = false;
    private boolean isMale = false;

    private String strToSend = "";
    /**
     * Sign number chosen for each side: 0 means none picked yet, otherwise 1 (aries) through 12
     * (pisces), in the order the sign handlers assign.
     */
    private int intF = 0;
    private int intM = 0;
    ProgressBar pb;
    String strName = "";
    private Dialog dialog_ads;
    String server_link = "";
    String TWAFIQ_URLn = "";
    private TextView bntTwafiqBack;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Intent intent;


    // Backgrounds chosen by the 1-based index stored in FragmentSingleton
    static final int[] THE_LAYOUTS = new int[]{
            R.drawable.gradient_1,
            R.drawable.gradient_2,
            R.drawable.gradient_3,
            R.drawable.gradient_4,
            R.drawable.b5,
            R.drawable.gradient_6,
            R.drawable.gradient_7,
            R.drawable.gradient_8,
            R.drawable.gradient_9,
            R.drawable.gradient_10,
            R.drawable.gradient_11,
            R.drawable.gradient_12


    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_twafiq);

        server_link = VarSingleton.getInstance(Twafiq.this).getServer();
        // The full query endpoint is the server base followed by the compatibility path; the pair
        // id is appended later as a query parameter.
        TWAFIQ_URLn = server_link + VarSingleton.getInstance(Twafiq.this).getTWAFIQ_URLn();

        relativeLayout = findViewById(R.id.activity_twafiq);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The stored value is treated as 1-based, so it must be between 1 and 12. A value of 0 or
        // anything above 12 makes the array access throw and the screen fails to open.
        int arrayIndex = FragmentSingleton.getInstance(this).getDrawable();
        int their_drawable = THE_LAYOUTS[arrayIndex-1];
        relativeLayout.setBackground(getResources().getDrawable(their_drawable));


        // Under an Arabic locale the window would otherwise be mirrored right-to-left. Forcing
        // left-to-right keeps the views where the layout places them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Locale.getDefault().getLanguage().equals("ar")) {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }


        shown = false;

        pb = (ProgressBar) findViewById(R.id.progressBar);
        pb.setVisibility(View.INVISIBLE);


        imgFemale = (ImageView) findViewById(R.id.imageFemale);
        imgMale = (ImageView) findViewById(R.id.imageMale);

        bntTwafiqBack = findViewById(R.id.bntTwafiqBack);


        txtF = (TextView) findViewById(R.id.txtF);
        txtM = (TextView) findViewById(R.id.txtM);
        // The gender labels start invisible and only appear while that side is waiting for a sign
        // pick.
        txtF.setAlpha(0);
        txtM.setAlpha(0);


        // Half opacity marks a side as not yet armed; `Male` and `Female` raise it to full, and
        // `ResetImages` lowers it again.
        imgFemale.setAlpha(0.5f);
        imgMale.setAlpha(0.5f);


    }


    /**
     * Every sign handler follows the same pattern and ignores its View. If no side is armed, it
     * does nothing. Otherwise it swaps the armed image to the sign's drawable (looked up by name),
     * stores the sign number, disarms that side and hides its label. Aries stores 1.
     */
    public void aries(View view) {


        if (isFemale) {
            imgFemale.setImageResource(getResources().getIdentifier
                    ("aries", "drawable", getPackageName()));
            intF = 1;
            isFemale = false;
            txtF.setAlpha(0);
        }


        if (isMale) {
            imgMale.setImageResource(getResources().getIdentifier
                    ("aries", "drawable", getPackageName()));
            intM = 1;
            isMale = false;
            txtM.setAlpha(0);
        }

    }

    /**
     * Gemini stores 3; taurus, defined next, stores 2. The numbers follow zodiac order, not the
     * order of these methods.
     */
    public void gemini(View view) {


        if (isFemale) {
            imgFemale.setImageResource(getResources().getIdentifier
                    ("gemini", "drawable", getPackageName()));
            intF = 3;
            isFemale = false;
            txtF.setAlpha(0);
        }


        if (isMale) {
            imgMale.setImageResource(getResources().getIdentifier
                    ("gemini", "drawable", getPackageName()));
            intM = 3;
            isMale = false;
            txtM.setAlpha(0);
        }


    }

    public void taurus(View view) {
        if (isFemale) {
            imgFemale.setImageResource(getResources().getIdentifier
                    ("taurus", "drawable", getPackageName()));
            intF = 2;
            isFemale = false;
            txtF.setAlpha(0);
        }


        if (isMale) {
            imgMale.setImageResource(getResources().getIdentifier
                    ("taurus", "drawable", getPackageName()));
            intM = 2;
            isMale = false;
            txtM.setAlpha(0);
        }


    }

    public void cancer(View view) {


        if (isFemale) {
            imgFemale.setImageResource(getResources().getIdentifier
                    ("cancer", "drawable", getPackageName()));
            intF = 4;
            isFemale = false;
            txtF.setAlpha(0);
        }


        if (isMale) {
            imgMale.setImageResource(getResources().getIdentifier
                    ("cancer", "drawable", getPackageName()));
            intM = 4;
            isMale = false;
            txtM.setAlpha(0);
        }


    }

    public void leo(View view) {
        if (isFemale) {
            imgFemale.setImageResource(getResources().getIdentifier
                    ("leo", "drawable", getPackageName()));
            intF = 5;
            isFemale = false;
            txtF.setAlpha(0);
        }


        if (isMale) {
            imgMale.setImageResource(getResources().getIdentifier
                    ("leo", "drawable", getPackageName()));
            intM = 5;
            isMale = false;
            txtM.setAlpha(0);
        }


    }

    public void virgo(View view) {
        if (isFemale) {
            imgFemale.setImageResource(getResources().getIdentifier
                    ("virgo", "drawable", getPackageName()));
            intF = 6;
            isFemale = false;
            txtF.setAlpha(0);
        }


        if (isMale) {
            imgMale.setImageResource(getResources().getIdentifier
                    ("virgo", "drawable", getPackageName()));
            intM = 6;
            isMale = false;
            txtM.setAlpha(0);
        }


    }

    public void libra(View view) {
        if (isFemale) {
            imgFemale.setImageResource(getResources().getIdentifier
                    ("libra", "drawable", getPackageName()));
            intF = 7;
            isFemale = false;
            txtF.setAlpha(0);
        }


        if (isMale) {
            imgMale.setImageResource(getResources().getIdentifier
                    ("libra", "drawable", getPackageName()));
            intM = 7;
            isMale = false;
            txtM.setAlpha(0);
        }


    }

    public void scorpio(View view) {
        if (isFemale) {
            imgFemale.setImageResource(getResources().getIdentifier
                    ("scorpio", "drawable", getPackageName()));
            intF = 8;
            isFemale = false;
            txtF.setAlpha(0);
        }


        if (isMale) {
            imgMale.setImageResource(getResources().getIdentifier
                    ("scorpio", "drawable", getPackageName()));
            intM = 8;
            isMale = false;
            txtM.setAlpha(0);
        }


    }

    public void sagittarius(View view) {
        if (isFemale) {
            imgFemale.setImageResource(getResources().getIdentifier
                    ("sagittarius", "drawable", getPackageName()));
            intF = 9;
            isFemale = false;
            txtF.setAlpha(0);
        }


        if (isMale) {
            imgMale.setImageResource(getResources().getIdentifier
                    ("sagittarius", "drawable", getPackageName()));
            intM = 9;
            isMale = false;
            txtM.setAlpha(0);


        }


    }

    public void capricorn(View view) {
        if (isFemale) {
            imgFemale.setImageResource(getResources().getIdentifier
                    ("capricorn", "drawable", getPackageName()));
            intF = 10;
            isFemale = false;
            txtF.setAlpha(0);
        }


        if (isMale) {
            imgMale.setImageResource(getResources().getIdentifier
                    ("capricorn", "drawable", getPackageName()));
            intM = 10;
            isMale = false;
            txtM.setAlpha(0);
        }


    }

    public void aquarius(View view) {
        if (isFemale) {
            imgFemale.setImageResource(getResources().getIdentifier
                    ("aquarius", "drawable", getPackageName()));
            intF = 11;
            isFemale = false;
            txtF.setAlpha(0);
        }


        if (isMale) {
            imgMale.setImageResource(getResources().getIdentifier
                    ("aquarius", "drawable", getPackageName()));
            intM = 11;
            isMale = false;
            txtM.setAlpha(0);
        }


    }

    public void pisces(View view) {
        if (isFemale) {
            imgFemale.setImageResource(getResources().getIdentifier
                    ("pisces", "drawable", getPackageName()));
            intF = 12;
            isFemale = false;
            txtF.setAlpha(0);
        }


        if (isMale) {
            imgMale.setImageResource(getResources().getIdentifier
                    ("pisces", "drawable", getPackageName()));
            intM = 12;
            isMale = false;
            txtM.setAlpha(0);
        }


    }

    /**
     * Arms the male side and disarms the female side. It only brightens the male image and does
     * not dim the female one, so both can appear selected at once.
     */
    public void Male(View view) {
        imgMale.setAlpha(1f);
        txtM.setAlpha(1);
        txtF.setAlpha(0);
        isFemale = false;
        isMale = true;
    }

    public void Female(View view) {
        imgFemale.setAlpha(1f);
        txtF.setAlpha(1);
        txtM.setAlpha(0);
        isFemale = true;
        isMale = false;
    }

    /**
     * Clears both picks; the help text tells users to tap the heart icon for this.
     */
    public void Reset(View view) {
        ResetImages();
    }

    public void Help(View view) {
        DrawDialog1(" اضغط على ايقونة المرأة واختر البرج واضغط على ايقونة الرجل واختر البرج ثم اضغط اختبار ولتغير الاختيارات اضغط على ايقونة القلب..");
    }

    /**
     * Restores the default gender drawables, hides both labels and dims both images. Zeroing both
     * numbers means `checkTwafiq` will refuse to query until two new signs are chosen. The armed
     * flags are left unchanged.
     */
    private void ResetImages() {
        imgMale.setImageResource(getResources().getIdentifier
                ("male", "drawable", getPackageName()));
        imgFemale.setImageResource(getResources().getIdentifier
                ("female", "drawable", getPackageName()));

        txtM.setAlpha(0);
        txtF.setAlpha(0);

        imgFemale.setAlpha(0.5f);
        imgMale.setAlpha(0.5f);
        intF = 0;
        intM = 0;
    }


    public void Twafiq(View view) {
        checkTwafiq();
    }

    /**
     * Needs both signs picked. Otherwise it shows a prompt dialog and sends nothing.
     */
    private void checkTwafiq() {

        if (intF != 0 && intM != 0) {

            // Shifts both sign numbers to 0–11 so they can be combined into one id.
            int intFv = intF - 1;
            int intMv = intM - 1;

            // Server-side id of the female/male sign pair
            int result = intFv * 24 + intMv * 2 + 1;
            // `result` is `intFv` * 24 + `intMv` * 2 + 1. Because `intMv` * 2 + 1 is at most 23
            // (always below 24), every ordered pair gets a distinct odd id from 1 to 287. Example:
            // female aries (1) with male gemini (3) gives 0 * 24 + 2 * 2 + 1 = 5; pisces with
            // pisces gives 11 * 24 + 11 * 2 + 1 = 287.
            strToSend = Integer.toString(result);
            String cc = TWAFIQ_URLn + "?msg1=" + strToSend;

            // A null active network means no connection, so no request is built. An offline
            // message dialog is shown instead.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

            if (isConnected) {
                mQueue = VolleySingleton.getInstance(this).getRequestQueue();
                // The request runs asynchronously, so the spinner is shown and the picks are
                // cleared right away. The answer arrives later in the response listener, after the
                // selection UI is already reset.
                DownloadWebpageTaskm(cc);
                pb.setVisibility(View.VISIBLE);
                ResetImages();
            } else {
                DrawDialog1("للحصول على تحديث يومي يجب ان يكون جهازك متصل بالانترنت");
            }
        } else {
            DrawDialog1(" للحصول على التوافق يرجى اختيار برجين");
        }
    }


    /**
     * Posts to the given URL through the Volley queue and routes the result to dialogs. Success
     * parses an object whose `posts` array holds entries with a `detail` string. Network or HTTP
     * failures go to the error listener.
     */
    private void DownloadWebpageTaskm(String url) {
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is hidden first so it disappears on every response path,
                        // including a null body, which shows nothing at all.
                        pb.setVisibility(View.INVISIBLE);

                        if (response != null) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                JSONArray posts = obj.getJSONArray("posts");
                                // One result dialog opens per post, so several posts stack several
                                // dialogs and an empty array shows none. `strName` ends up holding
                                // the last `detail` read.
                                for (int i = 0; i < posts.length(); i++) {

                                    JSONObject post = posts.getJSONObject(i);
                                    strName = post.getString("detail");

                                    DrawDialog(strName);


                                }
                            } catch (final JSONException ignored) {
                                pb.setVisibility(View.INVISIBLE);
                                DrawDialog1("خلل في الاتصال بالسيرفر. يرجى التاكد من اتصالك بالانترنت والمحاولة مرة ثانية");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.INVISIBLE);
                DrawDialog1("خلل في الاتصال بالسيرفر. يرجى التاكد من اتصالك بالانترنت والمحاولة مرة ثانية");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("pass", "YOUR_PASS_HERE");
                params.put("msg1", "1");
                return params;
            }
        };

        mQueue.add(stringRequest);

    }


    /**
     * `onBackPressed` normally finishes the activity already; the explicit `finish` makes sure the
     * screen closes even if back handling is changed.
     */
    public void back(View view) {
        onBackPressed();
        finish();
    }


    /**
     * Shows the server's compatibility text in a dialog with a share button and a close button.
     * Sharing leaves the dialog open; only the close button dismisses it.
     */
    private void DrawDialog(String strName) {
        final Dialog dialog = new Dialog(Twafiq.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_twafiq);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Locale.getDefault().getLanguage().equals("ar")) {
                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }

        TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
        // Right gravity with inter-word justification suits the right-to-left text. Justification
        // is only available from API 26, so older devices get ragged right-aligned text.
        text.setGravity(Gravity.RIGHT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            text.setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        }

        text.setText(strName);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareIt();
            }
        });

        Button dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * General-purpose message dialog used for help, validation, offline and error notices. It has
     * a single button that dismisses it.
     */
    private void DrawDialog1(String strName) {
        final Dialog dialog = new Dialog(Twafiq.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_twafiq1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            if (Locale.getDefault().getLanguage().equals("ar")) {
                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

        }
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
        text.setGravity(Gravity.RIGHT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            text.setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        }
        text.setText(strName);

        Button dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonOk1);
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds a plain-text share message from three store links held by `VarSingleton` and lets the
     * user pick the target app through the system chooser.
     */
    private void shareIt() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String appLink = VarSingleton.getInstance(Twafiq.this).getAppLink();
        String appLink_apple = VarSingleton.getInstance(Twafiq.this).getAppLink_apple();
        String appLink_apple_chart = VarSingleton.getInstance(Twafiq.this).getAppLink_apple_chart();

        String shareSub = "Subject Here";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nرابط تحميل التطبيق على متجر الاندرويد هو:\n" + appLink + "\n\nرابط تحميل التطبيق على متجر الابل هو:\n" + appLink_apple + "\n\nرابط تحميل تطبيق الخارطة الفلكية على متجر الابل هو:\n" + appLink_apple_chart);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * The dialog is kept in the `dialog_ads` field so that both button listeners can dismiss the
     * same instance. Each call replaces the field with a new dialog.
     */
    private void DrawDialog_ads(String strName) {

        dialog_ads = new Dialog(Twafiq.this);

        dialog_ads.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ads.setContentView(R.layout.ads_dialog);
        dialog_ads.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            if (Locale.getDefault().getLanguage().equals("ar")) {
                dialog_ads.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        TextView text = (TextView) dialog_ads.findViewById(R.id.txtMessage);
        text.setText(strName);

        // Both buttons in this dialog just dismiss it; neither triggers any other action.
        Button dialogButton = (Button) dialog_ads.findViewById(R.id.dialogButtonOK);


        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ads.dismiss();
            }
        });
        Button dialogButtonNo = (Button) dialog_ads.findViewById(R.id.dialogButtonNo);
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ads.dismiss();
            }
        });


        dialog_ads.show();

    }


}
