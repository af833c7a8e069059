package billingflow;

import android.os.Bundle;

import com.android.billingclient.api.a_2;

import java.util.concurrent.Callable;

/** Asks the billing client's store for a buy intent without extra params (API version 3). */
public final class LegacyBuyIntentCallable implements Callable<Bundle> {
    public final a_2 billing;
    public final String productId;
    public final String productType;
    /** Passed as 0 by ActionClickListener; not sent to the store. */
    public final int x;

    public LegacyBuyIntentCallable(a_2 billing, String productId, String productType, int x) {
        this.billing = billing;
        this.productId = productId;
        this.productType = productType;
        this.x = x;
    }

    @Override
    public Bundle call() {
        return billing.store.getBuyIntent(3, billing.e.getPackageName(), productId, productType, null);
    }
}
