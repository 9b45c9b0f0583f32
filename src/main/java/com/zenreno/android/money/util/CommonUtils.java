/*
 * Stateless static helpers shared by the screens: installing a downloaded package, the MD5 sign
 * used in payment addresses, empty checks, reading string-array resources and routing inline links
 * to WebActivity. The array helpers read resources through AppContextHolder's application context.
 */
package com.zenreno.android.money.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.renrinia.common.base.AppContextHolder;
import com.zenreno.android.money.ui.main.activity.WebActivity;
import com.zenreno.android.xinmilib.widget.SelectItemView;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

public class CommonUtils {

    /**
     * Hands the package to the system installer; from Android 7 through this app's FileProvider.
     */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority, the package name plus ".fileprovider", must match a provider declared
            // in the manifest, or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // The installer is granted read access to the content URI, because file URIs are
            // refused from Android 7 on.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Required when context is not an activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The lower-case hex MD5 of the text, 32 characters.
     */
    public static String signString(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // BigInteger drops leading zero bytes, so %032x pads the result back to 32 digits;
            // signum 1 keeps the value positive, with no minus sign.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when there are no arguments; one null or empty text makes it false, so ("a", "") gives
     * false.
     */
    public static boolean isAllNotEmpty(String... texts) {
        for (String text : texts) {
            if (TextUtils.isEmpty(text)) {
                return false;
            }
        }
        return true;
    }

    public static List<String> loadStringArray(int arrayResId) {
        // Arrays.asList is fixed-size: set works, but add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(AppContextHolder.getAppContext().getResources().getStringArray(arrayResId));
    }

    /**
     * Shows the array's entry at index; an index outside the array leaves the view as it is.
     */
    public static void setSelectedItem(int index, int arrayResId, SelectItemView view) {
        List<String> items = loadStringArray(arrayResId);
        if (index >= 0 && index < items.size()) {
            view.setSelectStr(items.get(index));
        }
    }

    /**
     * Opens the text's links in WebActivity, titled with the link text, instead of a browser.
     */
    public static void interceptLinks(TextView textView, final Activity activity) {
        // The spans are replaced on a copy, and the copy is then set back on the view.
        SpannableString text = new SpannableString(textView.getText());
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            final String title = text.subSequence(start, end).toString();
            // The URLSpan is removed so that its default browser click does not fire as well as
            // this one.
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebActivity.startWithTitle(activity, title, span.getURL());
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // No movement method is set here; the view needs one, such as LinkMovementMethod, for the
        // spans to receive taps.
        textView.setText(text);
    }
}
