// Stand-in for Play Billing's BillingResult (obfuscated c_2): a response code and a debug message.
package com.android.billingclient.api;

public final class c_2 {
    /** Response code; 0 is OK. */
    public int a;
    /** Debug message. */
    public String b;

    public c_2() {
    }
}
