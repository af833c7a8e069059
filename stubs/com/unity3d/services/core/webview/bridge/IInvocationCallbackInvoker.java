// Stands in for Unity Ads' com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker:
// hands an invocation's callback on.
package com.unity3d.services.core.webview.bridge;

public interface IInvocationCallbackInvoker {
    void invokeCallback(Invocation invocation);
}
