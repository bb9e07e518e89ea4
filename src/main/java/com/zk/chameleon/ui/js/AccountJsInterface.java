package com.zk.chameleon.ui.js;

import com.zk.chameleon.ui.base.BaseWebView;

public class AccountJsInterface implements JsInterface {
    public static final String INTERFACE_NAME = "UnionSDK";
    private BaseWebView mWebView;

    @Override
    public void setWebView(BaseWebView wv) {
        mWebView = wv;
    }

}
