/*
 * Carries one purchase request from the JS bridge to the channel buy call. It holds the order and
 * role fields and the bridge that owns it. When run, it starts the purchase with a BuyCallback
 * pointing back at this object. That callback later reads owner, data and jsonObject to answer the
 * page, so those three fields must outlive the purchase.
 */
package com.zk.chameleon.ui.js;

import android.app.Activity;

import com.zk.chameleon.channel.ZKChannelInterface;

import org.json.JSONObject;

class BuyRunnable implements Runnable {
    final AccountJsInterface owner;
    final String out_trade_no;
    final int total_charge;
    final String product_id;
    final String product_name;
    final int product_amount;
    final String product_desc;
    final String role_id;
    final String role_name;
    final String server_id;
    final String extend;
    /**
     * Passed to the owner's resolveMethod to choose which JS function receives the result.
     */
    final String data;
    /**
     * Returned to the page unchanged on success.
     */
    final JSONObject jsonObject;

    BuyRunnable(AccountJsInterface owner, String out_trade_no, int total_charge, String product_id, String product_name, int product_amount, String product_desc, String role_id, String role_name, String server_id, String extend, String data, JSONObject jsonObject) {
        this.owner = owner;
        this.out_trade_no = out_trade_no;
        this.total_charge = total_charge;
        this.product_id = product_id;
        this.product_name = product_name;
        this.product_amount = product_amount;
        this.product_desc = product_desc;
        this.role_id = role_id;
        this.role_name = role_name;
        this.server_id = server_id;
        this.extend = extend;
        this.data = data;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        // The WebView's context is cast to Activity, so the WebView must be created with an
        // Activity context or this throws ClassCastException. Several arguments are fixed literals
        // rather than request fields, so they are the same for every purchase.
        ZKChannelInterface.buy((Activity) owner.getWebView().getContext(), out_trade_no, total_charge, product_id, product_name, product_amount, product_desc, role_id, role_name,
                "0", 0, "0", "", server_id, "server_name", extend, new BuyCallback(this));
    }
}
