/*
 * Opens a web page whose title and URL come in as extras. startForResult writes exactly the
 * "title" and "url" keys that getTitleText and buildPageUrl read.
 */
package com.zenreno.android.money.ui.setting.activity;

import android.app.Activity;
import android.content.Intent;

import com.zenreno.android.money.base.BaseWebviewActivity;

/**
 * Web authorization page: loads the given URL under the given title and, as the web base does,
 * closes with RESULT_OK once the page goes on to the callback URL.
 */
public class AuthWebActivity extends BaseWebviewActivity {

    /**
     * requestCode comes back to the caller's onActivityResult together with the result that the
     * web base sets.
     */
    public static void startForResult(Activity activity, String title, String url, int requestCode) {
        Intent intent = new Intent(activity, AuthWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected String getTitleText() {
        // The title is read from the intent on each call, so a launch without the extra gives a
        // null title, and likewise a null URL.
        return getIntent().getStringExtra("title");
    }

    @Override
    public String buildPageUrl() {
        return getIntent().getStringExtra("url");
    }
}
