// Stand-in for Play Billing's BillingClientStateListener: the end of the connection set-up.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(c_2 result);
}
