package com.zk.chameleon.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.res.UIManager;

public class ProtocolDetailDialog extends BaseDialogFragment {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(UIManager.getLayout(mContext, "zk_new_main_account_protocol_detail"), container, false);
        WebView zk_new_union_common_protocol_detail_webview = (WebView) v.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_detail_webview"));
        Button zk_new_union_common_protocol_detail_close = (Button) v.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_detail_close"));
        zk_new_union_common_protocol_detail_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView = v;
        LogUtil.d("protocol detail: " + url);
        zk_new_union_common_protocol_detail_webview.setWebViewClient(new WebViewClient());
        zk_new_union_common_protocol_detail_webview.loadUrl(url);
        return v;
    }
}
