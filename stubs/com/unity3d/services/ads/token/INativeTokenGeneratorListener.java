// Stands in for Unity Ads' com.unity3d.services.ads.token.INativeTokenGeneratorListener:
// told when a native token is ready.
package com.unity3d.services.ads.token;

public interface INativeTokenGeneratorListener {
    void onReady(String token);
}
