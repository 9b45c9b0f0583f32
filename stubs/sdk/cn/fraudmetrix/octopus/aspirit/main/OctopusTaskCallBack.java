/*
 * Receives getChannel's immediate answer.
 */
package cn.fraudmetrix.octopus.aspirit.main;

/**
 * Stand-in for the data-authorization service's result callback: the result code (0 on success)
 * and its text.
 */
public interface OctopusTaskCallBack {

    void onCallBack(int resultCode, String result);
}
