/*
 * Stores a channel report result on the owner bridge as JSON by serializing the returned object
 * with Gson and parsing it again.
 */
package com.zk.chameleon.ui.js;

import com.google.gson.Gson;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.interfaces.UnionCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ReportCallback implements UnionCallBack {
    final AccountJsInterface owner;

    ReportCallback(AccountJsInterface owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        LogUtil.d("isNeedReport callback: ");
        try {
            // This replaces any earlier value. If parsing throws, the previous value is kept.
            owner.jsonObject = new JSONObject(new Gson().toJson(o));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("isNeedReport " + new Gson().toJson(o));
    }

    /**
     * Failure is ignored, so owner.jsonObject keeps whatever it held before.
     */
    @Override
    public void onFailure(String msg) {

    }
}
