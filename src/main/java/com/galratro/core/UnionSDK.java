package com.galratro.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galratro.core.usercenter.UserManager;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.TimeUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.httpserver.AccountHttpHelper;
import com.zk.chameleon.interfaces.ExitCallBack;
import com.zk.chameleon.interfaces.IActivityLifecycle;
import com.zk.chameleon.interfaces.IUnionYSdk;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;
import com.zk.chameleon.ui.dialog.AnyDilog;

import java.util.HashMap;
import java.util.Map;

public class UnionSDK implements IUnionYSdk, IActivityLifecycle {

    private static UnionSDK sInstance;
    private UnionUserInfo mUserInfo;
    private UnionCallBack mLogoutUnionCallBack;

    private UnionSDK() {

    }

    public static synchronized UnionSDK getInstance() {
        if (sInstance == null) {
            sInstance = new UnionSDK();
        }
        return sInstance;
    }

    @Override
    public void init(Context context, final UnionCallBack unionCallBack) {
        SdkInfo.getInstance().init(context);
        DeviceInfo.getInstance().init(context);

        if (unionCallBack == null || context == null) {
            throw new RuntimeException("UnionSDK init fail,UnionCallBack or context can not be null");
        }

        if (mLogoutUnionCallBack == null) {
            String errorTip = "UnionSDK init fail,请把 setLogoutCallBack 放在 init 接口前调用";
            LogUtil.e(errorTip);
            unionCallBack.onFailure(errorTip);
            return;
        }

        Map<String, Object> unionMap = new HashMap<String, Object>();
        unionMap.put("app_id", SdkInfo.getInstance().getAppId());
        unionMap.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        unionMap.put("action_type", "active");
        unionMap.put("time", TimeUtil.unixTimeString());
        unionMap.put("extra", DeviceInfo.getInstance().getExtraData());
        unionMap.put("app_version", "" + DeviceInfo.getInstance().getVersionCode());
        unionMap.put("os", "1");
        unionMap.put("clientid", DeviceInfo.getInstance().getIMEI());

        AccountHttpHelper.getInstance().activate(unionMap, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                unionCallBack.onSuccess(o);
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.e("" + msg);
                unionCallBack.onFailure(msg);
            }
        });
    }

    @Override
    public void login(final Context context, final UnionCallBack<LoginResponse> unionCallBack) {
        if (unionCallBack == null || context == null) {
            throw new RuntimeException("UnionSDK login fail,UnionCallBack or context can not be null");
        }

        final EditText accountEdit = new EditText(context);
        accountEdit.setHint("请输入账号");
        accountEdit.setSingleLine(true);
        final EditText passwordEdit = new EditText(context);
        passwordEdit.setHint("请输入密码");
        passwordEdit.setSingleLine(true);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(accountEdit);
        layout.addView(passwordEdit);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("账号登录")
                .setView(layout)
                .setPositiveButton("登录", null)
                .create();
        dialog.show();
        // 输入不合格时保留登录框
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = accountEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                if (!UiUtil.validateInput(context, username, password)) {
                    return;
                }
                dialog.dismiss();

                Map<String, Object> params = ServiceInfo.getServerPublicParams();
                params.put("login_username", username);
                params.put("login_password", password);
                params.put("scope", "base");
                params = ServiceInfo.putSign(params);
                params.put("extra", DeviceInfo.getInstance().getExtraData());
                AccountHttpHelper.getInstance().login(context, params, new UnionCallBack<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        unionCallBack.onSuccess(loginResponse);
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtil.e("" + msg);
                        UiUtil.showShortToastOnUiThread(context, msg);
                        unionCallBack.onFailure("4");
                    }
                });
            }
        });
    }

    @Override
    public void logout(Context context, UnionCallBack... unionCallBack) {
        mLogoutUnionCallBack.onSuccess(null);
    }

    @Override
    public void pay(Context context, PayInfo payInfo, UnionCallBack unionCallBack) {
        AnyDilog anyDilog = new AnyDilog();
        anyDilog.setContext(context);
        anyDilog.setInfo(payInfo);
        anyDilog.show(((Activity) context).getFragmentManager(), "any_dilog");
    }

    @Override
    public void exit(Context context, final ExitCallBack exitCallBack) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        exitCallBack.onExitGame();
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        exitCallBack.onContinueGame();
                    }
                }).show();
    }

    @Override
    public void setLogoutCallBack(UnionCallBack unionCallBack) {
        if (unionCallBack == null) {
            throw new RuntimeException("UnionSDK logout fail,UnionCallBack can not be null");
        }
        mLogoutUnionCallBack = unionCallBack;
    }

    @Override
    public void onLoginRsp(Context context, UnionUserInfo userInfo) {
        mUserInfo = userInfo;
        UserManager.getInstance().setUserInfo(userInfo);
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
