package com.zk.chameleon.ui.js;

import com.zk.chameleon.ui.base.BaseWebView;

public interface JsInterface {
    /**
     * BaseWebView passes itself to each JS object before registering it.
     */
    void setWebView(BaseWebView webView);
}
