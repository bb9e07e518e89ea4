package com.zk.chameleon.httpserver;

import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class AccountHttpHelperClosure3 implements Callback {

    final AccountHttpHelper helper;
    final UnionCallBack unionCallBack;

    AccountHttpHelperClosure3(AccountHttpHelper helper, UnionCallBack unionCallBack) {
        this.helper = helper;
        this.unionCallBack = unionCallBack;
    }

    /**
     * Called when the request could not be executed due to cancellation, a
     * connectivity problem or timeout. Because networks can fail during an
     * exchange, it is possible that the remote server accepted the request
     * before the failure.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        LogUtil.w(e.toString());
        unionCallBack.onFailure("网络错误～");

    }

    /**
     * Called when the HTTP response was successfully returned by the remote
     * server. The callback may proceed to read the response body with {@link
     * Response#body}. The response is still live until its response body is
     * closed. The recipient of the callback may even consume the response body
     * on another thread.
     * <p>
     * <p>Note that transport-layer success (receiving a HTTP response code,
     * headers and body) does not necessarily indicate application-layer
     * success: {@code response} may still indicate an unhappy HTTP response
     * code like 404 or 500.
     *
     * @param call
     * @param response
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        LogUtil.i(body);
        if (response.code() == 200) {
            try {
                JSONObject bodyJson = new JSONObject(body);
                if (bodyJson.getInt("state") == 1) {
                    JSONObject contentJson = bodyJson.getJSONObject("data");
                    LoginResponse loginResponse = new LoginResponse();
                    loginResponse.setAuthorizeCode(contentJson.getString("authorize_code"));
                    unionCallBack.onSuccess(loginResponse);

                    JSONObject userJsonObject = contentJson.optJSONObject("user");

                    if (userJsonObject != null) helper.setUrserLoginOpenid(userJsonObject.optString("open_id"));

                } else {
                    String msg = bodyJson.getString("msg");
                    unionCallBack.onFailure(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                unionCallBack.onFailure("数据解释错误");
            }
        } else {
            String messsage = response.message();
            LogUtil.d("server response message : " + messsage);
            unionCallBack.onFailure("服务器出错了～");
        }
    }
}
