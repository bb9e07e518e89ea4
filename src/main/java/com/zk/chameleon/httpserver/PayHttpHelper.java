/*
 * Wraps a payment backend's HTTP endpoints: each public method posts the caller's parameter map
 * through the shared HttpUtil client and turns the reply into a single UnionCallBack call. Every
 * response handler follows the same path: read the body once, accept only HTTP 200, parse JSON,
 * check a status field equal to 1, then hand a typed result to onSuccess. Any other outcome goes
 * to onFailure with a message string. Transport errors, non-200 codes, a status other than 1 and
 * malformed JSON are the failure cases. The helper holds no request state, so calls can overlap
 * and each one owns its own callback.
 */
package com.zk.chameleon.httpserver;

import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.interfaces.UnionCallBack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHttpHelper {
    /**
     * Created lazily by getInstance. It is the only field, so the single instance carries no
     * per-request data.
     */
    private static PayHttpHelper sInstance = null;

    private PayHttpHelper(){}

    /**
     * Returns the same object on every call after the first, which creates it.
     */
    public static PayHttpHelper getInstance(){
        if(sInstance == null)
            sInstance = new PayHttpHelper();
        return sInstance;
    }

    /**
     * 下单支付
     * @param unionCallBack 回调
     */
    public void pay(Map<String,Object> parseCompound, final UnionCallBack unionCallBack){
        // Places an order: on success the caller gets the whole "data" JSONObject, on any failure
        // a message string.
        String url = "https://payapi.example/payments";
        HttpUtil.getInstance().post(url, parseCompound, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached when the request never produced an HTTP response, such as a timeout or
                // DNS error. The exception is only logged; the caller gets a fixed network-error
                // text.
                LogUtil.e(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp lets a response body be read only once, so it is kept in a local. It is
                // read before the status check so that bodies of error replies are logged too.
                String response_body = response.body().string();
                LogUtil.d("response body = "+response_body);
                // Only exactly 200 counts as success. Other 2xx codes such as 201 or 204 fall to
                // the else branch.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject object = new JSONObject(response_body);
                        // getInt throws JSONException when "state" is missing or not numeric,
                        // which lands in the catch below. Any value other than 1, such as 0 or 2,
                        // is treated as a server-side refusal.
                        int state = object.getInt("state");
                        if (state == 1) {
                            // If "data" is absent or not an object, getJSONObject throws. The
                            // caller then sees the parse-error text rather than a success.
                            JSONObject data = object.getJSONObject("data");
                            unionCallBack.onSuccess(data);
                        } else {
                            // If a refusal carries no "msg" key, getString throws and the server's
                            // refusal is reported as a parse error instead.
                            String msg = object.getString("msg");
                            LogUtil.d("server response msg : "+msg);
                            unionCallBack.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        // Covers every JSON problem above with one fixed message, so the caller
                        // cannot tell which field was wrong.
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                }else{
                    // This is the HTTP reason phrase; it is logged only, and the caller always
                    // receives the same generic server-error text whatever the status code.
                    String response_msg = response.message();
                    LogUtil.e("server response message : "+response_msg);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * 请求订单
     * @param parseCompound 请求参数
     * @param unionCallBack 回调
     */
    public void requestOrder(Map<String,Object> parseCompound, final UnionCallBack unionCallBack){
        // Uses the same URL and the same success and failure rules as pay. It differs only in
        // logging the response summary first and logging failures at lower levels.
        String url = "https://payapi.example/payments";
        HttpUtil.getInstance().post(url, parseCompound, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = "+response.toString());
                String response_body = response.body().string();
                LogUtil.d("response body = "+response_body);
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject object = new JSONObject(response_body);
                        int state = object.getInt("state");
                        if (state == 1) {
                            JSONObject data = object.getJSONObject("data");
                            unionCallBack.onSuccess(data);
                        } else {
                            String msg = object.getString("msg");
                            LogUtil.d("server response msg : "+msg);
                            unionCallBack.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                }else{
                    String response_msg = response.message();
                    LogUtil.d("server response message : "+response_msg);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * 查询 az_purchase 开关，回调 true 表示开启
     * @param parseCompound 参数列表
     * @param unionCallBack 回调
     */
    public void isPurchase(Map<String,Object> parseCompound,final UnionCallBack unionCallBack){
        // The query string selects the az_purchase config action while the parameter map still
        // goes in the POST body. On success the callback receives a Boolean, not a JSONObject.
        String url = "https://payapi.example/config?_action=az_purchase";
        HttpUtil.getInstance().post(url, parseCompound, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String response_body = response.body().string();
                LogUtil.d("response body = "+response_body);
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject object = new JSONObject(response_body);
                        int state = object.getInt("state");
                        if (state == 1) {
                            JSONObject data = object.getJSONObject("data");
                            // optInt returns 0 for a missing or non-numeric key, so absence reads
                            // as off. For example, {"az_purchase":1} gives true, while {} or
                            // {"az_purchase":0} gives false.
                            boolean flag = data.optInt("az_purchase") == 1;
                            unionCallBack.onSuccess(flag);
                        } else {
                            String msg = object.getString("msg");
                            LogUtil.d("server response msg : "+msg);
                            unionCallBack.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                }else{
                    String response_msg = response.message();
                    LogUtil.e("server response message : "+response_msg);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * 查询需要补报的订单
     * @param parseCompound 参数列表
     * @param unionCallBack 回调，需要补报的订单号列表
     */
    public void isNeedReport(Map<String,Object> parseCompound,final UnionCallBack unionCallBack){
        // Same request pattern, but the reply handling lives in ReportCheckCallback, which reduces
        // "data" to a list of keys.
        String url = "https://payapi.example/report/check";
        HttpUtil.getInstance().post(url, parseCompound, new ReportCheckCallback(this, unionCallBack));
    }

    /**
     * Response handler that checks a "ret" field instead of "state" and yields only the "sign"
     * string from "data". Its failure texts match the inline handlers.
     */
    private static class SignCallback implements Callback{

        final PayHttpHelper helper;
        final UnionCallBack unionCallBack;

        SignCallback(PayHttpHelper helper,UnionCallBack unionCallBack){
            this.helper = helper;
            this.unionCallBack = unionCallBack;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            LogUtil.e(e.toString());
            unionCallBack.onFailure("网络错误～");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String response_body = response.body().string();
            LogUtil.d("response body = "+response_body);
            if (response.code() == HttpURLConnection.HTTP_OK) {
                try {
                    JSONObject object = new JSONObject(response_body);
                    // Here success is ret == 1. A reply that uses "state" instead would fail
                    // getInt and be reported as a parse error.
                    int ret = object.getInt("ret");
                    if (ret == 1) {
                        JSONObject data = object.getJSONObject("data");
                        // A missing "sign" key throws, so the caller never receives a null or
                        // empty signature from this path.
                        unionCallBack.onSuccess(data.getString("sign"));
                    } else {
                        String msg = object.getString("msg");
                        LogUtil.d("server response msg : "+msg);
                        unionCallBack.onFailure(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    unionCallBack.onFailure("数据解释错误");
                }
            }else{
                String response_msg = response.message();
                LogUtil.e("server response message : "+response_msg);
                unionCallBack.onFailure("服务器出错了～");
            }
        }
    }

    /**
     * Turns a "data" object of key-to-flag pairs into the list of keys flagged 1.
     */
    private static class ReportCheckCallback implements Callback{

        final PayHttpHelper helper;
        final UnionCallBack unionCallBack;

        ReportCheckCallback(PayHttpHelper helper,UnionCallBack unionCallBack){
            this.helper = helper;
            this.unionCallBack = unionCallBack;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            LogUtil.e(e.toString());
            unionCallBack.onFailure("网络错误～");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            LogUtil.d("response = "+response.toString());
            String response_body = response.body().string();
            LogUtil.d("response body = "+response_body);
            if (response.code() == HttpURLConnection.HTTP_OK) {
                try {
                    JSONObject object = new JSONObject(response_body);
                    int state = object.getInt("state");
                    if (state == 1) {
                        JSONObject data = object.getJSONObject("data");
                        // The keys are walked in whatever order JSONObject yields them, so callers
                        // should not rely on list order.
                        Iterator<String> iterator = data.keys();
                        List<String> list = new ArrayList<>();
                        // 收集值为 1 的键
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // getInt throws on a non-numeric value, and one bad entry turns the
                            // whole reply into a parse failure. Numeric strings such as "1" are
                            // coerced and accepted. Example: {"A1":1,"B2":0,"C3":"1"} yields [A1,
                            // C3].
                            int value = data.getInt(key);
                            if (value == 1)
                                list.add(key);
                        }
                        // An empty "data" object, or one with no value equal to 1, still counts as
                        // success and delivers an empty list.
                        unionCallBack.onSuccess(list);
                    } else {
                        String msg = object.getString("msg");
                        LogUtil.d("server response msg : "+msg);
                        unionCallBack.onFailure(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    unionCallBack.onFailure("数据解释错误");
                }
            }else{
                String response_msg = response.message();
                LogUtil.d("server response message : "+response_msg);
                // Unlike the other handlers, a non-200 reply here tells the caller the server is
                // busy and to retry later, rather than giving the generic server-error text.
                unionCallBack.onFailure("服务器太过火爆，请稍后再试～");
            }
        }
    }

    /**
     * Handler that accepts the same reply shape as requestOrder's inline callback and passes the
     * whole "data" object to onSuccess.
     */
    private static class OrderCallback implements Callback{

        final PayHttpHelper helper;
        final UnionCallBack unionCallBack;

        OrderCallback(PayHttpHelper helper,UnionCallBack unionCallBack){
            this.helper = helper;
            this.unionCallBack = unionCallBack;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            LogUtil.w(e.toString());
            unionCallBack.onFailure("网络错误～");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The response summary, including the status line, is logged before the body is
            // consumed.
            LogUtil.d("response = "+response.toString());
            String response_body = response.body().string();
            LogUtil.d("response body = "+response_body);
            if (response.code() == HttpURLConnection.HTTP_OK) {
                try {
                    JSONObject object = new JSONObject(response_body);
                    int state = object.getInt("state");
                    if (state == 1) {
                        JSONObject data = object.getJSONObject("data");
                        unionCallBack.onSuccess(data);
                    } else {
                        String msg = object.getString("msg");
                        LogUtil.d("server response msg : "+msg);
                        unionCallBack.onFailure(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    unionCallBack.onFailure("数据解释错误");
                }
            }else{
                // As in the other handlers, the reason phrase is only logged, and callers get a
                // fixed server-error message.
                String response_msg = response.message();
                LogUtil.d("server response message : "+response_msg);
                unionCallBack.onFailure("服务器出错了～");
            }
        }
    }
}
