package com.zk.chameleon.ui.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.ui.js.AccountJsInterface;
import com.zk.chameleon.ui.js.CommonJsInterface;

public class BaseWebView extends WebView {

    /** 本应用打开的页面所在的主机：网页只在它的 https 页面间跳转，其他地址交给系统打开，不接触 js 接口 */
    private String mHost;

    public BaseWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);

        CommonJsInterface commonJsInterface = new CommonJsInterface();
        commonJsInterface.setWebView(this);
        addJavascriptInterface(commonJsInterface, CommonJsInterface.INTERFACE_NAME);

        AccountJsInterface accountJsInterface = new AccountJsInterface();
        accountJsInterface.setWebView(this);
        addJavascriptInterface(accountJsInterface, AccountJsInterface.INTERFACE_NAME);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only https pages on the host of the last non-javascript loadUrl stay in this
                // view. Links followed inside a page do not change mHost. Before any loadUrl,
                // mHost is null, so every link goes to the system.
                if (url.startsWith("https://") && mHost != null && mHost.equals(Uri.parse(url).getHost())) {
                    return false;
                }
                //其他网站及支付宝、微信等非网页地址交给系统打开
                LogUtil.d("open by system: " + url);
                try {
                    // Throws when no app handles the scheme. The error is logged and the current
                    // page stays.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    LogUtil.e("open by system error: " + e.getMessage());
                }
                // true tells the WebView not to load the URL itself.
                return true;
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // A javascript: URL runs in the current page and has no host, so it must not replace
        // mHost.
        if (!url.startsWith("javascript:")) {
            mHost = Uri.parse(url).getHost();
        }
        super.loadUrl(url);
    }
}
