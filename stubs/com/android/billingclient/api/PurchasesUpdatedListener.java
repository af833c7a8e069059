// Stand-in for Play Billing's PurchasesUpdatedListener: a purchase flow's result and the products bought.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(c_2 result, List<String> purchasedProductIds);
}
