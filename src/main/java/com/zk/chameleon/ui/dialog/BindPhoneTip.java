package com.zk.chameleon.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.res.UIManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机
 */
public class BindPhoneTip extends BaseDialogFragment {

    private String accessToken;
    private String uid;
    private boolean isUserCenter;
    private EditText zk_new_main_edt_phone;
    private EditText zk_new_input_phone_code;
    private TextView zk_new_tv_phone_code;

    public void setBaseInfo(String accessToken, String uid, boolean isUserCenter) {
        this.accessToken = accessToken;
        this.uid = uid;
        this.isUserCenter = isUserCenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(UIManager.getLayout(mContext, "zk_new_main_bind_phone"), container, false);
        rootView = view;
        zk_new_main_edt_phone = (EditText) view.findViewById(UIManager.getID(mContext, "zk_new_main_edt_phone"));
        zk_new_input_phone_code = (EditText) view.findViewById(UIManager.getID(mContext, "zk_new_input_phone_code"));
        zk_new_tv_phone_code = (TextView) view.findViewById(UIManager.getID(mContext, "zk_new_tv_phone_code"));
        Button zk_new_main_btn_bind_phone = (Button) view.findViewById(UIManager.getID(mContext, "zk_new_main_btn_bind_phone"));
        zk_new_tv_phone_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = zk_new_main_edt_phone.getText().toString().trim();
                if (!UiUtil.validateTel(mContext, phone)) {
                    return;
                }
                Map<String, Object> params = ServiceInfo.getServerPublicParams();
                params.put("access_token", accessToken);
                params.put("user_id", uid);
                params.put("phone", phone);
                HttpUtil.getInstance().post("https://userapi.example/phone/code", ServiceInfo.putSign(params), new TipCallback(false));
            }
        });
        zk_new_main_btn_bind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = zk_new_main_edt_phone.getText().toString().trim();
                String code = zk_new_input_phone_code.getText().toString().trim();
                if (!UiUtil.validateTel(mContext, phone) || !UiUtil.validateSmsCode(mContext, code)) {
                    return;
                }
                Map<String, Object> params = ServiceInfo.getServerPublicParams();
                params.put("access_token", accessToken);
                params.put("user_id", uid);
                params.put("phone", phone);
                params.put("code", code);
                HttpUtil.getInstance().post("https://userapi.example/phone/bind", ServiceInfo.putSign(params), new TipCallback(true));
            }
        });
        return view;
    }

    private class TipCallback implements Callback {
        private final boolean isBind;

        TipCallback(boolean isBind) {
            this.isBind = isBind;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            LogUtil.w(e.toString());
            UiUtil.showShortToast(mContext, "网络错误～");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String body = response.body().string();
            LogUtil.d("bind phone response = " + body);
            try {
                JSONObject bodyJson = new JSONObject(body);
                UiUtil.showShortToast(mContext, bodyJson.optString("msg"));
                if (isBind && bodyJson.getInt("state") == 1) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                UiUtil.showShortToast(mContext, "数据解释错误");
            }
        }
    }
}
