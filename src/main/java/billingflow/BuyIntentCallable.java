/*
 * Holds the arguments of one buy-intent request in final fields set once in the constructor, so
 * the request can be handed to an executor and run later through call(). call() reads the package
 * name from billing.e.getPackageName() at run time and returns whatever Bundle
 * billing.store.getBuyIntent gives back.
 */
package billingflow;

import android.os.Bundle;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;

import java.util.concurrent.Callable;

/** Asks the billing client's store for a buy intent with extra params; returns the store's Bundle. */
public final class BuyIntentCallable implements Callable<Bundle> {
    public final a_2 billing;
    public final int apiVersion;
    public final String productId;
    public final String productType;
    public final b_2 flowParams;
    public final Bundle extraParams;

    public BuyIntentCallable(a_2 billing, int apiVersion, String productId, String productType,
            b_2 flowParams, Bundle extraParams) {
        this.billing = billing;
        this.apiVersion = apiVersion;
        this.productId = productId;
        this.productType = productType;
        this.flowParams = flowParams;
        this.extraParams = extraParams;
    }

    @Override
    public Bundle call() {
        return billing.store.getBuyIntent(apiVersion, billing.e.getPackageName(), productId, productType,
            extraParams);
    }
}
