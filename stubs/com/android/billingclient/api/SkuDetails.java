// Stand-in for Play Billing's SkuDetails: callers only cast to it.
package com.android.billingclient.api;

public final class SkuDetails {
}
