/*
 * Sends account-related requests through HttpUtil's post with an OkHttp Callback, and turns each
 * JSON reply into a call on a UnionCallBack. activate keeps reposting the same parameters after a
 * one-second pause whenever the network, the status code or the JSON parsing fails, and succeeds
 * with the value 2 only when the reply's state is 1. login makes one attempt and reports either a
 * LoginResponse carrying authorize_code or a failure message. The nested Callback classes apply
 * similar parsing to other reply shapes. The two login-style callbacks write an open id into the
 * singleton's field, and the ad-id callbacks report their result only through onSuccess.
 */
package com.zk.chameleon.httpserver;

import android.content.Context;

import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountHttpHelper {
    /**
     * Created lazily by getInstance and shared by every caller, so the open id stored below is
     * process-wide state.
     */
    private static AccountHttpHelper sInstance = null;
    /**
     * Holds the open id from the most recent successful reply handled by LoginCallback or
     * ClientInfoLoginCallback; it stays null until one of them stores a value.
     */
    private String urserLoginOpenid;

    private AccountHttpHelper() {

    }

    /**
     * Check-then-create: the first call builds the instance and every later call returns that same
     * object.
     */
    public static AccountHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AccountHttpHelper();
        }
        return sInstance;
    }

    public void setUrserLoginOpenid(String openid) {
        this.urserLoginOpenid = openid;
    }

    /**
     * Only a state of 1 and a server reply with state other than 1 end the loop, through
     * onSuccess(2) and onFailure(msg) respectively. Every other outcome reposts the same map and
     * callback with no retry count, so the callback is not called until the server answers with
     * parseable JSON.
     */
    public void activate(final Map<String, Object> paramsMap, final UnionCallBack unionCallBack) {
        HttpUtil.getInstance().post("https://trackapi.example/v2/sdkinit", paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                LogUtil.d("activate 网络错误～");

                try {
                    // Pauses the thread delivering this callback for a second before reposting; an
                    // interrupt is only printed and the retry still happens.
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                activate(paramsMap, unionCallBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                // ResponseBody.string() consumes the stream, so the text is kept in a local and
                // reused for logging and parsing.
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                // Only status 200 is parsed; any other code, for example 500, goes to the retry
                // branch.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        // getInt throws when state is missing or not numeric, which sends the
                        // reply to the retry path rather than to onFailure. For example,
                        // {"state":0,"msg":"busy"} gives onFailure("busy"), while {"state":0} with
                        // no msg throws in getString and is retried.
                        if (bodyJson.getInt("state") == 1) {
                            LogUtil.d("activate success");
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

    /**
     * Unlike activate, each failure is reported once through onFailure: the server's msg, or a
     * fixed message for network, status or parse errors. This path does not store an open id.
     */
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
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        if (bodyJson.getInt("state") == 1) {
                            // getJSONObject and getString throw when data or authorize_code is
                            // missing, which routes the reply to the parse-error failure. For
                            // example, {"state":1,"data":{"authorize_code":"abc"}} yields a
                            // LoginResponse with authorize code "abc".
                            JSONObject contentJson = bodyJson.getJSONObject("data");
                            LoginResponse loginResponse = new LoginResponse();
                            loginResponse.setAuthorizeCode(contentJson.getString("authorize_code"));
                            unionCallBack.onSuccess(loginResponse);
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

    /**
     * Same parsing as login, plus it saves data.user.open_id into the helper it was built with.
     */
    private static class LoginCallback implements Callback {

        final AccountHttpHelper helper;
        final UnionCallBack unionCallBack;

        LoginCallback(AccountHttpHelper helper, UnionCallBack unionCallBack) {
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
            if (response.code() == HttpURLConnection.HTTP_OK) {
                try {
                    JSONObject bodyJson = new JSONObject(body);
                    if (bodyJson.getInt("state") == 1) {
                        JSONObject contentJson = bodyJson.getJSONObject("data");
                        LoginResponse loginResponse = new LoginResponse();
                        loginResponse.setAuthorizeCode(contentJson.getString("authorize_code"));
                        // Success is delivered before the open id is stored, so code running
                        // inside onSuccess still sees the previous open id.
                        unionCallBack.onSuccess(loginResponse);

                        // optJSONObject returns null when user is absent, so a login still
                        // succeeds without it. optString returns an empty string when open_id is
                        // missing, so a user object without open_id sets the field to "".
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

    /**
     * Encodes "no ad id" as -1 through onSuccess, never onFailure. That covers network failure, a
     * status other than 200, a JSON parse error, ret other than 1, and from_ad other than 1.
     */
    private static class AdIdCallback implements Callback {
        final AccountHttpHelper helper;
        final UnionCallBack callBack;

        AdIdCallback(AccountHttpHelper helper, UnionCallBack callBack) {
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
            if (response.code() == HttpURLConnection.HTTP_OK) {
                try {
                    JSONObject jsonObject = new JSONObject(body);

                    // optInt gives 0 when ret is missing, so such a reply falls through to -1.
                    int ret = jsonObject.optInt("ret");
                    int adid = -1;
                    if (ret == 1) {
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        int from_ad = dataJson.optInt("from_ad");
                        // For example, {"ret":1,"data":{"from_ad":1,"ad_id":37}} reports 37, while
                        // the same reply with from_ad 0 reports -1.
                        if (from_ad == 1) {
                            // optInt gives 0 when ad_id is absent, so a reply with from_ad 1 and
                            // no ad_id reports 0 rather than -1.
                            adid = dataJson.optInt("ad_id");
                        }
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

    /**
     * Same contract as AdIdCallback, but there is no from_ad check: any reply with ret 1 reports
     * data.ad_id, or 0 when that key is absent.
     */
    private static class OppoAdIdCallback implements Callback {

        final AccountHttpHelper helper;
        final UnionCallBack callBack;

        OppoAdIdCallback(AccountHttpHelper helper, UnionCallBack callBack) {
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
            if (response.code() == HttpURLConnection.HTTP_OK) {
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

    /**
     * A login callback for a different reply shape. It reads ret instead of state, reads code
     * instead of authorize_code, and takes open_id directly from data rather than from a nested
     * user object.
     */
    private static class ClientInfoLoginCallback implements Callback {

        final AccountHttpHelper helper;
        final UnionCallBack unionCallBack;

        ClientInfoLoginCallback(AccountHttpHelper helper, UnionCallBack unionCallBack) {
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

            LogUtil.d("client_info==返回结果："+body);
            if (response.code() == HttpURLConnection.HTTP_OK) {
                try {
                    JSONObject bodyJson = new JSONObject(body);
                    // For example, {"ret":1,"data":{"code":"c1","open_id":"u9"}} delivers a
                    // LoginResponse with authorize code "c1" and then stores "u9" as the open id.
                    if (bodyJson.getInt("ret") == 1) {
                        JSONObject contentJson = bodyJson.getJSONObject("data");
                        LoginResponse loginResponse = new LoginResponse();
                        loginResponse.setAuthorizeCode(contentJson.getString("code"));
                        unionCallBack.onSuccess(loginResponse);

                        // Stored after onSuccess and without a presence check, so a data object
                        // without open_id overwrites any earlier id with "".
                        helper.setUrserLoginOpenid(contentJson.optString("open_id"));

                    } else {
                        // getString throws when msg is absent, so a ret other than 1 with no msg
                        // is reported as a parse error instead.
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
}
