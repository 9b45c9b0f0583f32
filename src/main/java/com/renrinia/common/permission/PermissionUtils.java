/*
 * Checks, requests and sorts Android runtime permissions. requestPermissionsWithRationale starts a
 * request, possibly after a dialog. The system's answer reaches the activity's
 * onRequestPermissionsResult, which must pass it on to onRequestPermissionsResult here. That
 * method splits the permissions into granted and refused ones and calls the PermissionCallback.
 */
package com.renrinia.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests. The answer comes back in the activity's
 * onRequestPermissionsResult, which hands it to onRequestPermissionsResult here.
 */
public class PermissionUtils {

    public interface PermissionCallback {

        /**
         * The permissions of the request that were granted, when at least one was.
         */
        void onPermissionsGranted(int requestCode, List<String> perms);

        /**
         * Every permission of the request was granted.
         */
        void onAllPermissionsGranted();

        /**
         * The permissions of the request that were refused, when at least one was.
         */
        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // Stops at the first permission not granted; an empty list gives true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks at once, or first shows the rationale when the system says the user refused before;
     * dismissing the rationale still asks.
     */
    public static void requestPermissionsWithRationale(final Activity activity, String rationale,
                                                       final int requestCode, final String[] perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            // One permission that wants a rationale is enough to show the dialog for the whole
            // request.
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        // The OK button has no listener of its own: it closes the dialog, and the dismiss listener
        // then makes the request. Closing the dialog with back or a touch outside makes the
        // request the same way.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ActivityCompat.requestPermissions(activity, perms, requestCode);
                    }
                })
                .show();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read at the same index as permissions, so the two arrays must be the
        // same length.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // The granted list is reported first. A partial answer calls both onPermissionsGranted and
        // onPermissionsDenied. onAllPermissionsGranted follows only when nothing was refused,
        // which includes the case where both arrays are empty.
        if (!granted.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callback.onPermissionsDenied(requestCode, denied);
        } else {
            callback.onAllPermissionsGranted();
        }
    }
}
