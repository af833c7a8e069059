// Stands in for Unity Ads' com.unity3d.services.ads.token.InMemoryTokenStorage: a stores the
// token in memory, where token holds it for later readers.
package com.unity3d.services.ads.token;

public final class InMemoryTokenStorage {
    public static volatile String token;

    private InMemoryTokenStorage() {
    }

    public static void a(String value) {
        token = value;
    }
}
