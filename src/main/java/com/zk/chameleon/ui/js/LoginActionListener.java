/*
 * Sends status 0 to the login's JS callback when the channel reports a logout.
 */
package com.zk.chameleon.ui.js;

import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.utils.LogUtil;

class LoginActionListener extends ZKChannelAccountActionListener {
    final LoginRunnable runnable;

    LoginActionListener(LoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAccountLogout() {
        LogUtil.d("===h5 onAccountLogout");
        // Uses the same callback name and status as a failed login, so the page cannot tell the
        // two apart.
        runnable.owner.callJs(runnable.owner.resolveMethod(runnable.callbackName), runnable.owner.buildResult(0, null));
    }
}
