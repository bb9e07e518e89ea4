// Stand-in for the dcproxy host framework's EventController: reports a plug-in event to the host's server.
package com.dcproxy.framework.httpcontroller;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.dcproxy.framework.util.DcLogUtil;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventController {

    private EventController() {
    }

    public static void sendEvent(final String eventName, String eventType, String deviceId, String eventValue) {
        Map<String, String> params = new TreeMap<>();
        params.put("game_id", PrileLorConfig.JYSL_GAMEID);
        params.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
        params.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
        params.put("event_name", eventName);
        params.put("event_type", eventType);
        params.put("device_id", deviceId);
        params.put("event_value", eventValue);
        DcHttp.url(HttpContract.SDK_EVENT).param(params).post(new BaseJsonResponse() {
            @Override
            public void onSuccess(JSONObject data) {
                DcLogUtil.d("EventController", eventName + " reported");
            }

            @Override
            public void onSuccess(JSONArray data) {
                DcLogUtil.d("EventController", eventName + " reported");
            }

            @Override
            public void onFail(JSONObject response) {
                DcLogUtil.e("EventController", eventName + " not reported: " + response.optString("msg"));
            }

            @Override
            public void onMessage(String msg) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
