/*
 * Base of the event types: a subclass fixes the event name, and sendFraudInfo reads the event,
 * apiCode and user_id when it builds and sends the request.
 */
package com.fennono.mobile.bean;

/**
 * One user event to be checked for fraud. apiCode, when set, replaces the stored cid for this
 * request.
 */
public abstract class FraudInfo {

    private final String event;
    private String apiCode;
    private String user_id;

    /**
     * The event cannot change after construction, and only subclasses can pass it in.
     */
    protected FraudInfo(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public String getApiCode() {
        return apiCode;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
