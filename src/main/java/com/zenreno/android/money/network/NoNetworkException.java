/*
 * IOException thrown by RetrofitClient's interceptor when no network is available.
 */
package com.zenreno.android.money.network;

import java.io.IOException;

public class NoNetworkException extends IOException {
}
