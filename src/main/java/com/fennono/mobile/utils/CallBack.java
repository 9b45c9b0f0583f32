/*
 * The single method through which every SDK reply reaches the caller, posted on the main thread by
 * CommunicationThread.
 */
package com.fennono.mobile.utils;

import org.json.JSONObject;

/**
 * Receives a reply of the SDK: the server's JSON, or a JSON with the error code and swift number
 * together with the error text.
 */
public interface CallBack {

    void message(JSONObject jsonObject, String message);
}
