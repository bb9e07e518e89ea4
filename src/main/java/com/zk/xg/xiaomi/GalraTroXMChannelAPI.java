/*
 * Connects the game's ChannelAPI calls to the UnionXiaoMiSDK singleton and turns its success and
 * failure callbacks into IDispatcherCb result codes. The calls depend on order: init stores the
 * activity and registers the logout callback, login stores the account listener that callback
 * notifies, and onLoginRsp stores the access token that later buy and logReport calls send with
 * each payment or role report. Both buy overloads build the same PayInfo order. logReport turns a
 * JSON role description into a RoleInfo, records it as the current role, and sends create or
 * level-up events through RoleManager.
 */
package com.zk.xg.xiaomi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galratro.core.common.bean.RoleInfo;
import com.galratro.core.server.role.RoleManager;
import com.zk.chameleon.channel.ChannelAPI;
import com.zk.chameleon.channel.IAccountActionListener;
import com.zk.chameleon.channel.IDispatcherCb;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.JsonMaker;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUserInfo;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.interfaces.ExitCallBack;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;

import org.json.JSONObject;

public class GalraTroXMChannelAPI extends ChannelAPI {
    /**
     * Null until onLoginRsp runs, so a purchase or role report made before then carries a null
     * token.
     */
    private String accessToken;
    /**
     * Captured in init and used only by onLoginRsp, so init must run first.
     */
    private Activity activity;
    /**
     * Set by login and read by the logout callback registered in init, which skips the
     * notification while this is null.
     */
    private IAccountActionListener accountActionListener;

    @Override
    public void init(Activity activity, final IDispatcherCb iDispatcherCb) {
        // The shared SdkInfo and DeviceInfo singletons are set up before the union SDK
        // initialises; logReport later reads meta data from SdkInfo.
        SdkInfo.getInstance().init(activity);
        DeviceInfo.getInstance().init(activity);
        // Registered before init, so any logout the union SDK reports later reaches the account
        // listener; logout failures are ignored.
        UnionXiaoMiSDK.getInstance().setLogoutCallBack(new UnionCallBack() {
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(Object result) {
                if(accountActionListener!=null) accountActionListener.onAccountLogout();
            }
        });
        UnionXiaoMiSDK.getInstance().init(activity, new UnionCallBack() {
            @Override
            public void onFailure(String msg) {
                // Every init failure is reported as 1008, whatever the message.
                iDispatcherCb.onFinished(1008, null);
            }

            @Override
            public void onSuccess(Object result) {
                // On success the result must be an Integer, which is forwarded as the status code
                // itself; any other type fails the cast with ClassCastException.
                int status = (Integer)result;
                iDispatcherCb.onFinished(status, null);
            }
        });
        this.activity = activity;
    }

    @Override
    public void logout(Activity activity, IDispatcherCb iDispatcherCb) {
        // iDispatcherCb is not called here; the game learns of the logout only through the
        // callback set up in init.
        UnionXiaoMiSDK.getInstance().logout(activity);
    }

    @Override
    public void login(Activity activity, final IDispatcherCb iDispatcherCb, IAccountActionListener iAccountActionListener) {
        this.accountActionListener=iAccountActionListener;
        UnionXiaoMiSDK.getInstance().login(activity, new UnionCallBack<LoginResponse>() {
            @Override
            public void onFailure(String msg) {
                iDispatcherCb.onFinished(4, null);
            }

            @Override
            public void onSuccess(LoginResponse data) {
                // Only the authorize code from LoginResponse reaches the game, wrapped by
                // JsonMaker; a failed login gives code 4.
                String code = data.getAuthorizeCode();
                iDispatcherCb.onFinished(0, JsonMaker.makeLoginResponse(code));
            }
        });
    }


    @Override
    public boolean onLoginRsp(ZKChannelUserInfo zkUserInfo) {
        // The token is kept for later payments and reports, and the user fields are copied into a
        // UnionUserInfo so the union SDK learns who is logged in.
        accessToken = zkUserInfo.getAccesstoken();
        UnionUserInfo userInfo = new UnionUserInfo();
        userInfo.setAccess_token(accessToken);
        userInfo.setUnion_user_id(zkUserInfo.getUserId());
        userInfo.setUnion_user_account(zkUserInfo.getUserAccount());
        UnionXiaoMiSDK.getInstance().onLoginRsp(activity,userInfo);
		return false;
    }

    /**
     * Takes no serverName and builds the same order as the longer overload below; the payment
     * result maps to 0 on success and 11 on failure.
     */
    public void buy(Activity activity, final String outTradeNo, final int totalCharge, String asyncCallbackUrl, String productId, String productName, int productAmount , String productDesc, String roleId, String roleName, String serverId, String extend, final IDispatcherCb iDispatcherCb) {
        PayInfo payInfo = new PayInfo();
        payInfo.setOut_trade_no(outTradeNo);
        payInfo.setTotal_charge(totalCharge);
        payInfo.setAccess_token(accessToken);
        payInfo.setAsync_callback_url(asyncCallbackUrl);
        payInfo.setProduct_id(productId);
        payInfo.setProduct_name(productName);
        payInfo.setProduct_amount(productAmount);
        payInfo.setProduct_desc(productDesc);
        // Integer arithmetic: productAmount 60 and totalCharge 600 give 60*100/600 = 10, with any
        // fraction dropped; totalCharge must be non-zero or this throws ArithmeticException.
        payInfo.setRate(productAmount*100/totalCharge);
        payInfo.setRole_id(roleId);
        payInfo.setRole_name(roleName);
        payInfo.setServer_id(serverId);
        payInfo.setExtend(extend);
        // Currency and payment type are the same fixed values for every order.
        payInfo.setCurrency_code("CNY");
        payInfo.setPay_type(91);

        UnionXiaoMiSDK.getInstance().pay(activity, payInfo, new UnionCallBack<Void>() {
            @Override
            public void onFailure(String msg) {
                iDispatcherCb.onFinished(11,null);
            }

            @Override
            public void onSuccess(Void data) {
                iDispatcherCb.onFinished(0,null);
            }
        });
    }

    @Override
    public void exit(Activity activity, final IDispatcherCb iDispatcherCb) {
        UnionXiaoMiSDK.getInstance().exit(activity, new ExitCallBack() {
            @Override
            public void onContinueGame() {
                // Choosing to keep playing reports 1, and choosing to leave reports 0.
                iDispatcherCb.onFinished(1, null);
            }

            @Override
            public void onExitGame() {
                iDispatcherCb.onFinished(0, null);
            }
        });
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        UnionXiaoMiSDK.getInstance().onCreate(activity,savedInstanceState);
    }

    /**
     * This hook and onRequestPermissionsResult, onConfigurationChanged, onBackPressed and
     * onSaveInstanceState are left empty, so those events do not reach the union SDK.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
        UnionXiaoMiSDK.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        UnionXiaoMiSDK.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        UnionXiaoMiSDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        UnionXiaoMiSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        UnionXiaoMiSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity is not passed on, and any Exception the SDK throws is printed and swallowed
        // so it does not propagate out of this callback.
        try {
            UnionXiaoMiSDK.getInstance().onActivityResult(requestCode,resultCode,data);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        UnionXiaoMiSDK.getInstance().onNewIntent(activity,intent);
    }

    @Override
    public void buy(Activity activity, String outTradeNo, int totalCharge, String asyncCallbackUrl, String productId, String productName, int productAmount, String productDesc, String roleId, String roleName, String roleLevel,int balance,String vipLevel,String unionName,String serverName,String serverId ,String extend, final IDispatcherCb iDispatcherCb){
        // roleLevel, balance, vipLevel, unionName and serverName are accepted but not put in the
        // order; everything else, including the rate rule, matches the shorter overload.
        PayInfo payInfo = new PayInfo();
        payInfo.setOut_trade_no(outTradeNo);
        payInfo.setTotal_charge(totalCharge);
        payInfo.setAccess_token(accessToken);
        payInfo.setAsync_callback_url(asyncCallbackUrl);
        payInfo.setProduct_id(productId);
        payInfo.setProduct_name(productName);
        payInfo.setProduct_amount(productAmount);
        payInfo.setProduct_desc(productDesc);
        payInfo.setRate(productAmount*100/totalCharge);
        payInfo.setRole_id(roleId);
        payInfo.setRole_name(roleName);
        payInfo.setServer_id(serverId);
        payInfo.setExtend(extend);
        payInfo.setCurrency_code("CNY");
        payInfo.setPay_type(91);

        UnionXiaoMiSDK.getInstance().pay(activity, payInfo, new UnionCallBack<Void>() {
            @Override
            public void onFailure(String msg) {
                iDispatcherCb.onFinished(11,null);
            }

            @Override
            public void onSuccess(Void data) {
                iDispatcherCb.onFinished(0,null);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public boolean logReport(Activity activity, InfomationType logType, final JSONObject zkInfo) {

        // DeviceInfo is set up again against the activity given here before the report is built.
        DeviceInfo.getInstance().init(activity);

        // Each missing or empty field takes a default, "0" for numeric ones and "unknow" for
        // names. For example, {"role_level":"12"} yields role_id "0", role_name "unknow",
        // role_level "12", server_id "0" and a create time of 0.
        String role_id = zkInfo.optString("role_id").equals("") ? "0" : zkInfo.optString("role_id");
        String role_name = zkInfo.optString("role_name").equals("") ? "unknow" : zkInfo.optString("role_name");
        String role_level = zkInfo.optString("role_level").equals("") ? "0":zkInfo.optString("role_level");
        String server_id =zkInfo.optString("server_id").equals("") ? "0" : zkInfo.optString("server_id");
        String server_name = zkInfo.optString("server_name").equals("")? "unknow" : zkInfo.optString("server_name");
        String vip = zkInfo.optString("vip").equals("") ? "0" : zkInfo.optString("vip");
        String union_name = zkInfo.optString("union").equals("")? "unknow" : zkInfo.optString("union");
        String gold = zkInfo.optString("balance").equals("") ? "0":zkInfo.optString("balance");
        String role_cts = zkInfo.optLong("create_time", 0L) + "";

        // The ogame_id meta-data value must be an integer string, or Integer.parseInt throws
        // before any report is sent.
        int oGameId = Integer.parseInt(SdkInfo.getInstance().getMetaData("ogame_id"));

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRole_id_s(role_id);
        roleInfo.setRoleName(role_name);
        // role_level must hold an int and server_id a long, because non-numeric text from the JSON
        // makes these parses throw.
        roleInfo.setRoleLevel(Integer.parseInt(role_level));
        roleInfo.setServerID(Long.parseLong(server_id));
        roleInfo.setServerName(server_name);
        roleInfo.setVipLevel(vip);
        roleInfo.setGroupName(union_name);
        roleInfo.setGameCoin(gold);

        roleInfo.setRole_cts(Long.parseLong(role_cts));
        // Server zone falls back to "0" when the meta-data key is absent.
        roleInfo.setServer_zone(SdkInfo.getInstance().getMetaData("zk_server_zone")!=null?SdkInfo.getInstance().getMetaData("zk_server_zone"):"0");
        RoleManager roleManager = new RoleManager();

        if (roleInfo.getRole_id_s()==null) roleInfo.setRole_id_s(String.valueOf(roleInfo.getRoleID()));

        // Stored as the shared current role before the switch, so every report type updates it,
        // including types that are never sent.
        ZKChannelInterface.currentRoleInfo = roleInfo;
        // Only ROLE_CREATE (type 0, sent as a role login report) and ROLE_LEVEL_UP (type 1) reach
        // RoleManager, and any other type just returns. Both callbacks are empty, so server
        // results never reach the caller.
        switch (logType) {
            case ROLE_CREATE:
                roleInfo.setType(0);
                roleManager.reportRoleLoginInfo(accessToken,oGameId,roleInfo, new UnionCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });
                break;
            case ROLE_LEVEL_UP:
                roleInfo.setType(1);
                roleManager.reportRoleLevelUp(accessToken,oGameId,roleInfo, new UnionCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });
                break;
        }
        return false;
    }

}
