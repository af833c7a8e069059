// Stands in for Unity Ads' com.unity3d.services.core.webview.bridge.Invocation: one call made
// across the web view bridge.
package com.unity3d.services.core.webview.bridge;

public class Invocation {
}
