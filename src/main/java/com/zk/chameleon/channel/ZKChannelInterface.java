/*
 * Static facade between the game and one channel SDK implementation, which is loaded by project
 * name and then receives lifecycle events, login, logout, exit and payment calls. Each call goes
 * through the loaded channel API and is paired with a report or request through
 * ZKEventAnalysisCenter, tagged with the game, package and channel IDs. All of these are shared
 * static state, so loadChannelImp must run before init, onCreate, login or buy can work, and
 * logout and buy refuse to run until init has succeeded. Most channel results are reposted to the
 * activity's UI thread before the game's callbacks fire.
 */
package com.zk.chameleon.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galratro.core.common.bean.RoleInfo;
import com.galratro.core.usercenter.UserCenter;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.exception.GalraTroRuntimeException;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.ui.dialog.ProtocolDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZKChannelInterface {
    /**
     * Channel implementation chosen by loadChannelImp; stays null until then, which is why the
     * lifecycle forwarders check it while login, onCreate and onActivityResult assume it is set.
     */
    private static ChannelAPI _channelAPI = null;
    /**
     * Agent identifiers read from the manifest-backed SDK info in loadChannelImp and passed, in
     * game, package, channel order, to every ZKEventAnalysisCenter call.
     */
    private static String game_id, channel_id, package_id;
    /**
     * Set to true only when the channel's init callback reports status 0, 1 or 2, and never reset
     * in this class; logout and both buy overloads throw while it is false.
     */
    private static boolean isInit = false;
    /**
     * Created lazily by getUserCenter and then reused for the rest of the process.
     */
    private static UserCenter userCenter;
    public static RoleInfo currentRoleInfo;

    /**
     * Must run before init: it fills _channelAPI and the three IDs that init checks for null and
     * that every later report carries.
     */
    static void loadChannelImp(Context context) {
        // 加载渠道实现
        String projectName = ZKChannelSdkInfo.getChannelProject(context);
        _channelAPI = ChannelManager.getInstance().loadChannelAPI(projectName);
        game_id = ZKChannelSdkInfo.getAgentGameID(context);
        channel_id = ZKChannelSdkInfo.getAgentChannelID(context);
        package_id = ZKChannelSdkInfo.getAgentPackageID(context);
    }

    /**
     * Returns the same UserCenter on every call after the first.
     */
    public static UserCenter getUserCenter() {
        if (userCenter == null) {
            userCenter = new UserCenter();
        }
        return userCenter;
    }

    /**
     * Hands an already verified user to the channel; login also does this itself after the server
     * check succeeds.
     */
    public static void onLoginRsp(ZKChannelUserInfo userInfo) {
        _channelAPI.onLoginRsp(userInfo);
    }

    /**
     * Only logs a warning when init has not succeeded and still returns the array, so entries can
     * be null; note the order here is game, channel, package, unlike the analysis calls.
     */
    public static String[] getZKChannelInfo() {
        if (!isInit) {
            LogUtil.d("ZKFX", "u should do init frist");
        }
        return new String[]{game_id, channel_id, package_id};
    }

    /**
     * Validates the channel IDs, prepares device and SDK info, then starts the channel's own init;
     * the result reaches channelUnionCallBack asynchronously through channelInit.
     */
    public static void init(final Activity activity, final ZKChannelUnionCallBack<Integer> channelUnionCallBack) {
        // Any null ID means loadChannelImp has not run or found nothing; the game is then blocked
        // by a non-cancelable dialog whose only button finishes the activity, and the callback is
        // never called.
        if (game_id == null || package_id == null || channel_id == null) {
            Toast.makeText(activity, "\u521d\u59cb\u5316\u5931\u8d25,\u6e20\u9053\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setPositiveButton("\u9000\u51fa\u6e38\u620f", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    activity.finish();
                }
            }).setMessage("\u521d\u59cb\u5316\u5931\u8d25,\u6e20\u9053\u4fe1\u606f\u4e3a\u7a7a").create().show();
        } else {
            // The same two singletons are also initialized in onCreate, so either entry point
            // leaves them ready before the channel is used.
            DeviceInfo.getInstance().init(activity);
            SdkInfo.getInstance().init(activity);
            channelInit(activity, channelUnionCallBack);
        }
    }

    /**
     * Runs the channel's init and, on the UI thread, starts the analysis center and maps the
     * channel status to the game callback.
     */
    private static void channelInit(final Activity activity, final ZKChannelUnionCallBack<Integer> channelUnionCallBack) {
        _channelAPI.init(activity, new IDispatcherCb() {

            @Override
            public void onFinished(final int status, JSONObject jSONObject) {
                // sdk自己的初始化
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The analysis center is started for every status, including failures,
                        // before the status is inspected.
                        ZKEventAnalysisCenter.Init(game_id, package_id, channel_id);
                        // Statuses 0, 1 and 2 all count as success and mark the SDK initialized;
                        // 1008 becomes onFailure(1008, ...); any other status reaches neither
                        // callback.
                        if (status == 0 || status == 2 || status == 1) {
                            isInit = true;
                            channelUnionCallBack.onSuccess(0);
                        } else if (status == 1008) {
                            channelUnionCallBack.onFailure(1008, "初始化失败");
                        }
                    }
                });

            }
        });
    }


    /**
     * Reports a role event; the action code is "0" for role creation and "1" for level-up, as
     * chosen in uploadInformation.
     */
    private static void uploadRoleInfo(JSONObject roleInfo, String action, String serverOrder) {
        ZKEventAnalysisCenter.UploadRoleInfo(game_id, package_id, channel_id, roleInfo, action,
                serverOrder);
    }

    private static void enterGameInfo(String firstAccess, String hasrole, String serverOrder) {
        ZKEventAnalysisCenter.EnterGameInfo(game_id, package_id, channel_id, firstAccess, hasrole,
                serverOrder);
    }

    /**
     * Unlike uploadRoleInfo, the server order goes before the role JSON in this call.
     */
    private static void enterGameServerInfo(JSONObject roleInfo, String serverOrder) {
        ZKEventAnalysisCenter.EnterGameServerInfo(game_id, package_id, channel_id, serverOrder, roleInfo);

    }

    //渠道登录
    public static void login(final Activity activity, final ZKChannelUnionCallBack<JSONObject> channelUnionCallBack
            , final ZKChannelAccountActionListener accountActionListener) {
        // The analysis center is started again here, and a failure is only printed, so login
        // proceeds even if it throws.
        try {
            ZKEventAnalysisCenter.Init(game_id, package_id, channel_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Channel login runs on the UI thread; its second listener handles logouts the
                // channel triggers later, outside this login attempt.
                _channelAPI.login(activity, new IDispatcherCb() {
                    @Override
                    public void onFinished(final int status, final JSONObject jSONObject) {

                        // The result is reposted to the UI thread before branching, since the
                        // channel may call back on any thread.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (status == 0) {//做token校验
                                    Map<String, Object> respinfo = new HashMap<String, Object>();
                                    String auth_code = jSONObject.optString("code");//获取到的为auth_code
                                    Log.d("ZKFX", "渠道登录回传的参数：" + jSONObject.toString());
                                    // A non-empty session_id is taken as a complete channel login:
                                    // only user_id is recorded for analysis and the channel's JSON
                                    // goes to the game unchanged, with no server verification.
                                    if (!TextUtils.isEmpty(jSONObject.optString("session_id"))) {
                                        Log.d("ZKFX", "特殊渠道 yyb");
                                        ZKChannelUserInfo userInfo = new ZKChannelUserInfo();
                                        userInfo.setUserId(jSONObject.optString("user_id"));
                                        ZKEventAnalysisCenter.setMuserInfo(userInfo);
                                        channelUnionCallBack.onSuccess(jSONObject);
                                    } else if (!TextUtils.isEmpty(auth_code)) {
                                        // With an auth code, the server request carries code, the
                                        // agent app id and, if the channel set one, loginExtra;
                                        // the server must exchange these for the game's session.
                                        respinfo.put("code", auth_code);
                                        respinfo.put("app_id", SdkInfo.getInstance().getAgentAppId());
                                        if (_channelAPI.loginExtra != null)
                                            respinfo.put("extra", _channelAPI.loginExtra);
                                        LogUtil.d("ZKFX", "channelLoginInfo:" + new JSONObject(respinfo).toString());
                                        //请求服务器校验
                                        ZKEventAnalysisCenter.Login(game_id, package_id, channel_id, respinfo, new IDispatcherCb() {

                                            @Override
                                            public void onFinished(int status, JSONObject jSONObject) {

                                                // Only a server status of 0 builds the user record;
                                                // anything else passes the server's status and
                                                // response text to onFailure. This callback is not
                                                // reposted to the UI thread.
                                                if (status == 0) {
                                                    ZKChannelUserInfo userInfo = new ZKChannelUserInfo();
                                                    userInfo.setUserId(jSONObject.optString("user_id"));
                                                    userInfo.setUserAccount(jSONObject.optString("user_name"));
                                                    userInfo.setAccesstoken(jSONObject.optString("access_token"));

                                                    userInfo.setVip(false);
                                                    // The game receives renamed server fields: a
                                                    // response with cp_userID "u1" and cp_sessionID "s9"
                                                    // yields {"user_id":"u1","session_id":"s9"}; missing
                                                    // keys become empty strings through optString.
                                                    JSONObject cp_jsonObject = new JSONObject();
                                                    // 回传给cp游戏服务器的参数
                                                    try {
                                                        cp_jsonObject.put("user_id", jSONObject.optString("cp_userID"));
                                                        cp_jsonObject.put("session_id", jSONObject.optString("cp_sessionID"));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // The channel learns the verified user before the
                                                    // game's success callback runs.
                                                    _channelAPI.onLoginRsp(userInfo);
                                                    channelUnionCallBack.onSuccess(cp_jsonObject);
                                                } else {
                                                    channelUnionCallBack.onFailure(status, jSONObject.toString());
                                                }
                                            }
                                        });
                                    } else {
                                        // With neither session_id nor code, the whole channel JSON
                                        // is sent to the server, and a status-0 reply is mapped to
                                        // the game with the same cp_userID and cp_sessionID
                                        // renaming.
                                        Log.d("ZKFX", "channelLoginInfo:" + jSONObject.toString());
                                        ZKEventAnalysisCenter.loginWithoutCode(game_id, package_id, channel_id,
                                                jSONObject, new IDispatcherCb() {
                                                    @Override
                                                    public void onFinished(int status, JSONObject jSONObject) {
                                                        if (status == 0) {
                                                            JSONObject cp_jsonObject = new JSONObject();
                                                            // 回传给cp游戏服务器的参数
                                                            try {
                                                                cp_jsonObject.put("user_id", jSONObject.optString("cp_userID"));
                                                                cp_jsonObject.put("session_id", jSONObject.optString("cp_sessionID"));
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            LogUtil.d("ZKFX", "trans2cp:" + cp_jsonObject.toString());
                                                            channelUnionCallBack.onSuccess(cp_jsonObject);
                                                        } else {
                                                            channelUnionCallBack.onFailure(status, jSONObject.toString());
                                                        }
                                                    }
                                                });
                                    }
                                } else {
                                    // Channel status 4 on login means the account logged out, so
                                    // the game's logout listener fires instead of onFailure; every
                                    // other non-zero status becomes onFailure with the JSON text.
                                    if (status == 4) {
                                        accountActionListener.onAccountLogout();
                                    } else {
                                        channelUnionCallBack.onFailure(status, jSONObject.toString());
                                    }
                                }
                            }
                        });
                    }

                }, new ZKChannelAccountActionListener() {

                    @Override
                    public void onAccountLogout() {
                        // Channel-initiated logouts are reposted to the UI thread before reaching
                        // the game's listener.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                accountActionListener.onAccountLogout();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Throws if init has not succeeded; the channel's result is only logged, so the game gets no
     * callback and the status is not checked.
     */
    public static void logout(final Activity activity) {
        if (!isInit) {
            throw new GalraTroRuntimeException("invoke logout, sdk not init");
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _channelAPI.logout(activity, new IDispatcherCb() {
                    @Override
                    public void onFinished(int status, JSONObject jSONObject) {
                        Log.d("ZKFX", "channel logout success");
                    }
                });
            }
        });
    }

    /**
     * Does nothing if no channel is loaded, and in that case the callback is never called. The
     * channel's result is delivered on whatever thread the channel calls back on.
     */
    public static void exit(final Activity activity, final ZKChannelUnionCallBack<Integer> zkChannelUnionCallBack) {
        if (_channelAPI != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    _channelAPI.exit(activity, new IDispatcherCb() {
                        @Override
                        public void onFinished(final int status, JSONObject jSONObject) {
                            // 0 means the channel handled exit, and the game gets onSuccess(0); -1
                            // asks the game to show its own exit prompt; 1 means the player chose
                            // to keep playing. Other statuses produce no callback.
                            switch (status) {
                                case 0: {
                                    Log.d("ZKFX", "channel exit success");
                                    zkChannelUnionCallBack.onSuccess(0);
                                    break;
                                }
                                case -1: {
                                    Log.d("ZKFX", "alert cp exit");
                                    zkChannelUnionCallBack.onFailure(-1, "游戏退出框");
                                    break;
                                }
                                case 1: {
                                    Log.d("ZKFX", "channel exit fail");
                                    zkChannelUnionCallBack.onFailure(1, "继续游戏");
                                }
                                default:
                                    break;
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * 调用渠道
     * @param activity
     * @param savedInstanceState
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        // The channel's onCreate runs first, then device and SDK info are prepared; the privacy
        // dialog is only considered when the union analysis id contains "protocol".
        _channelAPI.onCreate(activity, savedInstanceState);
        DeviceInfo.getInstance().init(activity);
        SdkInfo.getInstance().init(activity);
        DeviceInfo.getInstance().prepareExtraData();
        //隐私协议
        if (SdkInfo.getInstance().getUnionAnalysisId().contains("protocol")) hookProtocol(activity);
    }

    /**
     * The context is cast to Activity to reach its fragment manager, so a non-Activity context
     * fails here.
     */
    public static void hookProtocol(Context context) {
        boolean isAgree = PreferenceUtil.getBoolean(
                context, "isAgreexabc");
        // The dialog appears unless the stored agreement flag reads true; recording that flag is
        // left to ProtocolDialog.
        if (!isAgree) {
            ProtocolDialog protocolDialog = new ProtocolDialog();
            protocolDialog.setContext(context);
            protocolDialog
                    .show(((Activity) context).getFragmentManager(),
                            "ProtocolDialog");
        }
    }


    /**
     * 带分区信息的调订单
     *
     * @param activity
     * @param billno                          游戏订单号
     * @param total_fee                       价格单位分
     * @param productId                       商品id
     * @param productName                     商品name
     * @param productAmount                   购买个数
     * @param productDesc                     商品简介
     * @param roleId                          玩家id
     * @param rolename                        玩家名字
     * @param serverId                        区服id
     * @param servername                      区服名字
     * @param extend                          平台对应信息
     * @param zkChannelUnionCallBack
     */
    @Deprecated
    public static void buy(final Activity activity, final String billno,final int total_fee,final String productId,final String productName,final int productAmount,
                           final String productDesc,final String roleId,final String rolename,  final String serverId,final String servername,final String extend,final ZKChannelUnionCallBack<Integer> zkChannelUnionCallBack
            ) {

        // Kept for callers without role details: it fills level "1", balance 0, VIP "1" and a
        // fixed guild name, then delegates to the full overload, which checks init again.
        if(!isInit){
            throw new GalraTroRuntimeException("invoke buy, sdk not init");
        }
        String defaultLevel="1";
        int defaultBalance=0;
        String defaultVip="1";
        String defaultGuild="无帮派";
        buy(activity,billno,total_fee,productId,productName,productAmount,productDesc,roleId,rolename,defaultLevel,defaultBalance,defaultVip,defaultGuild,serverId,servername,extend,
                zkChannelUnionCallBack);
    }


    /**
     * 用户登录之后当有交易行为时应调该接口，如用户充值，道具捏造过程中金币万元宝的有交易接口数据传递
     * @param activity
     * @param outTradeNo
     * @param totalCharge
     * @param productId
     * @param productName
     * @param productAmount
     * @param productDesc
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param balance
     * @param vipLevel
     * @param unionName
     * @param serverId
     * @param serverName
     * @param extend
     * @param zkChannelUnionCallBack
     */
    public static void buy(final Activity activity, final String outTradeNo, final int totalCharge,
                           final String productId, final String productName, final int productAmount,
                           final String productDesc, final String roleId, final String roleName,
                           final String roleLevel, final int balance, final String vipLevel,
                           final String unionName, final String serverId, final String serverName,
                           final String extend, final ZKChannelUnionCallBack<Integer> zkChannelUnionCallBack
    ) {
        // Payment needs a successful init; otherwise it throws before any order request is sent.
        if(!isInit){
            throw new GalraTroRuntimeException("invoke buy, sdk not init");
        }
        // 渠道支付逻辑
        Log.d("ZKFX", "1cp_extend:" + extend);
        // Only order, role, server, product id, amount, fee and extend go to the server; role
        // level, balance, VIP level, union name and product name and description only reach the
        // channel.
        ZKAgentPayInfo payinfo2Server = new ZKAgentPayInfo();
        payinfo2Server.setOut_trade_no(outTradeNo);
        payinfo2Server.setRole_name(roleName);
        payinfo2Server.setRole_id(roleId);
        // The purchased quantity is sent as the coin field.
        payinfo2Server.setCoin(productAmount);
        payinfo2Server.setServer_name(serverName);
        payinfo2Server.setProduct_id(productId);
        payinfo2Server.setTotal_fee(totalCharge);
        payinfo2Server.setServer_id(serverId);
        payinfo2Server.setExtend(extend);
        Log.d("ZKFX", "payinfo2Server:" + payinfo2Server.toString());
        // Step one creates a server order; step two, inside the callback, starts the channel
        // payment with that order, so the channel is never asked to pay without a server order
        // number.
        ZKEventAnalysisCenter.Buy(game_id, package_id, channel_id, payinfo2Server,
                new IDispatcherCb() {
                    @Override
                    public void onFinished(final int status, final JSONObject jSONObject) {
                        // Only -1 counts as a failed order; any other status continues, and that
                        // failure is reported on the callback's own thread rather than the UI
                        // thread.
                        if (status != -1) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The server's order_no replaces the game's outTradeNo in the
                                    // channel call, and callback_url tells the channel where to
                                    // notify; missing keys are passed as empty strings.
                                    String ZKorder_no = jSONObject.optString("order_no");
                                    String ZKcallback_url = jSONObject.optString("callback_url");
                                    // The channel's buy takes serverName before serverId, the
                                    // reverse of this method's parameter order.
                                    _channelAPI.buy(activity, ZKorder_no, totalCharge,
                                            ZKcallback_url, productId, productName, productAmount,
                                            productDesc, roleId, roleName, roleLevel, balance, vipLevel,
                                            unionName, serverName, serverId, extend, new IDispatcherCb() {
                                                @Override
                                                public void onFinished(final int status, JSONObject jSONObject) {

                                                    activity.runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            // Channel status 0 is the only success; any other
                                                            // status reaches onFailure with that status.
                                                            if (status == 0) {
                                                                zkChannelUnionCallBack.onSuccess(0);
                                                            } else {
                                                                zkChannelUnionCallBack.onFailure(status,"支付失败");
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                }
                            });
                        } else {
                            zkChannelUnionCallBack.onFailure(status, "获取订单失败");
                        }
                    }
                });
    }

    /**
     * Same two-step flow as the full overload above, but the channel is called through its shorter
     * buy, which receives no role level, balance, VIP level or union name.
     */
    public static void buy(final Activity activity, final String outTradeNo, final int totalCharge,
                           final String productId, final String productName, final int productAmount,
                           final String productDesc, final String roleId, final String roleName,
                           final String roleLevel, final int balance, final String vipLevel,
                           final String unionName, final String serverId, final String serverName,
                           final String extend, final JSONObject expandFromGame,
                           final ZKChannelUnionCallBack<Integer> zkChannelUnionCallBack
    ) {
        if(!isInit){
            throw new GalraTroRuntimeException("invoke buy, sdk not init");
        }
        // 渠道支付逻辑
        Log.d("ZKFX", "cp_extend:" + extend);
        ZKAgentPayInfo payinfo2Server = new ZKAgentPayInfo();
        payinfo2Server.setOut_trade_no(outTradeNo);
        payinfo2Server.setRole_name(roleName);
        payinfo2Server.setRole_id(roleId);
        payinfo2Server.setCoin(productAmount);
        payinfo2Server.setServer_name(serverName);
        payinfo2Server.setProduct_id(productId);
        payinfo2Server.setTotal_fee(totalCharge);
        payinfo2Server.setServer_id(serverId);
        payinfo2Server.setExtend(extend);
        Log.d("ZKFX", "payinfo2Server:" + payinfo2Server.toString());
        ZKEventAnalysisCenter.Buy(game_id, package_id, channel_id, payinfo2Server,
                new IDispatcherCb() {
                    @Override
                    public void onFinished(final int status, final JSONObject jSONObject) {
                        if (status != -1) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String ZKorder_no = jSONObject.optString("order_no");
                                    String ZKcallback_url = jSONObject.optString("callback_url");
                                    // Again serverName precedes serverId in the channel call.
                                    _channelAPI.buy(activity, ZKorder_no, totalCharge,
                                            ZKcallback_url, productId, productName, productAmount,
                                            productDesc, roleId, roleName, serverName, serverId, extend,new IDispatcherCb() {
                                                @Override
                                                public void onFinished(final int status, JSONObject jSONObject) {

                                                    activity.runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            if (status == 0) {
                                                                zkChannelUnionCallBack.onSuccess(0);
                                                            } else {
                                                                zkChannelUnionCallBack.onFailure(status,"支付失败");
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                }
                            });
                        } else {
                            zkChannelUnionCallBack.onFailure(status, "获取订单失败");
                        }
                    }
                });
    }

    /**
     * This and the other lifecycle forwarders below do nothing until loadChannelImp has set a
     * channel, so the activity may call them early.
     */
    public static void onPause(Activity activity) {
        if (_channelAPI != null) {
            _channelAPI.onPause(activity);
        }
    }

    public static void onResume(Activity activity) {
        if (_channelAPI != null) {
            _channelAPI.onResume(activity);
        }
    }

    public static void onStop(Activity activity) {
        if (_channelAPI != null) {
            _channelAPI.onStop(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        if (_channelAPI != null) {
            _channelAPI.onDestroy(activity);
        }
    }

    public static void onRestart(Activity activity) {
        if (_channelAPI != null) {
            _channelAPI.onRestart(activity);
        }
    }

    /**
     * Unlike the other forwarders, there is no null check here, so a channel must already be
     * loaded.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        _channelAPI.onActivityResult(activity, requestCode, resultCode, data);
    }


    public static void onNewIntent(Activity activity, Intent intent) {
        if (_channelAPI != null) {
            _channelAPI.onNewIntent(activity, intent);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (_channelAPI != null) {
            Log.d("ZKFX", "onrequestPermission");
            _channelAPI.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * Stores the report, forwards it to the channel, then sends the matching server event; the
     * channel call is skipped if none is loaded, but the server event still goes out.
     */
    public static void uploadInformation(final Activity activity, final InfomationType infoType, JSONObject dataJson) {
        Log.d("ZKFX", "uploadInfomationFromCP:" + dataJson.toString());
        // Each call overwrites the previous stored report, so only the latest survives under
        // "logReport".
        PreferenceUtil.putString(activity, "logReport", dataJson.toString());
        if (_channelAPI != null) {
            _channelAPI.logReport(activity, infoType, dataJson);
        }
        // Types without a case here are only stored and forwarded to the channel; each case reads
        // server_id, and a missing key is sent as an empty string.
        switch (infoType) {
            case ENTER_LOGIN_SERVER:
                try {
                    String is_first_access = dataJson.optString("is_first_access");
                    String has_role = dataJson.optString("has_role");
                    String server_id = dataJson.optString("server_id");
                    ZKChannelInterface.enterGameInfo(is_first_access, has_role, server_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case ROLE_CREATE:
                try {
                    String server_id = dataJson.optString("server_id");
                    // Role creation is sent with action "0"; for example, {"server_id":"12"} gives
                    // uploadRoleInfo(dataJson, "0", "12").
                    ZKChannelInterface.uploadRoleInfo(dataJson, "0", server_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ROLE_LEVEL_UP:
                try {
                    String server_id = dataJson.optString("server_id");
                    // Level-up reuses the role upload with action "1" and the whole data JSON as
                    // the role info.
                    ZKChannelInterface.uploadRoleInfo(dataJson, "1", server_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ENTER_GAME_SERVER:
                try {
                    String server_id = dataJson.optString("server_id");
                    ZKChannelInterface.enterGameServerInfo(dataJson, server_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public static void onConfigurationChanged(Activity activity,
                                              Configuration configuration) {
        if (_channelAPI != null) {
            _channelAPI.onConfigurationChanged(activity, configuration);
        }
    }

    public static void onBackPressed(Activity activity) {
        if (_channelAPI != null) {
            _channelAPI.onBackPressed(activity);
        }
    }

    public static void onSaveInstanceState(Activity activity,
                                           Bundle outState) {
        if (_channelAPI != null) {
            _channelAPI.onSaveInstanceState(activity, outState);
        }

    }

    /**
     * Forwarded like the other lifecycle hooks, skipped until a channel is loaded.
     */
    public static void onStart(Activity activity) {
        if (_channelAPI != null) {
            _channelAPI.onStart(activity);
        }
    }

    private static final class PayResultCb implements IDispatcherCb {
        final Activity activity;
        final ZKChannelUnionCallBack zkChannelUnionCallBack;

        PayResultCb(Activity activity, ZKChannelUnionCallBack zkChannelUnionCallBack) {
            this.activity = activity;
            this.zkChannelUnionCallBack = zkChannelUnionCallBack;
        }

        @Override
        public void onFinished(final int status, final JSONObject jSONObject) {

            this.activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (status == 0) {
                        zkChannelUnionCallBack.onSuccess(0);
                        return;
                    }
                    zkChannelUnionCallBack.onFailure(status, "支付失败");
                }
            });
        }
    }

    private static class PayResultRunnable implements Runnable {
        final PayResultCb outer;
        final int status;

        PayResultRunnable(PayResultCb outer, int status) {
            this.outer = outer;
            this.status = status;
        }

        @Override
        public void run() {
            if (this.status == 0) {
                this.outer.zkChannelUnionCallBack.onSuccess(0);
                return;
            }
            this.outer.zkChannelUnionCallBack.onFailure(this.status, "支付失败");
        }
    }

    private static final class IgnoredResultCallBack implements UnionCallBack<Boolean>{

        @Override
        public void onSuccess(Boolean aBoolean) {
        }

        @Override
        public void onFailure(String msg) {
        }
    }
}
