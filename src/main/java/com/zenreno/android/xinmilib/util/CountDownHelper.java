/*
 * Counts down once a second on a Handler and shows the remaining time in a TextView as prefix,
 * two-digit seconds, "s" and suffix. start() stores the view, count and listener and posts ticker
 * at once. Each run decrements before it displays, then reposts itself a second later until the
 * count reaches zero, when it shows finishText and calls onFinish. cancel() drops pending ticks
 * and zeroes the count so that start() accepts a new run.
 */
package com.zenreno.android.xinmilib.util;

import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class CountDownHelper {
    private TextView textView;
    /**
     * Built without a Looper argument, so ticker runs on the thread that created this helper,
     * which has to be the UI thread for the TextView updates to work.
     */
    private Handler handler = new Handler();
    private long remainingSeconds = 0;
    private static CountDownHelper instance;
    private String prefix = "";
    private String suffix = "";
    private String finishText = "";
    private CountDownListener listener;


    public interface CountDownListener{
        void onStart();
        void onFinish();
    }


    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            // Example: start(view, 3, l) shows 02s at once, 01s a second later, then finishText
            // and onFinish one more second on, about two seconds in all.
            if (remainingSeconds <= 0) {
                handler.removeCallbacks(this);
                if (textView != null) textView.setText(finishText);
                if(listener!=null) listener.onFinish();
            } else {
                if (textView != null){
                    String remainText = formatSeconds(remainingSeconds);
                    textView.setText(prefix + remainText + suffix);
                }else {
                    Log.e("CountDown", "TextView不能为null，显示不了了");
                }
                handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
            }
        }
    };

    private String formatSeconds(long seconds) {
        StringBuilder sb = new StringBuilder();
        sb.append(padTwoDigits(seconds));
        sb.append("s");
        return sb.toString();
    }

    private String padTwoDigits(long time) {
        // Only 0 to 9 gain a leading zero: 7 gives "07", while 125 stays "125".
        if (time >= 0 && time < 10) {
            return "0" + (Long.toString(time));
        } else {
            return time + "";
        }
    }

    /**
     * Neither onFinish nor the finish text is applied, so the view keeps whatever the last tick
     * showed.
     */
    public void cancel() {
        if (ticker != null) {
            handler.removeCallbacks(ticker);
        }
        instance = null;
        remainingSeconds = 0;
    }

    /**
     * This is ignored while a countdown is running. remainingSeconds goes back to 0 when the
     * ticker finishes or cancel() stops it.
     */
    public void start(TextView textView, long remainingSeconds,CountDownListener listener) {
        if (this.remainingSeconds == 0) {
            this.textView = textView;
            this.remainingSeconds = remainingSeconds;
            this.listener=listener;
            // Removing first means only one ticker chain is ever queued.
            handler.removeCallbacks(ticker);
            handler.post(ticker);
            if(listener!=null) listener.onStart();
        }
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    public void setAffixes(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }
}
