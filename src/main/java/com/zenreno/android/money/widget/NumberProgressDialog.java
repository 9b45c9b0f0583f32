/*
 * Progress dialog that shows byte counts as megabytes and a bold percentage. Setters called before
 * onCreate store their values in fields. onCreate inflates the layout, creates the refresh handler
 * in bar style and replays the stored values into the bar. After that, setters write to the bar
 * and post at most one pending refresh message, which the handler turns into the number and
 * percent texts. setProgress reaches the bar only between onStart and onStop.
 */
package com.zenreno.android.money.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenreno.android.money.R;

import java.text.NumberFormat;

public class NumberProgressDialog extends android.support.v7.app.AlertDialog {

    private static final int MSG_UPDATE_PROGRESS = 0;

    /**
     * The style field is initialized to this value and never reassigned in this class, so onCreate
     * takes the bar branch.
     */
    private static final int STYLE_BAR = 1;

    private ProgressBar progressBar;

    private Handler handler;

    private TextView messageText;

    /**
     * 当前样式
     */
    private int style = STYLE_BAR;

    private boolean indeterminate;

    private int max;

    private int progress;

    private int secondaryProgress;

    /**
     * Increments made before onCreate are summed here and applied once in onCreate.
     */
    private int pendingProgressIncrement;

    private int pendingSecondaryIncrement;

    private Drawable progressDrawable;

    private Drawable indeterminateDrawable;

    private CharSequence pendingMessage;

    private String progressFormat;

    private NumberFormat percentFormat;

    private TextView numberText;

    private TextView percentText;

    /**
     * True between onStart and onStop, and decides whether setProgress reaches the bar.
     */
    private boolean started;

    public NumberProgressDialog(final Context ctx) {
        super(ctx);
        initFormats();
    }

    private void initFormats() {
        // Shows two megabyte values with two decimals, e.g. 1572864 of 3145728 bytes shows as
        // 1.50M/3.00M.
        progressFormat = "%1.2fM/%2.2fM";
        percentFormat = NumberFormat.getPercentInstance();
        // Percent with no decimals, so a ratio of 0.5 formats as 50 percent in the default
        // locale's style.
        percentFormat.setMaximumFractionDigits(0);
    }

    /**
     * Posts only when no refresh is already queued, so a burst of updates collapses into one text
     * refresh. Before onCreate the handler is null and nothing is posted.
     */
    private void scheduleUpdate() {
        if (style == STYLE_BAR) {
            if (handler != null && !handler.hasMessages(MSG_UPDATE_PROGRESS)) {
                handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
        }
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        if (progressBar != null) {
            progressBar.setProgressDrawable(progressDrawable);
        } else {
            this.progressDrawable = progressDrawable;
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        // Before onCreate the message is held. In bar style it goes to the dialog's own message,
        // and in the other style to the layout's text view.
        if (progressBar != null) {
            if (style == STYLE_BAR) {
                super.setMessage(message);
            } else {
                messageText.setText(message);
            }
        } else {
            pendingMessage = message;
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            this.indeterminate = indeterminate;
        }
    }

    public void setProgress(int value) {
        // Gated on started rather than on progressBar, so outside onStart and onStop the value is
        // only stored in the field.
        if (started) {
            progressBar.setProgress(value);
            scheduleUpdate();
        } else {
            progress = value;
        }
    }

    public void setIndeterminateDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(d);
        } else {
            this.indeterminateDrawable = d;
        }
    }

    public void setSecondaryProgress(int secondaryProgress) {
        if (progressBar != null) {
            progressBar.setSecondaryProgress(secondaryProgress);
            scheduleUpdate();
        } else {
            this.secondaryProgress = secondaryProgress;
        }
    }

    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
            scheduleUpdate();
        } else {
            this.max = max;
        }
    }

    public void incrementProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementProgressBy(diff);
            scheduleUpdate();
        } else {
            pendingProgressIncrement += diff;
        }
    }

    public void incrementSecondaryProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementSecondaryProgressBy(diff);
            scheduleUpdate();
        } else {
            pendingSecondaryIncrement += diff;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        final View view;
        if (style == STYLE_BAR) {
            // Created on the thread running onCreate and bound to its looper. Each message
            // recomputes both texts from the bar's current values.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // Update the number and percent
                    int progress = progressBar.getProgress() ;
                    int max = progressBar.getMax() ;
                    // Raw values are treated as bytes and divided by 1048576 to get megabytes.
                    double dProgress = progress / (1024.0 * 1024.0);
                    double dMax = max / (1024.0 * 1024.0);
                    if (progressFormat != null) {
                        numberText.setText(String.format(progressFormat, dProgress, dMax));
                    } else {
                        numberText.setText("");
                    }
                    if (percentFormat != null) {
                        // Equals progress/max. With max 0, the double division gives NaN or
                        // infinity rather than throwing.
                        double percent = dProgress / dMax;
                        SpannableString boldPercent = new SpannableString(percentFormat.format(percent));
                        // The whole percent string is bolded.
                        boldPercent.setSpan(new StyleSpan(Typeface.BOLD), 0, boldPercent.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        percentText.setText(boldPercent);
                    } else {
                        percentText.setText("");
                    }
                }
            };

            view = layoutInflater.inflate(R.layout.alert_dialog_progress, null);
            progressBar = view.findViewById(R.id.progress);
            numberText = view.findViewById(R.id.progress_number);
            percentText = view.findViewById(R.id.progress_percent);

            setView(view);
        } else {
            view = layoutInflater.inflate(R.layout.progress_dialog, null);
            progressBar = view.findViewById(R.id.progress);
            messageText = view.findViewById(R.id.message);
            setView(view);
        }

        // Replays stored values now that progressBar exists; only positive values are reapplied.
        // Progress goes to the bar directly, as setProgress only stores it until onStart.
        if (max > 0) {
            setMax(max);
        }
        if (progress > 0) {
            progressBar.setProgress(progress);
        }
        if (secondaryProgress > 0) {
            setSecondaryProgress(secondaryProgress);
        }
        // Runs after progressBar exists, so these calls reach the bar instead of adding to the
        // pending totals again.
        if (pendingProgressIncrement > 0) {
            incrementProgressBy(pendingProgressIncrement);
        }
        if (pendingSecondaryIncrement > 0) {
            incrementSecondaryProgressBy(pendingSecondaryIncrement);
        }
        if (progressDrawable != null) {
            setProgressDrawable(progressDrawable);
        }
        if (indeterminateDrawable != null) {
            setIndeterminateDrawable(indeterminateDrawable);
        }
        if (pendingMessage != null) {
            setMessage(pendingMessage);
        }
        // Applied unconditionally, so a false default also reaches the bar.
        setIndeterminate(indeterminate);
        // Queues a first refresh so the texts reflect the replayed values.
        scheduleUpdate();
        // Runs after setView, so the AlertDialog installs the inflated view when it builds its
        // content.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }
}
