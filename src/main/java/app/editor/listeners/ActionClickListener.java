/*
 * Handles a dialog button click for one of three actions chosen by the id given at construction on
 * an EditActivity. Id 0 pushes the current composed bitmap down as a new background layer, gated
 * by the activity's unlocked flag once two layers exist. Id 1 turns the activity's
 * purchaseListener product into purchase parameters, checks them against the billing client's
 * capability flags, fills a request Bundle and waits up to 5000 ms for a buy-intent Bundle before
 * starting ProxyBillingActivity. Any other id clears the layer bitmaps back to the adjusted image.
 * Every branch reads and writes the activity's fields directly.
 */
package app.editor.listeners;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.g4_2;
import com.google.android.gms.internal.play_billing.u_2;
import com.alvato.choicegreen.editor.EditActivity;
import com.alvato.choicegreen.editor.R;

import billingflow.BuyIntentCallable;
import billingflow.LegacyBuyIntentCallable;
import events.BillingEvents;
import lists.SingletonList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One instance is built per dialog button, so the id and activity stay fixed for its lifetime, and
 * onClick ignores the button index the dialog reports.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 adds a layer, 1 launches a purchase, and any other value,
     * such as the 2 passed by MenuActionListener, clears layers.
     */
    public final int actionId;
    /**
     * The editor whose bitmaps, layer count, billing client and purchase details every branch
     * reads and changes.
     */
    public final EditActivity activity;

    public ActionClickListener(EditActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int actionId = this.actionId;
        EditActivity activity = this.activity;

        switch (actionId) {
            case 0: {
                int sampleSize = activity.sampleSize;
                // sampleSize counts layers here. Locked users may go from 1 to 2, but at 2 or more
                // the unlock dialog is shown and nothing changes. For example, sampleSize 2 with
                // unlocked false shows the dialog, while sampleSize 2 with unlocked true moves on
                // to 3.
                if (sampleSize >= 2 && !activity.unlocked) {
                    activity.showUnlockDialog();
                } else {
                    // The composed image becomes the new background before composedBitmap is
                    // cleared; swapping these two steps would store null as the background.
                    activity.backgroundBitmap = activity.composedBitmap;
                    activity.sampleSize = sampleSize + 1;
                    // Clearing the composed and overlay bitmaps leaves the new layer empty before
                    // resetState runs.
                    activity.composedBitmap = null;
                    activity.overlayBitmap = null;
                    activity.resetState();

                    // Reads sampleSize after the increment, so moving from layer 1 shows the layer
                    // string followed by 2.
                    Toast.makeText(
                        activity.getApplicationContext(),
                        activity.getString(R.string.layer) + " " + activity.sampleSize,
                        Toast.LENGTH_SHORT
                    ).show();
                }
                return;
            }
            case 1: {
                com.android.billingclient.api.d_2 productDetails = activity.purchaseListener;
                // With no product details nothing happens at all, not even a log line.
                if (productDetails != null) {
                    // Build the purchase parameters for the single product.
                    com.android.billingclient.api.b_2.a_2.a_3 builder =
                        new com.android.billingclient.api.b_2.a_2.a_3();
                    builder.a = productDetails;
                    // builder.b takes the a field of productDetails.a() only when that call
                    // returns non-null; otherwise it stays null and the check below throws a
                    // NullPointerException with the offerToken message.
                    if (productDetails.a() != null) {
                        builder.b = productDetails.a().a;
                    }

                    // Both fields must be set before the params object is built. Any exception
                    // thrown in this validation propagates out of onClick uncaught.
                    if (builder.a == null) {
                        throw new NullPointerException(
                            "ProductDetails is required for constructing ProductDetailsParams."
                        );
                    }

                    if (builder.b == null) {
                        throw new NullPointerException(
                            "offerToken is required for constructing ProductDetailsParams."
                        );
                    }

                    com.android.billingclient.api.b_2.a_2 productParams =
                        new com.android.billingclient.api.b_2.a_2(builder);

                    // The list is built from productParams. The checks below handle any number of
                    // entries and compare each one with the first.
                    ArrayList<com.android.billingclient.api.b_2.a_2> paramsList =
                        new ArrayList<>(new SingletonList<>(productParams));
                    boolean hasProducts = !paramsList.isEmpty();
                    if (!hasProducts) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }

                    com.android.billingclient.api.b_2.a_2 firstParams = paramsList.get(0);
                    // Every entry must be non-null, and entries after the first must share the
                    // first entry's product type unless their type is play_pass_subs. For example,
                    // a subs entry after an inapp first entry throws.
                    for (int i = 0; i < paramsList.size(); i++) {
                        com.android.billingclient.api.b_2.a_2 current = paramsList.get(i);
                        if (current == null) {
                            throw new IllegalArgumentException(
                                "ProductDetailsParams cannot be null."
                            );
                        }

                        if (i != 0) {
                            com.android.billingclient.api.d_2 currentDetails = current.a;
                            if (!currentDetails.d.equals(firstParams.a.d)
                                    && !currentDetails.d.equals("play_pass_subs")) {
                                throw new IllegalArgumentException(
                                    "All products should have same ProductType."
                                );
                            }
                        }
                    }

                    // packageName comes from the first entry's b object via optString. An entry
                    // with a different value throws, unless the first entry or that entry has type
                    // play_pass_subs.
                    String packageName = firstParams.a.b.optString("packageName");
                    for (com.android.billingclient.api.b_2.a_2 current : paramsList) {
                        if (!firstParams.a.d.equals("play_pass_subs")
                                && !current.a.d.equals("play_pass_subs")
                                && !packageName.equals(current.a.b.optString("packageName"))) {
                            throw new IllegalArgumentException(
                                "All products must have the same package name."
                            );
                        }
                    }

                    com.android.billingclient.api.b_2 flowParams = new com.android.billingclient.api.b_2();
                    // flowParams.a is true only when the first entry carries a non-empty
                    // packageName. A true value later counts as an extra parameter that needs
                    // billing.k.
                    flowParams.a = hasProducts
                        && !paramsList.get(0).a.b.optString("packageName").isEmpty();
                    flowParams.b = null;
                    flowParams.c = null;

                    int oldSkuState;
                    if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) {
                        oldSkuState = 0;
                    } else {
                        oldSkuState = 1;
                    }

                    boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                    if (oldSkuState != 0 && hasExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }

                    // All replacement fields are cleared, so no oldSkuPurchaseToken,
                    // originalExternalTransactionId or prorationMode key is added to the Bundle
                    // later.
                    com.android.billingclient.api.b_2.b_3 updateParams =
                        new com.android.billingclient.api.b_2.b_3();
                    updateParams.a = null;
                    updateParams.c = 0;
                    updateParams.d = 0;
                    updateParams.b = null;

                    // flowParams.f starts as an empty list, and e holds the product list converted
                    // by g4_2.o; the launch reads its products from e.
                    flowParams.d = updateParams;
                    flowParams.f = new ArrayList<>();
                    flowParams.g = false;
                    flowParams.e = g4_2.o(paramsList);

                    com.android.billingclient.api.a_2 billing = activity.billingClient;

                    // Launch the purchase flow.
                    com.android.billingclient.api.c_2 result;
                    // When billing.o() is false the flow stops at once: result becomes f_2.j, a
                    // failure with event code 2 is logged through billing.f, and the result is
                    // passed to billing.r. Every later guard follows this same pattern with its
                    // own result and code.
                    if (!billing.o()) {
                        result = com.android.billingclient.api.f_2.j;
                        billing.f.log(BillingEvents.failure(2, 2, result));
                        billing.r(result);
                    } else {
                        // skuDetailsList copies flowParams.f, which was set to an empty list
                        // above, so skuDetails is null and the ProductDetails path is taken.
                        ArrayList skuDetailsList = new ArrayList<>();
                        skuDetailsList.addAll(flowParams.f);
                        g4_2 productDetailsList = flowParams.e;

                        Iterator skuIterator = skuDetailsList.iterator();
                        SkuDetails skuDetails =
                            (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);

                        // launchParams is the first product entry; its product id and type are
                        // what both buy-intent callables receive.
                        Iterator productIterator = productDetailsList.iterator();
                        com.android.billingclient.api.b_2.a_2 launchParams =
                            (com.android.billingclient.api.b_2.a_2) (productIterator.hasNext()
                                ? productIterator.next() : null);

                        if (skuDetails != null) {
                            throw null;
                        }

                        // The id and type come from fields c and d of launchParams.a; d is the
                        // same product type compared in the validation loop.
                        com.android.billingclient.api.d_2 launchDetails = launchParams.a;
                        String productId = launchDetails.c;
                        String productType = launchDetails.d;

                        // A subs product needs billing.i; otherwise the flow ends with f_2.l and
                        // event code 9.
                        if (productType.equals("subs") && !billing.i) {
                            u_2.e("BillingClient", "Current client doesn't support subscriptions.");
                            result = com.android.billingclient.api.f_2.l;
                            billing.f.log(BillingEvents.failure(9, 2, result));
                            billing.r(result);
                        } else {
                            com.android.billingclient.api.b_2.b_3 subscriptionParams;
                            int hasExtraParams;
                            if (flowParams.b == null
                                    && flowParams.c == null
                                    && (subscriptionParams = flowParams.d).b == null
                                    && subscriptionParams.c == 0
                                    && subscriptionParams.d == 0
                                    && !flowParams.a
                                    && !flowParams.g) {
                                hasExtraParams = 0;
                            } else {
                                hasExtraParams = 1;
                            }

                            // The guards are checked in order. Extra parameters need billing.k
                            // (code 18). More than one SkuDetails needs billing.o (code 19). A
                            // non-empty product list needs billing.p (code 20).
                            if (hasExtraParams != 0 && !billing.k) {
                                u_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                                result = com.android.billingclient.api.f_2.f;
                                billing.f.log(BillingEvents.failure(18, 2, result));
                                billing.r(result);
                            } else if (skuDetailsList.size() > 1 && !billing.o) {
                                u_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                                result = com.android.billingclient.api.f_2.m;
                                billing.f.log(BillingEvents.failure(19, 2, result));
                                billing.r(result);
                            } else if (!productDetailsList.isEmpty() && !billing.p) {
                                u_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                result = com.android.billingclient.api.f_2.o;
                                billing.f.log(BillingEvents.failure(20, 2, result));
                                billing.r(result);
                            } else {
                                // supportsExtraParams chooses the Bundle-based BuyIntentCallable
                                // over the legacy one; handler is passed to billing.u with
                                // whichever callable is built.
                                boolean supportsExtraParams = billing.k;
                                Handler handler = billing.c;

                                // Breaking out of this label skips waiting for a buy intent.
                                // result is already set on that path, so the code after the block
                                // can still log it.
                                launchFlow: {
                                    Future future;
                                    if (supportsExtraParams) {
                                        boolean pendingPurchases = billing.l;
                                        boolean alternativeBilling = billing.s;

                                        // The request Bundle always carries
                                        // playBillingLibraryVersion from billing.b; every other
                                        // key is added only when its value is set.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("playBillingLibraryVersion", billing.b);

                                        com.android.billingclient.api.b_2.b_3 replaceParams = flowParams.d;
                                        // A non-zero replaceParams.d wins over replaceParams.c for
                                        // the single prorationMode key. With both at 0, as set
                                        // above, the key is left out.
                                        int replacementMode = replaceParams.d;
                                        if (replacementMode != 0) {
                                            bundle.putInt("prorationMode", replacementMode);
                                        } else {
                                            int prorationMode = replaceParams.c;
                                            if (prorationMode != 0) {
                                                bundle.putInt("prorationMode", prorationMode);
                                            }
                                        }

                                        // TextUtils.isEmpty treats null and empty strings alike,
                                        // so an absent id adds no key rather than an empty value.
                                        if (!TextUtils.isEmpty(flowParams.b)) {
                                            bundle.putString("accountId", flowParams.b);
                                        }

                                        if (!TextUtils.isEmpty(flowParams.c)) {
                                            bundle.putString("obfuscatedProfileId", flowParams.c);
                                        }

                                        if (flowParams.g) {
                                            bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                        }

                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                        }

                                        if (!TextUtils.isEmpty(flowParams.d.a)) {
                                            bundle.putString("oldSkuPurchaseToken", flowParams.d.a);
                                        }

                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("oldSkuPurchaseId", null);
                                        }

                                        if (!TextUtils.isEmpty(flowParams.d.b)) {
                                            bundle.putString("originalExternalTransactionId", flowParams.d.b);
                                        }

                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("paymentsPurchaseParams", null);
                                        }

                                        // These two flags copy billing.l and billing.s onto the
                                        // request.
                                        if (pendingPurchases) {
                                            bundle.putBoolean("enablePendingPurchases", true);
                                        }

                                        if (alternativeBilling) {
                                            bundle.putBoolean("enableAlternativeBilling", true);
                                        }

                                        if (!skuDetailsList.isEmpty()) {
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            Iterator tokenIterator = skuDetailsList.iterator();

                                            if (tokenIterator.hasNext()) {
                                                tokenIterator.next();
                                                throw null;
                                            }

                                            if (!skuDetailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }

                                            if (skuDetailsList.size() > 1) {
                                                ArrayList<String> additionalSkus =
                                                    new ArrayList<>(skuDetailsList.size() - 1);
                                                ArrayList<String> additionalSkuTypes =
                                                    new ArrayList<>(skuDetailsList.size() - 1);

                                                if (1 < skuDetailsList.size()) {
                                                    skuDetailsList.get(1);
                                                    throw null;
                                                }

                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        } else {
                                            // The capacities are size minus one because the first
                                            // entry is sent as the main product and only the rest
                                            // count as additional.
                                            ArrayList<String> additionalSkus =
                                                new ArrayList<>(productDetailsList.size() - 1);
                                            ArrayList<String> additionalSkuTypes =
                                                new ArrayList<>(productDetailsList.size() - 1);
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            ArrayList<String> offerTokens = new ArrayList<>();
                                            ArrayList<String> serializedDocIds = new ArrayList<>();

                                            // For each entry, a non-empty details.f goes to
                                            // skuDetailsTokens, params.b is always added to
                                            // offerTokens, and a non-empty details.g goes to
                                            // serializedDocIds. Only entries from index 1 on add
                                            // their id and type to the additional lists. With one
                                            // product, offerTokens has one item and both
                                            // additional lists stay empty.
                                            for (int i = 0; i < productDetailsList.size(); i++) {
                                                com.android.billingclient.api.b_2.a_2 params =
                                                    (com.android.billingclient.api.b_2.a_2) productDetailsList.get(i);
                                                com.android.billingclient.api.d_2 details = params.a;
                                                if (!details.f.isEmpty()) {
                                                    skuDetailsTokens.add(details.f);
                                                }

                                                offerTokens.add(params.b);

                                                String serializedDocId = details.g;
                                                if (!TextUtils.isEmpty(serializedDocId)) {
                                                    serializedDocIds.add(serializedDocId);
                                                }

                                                if (i > 0) {
                                                    additionalSkus.add(((com.android.billingclient.api.b_2.a_2) productDetailsList.get(i)).a.c);
                                                    additionalSkuTypes.add(((com.android.billingclient.api.b_2.a_2) productDetailsList.get(i)).a.d);
                                                }
                                            }

                                            // SKU_OFFER_ID_TOKEN_LIST is put unconditionally on
                                            // this path; the other lists are added only when
                                            // non-empty.
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                            if (!skuDetailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }

                                            if (!serializedDocIds.isEmpty()) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                            }

                                            if (!additionalSkus.isEmpty()) {
                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        }

                                        // Any request with offer tokens needs billing.m. Otherwise
                                        // the result is f_2.n with event code 21, and the block is
                                        // left before any callable is submitted.
                                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billing.m) {
                                            result = com.android.billingclient.api.f_2.n;
                                            billing.f.log(BillingEvents.failure(21, 2, result));
                                            billing.r(result);
                                            break launchFlow;
                                        }

                                        if (skuDetails != null) {
                                            throw null;
                                        }

                                        com.android.billingclient.api.d_2 packageDetails = launchParams.a;
                                        int hasPackageName;
                                        // hasPackageName records whether skuPackageName was added;
                                        // below, it selects API level 15 when billing.n is set.
                                        if (!TextUtils.isEmpty(packageDetails.b.optString("packageName"))) {
                                            bundle.putString("skuPackageName",
                                                packageDetails.b.optString("packageName"));
                                            hasPackageName = 1;
                                        } else {
                                            hasPackageName = 0;
                                        }

                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("accountName", null);
                                        }

                                        // If the activity was started with a non-empty
                                        // PROXY_PACKAGE extra, that name is sent along with the
                                        // version found through billing.e's PackageManager. An
                                        // unknown package sends the text package not found instead
                                        // of failing. A null intent is only logged.
                                        Intent intent = activity.getIntent();

                                        if (intent == null) {
                                            u_2.e("BillingClient", "Activity's intent is null.");
                                        } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                            String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                            bundle.putString("proxyPackage", proxyPackage);

                                            try {
                                                bundle.putString("proxyPackageVersion",
                                                    billing.e.getPackageManager()
                                                        .getPackageInfo(proxyPackage, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                bundle.putString("proxyPackageVersion", "package not found");
                                            }
                                        }

                                        // API level: 17 when billing.p is set and products exist,
                                        // else 15 when billing.n is set and a package name was
                                        // sent, else 9 when billing.l is set, else 6. The earlier
                                        // guard already stops when products exist without
                                        // billing.p, so a non-empty product list always yields 17
                                        // here.
                                        int apiVersion = billing.p && !productDetailsList.isEmpty() ? 17
                                            : billing.n && hasPackageName != 0 ? 15 : billing.l ? 9 : 6;

                                        // Both callables go through billing.u with 5000L and the
                                        // handler; the Future it returns is waited on below.
                                        future = billing.u(
                                            new BuyIntentCallable(
                                                billing,
                                                apiVersion,
                                                productId,
                                                productType,
                                                flowParams,
                                                bundle
                                            ),
                                            5000L,
                                            null,
                                            handler
                                        );
                                    } else {
                                        // No request Bundle is built on this path; the callable
                                        // receives only the product id, the product type and 0.
                                        future = billing.u(
                                            new LegacyBuyIntentCallable(billing, productId, productType, 0),
                                            5000L,
                                            null,
                                            handler
                                        );
                                    }

                                    try {
                                        Bundle buyIntentBundle =
                                            (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        // The response code and message are read from the returned
                                        // Bundle by u_2.a and u_2.c.
                                        int responseCode = u_2.a("BillingClient", buyIntentBundle);
                                        String responseMessage = u_2.c("BillingClient", buyIntentBundle);

                                        // A non-zero code becomes a new result carrying that code
                                        // and message, logged with event code 3.
                                        if (responseCode != 0) {
                                            u_2.e(
                                                "BillingClient",
                                                "Unable to buy item, Error response code: " + responseCode
                                            );

                                            result = new com.android.billingclient.api.c_2();
                                            result.a = responseCode;
                                            result.b = responseMessage;
                                            billing.f.log(BillingEvents.failure(3, 2, result));
                                            billing.r(result);
                                        } else {
                                            // On code 0, the BUY_INTENT PendingIntent is forwarded
                                            // to ProxyBillingActivity, which is started from the
                                            // activity. The result is f_2.i and no failure is
                                            // logged.
                                            Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                            buyIntent.putExtra("BUY_INTENT",
                                                (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                            activity.startActivity(buyIntent);
                                            result = com.android.billingclient.api.f_2.i;
                                        }
                                    } catch (TimeoutException | CancellationException e) {
                                        // A timeout or cancellation yields f_2.k with event code
                                        // 4.
                                        u_2.f(
                                            "BillingClient",
                                            "Time out while launching billing flow. Try to reconnect",
                                            e
                                        );
                                        result = com.android.billingclient.api.f_2.k;
                                        billing.f.log(BillingEvents.failure(4, 2, result));
                                        billing.r(result);
                                    } catch (Exception e) {
                                        // Any other exception yields f_2.j with event code 5, the
                                        // same result used when billing.o() is false.
                                        u_2.f(
                                            "BillingClient",
                                            "Exception while launching billing flow. Try to reconnect",
                                            e
                                        );
                                        result = com.android.billingclient.api.f_2.j;
                                        billing.f.log(BillingEvents.failure(5, 2, result));
                                        billing.r(result);
                                    }
                                }
                            }
                        }
                    }

                    // Every path above assigns result before this point, so the final log line
                    // always includes its b message under the activity's devDataTag.
                    String debugMessage = result.b;

                    String message = "launchPurchaseFlow result ".concat(debugMessage);

                    Log.i(activity.devDataTag, message);
                }
                return;
            }
            // Reached with id 2 from the clear-all-layers confirmation in MenuActionListener, and
            // with any other id except 0 and 1.
            default: {
                // Drops the background, result and overlay bitmaps and shows adjustedBitmap again,
                // so the view returns to the single adjusted image.
                activity.backgroundBitmap = null;

                activity.resultBitmap = null;
                activity.overlayBitmap = null;

                activity.mainImageView.setImageBitmap(activity.adjustedBitmap);

                // The layer count goes back to 1, so the next add-layer click moves to layer 2
                // without needing the unlock.
                activity.sampleSize = 1;
                activity.resetState();
                return;
            }
        }
    }
}
