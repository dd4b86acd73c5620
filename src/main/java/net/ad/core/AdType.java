/*
 * Kinds of ad display: unset, a dedicated ad view, or a WebView.
 */
package net.ad.core;

public enum AdType {

    /**
     * 未設定
     */
    NONE,
    /**
     * 広告専用View
     */
    ADVIEW,

    /**
     * WebView
     */
    WEBVIEW
}
