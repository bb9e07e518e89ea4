package com.zk.chameleon.channel.utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtil {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static HttpUtil sInstance;
    private final OkHttpClient mClient = new OkHttpClient();

    private HttpUtil() {
    }

    public static HttpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new HttpUtil();
        }
        return sInstance;
    }

    public void post(String url, Map<String, Object> params, Callback callback) {
        LogUtil.d("post " + url);
        enqueue(url, RequestBody.create(new Gson().toJson(params), JSON), callback);
    }

    public void postByForm(String url, Map<String, Object> params, Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        LogUtil.d("postByForm " + url);
        enqueue(url, builder.build(), callback);
    }

    private void enqueue(String url, RequestBody body, Callback callback) {
        HttpUrl httpUrl = HttpUrl.get(url);
        // zk.server 指向替代服务器时，只换协议、主机和端口
        String server = System.getProperty("zk.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl target = HttpUrl.get(server);
            httpUrl = httpUrl.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        }
        mClient.newCall(new Request.Builder().url(httpUrl).post(body).build()).enqueue(callback);
    }
}
