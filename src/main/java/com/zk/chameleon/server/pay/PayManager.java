package com.zk.chameleon.server.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.utils.InvokeUi;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.db.OrderDao;
import com.zk.chameleon.httpserver.PayHttpHelper;
import com.zk.chameleon.interfaces.UnionCallBack;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Token
     */
    private String token;
    /**
     * 支付相关信息
     */
    private PayInfo mPayInfo;
    /**
     * 用户信息
     */
    private UnionUserInfo mUnionUserInfo;


    /**
     * Static soft reference to the activity from the latest pay call; the collector may clear it,
     * after which get() returns null.
     */
    private static SoftReference<Activity> mActivity;

    private static PayManager mInstance;

    private PayManager() {

    }


    /**
     * The instance is created on the first call and reused afterwards, so the token, user info and
     * PayInfo persist between calls.
     */
    public static PayManager getInstance() {
        if (mInstance == null) {
            mInstance = new PayManager();
        }
        return mInstance;
    }

    /**
     * 设置用户信息和支付信息
     *
     * @param mUnionUserInfo 用户信息
     * @param mPayInfo       支付信息
     */
    public void init(UnionUserInfo mUnionUserInfo, PayInfo mPayInfo) {
        // pay later overwrites mPayInfo, so getPaymentInfo returns whichever of init or pay ran
        // last.
        this.mUnionUserInfo = mUnionUserInfo;
        this.mPayInfo = mPayInfo;

    }


    /**
     * 调用充值接口
     *
     * @param activity    上下文
     * @param pay_info    支付信息
     * @param platform    平台类型 微信或者支付宝
     * @param payCallBack 充值结果回调
     */
    public void pay(final Context activity, PayInfo pay_info, int platform, final UnionCallBack payCallBack) {
        LogUtil.d("PayManager pay, platform is = " + platform);
        this.mPayInfo = pay_info;
        // The cast requires an Activity; any other Context type throws ClassCastException here,
        // before any request is sent.
        mActivity = new SoftReference<>((Activity) activity);
        Map<String, Object> parameterTree = getPayParams();
        PayHttpHelper.getInstance().requestOrder(parameterTree, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                // Starting an intent, showing a toast and opening the pay UI all touch the UI, so
                // the work is posted to the stored activity's UI thread.
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final String h5_pay_url = jsonObject.getString("h5_pay_url");

                            if (h5_pay_url.contains("weixin://")) {
                                try {

                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(h5_pay_url));
                                    mActivity.get().startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(mActivity.get(), "请确认已安装微信", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Every URL without that scheme opens in the SDK's own pay UI,
                                // with both middle arguments left null.
                                InvokeUi.invokePay(mActivity.get(), null, null, h5_pay_url);
                            }
                        } catch (JSONException e) {
                            // A response without h5_pay_url is only logged. payCallBack is called
                            // only from onFailure, so the caller hears nothing on this path.
                            LogUtil.d("server response h5_pay_url is error : " + e.toString());
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // The callback is optional, so a null one is skipped.
                if (payCallBack != null) payCallBack.onFailure(msg);
            }
        });
    }

    /**
     * Builds the order request from the current mPayInfo, which must be non-null. The public
     * server params plus access_token are signed first. The order fields then go into a separate
     * map nested under "order", so the signature is computed before any order data is present.
     */
    public Map<String, Object> getPayParams() {
        Map<String, Object> param_tree = ServiceInfo.getServerPublicParams();
        param_tree.put("access_token", this.mPayInfo.getAccess_token());
        param_tree.put("sign", ServiceInfo.getSign(param_tree));

        // TreeMap keeps the order keys sorted alphabetically (callback_url, currency_code, extend,
        // ...), and Gson serializes them in that order.
        Map<String, String> re_sorted_map = new TreeMap<>();
        re_sorted_map.put("out_trade_no", this.mPayInfo.getOutTradeNo());
        re_sorted_map.put("callback_url", this.mPayInfo.getAsync_callback_url());
        // Numeric fields become strings, for example a total_charge of 600 becomes "600".
        re_sorted_map.put("product_amount", String.valueOf(this.mPayInfo.getProduct_amount()));
        re_sorted_map.put("product_desc", this.mPayInfo.getProduct_desc());
        re_sorted_map.put("product_id", this.mPayInfo.getProduct_id());
        re_sorted_map.put("product_name", this.mPayInfo.getProduct_name());
        re_sorted_map.put("rate", String.valueOf(this.mPayInfo.getRate()));
        re_sorted_map.put("role_id", this.mPayInfo.getRole_id());
        re_sorted_map.put("role_name", this.mPayInfo.getRole_name());
        re_sorted_map.put("total_charge", String.valueOf(this.mPayInfo.getTotal_charge()));
        re_sorted_map.put("currency_code", this.mPayInfo.getCurrency_code());
        re_sorted_map.put("server_id", this.mPayInfo.getServer_id());

        // The pay type code is turned into a string, for example 10 becomes "10".
        re_sorted_map.put("pay_type", "" + this.mPayInfo.getPay_type());
        re_sorted_map.put("extend", this.mPayInfo.getExtend());

        LogUtil.d("orderParams = " + new Gson().toJson(re_sorted_map));

        param_tree.put("order", re_sorted_map);

        return param_tree;
    }

    /**
     * On every call, overwrites the app id and channel on the stored user info with the current
     * SdkInfo values, then returns the same object rather than a copy.
     */
    public UnionUserInfo getUnionUserInfo() {
        if (this.mUnionUserInfo == null) {

        }
        // 这里取 sdkInfo 中的值
        this.mUnionUserInfo.setUnion_app_id(SdkInfo.getInstance().getAppId());
        this.mUnionUserInfo.setUnion_channel(SdkInfo.getInstance().getUnionChannel());
        LogUtil.d("getUnionUserInfo " + this.mUnionUserInfo);
        return this.mUnionUserInfo;
    }

    public PayInfo getPaymentInfo() {
        return this.mPayInfo;
    }

    /**
     * 补填充值上报
     *
     * @param unionCallBack 每个需要补报的订单的回调
     */
    public void uploadPay(final Context context, final UnionCallBack unionCallBack) {
        // Works from the application context, so it does not depend on the activity that pay
        // stored.
        final Application application = (Application) context.getApplicationContext();
        if (application == null) {
            LogUtil.d("application 为空");
        } else {
            List<String> orderNoList = OrderDao.getInstance(application).findAllOrderNo();
            // With no saved order numbers, no request is made and the callback is never called.
            if (!orderNoList.isEmpty()) {
                Map<String, Object> params = ServiceInfo.getServerPublicParams();
                params.put("access_token", getToken());
                params.put("sdk_tp", "toutiao");
                // putSign runs before order_no_l and extra are added, so anything it derives sees
                // only the public params, token and sdk_tp.
                params = ServiceInfo.putSign(params);
                params.put("order_no_l", orderNoList);
                params.put("extra", DeviceInfo.getInstance().getExtraData());
                PayHttpHelper.getInstance().isNeedReport(params, new UnionCallBack<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        // The server replies with the order numbers that still need reporting. The
                        // DAO is updated, the matching PayInfo rows are sent to the callback one
                        // by one, and only then are they deleted, so a record is removed only
                        // after the caller has received it.
                        OrderDao.getInstance(application).update();
                        List<PayInfo> orderList = OrderDao.getInstance(application).findAll(data);
                        for (PayInfo payInfo : orderList) {
                            unionCallBack.onSuccess(payInfo);
                        }
                        OrderDao.getInstance(application).delete(data);
                    }

                    // A failed check is ignored, so the saved orders stay in the database and are
                    // sent again on the next uploadPay.
                    @Override
                    public void onFailure(String msg) {

                    }
                });

                LogUtil.d(orderNoList.toString());
            }
        }
    }
}
