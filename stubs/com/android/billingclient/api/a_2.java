// Stand-in for Play Billing's BillingClient (obfuscated a_2), talking to StandInStore, which is always
// available, sells nothing and owns only what a test puts into StandInStore.OWNED.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import billing.ProductDetailsListener;

public final class a_2 {
    /** Library version sent with a buy request. */
    public final String b = "stand-in";
    /** Main-looper handler. */
    public final Handler c;
    public final Context e;
    /** Event logger. */
    public final EventLog f = new EventLog();
    /** Feature support, set on connection: subscriptions (i), extra params for the buy intent (k),
     * pending purchases (l), offer tokens (m), package name in the buy intent (n), multi-item
     * purchases (o), purchases with product details (p), alternative billing (s). */
    public boolean i, k, l, m, n, o, p, s;
    /** The store service. */
    public final StandInStore store = new StandInStore();

    private final PurchasesUpdatedListener purchasesListener;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private boolean connected;

    public a_2(Context context, PurchasesUpdatedListener listener) {
        this.e = context;
        this.purchasesListener = listener;
        this.c = new Handler(Looper.getMainLooper());
    }

    /** Ready: connected to the store. */
    public boolean o() {
        return connected;
    }

    /** Connects to the store and posts the set-up result (code 0) to the main looper. */
    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        // What a current Play Store supports; alternative billing is an opt-in this client does not make.
        i = k = l = m = n = o = p = true;
        c.post(() -> listener.onBillingSetupFinished(f_2.i));
    }

    /** Posts the details of the products asked to the main looper. */
    public void queryProductDetails(List<String> productIds, ProductDetailsListener listener) {
        ArrayList<d_2> details = new ArrayList<>();
        for (String productId : productIds) {
            details.add(store.productDetails(productId, e.getPackageName()));
        }
        c.post(() -> listener.onProductDetailsResponse(f_2.i, details));
    }

    /** Posts the ids of the owned products to the main looper. */
    public void queryOwnedProducts(OwnedProductsListener listener) {
        List<String> owned = new ArrayList<>(StandInStore.OWNED);
        c.post(() -> listener.onOwnedProductsResponse(f_2.i, owned));
    }

    /** Hands a purchase flow's result, with no purchases, to the purchases listener. */
    public void r(c_2 result) {
        purchasesListener.onPurchasesUpdated(result, Collections.emptyList());
    }

    /** Runs the callable in the background; on timeout cancels it and posts onTimeout (if any) to handler. */
    public <T> Future<T> u(Callable<T> callable, long timeoutMs, Runnable onTimeout, Handler handler) {
        Future<T> future = executor.submit(callable);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeoutMs);
        return future;
    }

    public static final class EventLog {
        public void log(Object event) {
            Log.i("BillingClient", String.valueOf(event));
        }
    }
}
