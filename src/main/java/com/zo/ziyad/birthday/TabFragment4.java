/*
 * Shows a web page over the shared gradient background, loading the address passed in the "2017"
 * fragment argument.
 */
package com.zo.ziyad.birthday;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public class TabFragment4 extends Fragment {
    private WebView web;
    String y2017="";
    /**
     * The same twelve backgrounds as TabFragment2, picked by the shared setting minus one, so that
     * setting must be 1 to 12.
     */
    static final int[] THE_LAYOUTS = {
            R.drawable.gradient_1
            , R.drawable.gradient_2
            , R.drawable.gradient_3
            , R.drawable.gradient_4
            , R.drawable.b5
            , R.drawable.gradient_6
            , R.drawable.gradient_7
            , R.drawable.gradient_8
            , R.drawable.gradient_9
            , R.drawable.gradient_10
            , R.drawable.gradient_11
            , R.drawable.gradient_12};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_tab_fragment4, container, false);
        web = (WebView) view.findViewById(R.id.web);
        // Transparent so the fragment's gradient background shows through the page.
        web.setBackgroundColor(Color.TRANSPARENT);
        FragmentSingleton mInstance = FragmentSingleton.getInstance(container.getContext());
        final int num = mInstance.getDrawable();
        int layoutToDisplay = THE_LAYOUTS[num-1];
        view.setBackground(getResources().getDrawable(layoutToDisplay));
        mInstance.getText_size();

        Bundle bundle = this.getArguments();
        // This argument holds the address handed to loadUrl below.
        y2017 = bundle.getString("2017");
        Log.d("str2017", y2017);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new MyWebViewClient());
        web.loadUrl(y2017);
        web.requestFocus();

        return view;
    }
    /**
     * Loads every requested URL in this same WebView and returns true, so followed links open here
     * rather than in another app.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public  boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("str2017", url);
            view.loadUrl(url);
            return true;
        }
    }
}
