/*
 * Holds two app-wide settings, a background index (default 10) and a text size (default "normal").
 * getInstance creates it once, lazily, inside a synchronized method; the Context it receives is
 * not kept.
 */
package com.zo.ziyad.birthday;

import android.content.Context;

class FragmentSingleton {

    private static FragmentSingleton mInstance;

    private FragmentSingleton(Context context) {
        drawable = 10;
        text_size = "normal";
    }

    private String text_size;
    private int drawable;

    public String getText_size() {
        return text_size;
    }

    public void setText_size(String text_size) {
        this.text_size = text_size;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public static synchronized FragmentSingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FragmentSingleton(context);
        }
        return mInstance;
    }


}
