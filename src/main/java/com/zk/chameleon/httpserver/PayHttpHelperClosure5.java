package com.zk.chameleon.httpserver;

import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.interfaces.UnionCallBack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PayHttpHelperClosure5 implements Callback{

    final PayHttpHelper helper;
    final UnionCallBack unionCallBack;

    PayHttpHelperClosure5(PayHttpHelper helper,UnionCallBack unionCallBack){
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
                    Iterator<String> iterator = data.keys();
                    List<String> list = new ArrayList<>();
                    // 收集值为 1 的键
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        int value = data.getInt(key);
                        if (value == 1)
                            list.add(key);
                    }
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
            unionCallBack.onFailure("服务器太过火爆，请稍后再试～");
        }
    }
}
