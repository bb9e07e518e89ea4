/*
 * Reports the result of a channel purchase back to the page. Success sends status 1 with the order
 * JSON held by the runnable, and failure sends status 0 with no payload. Both go to the JS method
 * resolved from the runnable's data string.
 */
package com.zk.chameleon.ui.js;

import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.chameleon.channel.utils.LogUtil;

class BuyCallback implements ZKChannelUnionCallBack<Integer> {
    final BuyRunnable runnable;

    BuyCallback(BuyRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(Integer integer) {
        // The order JSON echoed here is the same object the runnable was built with, not anything
        // returned by the channel.
        runnable.owner.callJs(runnable.owner.resolveMethod(runnable.data), runnable.owner.buildResult(1, runnable.jsonObject));
        LogUtil.d("===h5 buy 成功jSONObject:" + runnable.jsonObject.toString());
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // The error code and message are dropped, so the page sees every failure the same way.
        runnable.owner.callJs(runnable.owner.resolveMethod(runnable.data), runnable.owner.buildResult(0, null));
        LogUtil.d("===h5 buy 失败");
    }
}
