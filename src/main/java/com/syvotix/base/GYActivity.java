/*
 * Runs a game screen that drives a channel SDK through ZKChannelInterface. onCreate hides the
 * system bars, passes creation to the SDK, reads the package and game ids from manifest meta-data,
 * builds a column of test buttons and starts SDK initialization. The init callback sets
 * _isInitSuccess, and login, logout and exit check that flag first (logout also checks _isLogin),
 * so calls made before the callback arrives are dropped with a warning. Login trades a temporary
 * code from the SDK for a user token over HTTP, signs the request with getSign and reports the
 * user back to the SDK. The lifecycle overrides pass each event on to the SDK after calling the
 * superclass.
 */
package com.syvotix.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvotix.utils.TempUtil;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.chameleon.channel.ZKChannelUserInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.utils.EncryptUtil;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.MapUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GYActivity extends Activity {
    /**
     * Filled from the ZKFX_GAMEID meta-data int by doPackageVarsInit. It stays "0" when the key is
     * absent, because getInt defaults to 0, and also when the read fails.
     */
    protected String _gameId = "0";
    /**
     * Set only inside the init success callback, which can run after onCreate returns. Nothing in
     * this class resets it.
     */
    protected boolean _isInitSuccess = false;
    /**
     * Set true after a login succeeds and false when the SDK reports an account logout. logout()
     * refuses to run while it is false.
     */
    protected boolean _isLogin = false;
    /**
     * Filled from the ZKFX_PACKID meta-data int. Like _gameId, it stays "0" when the key is absent
     * or the read fails.
     */
    protected String _packageId = "0";

    private String payinfo = "{\"pId\":\"wzjh001\",\"price\":6,\"vipLv\":0,\"pName\":\"元宝\",\"guildName\":\"\",\"serverId\":\"3093\",\"roleName\":\"慕容亦霄武\",\"roleLv\":8,\"bill\":\"3093demosdk72119764103nnfu\",\"pDesc\":\"60元宝\",\"gold\":0,\"url\":\"http:\\/\\/api.example\\/v1\\/restart\\/pay\\/platform\\/demosdk72\",\"count\":60,\"serverName\":\"九霄区\",\"roleId\":\"3675835\"}";
    /**
     * Fixed role-creation payload sent by the "role data" button. Its keys match the createRole
     * branch of doSDKUploadUserInfo. createTime, for example 1574177308, fits in an int, so the
     * Integer.valueOf parse in that branch succeeds.
     */
    private String reportinfo = "{\"serverId\":\"2022328\",\"roleLv\":1,\"roleName\":\"S2328.韶宜雅\",\"roleId\":\"1781810132420543\",\"serverName\":\"姑苏专服\",\"createTime\":1574177308,\"vip\":\"0\",\"balance\":\"0\",\"union\":\"\u2f46帮派\"}";

    /**
     * Keeps one flag per version. The preferences file name joins versionName with the fixed
     * getAppVersion value, for example FirstRun_1.0.0_9, so a new versionName gets a fresh file
     * whose IsFirst defaults to true.
     */
    private void checkFirstRun()
    {
        SharedPreferences setting = getSharedPreferences("FirstRun_" + getAppVersionName() + "_" + getAppVersion(), Context.MODE_PRIVATE);
        if (setting.getBoolean("IsFirst", true))
        {
            // apply writes to disk in the background, but the in-memory value updates at once, so
            // a read right after this already sees false.
            setting.edit().putBoolean("IsFirst", false).apply();
        }
    }

    public void copyTextToClipboard(final String text) {
        // Posted to the UI thread so callers on any thread can use it. The clip carries the label
        // playerId.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("playerId", text));
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swallows both the down and the up event for Back, so the superclass never handles them.
        // onBackPressed runs once per press, on release.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Reads integer meta-data from the manifest. If anything fails, including a null metaData
     * bundle, the stack trace is printed and the fields keep their previous values.
     */
    protected void doPackageVarsInit() {
        try {
            PackageManager packageManager = this.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            this._packageId = String.valueOf(bundle.getInt("ZKFX_PACKID", 0));
            this._gameId = String.valueOf(bundle.getInt("ZKFX_GAMEID", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before init succeeds. Only the SDK's success callback ends the process through
     * exitGame; the failure callback does nothing, so the app keeps running.
     */
    public void doSDKExit() {
        if (_isInitSuccess) {
            LogUtil.d("===UnionSDK", "退出游戏:");
            ZKChannelInterface.exit(this, new ZKChannelUnionCallBack<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    exitGame();
                    LogUtil.e("exit onSuccess:" + data);
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    }

    /**
     * Starts SDK init, which reports back through the callback. Only success sets _isInitSuccess,
     * so after a failed init, login, logout and exit stay blocked until init() is called again.
     */
    protected void doSDKInit() {
        ZKChannelInterface.init(this, new ZKChannelUnionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                _isInitSuccess = true;
                LogUtil.i("doSDKInit onSuccess" + data);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e("doSDKInit: " + code + " " + msg);
            }
        });
    }

    /**
     * Runs the SDK login on the UI thread. The account listener passed as the last argument is
     * what later clears _isLogin when the SDK reports a logout.
     */
    protected void doSDKLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZKChannelInterface.login(GYActivity.this, new ZKChannelUnionCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject data) {
                                try {
                                    // getString throws if "code" is absent. The catch below then
                                    // falls through to the direct _isLogin = true, the same path
                                    // an empty code takes.
                                    String code=data.getString("code");
                                    LogUtil.i("doSDKLogin onSuccess:" + data);
                                    // 获取临时授权码
                                    if (!TextUtils.isEmpty(code)) {

                                        // 向服务器端获取用户token
                                        Map<String, Object> params = ServiceInfo.getServerPublicParams();
                                        // The request carries the shared public params plus scope
                                        // and authorize_code.
                                        params.put("scope", "base");
                                        params.put("authorize_code", code);
                                        // The sign is computed over every other param and added
                                        // last, so it is never part of its own input. The key
                                        // comes from ZK_APPKEY meta-data.
                                        params.put("sign", getSign(params, getStringMetaData("ZK_APPKEY")));
                                        String url = "https://userapi.example/token";
                                        // The result of this request, not the SDK login above,
                                        // decides whether the user ends up logged in or logged out
                                        // again.
                                        HttpUtil.getInstance().post(url, params, new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                // 向服务器端请求出错，退出登录
                                                ZKChannelInterface.logout(GYActivity.this);
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                String result = response.body().string();
                                                LogUtil.i("doSDKLogin onSuccess");

                                                try {
                                                    JSONObject root = new JSONObject(result);
                                                    // Only the string "200" counts as success. Any other
                                                    // code, a missing key, a missing data object or
                                                    // unparseable JSON reaches the logout after this
                                                    // try. optString turns missing user fields into "".
                                                    if (root.getString("code").equals("200")) {
                                                        JSONObject userdata = root.getJSONObject("data");
                                                        ZKChannelUserInfo userInfo = new ZKChannelUserInfo();
                                                        userInfo.setUserId(userdata.optString("user_id")); // 设置用户 id
                                                        userInfo.setUserAccount(userdata.optString("user_name")); // 设置用户账号
                                                        userInfo.setAccesstoken(userdata.optString("access_token")); // 设置 access_token
                                                        userInfo.setVip(false); // 设置用户是否是vip
                                                        // Hands the server-issued user id, account and
                                                        // access token back to the SDK before marking the
                                                        // session logged in.
                                                        ZKChannelInterface.onLoginRsp(userInfo);
                                                        _isLogin = true;
                                                        // This return is what skips the logout below on
                                                        // success.
                                                        return;
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                ZKChannelInterface.logout(GYActivity.this);
                                                // 服务器端返回数据出错，退出登录
                                            }
                                        });
                                        // Returns so that the direct _isLogin = true below applies
                                        // only when the SDK gave no usable code.
                                        return;
                                    }
                                }catch(JSONException e){
                                    e.printStackTrace();
                                }
                                // Reached when code is empty or could not be read: the user counts
                                // as logged in without any server token exchange.
                                _isLogin = true;
                                LogUtil.i("doSDKLogin onSuccess:" + data);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                LogUtil.i("doSDKLogin: " + code + " " + msg);
                            }
                        },
                        new ZKChannelAccountActionListener() {
                            @Override
                            public void onAccountLogout() {
                                _isLogin = false;
                                makeToastText("logout");
                                LogUtil.i("logout");
                                // 账号退出操作
                            }
                        }
                );
            }
        });
    }

    /**
     * Builds key=value pairs joined by & in the order MapUtil.sortMapByKey gives, drops the
     * trailing &, appends the key with no separator and hashes the result with EncryptUtil.md5.
     * For example, {b=2, a=1} with key K hashes the text a=1&b=2K. Values go through string
     * concatenation, so a null value becomes the text null.
     */
    public static String getSign(Map<String,Object> dataMap,String key){
        Map<String,Object> sortedMap = MapUtil.sortMapByKey(dataMap);
        StringBuilder signStr = new StringBuilder();
        for (Map.Entry<String, Object> entry : sortedMap.entrySet()) {
            signStr = signStr.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        // For an empty map the builder is empty, so this becomes deleteCharAt(-1) and throws.
        signStr.deleteCharAt(signStr.length() - 1);
        // Logs the joined pairs before the key is appended.
        LogUtil.d("original_sign = " + signStr);
        signStr.append(key);
        String sign = EncryptUtil.md5(signStr.toString());
        return  sign;
    }

    /**
     * Empty hook that onLoginRsp calls with the parsed JSON. It does nothing unless overridden.
     */
    protected void doSDKLoginRsp(JSONObject json) {
    }

    protected void doSDKLogout() {
        // Only asks the SDK to log out. In this class, _isLogin is cleared only by the account
        // listener registered in doSDKLogin.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            ZKChannelInterface.logout(GYActivity.this);
            }
        });
    }

    protected void doSDKPay() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The order id is the current epoch time in whole seconds, for example
                    // 1234567890123 ms gives "1234567890". Two taps within the same second produce
                    // the same id.
                    int seconds = (int) (System.currentTimeMillis() / 1000);
                    // Every other order field is a fixed literal. Both callbacks are empty, so the
                    // purchase outcome is not acted on here.
                    ZKChannelInterface.buy(GYActivity.this, seconds + "",
                            100, // 价格
                            "123456", // 服务器 Id
                            "商品名称 请不要带数量 例如：金币 宝石", // 商品名称
                            60, // 商品数量
                            "商品描述 例如：60金币", // 商品描述
                            "123456", // 角色 Id
                            "角色名", // 角色名称
                            "10", // 角色等级
                            0, // 角色 vip 等级
                            "1", // 角色余额
                            "工会名称", // 角色工会名称
                            "123456", // 用户 id
                            "服务器名称", // 服务器名称
                            "透传参数", // 透传参数

                            new ZKChannelUnionCallBack<Integer>() {
                                @Override
                                public void onSuccess(Integer data) {

                                }

                                @Override
                                public void onFailure(int code, String msg) {

                                }
                            }
                    );
                }
            });
    }

    /**
     * Renames the game's camelCase keys to the SDK's snake_case keys and picks one InfomationType
     * per action. Unknown actions send nothing. optString and optInt give "" or 0 for missing
     * keys, but Integer.valueOf on a missing createTime or levelTime gets "" and throws
     * NumberFormatException. The catch prints it and that upload is skipped.
     */
    protected void doSDKUploadUserInfo(String action,JSONObject json) {
        try {
            JSONObject infoJson =new JSONObject();
            if("upgradeRole".equals(action)){
                infoJson.put("server_id",json.optString("serverId"));
                infoJson.put("role_level",json.optInt("roleLv"));
                infoJson.put("role_name",json.optString("roleName"));
                infoJson.put("role_id",json.optString("roleId"));
                infoJson.put("server_name",json.optString("serverName"));
                // createTime must be a decimal that fits in an int, for example 1574177308; a
                // larger value throws and the whole upload is skipped.
                infoJson.put("create_time",Integer.valueOf(json.optString("createTime")));
                infoJson.put("vip_lv",json.optString("vipLv"));
                infoJson.put("gold",json.optString("gold"));
                infoJson.put("guild_name",json.optString("guildName"));
                // levelTime is needed only by the upgradeRole and loginRole branches. createRole
                // leaves it out.
                infoJson.put("repo_time",Integer.valueOf(json.optString("levelTime")));
                ZKChannelInterface.uploadInformation(GYActivity.this, InfomationType.ROLE_LEVEL_UP, infoJson);
            }else if("loginLogin".equals(action)){
                String ext = json.optString("ext");
                infoJson.put("server_id", json.optString("serverId"));
                // has_role is 0 only when ext is exactly "0". A missing ext reads as "", so it
                // counts as having a role.
                if ("0".equals(ext)) {
                    infoJson.put("has_role", 0);
                } else {
                    infoJson.put("has_role", 1);
                }
                ZKChannelInterface.uploadInformation(GYActivity.this, InfomationType.ENTER_LOGIN_SERVER,infoJson);

            }else if("loginRole".equals(action)){
                infoJson.put("server_id",json.optString("serverId"));
                infoJson.put("role_level",json.optInt("roleLv"));
                infoJson.put("role_name",json.optString("roleName"));
                infoJson.put("role_id",json.optString("roleId"));
                infoJson.put("server_name",json.optString("serverName"));
                infoJson.put("create_time",Integer.valueOf(json.optString("createTime")));
                infoJson.put("vip_lv",json.optString("vipLv"));
                infoJson.put("gold",json.optString("gold"));
                infoJson.put("guild_name",json.optString("guildName"));
                infoJson.put("repo_time",Integer.valueOf(json.optString("levelTime")));
                ZKChannelInterface.uploadInformation(GYActivity.this, InfomationType.ENTER_GAME_SERVER,infoJson);

            }else if("createRole".equals(action)) {
                infoJson.put("server_id",json.optString("serverId"));
                infoJson.put("role_level",json.optInt("roleLv"));
                infoJson.put("role_name",json.optString("roleName"));
                infoJson.put("role_id",json.optString("roleId"));
                infoJson.put("server_name",json.optString("serverName"));
                infoJson.put("create_time",Integer.valueOf(json.optString("createTime")));
                // createRole sends vip, balance and union, where the other role branches send
                // vip_lv, gold and guild_name.
                infoJson.put("vip",json.optString("vip"));
                infoJson.put("balance",json.optString("balance"));
                infoJson.put("union",json.optString("union"));
                ZKChannelInterface.uploadInformation(GYActivity.this, InfomationType.ROLE_CREATE,infoJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showExitDlg(){
        // The negative button ends the process through exitGame; the positive button only
        // dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("cp退出")
                .setNegativeButton("退出", (dialog1, which) -> exitGame())
                .setPositiveButton("取消", (dialog1, which) -> dialog1.dismiss())
                .show();
    }

    public void exitApplication(){
        // Right after finish, the process is killed and System.exit is called, so onDestroy and
        // its SDK forwarding may never run.
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    protected void exitGame(){
        // Called by the SDK exit callback and by the exit dialog. By default it ends the process.
        exitApplication();
    }

    public String getAppId() {
        return "cn.fxzk";
    }

    public String getAppName() {
        try {
            ApplicationInfo appInfo = getApplicationInfo();
            // getString throws when labelRes is 0 or not a string resource, and the fixed fallback
            // name is returned then.
            return getResources().getString(appInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "逆火苍穹";
        }
    }

    public int getAppVersion() {
        // A fixed number, separate from the manifest versionCode that getAppVersionCode returns.
        // It is part of the first-run preferences file name.
        return 9;
    }

    public int getAppVersionCode() {
        int code = 0;
        try {
            // Returns 0 if the package lookup fails.
            code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    public String getAppVersionName() {
        String str = "1.0.0";
        try {
            // Keeps "1.0.0" only if the lookup throws. A manifest without versionName still
            // replaces it with null.
            str = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public String getChannel() {
        // The channel is the package id read from meta-data, so it is "0" until doPackageVarsInit
        // succeeds.
        return getPackageId();
    }

    public String getGameId() {
        return this._gameId;
    }

    public String getPackageId() {
        return this._packageId;
    }

    public void init() {
        // The guard stops repeat calls only after success. Because the flag is set in the
        // callback, a call made while an init is still pending starts a second init.
        if (this._isInitSuccess) {
            Log.w("GYActivity", "SDK已初始化过了");
            return;
        }

        doSDKInit();
    }

    public boolean isInitSuccess() {
        return this._isInitSuccess;
    }

    public void login() {
        // Drops the request, with only a log warning, until the init callback has succeeded.
        if (!this._isInitSuccess) {
            Log.w("GYActivity", "登录前需要先初始化SDK");
            return;
        }
        doSDKLogin();
    }

    public void logout() {
        // Init is checked before login, so an uninitialized SDK is the warning reported when both
        // are missing.
        if (!this._isInitSuccess) {
            Log.w("GYActivity", "登出前需要先初始化SDK");
            return;
        }
        if (!this._isLogin) {
            Log.w("GYActivity", "登出前需要先登录SDK");
            return;
        }

        doSDKLogout();
    }

    public void makeToastText(String msg) {
        // Uses the application context. It is called from the SDK's account-logout listener.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so SDK-started activities, such as a login screen, get their results.
        ZKChannelInterface.onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Before init succeeds, Back does nothing at all, since dispatchKeyEvent has already
        // consumed the key. After that, it starts the SDK exit flow.
        if (!_isInitSuccess) {
            return;
        }
        doSDKExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The steps run in this order: system bars are hidden, the SDK receives onCreate, TempUtil
        // loads the channel implementation, the first-run flag and manifest ids are read, the
        // buttons are built, and init starts last.
        super.onCreate(bundle);
        hideBottomUIMenu();
        ZKChannelInterface.onCreate(this, bundle);
        TempUtil.loadChannelImp(getApplicationContext());
        checkFirstRun();
        doPackageVarsInit();
        initLayout();
        init();
    }

    protected void hideBottomUIMenu() {
        //通过这个方法获取到整个Decor View
        View decorView = getWindow().getDecorView();
        //fullscreen:全屏 hideNavigation:隐藏导航栏 immersiveSticky 沉浸式，内容布局延伸到状态栏和导航栏区域
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // The immersive sticky flags hide the status and navigation bars, which reappear briefly
        // when the user swipes from an edge.
        decorView.setSystemUiVisibility(option);

        // The cutout mode field exists from API 28. Short-edge mode lets content extend into
        // display cutouts on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    protected void initLayout() {

        LinearLayout ll=new LinearLayout(this);
        // Builds a centered vertical column of four buttons. The login and logout buttons go
        // through the guarded public methods, while pay and role data run without any init check.
        ll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.VERTICAL);


        Button btnLogin=new Button(this);
        btnLogin.setText("login");
        btnLogin.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                login();
            }
        });

        Button btnPay=new Button(this);
        btnPay.setText("支付");
        btnPay.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                pay();
            }
        });

        Button btnLogout=new Button(this);
        btnLogout.setText("logout");
        btnLogout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                logout();
            }
        });


        Button btnRole=new Button(this);
        btnRole.setText("role data");
        btnRole.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Sends the fixed reportinfo payload as a createRole event.
                sendUserInfo("createRole",reportinfo);
            }
        });

        // Adding order sets the on-screen order: login, logout, pay, role data.
        ll.addView(btnLogin);
        ll.addView(btnLogout);
        ll.addView(btnPay);
        ll.addView(btnRole);


        setContentView(ll);
    }

    public void onLoginRsp(String rspString) {
        // Needs a finished init. Invalid JSON is printed and the hook is not called.
        if (!this._isInitSuccess) {
            Log.w("GYActivity", "二次登录验证前需要先初始化SDK");
            return;
        }

        try {
            JSONObject retJson = new JSONObject(rspString);
            doSDKLoginRsp(retJson);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * runOnUiThread runs the action at once when already on the UI thread, as when the pay button
     * is tapped, so exceptions from the buy call are caught here. From other threads the action is
     * only posted, and its failures escape this catch.
     */
    public void pay() {
        try {
            doSDKPay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendUserInfo(String action,String jsonStr) {
        try {
            // Invalid JSON is printed and nothing is uploaded. A valid payload goes to
            // doSDKUploadUserInfo, which needs a matching action name.
            JSONObject dataJson = new JSONObject(jsonStr);
            doSDKUploadUserInfo(action,dataJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The superclass runs first, then the SDK is told.
        ZKChannelInterface.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZKChannelInterface.onNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZKChannelInterface.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i("onRequestPermissionsResult");
        // Forwards permission results so permission requests started by the SDK get their answers.
        ZKChannelInterface.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZKChannelInterface.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZKChannelInterface.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZKChannelInterface.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZKChannelInterface.onStop(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the SDK add its own state to the same bundle that onCreate later passes back to it.
        ZKChannelInterface.onSaveInstanceState(this, outState);
    }


    /**
     * 获取 String 类型的 Meta  数据
     *
     * @param key 键
     * @return 获取到的 String 类型的 Meta  数据
     */
    private String getStringMetaData(String key) {
        // Returns "" when the package lookup fails or there is no meta-data bundle.
        // Bundle.getString returns null for a missing key, though, so callers can still get null;
        // getSign would then append the text null.
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = this.getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        if (applicationInfo.metaData != null) {
            return applicationInfo.metaData.getString(key);
        }
        return "";
    }
}
