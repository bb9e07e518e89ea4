package com.zk.chameleon.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zk.chameleon.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.httpserver.PayHttpHelper;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.ui.base.BaseWebView;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AnyDilog extends BaseDialogFragment {

    private AccountManager mAccountManager;

    private String accessToken;
    private String uid;
    private Boolean isUserCenter = false;
    /**
     * Read in onCreateView to fill the product text, so it must already be set through setInfo, or
     * that line throws a NullPointerException.
     */
    private PayInfo mPayInfo;
    private ImageView zk_new_main_iv_phone_close;
    private ImageView zk_new_main_iv_bind_phone_close;
    private View zk_new_main_v_phone;
    private TextView zk_new_tv_remove_product_name;
    private TextView zk_new_tv_remove_product_ammount;

    private TextView zk_new_tv_phone_code;
    private TextView zk_new_input_phone_code;
    private EditText zk_new_main_edt_phone;
    private BaseWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setCancelable(false) means the back key and outside taps do not dismiss the dialog; only
        // the close button does.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        // rootView must be assigned here because the base class's onStart and onDismiss use it to
        // hide the keyboard.
        View view = inflater.inflate(UIManager.getLayout(mContext, "zk_new_main_remove_layout"), container, false);
        rootView = view;
        // The web view is created here and kept GONE. It only receives non-weixin pay URLs, and
        // has its app cache turned off.
        webView = new BaseWebView(mContext);
        webView.setVisibility(View.GONE);
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(false);
        ImageView zk_new_iv_remove_close = (ImageView) rootView.findViewById(UIManager.getID(mContext, "zk_new_iv_remove_close"));
        ImageView zk_new_iv_remove_ali = (ImageView) rootView.findViewById(UIManager.getID(mContext, "zk_new_iv_remove_ali"));
        ImageView zk_new_iv_remove_wechat = (ImageView) rootView.findViewById(UIManager.getID(mContext, "zk_new_iv_remove_wechat"));
        zk_new_iv_remove_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button with the _ali id records pay type 10; the request reads it from the
                // PayInfo through getPay_type.
                pay(10, "{}");

            }
        });
        zk_new_iv_remove_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button with the _wechat id records pay type 20.
                pay(20, "{}");
            }
        });
        zk_new_iv_remove_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the web view to null before dismissing makes a late order response skip
                // loadUrl, and leaves onDismiss nothing to clear.
                webView = null;
                dismiss();
            }
        });

        //设置产品名称和金额
        zk_new_tv_remove_product_name = (TextView) rootView.findViewById(UIManager.getID(mContext, "zk_new_tv_remove_product_name"));
        zk_new_tv_remove_product_ammount = (TextView) rootView.findViewById(UIManager.getID(mContext, "zk_new_tv_remove_product_ammount"));
        // The layout's own text is used as the format pattern, and product_desc, not product_name,
        // is substituted into it.
        zk_new_tv_remove_product_name.setText(String.format(zk_new_tv_remove_product_name.getText().toString(), mPayInfo.getProduct_desc()));
        // The charge is divided by 100 as a float before formatting, for example 600 becomes 6.0,
        // shown through the pattern in the layout text.
        zk_new_tv_remove_product_ammount.setText(String.format(zk_new_tv_remove_product_ammount.getText().toString(), mPayInfo.getTotal_charge() / 100f));

        initListener();
        return view;
    }

    /**
     * Stamps the PayInfo with the chosen type and extend, then sends the order without a result
     * callback.
     */
    public void pay(int type, String extend) {
        mPayInfo.setPay_type(type);
        mPayInfo.setUnion_extend(extend);
        pay(mContext, mPayInfo, type, null);
    }


    /**
     * Builds the same request as PayManager.getPayParams: public params plus access_token are
     * signed first, then the alphabetically sorted order fields are nested under "order".
     */
    public Map<String, Object> getPayParams() {
        Map<String, Object> param_tree = ServiceInfo.getServerPublicParams();
        param_tree.put("access_token", mPayInfo.getAccess_token());
        param_tree.put("sign", ServiceInfo.getSign(param_tree));

        Map<String, String> re_sorted_map = new TreeMap<>();
        re_sorted_map.put("out_trade_no", this.mPayInfo.getOutTradeNo());
        re_sorted_map.put("callback_url", this.mPayInfo.getAsync_callback_url());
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

        re_sorted_map.put("pay_type", "" + this.mPayInfo.getPay_type());
        re_sorted_map.put("extend", this.mPayInfo.getExtend());

        LogUtil.d("orderParams = " + new Gson().toJson(re_sorted_map));

        param_tree.put("order", re_sorted_map);

        return param_tree;
    }

    /**
     * 调用充值接口
     *
     * @param activity     上下文
     * @param pay_info  支付信息
     * @param platform     平台类型 微信或者支付宝
     * @param payCallBack 充值结果回调
     */
    public void pay(Context activity, PayInfo pay_info, int platform, final UnionCallBack payCallBack) {
        // Replaces the stored PayInfo; the order type sent comes from its pay_type, not from the
        // platform argument.
        this.mPayInfo = pay_info;

        Map<String, Object> parameterTree = getPayParams();
        PayHttpHelper.getInstance().requestOrder(parameterTree, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mContext is cast to Activity to post the redirect onto the UI thread, so
                        // the dialog must be attached to an Activity.
                        try {

                            final String h5_pay_url = jsonObject.getString("h5_pay_url");
                            if (h5_pay_url.contains("weixin://")) {
                                try {

                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(h5_pay_url));
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(mContext, "请确认已安装微信", Toast.LENGTH_SHORT).show();
                                }
                            } else if (webView != null) {
                                webView.loadUrl(h5_pay_url);
                            }

                        } catch (JSONException e) {
                            LogUtil.d("server response h5_pay_url is error : " + e.toString());
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // On failure the server message is shown as a toast on the UI thread.
                UiUtil.showShortToastOnUiThread(mContext, msg);
            }
        });
    }


    public void setInfo(PayInfo payInfo) {
        mPayInfo = payInfo;
    }


    private void initListener() {


    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class hides the keyboard first, then the web view's cache, including disk
        // files, is cleared if the close button has not already dropped it.
        super.onDismiss(dialog);
        // 关闭按钮已将 webView 置空
        if (webView != null) {
            webView.clearCache(true);
        }
        webView = null;
    }

}
