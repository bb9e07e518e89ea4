package com.zk.chameleon.channel;

import org.json.JSONObject;

public interface IDispatcherCb {
    void onFinished(int status, JSONObject jSONObject);
}
