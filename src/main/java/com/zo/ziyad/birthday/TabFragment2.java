/*
 * Shows five animated percentage bars over a background chosen from a shared setting. onCreateView
 * picks the background through FragmentSingleton, sets every bar and label to 0%, and reads five
 * integer targets and a comma-separated luck string from the fragment arguments. A button click
 * starts showPB1 to showPB5, each on its own background thread that counts its status field up to
 * its target and posts each step to the UI thread through the shared Handler. When the third bar
 * reaches its target, the luck string is split and colour names are looked up with getColors.
 */
package com.zo.ziyad.birthday;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class TabFragment2 extends Fragment {

    /**
     * Backgrounds indexed by the shared setting minus one, so that setting must be 1 to 12.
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
            , R.drawable.gradient_12
    };
    ProgressBar pb1,pb2,pb3,pb4,pb5;
    TextView tv1,tv2,tv3,tv4,tv5,txtLuck,txtColor;
    /**
     * Twelve names at indices 0 to 11, the range getColors reads from.
     */
    String []colors={"أبيض","فضي","رمادي","وردي","برتقالي","أحمر","بني","ذهبي",
                    "أصفر","بنفسجى","أزرق","أسود"};
    int REPEAT=100;
    boolean shown = false;
    Button button;
    /**
     * Current count of each bar, written by its worker thread and read by the runnables posted to
     * the UI thread.
     */
    private int progressBarStatus1=0,progressBarStatus2=0,progressBarStatus3=0,
            progressBarStatus4 = 0,progressBarStatus5 = 0;
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; the worker threads touch views only through it.
     */
    private Handler progressBarHandler = new Handler();
    int vlauepb1 = 0,vlauepb2 = 0,vlauepb3 = 0,vlauepb4 = 0,vlauepb5 = 0;
    String strLuck = "";
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_tab_fragment2, container, false);
        FragmentSingleton mInstance = FragmentSingleton.getInstance(container.getContext());
        int num = mInstance.getDrawable();
        // For example, a setting of 5 gives index 4, which is b5.
        int layoutToDisplay = THE_LAYOUTS[num-1];
        v.setBackground(getResources().getDrawable(layoutToDisplay));
        pb1 = (ProgressBar) v.findViewById(R.id.pb1);
        pb2 = (ProgressBar) v.findViewById(R.id.pb2);
        pb3 = (ProgressBar) v.findViewById(R.id.pb3);
        pb4 = (ProgressBar) v.findViewById(R.id.pb4);
        pb5 = (ProgressBar) v.findViewById(R.id.pb5);
        tv1 = (TextView) v.findViewById(R.id.tv1);
        tv2 = (TextView) v.findViewById(R.id.tv2);
        tv3 = (TextView) v.findViewById(R.id.tv3);
        tv4 = (TextView) v.findViewById(R.id.tv4);
        tv5 = (TextView) v.findViewById(R.id.tv5);

        progressBarStatus1 = 0;
        progressBarStatus2 = 0;
        progressBarStatus3 = 0;

        tv1.setText(progressBarStatus1+"%");
        pb1.setProgress(progressBarStatus1);
        tv2.setText(progressBarStatus2+"%");
        pb2.setProgress(progressBarStatus2);
        tv3.setText(progressBarStatus3+"%");
        pb3.setProgress(progressBarStatus3);
        tv4.setText(progressBarStatus4+"%");
        pb4.setProgress(progressBarStatus4);
        tv5.setText(progressBarStatus5+"%");
        pb5.setProgress(progressBarStatus5);
        // Turning each bar by 180 degrees makes it fill from the opposite end.
        pb1.setRotation(180);
        pb2.setRotation(180);
        pb3.setRotation(180);
        pb4.setRotation(180);
        pb5.setRotation(180);

        button = (Button) v.findViewById(R.id.button21);
        vlauepb1=0;
        vlauepb2=0;
        vlauepb3=0;
        vlauepb4=0;
        vlauepb5=0;
        // Each key must hold an integer string. A missing key gives null, and parseInt then throws
        // NumberFormatException. Only INTENSITY and RATE_KELLI are trimmed, so spaces around the
        // other values also throw, and a missing value for those two fails at trim instead.
        Bundle bundle = this.getArguments();
        vlauepb1 = Integer.parseInt(bundle.getString("WORK"));
        vlauepb2 =Integer.parseInt( bundle.getString("LOVE"));
        vlauepb3 =Integer.parseInt( bundle.getString("HEALTH"));
        vlauepb4 =Integer.parseInt( bundle.getString("INTENSITY").trim());
        vlauepb5 =Integer.parseInt( bundle.getString("RATE_KELLI").trim());
        // LUCK is split on commas later and needs at least three integer fields, such as "3, 7,
        // 9".
        strLuck = bundle.getString("LUCK");

        // Each click starts five new threads using the targets fixed when the view was created.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showPB1(vlauepb1);
                showPB2(vlauepb2);
                showPB3(vlauepb3);
                showPB4(vlauepb4);
                showPB5(vlauepb5);
            }
        });

        return v;

    }

    private void showPB1(final int vlauepb) {
        // Reset before the thread starts so the bar animates from zero on every click.
        progressBarStatus1 = 0;
        new Thread(new Runnable() {
            public void run() {
                // Steps one percent every 20 ms, so a target of 40 takes about 800 ms; a target of
                // 0 or less posts nothing.
                while (progressBarStatus1 < vlauepb) {
                    progressBarStatus1++;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The runnable reads progressBarStatus1 when it runs, not when it is posted,
                    // so a lagging UI thread may skip or repeat values but still ends on the
                    // target.
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            pb1.setProgress(progressBarStatus1);
                            tv1.setText(progressBarStatus1 + "%");
                        }
                    });
                }
            }
        }).start();
    }
    private void showPB2(final int vlauepb) {
        progressBarStatus2 = 0;
        new Thread(new Runnable() {
            public void run() {
                while (progressBarStatus2 < vlauepb) {
                    progressBarStatus2++;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            pb2.setProgress(progressBarStatus2);
                            tv2.setText(progressBarStatus2+"%");
                        }
                    });
                }
            }
        }).start();
    }
    private void showPB3(final int vlauepb) {
        progressBarStatus3 = 0;
        new Thread(new Runnable() {
            public void run() {
                while (progressBarStatus3 < vlauepb) {
                    progressBarStatus3++;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            pb3.setProgress(progressBarStatus3);
                            tv3.setText(progressBarStatus3+"%");
                            // This is true once the count has reached the target and the thread
                            // has stopped, so late-running runnables queued earlier can also pass
                            // it. With a target of 0, nothing is posted and this never runs.
                            if(progressBarStatus3 == vlauepb){
                                // With "3, 7, 9" this gives luckColor 3, luck2 7 and luck3 9;
                                // fewer than three fields throws ArrayIndexOutOfBoundsException.
                                String[] arrLuck = strLuck.split(",");
                                int luckColor = Integer.parseInt(arrLuck[0].trim());
                                final int luck2 = Integer.parseInt(arrLuck[1].trim());
                                final int luck3 = Integer.parseInt(arrLuck[2].trim());
                                // Looks up two neighbouring colour indices, luckColor-1 and
                                // luckColor. This requires luckColor-1 to be at least 0.
                                getColors(luckColor-1);
                                getColors(luckColor);
                            }
                        }
                    });
                }
            }
        }).start();
    }
    private void showPB4(final int vlauepb) {
        progressBarStatus4 = 0;
        new Thread(new Runnable() {
            public void run() {
                while (progressBarStatus4 < vlauepb) {
                    progressBarStatus4++;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            pb4.setProgress(progressBarStatus4);
                            tv4.setText(progressBarStatus4+"%");
                        }
                    });
                }
            }
        }).start();
    }
    private void showPB5(final int vlauepb) {
        progressBarStatus5 = 0;
        new Thread(new Runnable() {
            public void run() {
                while (progressBarStatus5 < vlauepb) {
                    progressBarStatus5++;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            pb5.setProgress(progressBarStatus5);
                            tv5.setText(progressBarStatus5+"%");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns the name for an index, subtracting 11 until the index is 11 or less: 14 becomes 3,
     * and 23 becomes 12 and then 1. Indices 0 to 11 are used as given.
     */
    private String getColors(int color){
        String outPutColor = "";
        if(color > 11){
            while(color > 11){
                color = color - 11;
            }
            outPutColor = colors[color];

        }else{
            outPutColor = colors[color];
        }
        return outPutColor;
    }

}
