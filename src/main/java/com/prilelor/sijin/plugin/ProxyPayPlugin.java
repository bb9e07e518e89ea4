package com.prilelor.sijin.plugin;

import android.app.Activity;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.dcproxy.framework.httpcontroller.PartnerController;
import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.DcToast;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProxyPayPlugin {

    private static final String TAG = "ProxyPayPlugin";

    private ProxyPayPlugin() {
    }

    //向聚合服务器下单，返回 orderId 和 payType
    public static void payOrderId(final Activity activity, String uid, DcPayParam param,
                                  final PartnerController.SuccessCallback callback) {
        if (!PrileLorConfig.getInstance().isLogin() || uid == null || uid.isEmpty() || "null".equals(uid)) {
            DcToast.showMessage(activity, "请先登录");
            callback.onFaile("请先登录");
            return;
        }
        SortedMap<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("token", PrileLorConfig.sToken);
        map.put("game_id", PrileLorConfig.JYSL_GAMEID);
        map.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
        map.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
        map.put("money", String.valueOf(Math.round(param.getPrice() * 100)));
        map.put("product_id", param.getProductId());
        map.put("product_name", param.getProductName());
        map.put("product_desc", param.getProductDesc());
        map.put("role_id", param.getRoleId());
        map.put("role_name", param.getRoleName());
        map.put("role_level", String.valueOf(param.getRoleLevel()));
        map.put("server_id", param.getServerId());
        map.put("server_name", param.getServerName());
        DcHttp.url(HttpContract.SDK_PAY_ORDER)
                .param(map)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data.optString("orderId").isEmpty()) {
                            DcLogUtil.e(TAG, "no orderId: " + data);
                            callback.onFaile("下单失败");
                            return;
                        }
                        DcLogUtil.d(TAG, "orderId = " + data.optString("orderId"));
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onSuccess(JSONArray data) {
                        callback.onFaile("下单失败");
                    }

                    @Override
                    public void onFail(JSONObject response) {
                        String msg = response.optString("msg", "下单失败");
                        DcLogUtil.e(TAG, "payOrderId fail: " + msg);
                        callback.onFaile(msg);
                    }

                    @Override
                    public void onMessage(String msg) {
                        DcToast.showMessage(activity, msg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
