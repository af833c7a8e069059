/* Stand-in for the Unity Ads SDK's load listener (see UnityAds). */
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);
}
