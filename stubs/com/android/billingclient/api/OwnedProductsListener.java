// Stand-in for Play Billing's purchases-query listener: the ids of the products the user owns.
package com.android.billingclient.api;

import java.util.List;

public interface OwnedProductsListener {
    void onOwnedProductsResponse(c_2 result, List<String> ownedProductIds);
}
