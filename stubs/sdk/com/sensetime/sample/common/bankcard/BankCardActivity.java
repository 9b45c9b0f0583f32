/*
 * Returns no result data and never a card.
 */
package com.sensetime.sample.common.bankcard;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the card scanner's camera screen. The camera is not rebuilt and no card is in view,
 * so it finishes at once with RESULT_CANCELED, the answer of a scan left without a card.
 */
public class BankCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
