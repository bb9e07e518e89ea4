package com.zk.chameleon.channel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.ui.base.BaseWebView;

public class InvokeUi {

    /**
     * 打开H5支付页
     */
    public static void invokePay(final Context context, UnionUserInfo userInfo, PayInfo payInfo, final String url) {
        LogUtil.d("invokePay url = " + url);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
                BaseWebView webView = new BaseWebView(context);
                dialog.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                webView.loadUrl(url);
                dialog.show();
            }
        });
    }
}
