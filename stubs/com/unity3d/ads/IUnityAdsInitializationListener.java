/* Stand-in for the Unity Ads SDK's initialization listener (see UnityAds). */
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();
}
