/* Stand-in for the Unity Ads SDK's show listener (see UnityAds). */
package com.unity3d.ads;

public interface IUnityAdsShowListener {
    void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state);
}
