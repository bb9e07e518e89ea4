package com.zk.chameleon.channel;

import android.app.Activity;

import org.json.JSONObject;

final class ZKChannelInterfaceClosure9 implements IDispatcherCb {
    final Activity activity;
    final ZKChannelUnionCallBack zkChannelUnionCallBack;

    ZKChannelInterfaceClosure9(Activity activity, ZKChannelUnionCallBack zkChannelUnionCallBack) {
        this.activity = activity;
        this.zkChannelUnionCallBack = zkChannelUnionCallBack;
    }

    @Override
    public void onFinished(final int status, final JSONObject jSONObject) {

        this.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (status == 0) {
                    zkChannelUnionCallBack.onSuccess(0);
                    return;
                }
                zkChannelUnionCallBack.onFailure(status, "支付失败");
            }
        });
    }
}
