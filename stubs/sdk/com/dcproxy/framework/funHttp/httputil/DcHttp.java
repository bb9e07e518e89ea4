// Stand-in for the dcproxy host framework's DcHttp: posts a form to the host's server with okhttp and
// reads the answer envelope {"state": 1, "msg": "...", "data": {...}}. The system property zk.server
// (e.g. http://127.0.0.1:PORT), when set, replaces each request's scheme, host and port.
package com.dcproxy.framework.funHttp.httputil;

import android.os.Handler;
import android.os.Looper;

import com.dcproxy.framework.util.DcLogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DcHttp {

    private static final String TAG = "DcHttp";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final Map<String, String> params = new TreeMap<>();

    private DcHttp(String url) {
        this.url = url;
    }

    public static DcHttp url(String url) {
        return new DcHttp(url);
    }

    public DcHttp param(Map<String, String> map) {
        params.putAll(map);
        return this;
    }

    public void post(final BaseJsonResponse response) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        HttpUrl target = target(url);
        DcLogUtil.d(TAG, "post " + target + " " + params);
        Request request = new Request.Builder().url(target).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(response, failure("网络请求失败: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                try (ResponseBody body = httpResponse.body()) {
                    String text = body == null ? "" : body.string();
                    if (!httpResponse.isSuccessful()) {
                        deliver(response, failure("服务器错误: " + httpResponse.code()));
                        return;
                    }
                    try {
                        deliver(response, new JSONObject(text));
                    } catch (JSONException e) {
                        deliver(response, failure("服务器返回数据错误"));
                    }
                }
            }
        });
    }

    private static HttpUrl target(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("zk.server");
        if (server == null || server.isEmpty()) {
            return httpUrl;
        }
        HttpUrl base = HttpUrl.get(server);
        return httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private static JSONObject failure(String msg) {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("state", 0);
            envelope.put("msg", msg);
        } catch (JSONException ignored) {
        }
        return envelope;
    }

    private void deliver(final BaseJsonResponse response, final JSONObject envelope) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DcLogUtil.d(TAG, url + " -> " + envelope);
                if (envelope.optInt("state") == 1) {
                    Object data = envelope.opt("data");
                    if (data instanceof JSONArray) {
                        response.onSuccess((JSONArray) data);
                    } else if (data instanceof JSONObject) {
                        response.onSuccess((JSONObject) data);
                    } else {
                        response.onSuccess(new JSONObject());
                    }
                } else {
                    String msg = envelope.optString("msg");
                    if (!msg.isEmpty()) {
                        response.onMessage(msg);
                    }
                    response.onFail(envelope);
                }
                response.onComplete();
            }
        });
    }
}
