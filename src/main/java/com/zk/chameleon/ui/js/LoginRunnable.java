/*
 * Starts a channel login with a LoginCallback for the result and a LoginActionListener for logout
 * events. Both report to the same callbackName.
 */
package com.zk.chameleon.ui.js;

import android.app.Activity;

import com.zk.chameleon.channel.ZKChannelInterface;

class LoginRunnable implements Runnable {
    final AccountJsInterface owner;
    final String callbackName;

    LoginRunnable(AccountJsInterface owner, String callbackName) {
        this.owner = owner;
        this.callbackName = callbackName;
    }

    @Override
    public void run() {
        // The WebView context must be an Activity for this cast to succeed.
        ZKChannelInterface.login((Activity) owner.getWebView().getContext(), new LoginCallback(this), new LoginActionListener(this));
    }
}
