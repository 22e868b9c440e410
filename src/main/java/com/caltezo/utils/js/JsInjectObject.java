package com.caltezo.utils.js;

/**
 * Object added to a WebView under JS_INJECT_ALIAS; it keeps the screen's callback.
 */
public class JsInjectObject {
    public static final String JS_INJECT_ALIAS = "android";

    private JsInjectCallback jsInjectCallback;

    public JsInjectObject(JsInjectCallback jsInjectCallback) {
        this.jsInjectCallback = jsInjectCallback;
    }

    public interface JsInjectCallback {
    }
}
