package com.zk.chameleon.httpserver;

import android.content.Context;

import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountHttpHelper {
    private static AccountHttpHelper sInstance = null;
    private String urserLoginOpenid;

    private AccountHttpHelper() {

    }

    public static AccountHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AccountHttpHelper();
        }
        return sInstance;
    }

    public void setUrserLoginOpenid(String openid) {
        this.urserLoginOpenid = openid;
    }

    public void activate(final Map<String, Object> paramsMap, final UnionCallBack unionCallBack) {
        HttpUtil.getInstance().post("https://trackapi.example/v2/sdkinit", paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                LogUtil.d("activate 网络错误～");

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                activate(paramsMap, unionCallBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        if (bodyJson.getInt("state") == 1) {
                            LogUtil.d("activate success");
                            JSONObject data = bodyJson.optJSONObject("data");
                            unionCallBack.onSuccess(2);
                        } else {
                            String msg = bodyJson.getString("msg");
                            unionCallBack.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.d("activate 数据解释错误～");
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        activate(paramsMap, unionCallBack);
                    }
                } else {
                    String messsage = response.message();
                    LogUtil.d("server response message : " + messsage);
                    LogUtil.d("activate 服务器出错了～");

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activate(paramsMap, unionCallBack);
                }
            }
        });
    }

    public void login(final Context context, final Map<String, Object> paramsMap, final UnionCallBack<LoginResponse> unionCallBack) {

        HttpUtil.getInstance().post("https://userapi.example/oauth2", paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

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
        });
    }
}
