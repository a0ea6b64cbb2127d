/*
 * Holds a subscription request that Gson serializes through its exposed fields "requestCode",
 * "action" and "event". action starts as "subscribe", and setIsSubscription switches it between
 * the two constants. Equality and hash code depend only on the exact class and eventType. Two
 * instances that differ only in action or requestCode are therefore equal, and both methods need
 * eventType to be non-null.
 */
package com.syretor.sonicauth.server.socket.arguments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class WebSocketArguments {

    public static final String SUBSCRIBE = "subscribe";
    public static final String UNSUBSCRIBE = "unsubscribe";

    @Expose
    @SerializedName("requestCode")
    protected String requestCode;

    @Expose
    @SerializedName("action")
    protected String action = SUBSCRIBE;

    @Expose
    @SerializedName("event")
    protected SubscriptionEventType eventType;

    public WebSocketArguments(SubscriptionEventType eventType) {
        this.eventType = eventType;
    }

    public String getAction() {
        return action;
    }

    public SubscriptionEventType getEventType() {
        return eventType;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }


    public void setIsSubscription(boolean isSubscription) {
        action = isSubscription ? SUBSCRIBE : UNSUBSCRIBE;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing exact classes keeps a subclass instance from equalling a base-class instance.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }

        // The cast selects the protected overload, which subclasses can override to compare more
        // fields.
        return this.equals((WebSocketArguments) o);
    }

    protected boolean equals(WebSocketArguments other) {
        return eventType.equals(other.getEventType());
    }

    @Override
    public int hashCode() {
        return eventType.hashCode();
    }

    /**
     * Ignores order and checks only that each element of a occurs in b, so [x, x] against [x, y]
     * returns true.
     */
    boolean listEquals(List a, List b) {
        if (a.size() != b.size()) {
            return false;
        }

        for (int i = 0; i < a.size(); ++i) {
            if (b.indexOf(a.get(i)) < 0) {
                return false;
            }
        }

        return true;
    }

    boolean arrayEquals(Object[] a, Object[] b) {
        return listEquals(Arrays.asList(a), Arrays.asList(b));
    }

}
