// Stands in for Unity Ads' com.unity3d.services.core.webview.bridge.SharedInstances: a passes an
// invocation on to the web view bridge, kept in invocation until the bridge picks it up.
package com.unity3d.services.core.webview.bridge;

public final class SharedInstances {
    public static volatile Invocation invocation;

    private SharedInstances() {
    }

    public static void a(Invocation value) {
        invocation = value;
    }
}
