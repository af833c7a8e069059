// Stand-in for Play Billing's ProductDetails (obfuscated d_2): the details of one product, read from JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class d_2 {
    /** The whole JSON document. */
    public final JSONObject b;
    /** Product id. */
    public final String c;
    /** Product type, e.g. "inapp". */
    public final String d;
    /** SKU details token; "" when absent. */
    public final String f;
    /** Serialized doc id; "" when absent. */
    public final String g;

    private final OneTimeOffer offer;

    public d_2(String json) throws JSONException {
        b = new JSONObject(json);
        c = b.optString("productId");
        d = b.optString("type");
        f = b.optString("skuDetailsToken");
        g = b.optString("serializedDocId");
        JSONObject offerJson = b.optJSONObject("oneTimePurchaseOfferDetails");
        offer = offerJson == null ? null : new OneTimeOffer(offerJson.optString("offerToken"));
    }

    /** The one-time purchase offer, or null when the product has none. */
    public OneTimeOffer a() {
        return offer;
    }

    public static final class OneTimeOffer {
        /** Offer token. */
        public final String a;

        OneTimeOffer(String offerToken) {
            this.a = offerToken;
        }
    }
}
