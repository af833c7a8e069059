// Stand-in for the Play Store's billing service behind Play Billing: it sells nothing and owns
// only what a test puts into OWNED.
package com.android.billingclient.api;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public final class StandInStore {
    /** Ids of the owned products: empty unless a test adds to it. */
    public static final Set<String> OWNED = new HashSet<>();

    /** The details of a one-time product, derived from its id. */
    public d_2 productDetails(String productId, String packageName) {
        try {
            JSONObject offer = new JSONObject().put("offerToken", "offer-" + productId);
            JSONObject json = new JSONObject()
                .put("productId", productId)
                .put("type", "inapp")
                .put("title", productId)
                .put("name", productId)
                .put("packageName", packageName)
                .put("oneTimePurchaseOfferDetails", offer);
            return new d_2(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A buy request: always refused with code 3 (billing unavailable). */
    public Bundle getBuyIntent(int apiVersion, String packageName, String productId, String productType,
            Bundle extraParams) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 3);
        bundle.putString("DEBUG_MESSAGE", "The stand-in store sells nothing.");
        return bundle;
    }
}
