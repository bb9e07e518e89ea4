/*
 * Bridges the game-facing JyslSDK layer to the ZKChannelInterface channel layer. It initializes
 * the channel, runs login and server-side token verification, starts payments, uploads role
 * events, forwards Activity lifecycle calls and handles the back key. Results reach the game as
 * integer codes through JyslSDK's result callback, and login state is written into static fields
 * of PrileLorConfig. One shared instance holds the Activity that every channel call receives, so
 * InitSDK or onCreate must set it before initChannelSDK, login, payment or lifecycle forwarding
 * runs. Login must succeed before localpay, because the order request uses the uid that
 * verification stores.
 */
package com.prilelor.sijin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.dcproxy.framework.DcInit;
import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.dcproxy.framework.httpcontroller.EventController;
import com.dcproxy.framework.httpcontroller.PartnerController;
import com.dcproxy.framework.plugin.DcPublicPlugin;
import com.dcproxy.framework.plugin.DcStatisticsPlugin;
import com.dcproxy.framework.util.DcDeviceUtil;
import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.DcToast;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.framework.util.StringUtil;
import com.dcproxy.openapi.JyslSDK;
import com.prilelor.sijin.plugin.ProxyPayPlugin;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.chameleon.channel.utils.LogUtil;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPluginSDK {

    /**
     * Created lazily on the first getInstance call and kept for the rest of the process; nothing
     * here resets it.
     */
    private static ProxyPluginSDK instance;
    private Activity mActivity;
    /**
     * Log tag used by most DcLogUtil calls here, though some calls pass other tags or none.
     */
    private String TAG = "sijin-9130";

    private ProxyPluginSDK() {

    }

    public static ProxyPluginSDK getInstance() {
        if (instance == null) {
            instance = new ProxyPluginSDK();
        }
        return instance;
    }

    //初始化
    public void initChannelSDK() {


        // Uses mActivity as set by InitSDK or onCreate; if neither has run, null is handed to the
        // channel. Outcomes reach the game as code 1 for success or code 2 for failure, each with
        // the same game, partner, channel and package JSON.
        ZKChannelInterface.init(mActivity, new ZKChannelUnionCallBack<Integer>() {

            @Override
            public void onSuccess(Integer s) {
                // 初始化成功 success
                if (s == 0) {
                    // Only a success value of 0 is acted on; any other value leaves the init flag
                    // and the game callback untouched.
                    DcLogUtil.d(TAG, "init success");

                    EventController.sendEvent("channelSDK_init_reslut", "event", DcDeviceUtil.getGUIDDeviceId(), "success");


                    // The init flag is set before the game is told, so a game reacting to code 1
                    // already sees isInit as true.
                    PrileLorConfig.getInstance().setIsInit(true);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("game_id", PrileLorConfig.JYSL_GAMEID);
                        jsonObject.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
                        jsonObject.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
                        // The package name comes from platform config and is an empty string when
                        // JYSL_GAME_PKG is absent.
                        jsonObject.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
                        JyslSDK.getInstance().getResultCallback().onResult(1, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }


            @Override
            public void onFailure(int code, String message) {
                // 初始化失败
                if (code == 1008) {
                    // Only failure code 1008 is handled; any other code produces no log, no flag
                    // change and no callback.
                    DcLogUtil.d("channel init fail " + message);

                    PrileLorConfig.getInstance().setIsInit(false);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("game_id", PrileLorConfig.JYSL_GAMEID);
                        jsonObject.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
                        jsonObject.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
                        jsonObject.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
                        JyslSDK.getInstance().getResultCallback().onResult(2, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    public void InitSDK() {

        // Captures the game Activity first, because initialization and every later channel call
        // read mActivity.
        mActivity = JyslSDK.getInstance().getActivity();
        DcInit.getInstance().beginInit();

    }

    public void login() {
        DcLogUtil.e(TAG, "login start");

        // Two listeners are passed: a callback for this login attempt, and an account listener for
        // logouts that the channel reports later.
        ZKChannelInterface.login(mActivity, new ZKChannelUnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The TreeMap keeps the request keys in sorted order. optString turns a missing
                // session_id or user_id into an empty string instead of failing here.
                SortedMap<String, String> logininfomap = new TreeMap<>();
                logininfomap.put("partner_session_id", jsonObject.optString("session_id"));
                logininfomap.put("partner_user_id", jsonObject.optString("user_id"));
                loginVerifyToken(logininfomap);

            }

            @Override
            public void onFailure(int code, String message) {
                DcLogUtil.d(TAG, "登录回调---登录失败！！！");
                // Code 4 carries a fixed 'login failed' message whatever the channel reported.
                JyslSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
                // Game_Type defaults to h5, so unless config says otherwise a failed login at once
                // starts a new one, and this repeats for as long as the channel keeps failing.
                if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5")) {
                    login();
                }
            }
        }, new ZKChannelAccountActionListener() {
            @Override
            public void onAccountLogout() {

                // The no-argument Handler binds to the looper of the thread running this listener,
                // so that thread must have one. After 2000 ms the login flag is cleared, code 7 is
                // sent with null data, and h5 games are sent back to login.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                PrileLorConfig.getInstance().setIsLogin(false);
                                JyslSDK.getInstance().getResultCallback().onResult(7, null);
                                if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5")) {
                                    login();
                                }
                            }
                        },
                        2000);


            }
        });

    }


    private void loginVerifyToken(SortedMap<String, String> map) {
        // Posts the channel session id and user id to the auth endpoint. The server's JSON reply,
        // not the channel's, supplies the uid and token used for the rest of the session.
        DcHttp.url(HttpContract.SDK_AUTHLOGIN)
                .param(map)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        DcLogUtil.d("loginVerifyToken", "onSuccess");
                        // Switches to the UI thread before touching login state; the Activity is
                        // fetched again from JyslSDK rather than taken from mActivity.
                        JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    // loginSuccessData runs before any field is parsed. getString
                                    // throws if user_id or token is missing, which skips the
                                    // remaining assignments and setIsLogin(true) and leaves any
                                    // fields already set in place; only username may be absent,
                                    // and it becomes an empty string.
                                    DcPublicPlugin.getInstance().loginSuccessData(jsonObject);
                                    PrileLorConfig.sUid = jsonObject.getString("user_id");
                                    PrileLorConfig.sAccount = jsonObject.getString("user_id");
                                    PrileLorConfig.sNewUid = jsonObject.getString("user_id");
                                    PrileLorConfig.sToken = jsonObject.getString("token");

                                    PrileLorConfig.sUserName = jsonObject.optString("username");
                                    // uid and account both hold the server's user_id; mUid is what
                                    // localpay later sends when it requests an order.
                                    ProxyPluginSDK.this.mUid = PrileLorConfig.sUid;
                                    ProxyPluginSDK.this.mAccount = PrileLorConfig.sAccount;
                                    PrileLorConfig.getInstance().setIsLogin(true);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        String msg = "";
                        // A null reply, or one without msg, leaves msg empty. msg is only logged;
                        // the game gets the same fixed code 4 as for a channel failure, followed
                        // by the h5 retry.
                        if (jsonObject != null && jsonObject.has("msg")) {
                            msg = jsonObject.optString("msg");
                        }
                        DcLogUtil.e("loginVerifyToken", "onFaile msg: " + msg);
                        JyslSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
                        if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5")) {
                            login();
                        }
                    }

                    @Override
                    public void onMessage(String msg) {
                        // Server messages are shown as a toast over the current game Activity.
                        DcToast.showMessage(JyslSDK.getInstance().getActivity(), msg);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSuccess(JSONArray jsonObject) {
                    }


                });


    }

    public void logout() {
        DcLogUtil.e(TAG, "logout start");
        // Only asks the channel to log out. This method changes no login flag and sends no result
        // code itself; the account listener registered in login does those things.
        ZKChannelInterface.logout(mActivity);

    }

//    支付接口

    public void localpay(final DcPayParam param) {

        // Requests an order from the backend first. If mUid is still null because login has not
        // completed, String.valueOf sends the text "null" as the uid.
        ProxyPayPlugin.payOrderId(JyslSDK.getInstance().getActivity(), String.valueOf(mUid), param, new PartnerController.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The backend order id replaces the one in param, so SdkPay passes the backend's
                // id to the channel.
                param.setOrderID(data.optString("orderId"));
                int payType = data.optInt("payType", 1);
                DcLogUtil.d(TAG, "payType = " + payType);
                // payType 2 and 3 end here with no channel purchase. Any other value goes on to
                // the channel purchase after the order id is stored, including a missing field,
                // which defaults to 1.
                switch (payType) {
                    case 2:
                    case 3:
                        break;
                    default:
                        SdkPay(param);//先返回数据，再调用本地sdk
                        break;
                }
            }

            @Override
            public void onFaile(String msg) {

            }
        });
    }

    public void SdkPay(DcPayParam param) {

        // Every product, role and server detail comes from param except fixed values: quantity 1,
        // balance 0, and empty vip level, party and extension. The price is rounded to cents, so a
        // price of 6.5 becomes 650.
        ZKChannelInterface.buy(
                mActivity,
                param.getOrderID(),//订单号 cpOrderID
                Math.round(param.getPrice() * 100),//      价格 单位: 分 cpOrderAmount
                param.getProductId(),//     商品ID productId
                param.getProductName(),//商品名称  productName
                1,//     商品数量
                param.getProductDesc(), // 商品描述  productDesc
                param.getRoleId(), // 角色ID   roleId
                param.getRoleName(), // 角色名称  roleName
                param.getRoleLevel() + "", // 角色等级   String grade
                0, // 角色余额  int balance
                "",  // 角色VIP等级  String vipLevel
                "",  // 所属帮派 String partyName
                param.getServerId(), // 服务器ID  String cpServerId
                param.getServerName(), //服务器名称   String cpServerName
                "", //自定义域  String extension
                new ZKChannelUnionCallBack<Integer>() {
                    @Override
                    public void onSuccess(Integer s) {
                        // Success sends code 9 whatever integer the channel passes.
                        LogUtil.i("buy onSuccess" + s);
                        //购买成功回调
                        JyslSDK.getInstance().getResultCallback().onResult(9,StringUtil.toJSON("{msg:'支付成功'}"));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        //购买失败回调
                        LogUtil.e("buy" + code + " " + message);
                        // Every failure maps to code 11 with a fixed 'payment failed' message; the
                        // channel's code and message are only logged.
                        JyslSDK.getInstance().getResultCallback().onResult(11,StringUtil.toJSON("{msg:'支付失败'}"));

                    }
                }
        );
    }


    /**
     * Set only by a successful token verification, and null until then.
     */
    private String mUid;
    private String mAccount;

    public void onCreate(Bundle savedInstanceState) {
        // Refreshes mActivity from JyslSDK, so a recreated Activity replaces the old reference.
        mActivity = JyslSDK.getInstance().getActivity();

        // The channel's onCreate is skipped when no Activity is available yet.
        if (mActivity != null) {
            ZKChannelInterface.onCreate(mActivity, savedInstanceState);
        }
    }

    //    1 创建角色  2角色升级 3 进入游戏
    private void submitUserInfo(DcRoleParam dcRoleParam, int type) {
        // Type 1 uploads ROLE_CREATE, type 2 ROLE_LEVEL_UP and type 3 ENTER_GAME_SERVER; any other
        // type builds nothing and uploads nothing.
        try {
            JSONObject info = new JSONObject();

            // All three branches send the same fields, and only the information type differs. vip
            // is fixed at 0, balance is the string "0" and union is empty.
            if (type == 2) {
                info.put("server_id", dcRoleParam.getServerId());//  角色区服号
                info.put("role_level", dcRoleParam.getRoleLevel());//    角色级别
                info.put("role_name", dcRoleParam.getRoleName());//    角色昵称
                info.put("role_id", dcRoleParam.getRoleId());//角色id
                info.put("server_name", dcRoleParam.getServerName());//    区服名称
                info.put("create_time", dcRoleParam.getRoleCreateTime());// 角色创建时间
                info.put("vip", 0);//  vip等级
                info.put("balance", "0");// 余额
                info.put("union", "");//  当前角色所在的联盟或帮派名称
                ZKChannelInterface.uploadInformation(mActivity, InfomationType.ROLE_LEVEL_UP, info);
            }else if (type == 3) {
                info.put("server_id", dcRoleParam.getServerId());//  角色区服号
                info.put("role_level", dcRoleParam.getRoleLevel());//    角色级别
                info.put("role_name", dcRoleParam.getRoleName());//    角色昵称
                info.put("role_id", dcRoleParam.getRoleId());//角色id
                info.put("server_name", dcRoleParam.getServerName());//    区服名称
                info.put("create_time", dcRoleParam.getRoleCreateTime());// 角色创建时间
                info.put("vip", 0);//  vip等级
                info.put("balance", "0");// 余额
                info.put("union", "");//  当前角色所在的联盟或帮派名称
                ZKChannelInterface.uploadInformation(mActivity, InfomationType.ENTER_GAME_SERVER, info);
            } else if (type == 1) {
                info.put("server_id", dcRoleParam.getServerId());//  角色区服号
                info.put("role_level", dcRoleParam.getRoleLevel());//    角色级别
                info.put("role_name", dcRoleParam.getRoleName());//    角色昵称
                info.put("role_id", dcRoleParam.getRoleId());//角色id
                info.put("server_name", dcRoleParam.getServerName());//    区服名称
                info.put("create_time", dcRoleParam.getRoleCreateTime());// 角色创建时间
                info.put("vip", 0);//  vip等级
                info.put("balance", "0");// 余额
                info.put("union", "");//  当前角色所在的联盟或帮派名称
                ZKChannelInterface.uploadInformation(mActivity, InfomationType.ROLE_CREATE, info);
            }

        } catch (Exception e) {
            // Any exception is printed and swallowed, including a NullPointerException from a null
            // role parameter, so callers never learn that the upload did not happen.
            e.printStackTrace();

        }
    }

    public void onResume() {
        // This and the lifecycle calls below pass the stored mActivity as it is; unlike onCreate,
        // they do not check for null.
        ZKChannelInterface.onResume(mActivity);
    }

    public void onPause() {
        ZKChannelInterface.onPause(mActivity);
    }

    public void onDestroy() {
        ZKChannelInterface.onDestroy(mActivity);
    }

    public void onStart() {
        ZKChannelInterface.onStart(mActivity);
    }

    public void onNewIntent(Intent intent) {

        ZKChannelInterface.onNewIntent(mActivity, intent);
    }

    public void onStop() {
        ZKChannelInterface.onStop(mActivity);
    }

    public void onRestart() {
        ZKChannelInterface.onRestart(mActivity);
    }


    public void applicationOnCreate(Context context) {

        String classname = "com.prilelor.sijin.SCallBack";
        // Registers the callback class by its fully qualified name as a string.
        DcStatisticsPlugin.getInstance().addPluginstr(classname);
    }


    public void enterGame() {
        // Role data is read from static fields of PrileLorConfig, which must be filled before each
        // of these calls; a null field is absorbed by the catch in submitUserInfo.
        submitUserInfo(PrileLorConfig.onEnterRoleInfo, 3);

    }

    public void createRole() {
        submitUserInfo(PrileLorConfig.onCreateRoleInfo, 1);
    }

    //        角色升级
    public void roleUpLevel() {
        submitUserInfo(PrileLorConfig.onLevelUpRoleInfo, 2);
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        ZKChannelInterface.onActivityResult(mActivity, requestCode, responseCode, intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        ZKChannelInterface.onConfigurationChanged(mActivity, newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DcLogUtil.d(TAG, "onRequestPermissionsResult");
        ZKChannelInterface.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }

    /**
     * Always returns true at once, which consumes the back key. Any quitting happens later inside
     * the exit callback: onSuccess quits directly, failure code -1 asks the player first, and any
     * other failure code leaves the game running with no feedback.
     */
    public boolean onBackPressed() {
        // 退出接口
        ZKChannelInterface.exit(mActivity,
                new ZKChannelUnionCallBack() {

                    @Override
                    public void onSuccess(Object s) {
                        // Finishes the Activity, then kills the process and exits the JVM, so
                        // nothing after these calls runs.
                        mActivity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (code == -1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setTitle("提示");
                            builder.setMessage("您确定退出游戏吗？");
                            builder.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            mActivity.finish();
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(0);
                                        }
                                    });
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            // The dialog cannot be dismissed with back or an outside touch, so the
                            // player must press confirm, which quits the same way as onSuccess, or
                            // cancel.
                            builder.setCancelable(false);
                            builder.create().show();
                        }
                    }
                });


        return true; //拦截返回键事件
    }
}
