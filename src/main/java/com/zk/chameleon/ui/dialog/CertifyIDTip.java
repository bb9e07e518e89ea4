package com.zk.chameleon.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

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
 * 实名认证
 */
public class CertifyIDTip extends BaseDialogFragment {

    private String accessToken;
    private String name;
    private String idNumber;

    public void setBaseInfo(String accessToken, String name, String idNumber) {
        this.accessToken = accessToken;
        this.name = name;
        this.idNumber = idNumber;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(UIManager.getLayout(mContext, "zk_new_main_certify_id"), container, false);
        rootView = view;
        final EditText zk_new_main_edt_certify_name = (EditText) view.findViewById(UIManager.getID(mContext, "zk_new_main_edt_certify_name"));
        final EditText zk_new_main_edt_certify_id = (EditText) view.findViewById(UIManager.getID(mContext, "zk_new_main_edt_certify_id"));
        Button zk_new_main_btn_certify = (Button) view.findViewById(UIManager.getID(mContext, "zk_new_main_btn_certify"));
        zk_new_main_edt_certify_name.setText(name);
        zk_new_main_edt_certify_id.setText(idNumber);
        zk_new_main_btn_certify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = ServiceInfo.getServerPublicParams();
                params.put("access_token", accessToken);
                params.put("real_name", zk_new_main_edt_certify_name.getText().toString().trim());
                params.put("id_number", zk_new_main_edt_certify_id.getText().toString().trim());
                HttpUtil.getInstance().post("https://userapi.example/user/certify", ServiceInfo.putSign(params), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.w(e.toString());
                        UiUtil.showShortToast(mContext, "网络错误～");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        LogUtil.d("certify response = " + body);
                        try {
                            JSONObject bodyJson = new JSONObject(body);
                            UiUtil.showShortToast(mContext, bodyJson.optString("msg"));
                            if (bodyJson.getInt("state") == 1) {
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
                });
            }
        });
        return view;
    }
}
