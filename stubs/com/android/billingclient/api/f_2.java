// Stand-in for Play Billing's fixed results (obfuscated f_2): shared c_2 values with a code and a message.
package com.android.billingclient.api;

public final class f_2 {
    /** Extra params for the buy intent not supported. */
    public static final c_2 f = result(-2, "Extra params for the buy intent are not supported.");
    /** OK. */
    public static final c_2 i = result(0, "");
    /** Service not ready (not connected), or the buy request failed. */
    public static final c_2 j = result(-1, "The billing service is not connected.");
    /** Timed out. */
    public static final c_2 k = result(-3, "The billing service timed out.");
    /** Subscriptions not supported. */
    public static final c_2 l = result(-2, "Subscriptions are not supported.");
    /** Multi-item purchases not supported. */
    public static final c_2 m = result(-2, "Multi-item purchases are not supported.");
    /** Offer tokens not supported. */
    public static final c_2 n = result(-2, "Offer tokens are not supported.");
    /** Purchases with product details not supported. */
    public static final c_2 o = result(-2, "Purchases with product details are not supported.");

    private f_2() {
    }

    private static c_2 result(int code, String message) {
        c_2 result = new c_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
