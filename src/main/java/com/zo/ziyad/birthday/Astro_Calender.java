/*
 * Fetches this year's astrological calendar from the server and lists it. onCreate first checks
 * connectivity; when online it takes the shared Volley queue, shows the progress bar and posts to
 * the server base plus the calendar path from VarSingleton. The JSON answer's "posts" array
 * becomes DataModel rows shown through CustomAdapter in listView. A network error or a malformed
 * answer hides the progress bar and shows DrawDialog1's message. When offline, only the message is
 * shown and no request is made.
 */
package com.zo.ziyad.birthday;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Astro_Calender extends AppCompatActivity {

    RelativeLayout relativeLayout;
    ListView listView;
    ProgressBar pb;
    private RequestQueue mQueue;
    /**
     * Filled only by the response handler. One request per onCreate means the list is built once.
     */
    ArrayList<DataModel> dataModels = new ArrayList<>();
    CustomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astro_calender);

        relativeLayout = findViewById(R.id.activity_astro_calender);
        listView = (ListView) findViewById(R.id.list);
        pb = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until a request is actually sent, so an offline start shows no spinner.
        pb.setVisibility(View.INVISIBLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int arrayIndex = FragmentSingleton.getInstance(this).getDrawable();
        relativeLayout.setBackground(getResources().getDrawable(MainActivity.THE_LAYOUTS[arrayIndex - 1]));

        // In an Arabic locale the layout is forced left-to-right so it is not mirrored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Locale.getDefault().getLanguage().equals("ar")) {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, hence the null check before
        // isConnected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            // mQueue must be set before DownloadWebpageTask, which adds its request to it; the
            // offline branch leaves it null and never sends.
            mQueue = VolleySingleton.getInstance(this).getRequestQueue();
            pb.setVisibility(View.VISIBLE);
            // The URL is the server base and the calendar path concatenated, so the base must
            // carry any separator the path needs.
            DownloadWebpageTask(VarSingleton.getInstance(this).getServer()
                    + VarSingleton.getInstance(this).getSERVER_URLcalendar());
        } else {
            DrawDialog1("للحصول على تحديث يومي يجب ان يكون جهازك متصل بالانترنت");
        }
    }

    /**
     * Posts the current year and lists every entry of "posts" as one row of CustomAdapter.
     */
    private void DownloadWebpageTask(String url) {
        // Latin digits whatever the device locale, since the server reads the year as a number.
        final String year = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date());

        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread, where touching the views is allowed.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The progress bar is hidden before parsing, so it also disappears when
                        // the answer turns out to be malformed.
                        pb.setVisibility(View.INVISIBLE);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A missing "posts" key, or a missing field in any post, throws
                            // JSONException and sends control to the error dialog. The adapter is
                            // then never set, even if some rows were already added.
                            JSONArray posts = obj.getJSONArray("posts");
                            for (int i = 0; i < posts.length(); i++) {
                                JSONObject post = posts.getJSONObject(i);
                                // Each post maps as date to name, title to type, detail to
                                // version_number, and feature as is, matching the DataModel
                                // constructor order.
                                dataModels.add(new DataModel(post.getString("date"), post.getString("title"),
                                        post.getString("detail"), post.getString("feature")));
                            }
                            // The adapter is created only after every row is parsed, so the list
                            // appears all at once.
                            adapter = new CustomAdapter(dataModels, Astro_Calender.this);
                            listView.setAdapter(adapter);
                        } catch (final JSONException ignored) {
                            DrawDialog1("خلل في الاتصال بالسيرفر. يرجى التاكد من اتصالك بالانترنت والمحاولة مرة ثانية");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.INVISIBLE);
                // Reached for transport failures and for HTTP error statuses; both show the same
                // message as a parse failure.
                DrawDialog1("خلل في الاتصال بالسيرفر. يرجى التاكد من اتصالك بالانترنت والمحاولة مرة ثانية");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("pass", "YOUR_API_PASS");
                // The year computed above, in Latin digits, is sent as msg1.
                params.put("msg1", year);
                return params;
            }
        };

        // Enqueueing returns at once; the result arrives later through the listeners above.
        mQueue.add(stringRequest);
    }

    public void back(View view) {
        onBackPressed();
        finish();
    }

    private void DrawDialog1(String strName) {
        final Dialog dialog = new Dialog(Astro_Calender.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_twafiq1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Locale.getDefault().getLanguage().equals("ar")) {
                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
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
