// Stand-in for Play Billing's BillingFlowParams (obfuscated b_2) with its ProductDetailsParams (b_2.a_2),
// that builder (b_2.a_2.a_3) and SubscriptionUpdateParams (b_2.b_3).
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.g4_2;

import java.util.ArrayList;

public final class b_2 {
    /** Set when the first product has a package name. */
    public boolean a;
    /** Obfuscated account id. */
    public String b;
    /** Obfuscated profile id. */
    public String c;
    /** Subscription update params. */
    public b_3 d;
    /** The product params. */
    public g4_2<a_2> e;
    /** SKU details (old API). */
    public ArrayList<SkuDetails> f;
    /** Offer personalized by the developer. */
    public boolean g;

    public b_2() {
    }

    /** Params of one product in the flow. */
    public static final class a_2 {
        public final d_2 a;
        /** Offer token. */
        public final String b;

        public a_2(a_3 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class a_3 {
            public d_2 a;
            public String b;

            public a_3() {
            }
        }
    }

    /** Subscription update params. */
    public static final class b_3 {
        /** Old purchase token. */
        public String a;
        /** Original external transaction id. */
        public String b;
        /** Proration mode. */
        public int c;
        /** Replacement mode. */
        public int d;

        public b_3() {
        }
    }
}
