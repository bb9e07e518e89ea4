package com.galratro.core.server.account;

import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.interfaces.UnionCallBack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {

    /**
     * Posts the signed user-center request. The callback gets the "data" object only on HTTP 200
     * with "state" equal to 1. Every other outcome gets a message string.
     */
    public void getUserCenterInfo(String uid, String token, final UnionCallBack<JSONObject> unionCallBack) {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("user_id", uid);
        params.put("access_token", token);
        // Every param is put before this call, so any new param belongs above it.
        ServiceInfo.putSign(params);
        HttpUtil.getInstance().post("https://userapi.example/user/center", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp lets the body be read only once. It is read before the status check so
                // that error replies are logged too.
                String body = response.body().string();
                LogUtil.i(body);
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        if (bodyJson.getInt("state") == 1) {
                            unionCallBack.onSuccess(bodyJson.getJSONObject("data"));
                        } else {
                            // optString gives "" when the reply has no "msg".
                            unionCallBack.onFailure(bodyJson.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A missing or non-int "state", or a missing "data", also lands here,
                        // because getInt and getJSONObject throw JSONException.
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    LogUtil.d("server response message : " + response.message());
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }
}
