package com.zk.chameleon.httpserver;

import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.interfaces.UnionCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class AccountHttpHelperClosure5 implements Callback {

    final AccountHttpHelper helper;
    final UnionCallBack callBack;

    AccountHttpHelperClosure5(AccountHttpHelper helper, UnionCallBack callBack) {
        this.helper = helper;
        this.callBack = callBack;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callBack.onSuccess(-1);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        LogUtil.i(body);
        LogUtil.d("===oppo请求结果:",body);
        if (response.code() == 200) {
            try {
                JSONObject jsonObject = new JSONObject(body);

                int ret = jsonObject.optInt("ret");
                int adid = -1;
                if (ret == 1) {
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                        adid = dataJson.optInt("ad_id");
                }
                callBack.onSuccess(adid);

            } catch (JSONException e) {
                e.printStackTrace();
                callBack.onSuccess(-1);
            }
        } else {
            callBack.onSuccess(-1);
        }
    }

}
