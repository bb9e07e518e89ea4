package com.zk.chameleon.httpserver;

import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.interfaces.UnionCallBack;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PayHttpHelperClosure6 implements Callback{

    final PayHttpHelper helper;
    final UnionCallBack unionCallBack;

    PayHttpHelperClosure6(PayHttpHelper helper,UnionCallBack unionCallBack){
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
}
