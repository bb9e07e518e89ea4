/*
 * Asks the channel to log out, using the WebView's context, which must be an Activity.
 */
package com.zk.chameleon.ui.js;

import android.app.Activity;

import com.zk.chameleon.channel.ZKChannelInterface;

class LogoutRunnable implements Runnable {
    final AccountJsInterface owner;

    LogoutRunnable(AccountJsInterface owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ZKChannelInterface.logout((Activity) owner.getWebView().getContext());
    }
}
