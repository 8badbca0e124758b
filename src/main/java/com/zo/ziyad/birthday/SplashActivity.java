/*
 * Shows a splash screen with a randomly chosen animated gradient background for five seconds, then
 * starts MainActivity and finishes itself. Before that, onCreate syncs the theme settings between
 * the SharedPreferences file and FragmentSingleton: stored values are pushed into the singleton,
 * and missing ones are filled from the singleton's current values. In parallel, the inner
 * CheckServer task probes the first server address from VarSingleton on a background thread. When
 * it completes, it stores either that address or the second one back in VarSingleton. onStart and
 * onStop start and stop any animated compound drawables on the text view.
 */
package com.zo.ziyad.birthday;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class SplashActivity extends AppCompatActivity {

    /**
     * Name of the private preferences file that holds both the "backgroundcolor" and "textsize"
     * keys, each stored as a string; the background is the decimal form of an int.
     */
    public static final String MY_PREFS_NAME_BACKGROUND  = "mytheme1";

    private TextView textView;
    // This is the loading time of the splash screen
    private static int SPLASH_TIME_OUT = 5000;
    String strSaved;
    String net_msg ="للحصول على كل المعلومات يجب ان يكون جهازكم متصل بالانترنت";
    String server_link ="";
    RelativeLayout relativeLayout;
    boolean request_link = false;
    boolean link_received = false;
    String intent_name ="";
    String chart_msg = "";

    Boolean chart_is_working = true;
    String country_received = "";
    String code_received = "";
    String latitude_received ="";
    String longitude_received ="";
    String info_received = "NO";
    String chart_link = "";
    boolean net_status = false;
    private enum Operation {START, STOP}

    private RequestQueue mQueue;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    static final int[] THE_LAYOUTS = new int[] {
            R.drawable.gradient_1,
            R.drawable.gradient_2,
            R.drawable.gradient_3,
            R.drawable.gradient_4,
            R.color.colorAccent,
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
        setContentView(R.layout.activity_splash);
        relativeLayout = findViewById(R.id.activity_splash);

        // A stored background is parsed with parseInt, so a non-numeric stored value throws here.
        // When nothing is stored, the singleton's current value is written back, so the next
        // launch takes the first branch.
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE);
        String bgColor = prefs.getString("backgroundcolor", null);
        if (bgColor != null){
            int colorString = Integer.parseInt(bgColor);
            FragmentSingleton.getInstance(this).setDrawable(colorString);
        }
        else{
            String string = String.valueOf(FragmentSingleton.getInstance(this).getDrawable());
            SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
            editor.putString("backgroundcolor", string);
            editor.commit();
        }
        // Same pattern for the text size, except the stored string is handed to the singleton
        // unparsed.
        String txtSize = prefs.getString("textsize", null);
        if (txtSize != null){
            FragmentSingleton.getInstance(this).setText_size(txtSize);
        }
        else{
            String string = String.valueOf(FragmentSingleton.getInstance(this).getText_size());
            SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME_BACKGROUND, MODE_PRIVATE).edit();
            editor.putString("textsize", string);
            editor.commit();
        }

        // nextInt(9) + 1 gives 1 to 9; for example, a = 4 selects gradient_list2. Case 2 keeps the
        // background set by the layout, so the cast below relies on that layout background also
        // being an AnimationDrawable.
        Random r = new Random();
        int a = r.nextInt(9) + 1;
        Log.d("RANS", "a = "+a);
        switch (a){
            case 2:
                break;
            case 1:
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.gradient_list));
                break;
            case 3:
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.gradient_list1));
                break;
            case 4:
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.gradient_list2));
                break;
            case 5:
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.gradient_list3));
                break;
            case 6:
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.gradient_list4));
                break;
            case 7:
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.gradient_list5));
                break;
            case 8:
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.gradient_list6));
                break;
            case 9:
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.gradient_list7));
                break;
        }

         // The cast throws ClassCastException if the current background is not an
         // AnimationDrawable, because the fade settings and start() exist only on that type.
         AnimationDrawable frameAnimation = (AnimationDrawable) relativeLayout.getBackground();
        // Set the time in milliseconds that it will take for the first frame
        // to cross fade to the second frame.
        frameAnimation.setEnterFadeDuration(1000);
// Set the time in milliseconds that it will take for the second frame
// to blend away as the first frame fades in.
        frameAnimation.setExitFadeDuration(2000);
// And start the animation.

        frameAnimation.start();


        textView =  findViewById(R.id.text);

        // The probe starts with the first server. The chosen address reaches VarSingleton only
        // when CheckServer finishes, and the timer below does not wait for it.
        server_link=  VarSingleton.getInstance(this).getServer1() ;
        new CheckServer().execute();

        // Handler provides the mechanism for requesting that some code to be executed
        // at some point in the future.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs once SPLASH_TIME_OUT (5000 ms) has passed. Calling finish() right after
                // startActivity removes the splash from the back stack, so Back does not return
                // here.
                Intent i = new Intent(SplashActivity.this, MainActivity.class);

                startActivity(i);

                // Close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so animated compound drawables run only while the activity is
        // visible.
        changeAnimation(Operation.START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        changeAnimation(Operation.STOP);
    }

    /**
     * getCompoundDrawables returns four slots (left, top, right, bottom), and empty slots are
     * null. Only drawables implementing Animatable are started or stopped; the rest are skipped.
     */
    private void changeAnimation(Operation op) {
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        for (Drawable drawable : compoundDrawables) {
            if (drawable != null && drawable instanceof Animatable) {
                Animatable animatable = (Animatable)drawable;
                switch (op) {
                    case START:
                        animatable.start();
                        break;
                    case STOP:
                        animatable.stop();
                        break;
                }
            }
        }
    }




    /**
     * Runs the reachability check off the main thread. doInBackground returns true only for an
     * HTTP 200 reply, and onPostExecute runs on the main thread to pick the server from that
     * result.
     */
    class CheckServer extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... urls) {

            HttpURLConnection urlc;
            try {
                // An empty or malformed server_link throws MalformedURLException, which is an
                // IOException, so it is treated like an unreachable server and yields false. The
                // 3000 ms connect timeout bounds the wait on a host that does not answer.
                urlc = (HttpURLConnection) new URL(server_link).openConnection();
                urlc.setRequestProperty("User-Agent", "Android Application");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(3000);
                urlc.connect();
                // Any other status, such as 404 or 500, counts as failure. The connection is
                // disconnected on both paths.
                if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    urlc.disconnect();
                    return true;
                } else {
                    urlc.disconnect();
                    return false;
                }
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
           // On failure the second server is stored without being checked itself; on success the
           // first server is stored. Either way, VarSingleton is given an address once the task
           // ends.
           if (result == false){
               server_link = VarSingleton.getInstance(SplashActivity.this).getServer2();
               VarSingleton.getInstance(SplashActivity.this).setServer(server_link);
           }
           else{
               VarSingleton.getInstance(SplashActivity.this).setServer(server_link);

           }
        }
    }
}
