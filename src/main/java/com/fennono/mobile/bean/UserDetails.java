package com.fennono.mobile.bean;

/**
 * Details of the user sent by sendMessageInfo, as key/value pairs like BasicInfo.
 */
public class UserDetails extends BasicInfo {
}
