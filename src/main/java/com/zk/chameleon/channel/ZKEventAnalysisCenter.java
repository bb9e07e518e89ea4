/*
 * Sends activation, login, role and order requests to a remote service as form POSTs through
 * HttpUtil. Every request carries the game, package and channel ids plus a Unix time string. Init,
 * Login and loginWithoutCode also attach device data as a JSON string. Both login calls store the
 * returned user id and new-user flag in the shared static muserInfo. UploadRoleInfo,
 * EnterGameInfo, EnterGameServerInfo and Buy read the user id from that object when they are
 * called, so they send a real id only after a successful login or setMuserInfo. Login,
 * loginWithoutCode and Buy report through IDispatcherCb with 0 for success and -1 otherwise; the
 * other calls discard the outcome.
 */
package com.zk.chameleon.channel;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.MapUtil;
import com.zk.chameleon.channel.utils.TimeUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ZKEventAnalysisCenter {

    private static final String ACTIVATE_URL = "https://api.sdkvendor.example/activate/init";
    private static final String Authorize_URL = "https://api.sdkvendor.example/user/authorize";
    private static final String Authorize_WithoutCode_URL="https://api.sdkvendor.example/user/custom/login";
    private static final String Role_Update_URL = "https://api.sdkvendor.example/role/role_change";
    private static final String Enter_Game_URL="https://api.sdkvendor.example/game/server_access";
    private static final String Enter_GameServer_URL="https://api.sdkvendor.example/game/game_access";
    private static final String Order_Game_URL="https://api.sdkvendor.example/order/";
    /**
     * Shared user state. Replaced by setMuserInfo, updated in place by login responses, and read
     * by every later report for user_id.
     */
    private static ZKChannelUserInfo muserInfo=new ZKChannelUserInfo();
    /**
     * Form field names sent to the server. Channel_U_ID and Channel_Info are also the keys read
     * back from the login response's data object.
     */
    private static final String AGENT_GAME_ID="game_id";
    private static final String AGENT_PACKAGE_ID="package_id";
    private static final String Channel_ID="chl_id";
    private static final String Channel_U_ID="user_id";
    private static final String AGENT_GAME_Server_ID="server_id";
    private static final String AGENT_GAME_Role_Action_Type="action_type";
    private static final String AGENT_GAME_IS_HasRole="has_role";
    private static final String AGENT_GAME_IS_First="is_first_access";
    private static final String AGENT_GAME_Role_Info="role_info";
    private static final String AGENT_GAME_Order_Info="order_info";
    private static final String Channel_Info="chl_info";
    private static final String Client_Info="client_info";

    /**
     * Replaces the shared record wholesale. Any report sent afterwards reads its user id from the
     * new object.
     */
    static void setMuserInfo(ZKChannelUserInfo userInfo)
    {
        muserInfo=userInfo;
    }
    /**
     * Fire-and-forget activation report. Network failures are ignored, and the response is closed
     * without its body being read.
     */
    static void Init(String game_id,String package_id,String channel_id)
    {
        Map<String,Object> params=new HashMap<>();
        params.put(AGENT_GAME_ID,game_id);
        params.put(AGENT_PACKAGE_ID,package_id);
        params.put(Channel_ID,channel_id);
        params.put("time", TimeUtil.unixTimeString());
        // The device extra data goes through MapUtil.sortMapByKey and is then serialized by Gson
        // into one string field, not sent as separate form fields.
        params.put(Client_Info,new Gson().toJson(MapUtil.sortMapByKey(DeviceInfo.getInstance().getExtraData())));
        HttpUtil.getInstance().postByForm(ACTIVATE_URL,params,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the response releases its connection, because the body is never consumed
                // here.
                response.close();
            }
        });
    }
    /**
     * Sends the channel's login map as JSON under chl_info. On HTTP 200 with state 1, it records
     * the user id and new-user flag in muserInfo. It then returns the server's own chl_info object
     * with cp_userID and cp_sessionID added.
     */
    static void Login(String game_id,String package_id,String channel_id,Map<String,Object> channelLoginInfo,IDispatcherCb cb)
    {
        Map<String,Object> params=new HashMap<>();
        params.put(AGENT_GAME_ID,game_id);
        params.put(AGENT_PACKAGE_ID,package_id);
        params.put(Channel_ID,channel_id);
        params.put(Channel_Info,new Gson().toJson(channelLoginInfo));
        params.put("time", TimeUtil.unixTimeString());
        params.put(Client_Info,new Gson().toJson(MapUtil.sortMapByKey(DeviceInfo.getInstance().getExtraData())));
        HttpUtil.getInstance().postByForm(Authorize_URL,params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onFinished(-1,new JSONObject());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check. Reading it with string() consumes and
                // closes it, so the response is released on every path.
                String result = response.body().string();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt yields 0 when state is missing or not numeric, so such replies
                        // take the failure branch just like an explicit error state.
                        if (jsonObject.optInt("state") == 1) {
                            JSONObject channel_info=jsonObject.optJSONObject("data").optJSONObject(Channel_Info);
                            JSONObject data=jsonObject.optJSONObject("data");
                            muserInfo.setUserId(data.optString(Channel_U_ID));
                            int isNew=data.optInt("is_new_user");
                            // Any non-zero is_new_user counts as a new user: 1 gives true, while 0
                            // or a missing field gives false.
                            muserInfo.setNewUser(isNew!=0);
                            Log.d("ZKFX","是否新用户登录:"+isNew);
                            // The extra keys are written into the chl_info object taken from the
                            // response. The session id is read from data under the key
                            // ZKChannelUserInfo.SESSION_ID.
                            channel_info.put("cp_userID",data.optString(Channel_U_ID));
                            channel_info.put("cp_sessionID",data.optString(ZKChannelUserInfo.SESSION_ID));
                            cb.onFinished(0,channel_info);

                        }else{
                            // On a non-1 state, the whole parsed reply is handed back so the
                            // caller can inspect the server's error fields.
                            cb.onFinished(-1,jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparseable JSON is reported as -1 with an empty object, the same as a
                        // transport failure.
                        cb.onFinished(-1,new JSONObject());
                    }
                } else {
                    cb.onFinished(-1,new JSONObject());
                }

            }
        });
    }
    /**
     * Same flow as Login, but it posts to the custom-login endpoint and sends the caller's
     * JSONObject as its string form. On success the callback gets a new object holding only
     * cp_userID and cp_sessionID, not the server's chl_info.
     */
    static void loginWithoutCode(String game_id, String package_id, String channel_id, JSONObject object, IDispatcherCb cb)
    {

        Map<String,Object> params=new HashMap<>();
        params.put(AGENT_GAME_ID,game_id);
        params.put(AGENT_PACKAGE_ID,package_id);
        params.put(Channel_ID,channel_id);
        params.put(Channel_Info,object.toString());
        params.put("time", TimeUtil.unixTimeString());
        params.put(Client_Info,new Gson().toJson(MapUtil.sortMapByKey(DeviceInfo.getInstance().getExtraData())));
        HttpUtil.getInstance().postByForm(Authorize_WithoutCode_URL,params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onFinished(-1,new JSONObject());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("state") == 1) {
                            // A new object is built here rather than taken from the reply, so no
                            // other server fields reach the caller.
                            JSONObject channel_info=new JSONObject();
                            JSONObject data=jsonObject.optJSONObject("data");
                            muserInfo.setUserId(data.optString(Channel_U_ID));
                            int isNew=data.optInt("is_new_user");
                            muserInfo.setNewUser(isNew!=0);
                            Log.d("ZKFX","是否新用户登录:"+isNew);
                            channel_info.put("cp_userID",data.optString(Channel_U_ID));
                            channel_info.put("cp_sessionID",data.optString(ZKChannelUserInfo.SESSION_ID));
                            cb.onFinished(0,channel_info);

                        }else{
                            cb.onFinished(-1,jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cb.onFinished(-1,new JSONObject());
                    }
                } else {
                    cb.onFinished(-1,new JSONObject());
                }


            }

        });
    }
    /**
     * Reports a role change. It sends the action type, server id and role JSON, and takes user_id
     * from muserInfo as it stands at call time.
     */
    static void UploadRoleInfo(String game_id,String package_id,String channel_id,JSONObject roleinfo,
                                      String action,String serverID)
    {
        Map<String,Object> params=new HashMap<>();
        params.put(AGENT_GAME_ID,game_id);
        params.put(AGENT_PACKAGE_ID,package_id);
        params.put(Channel_ID,channel_id);
        params.put(AGENT_GAME_Server_ID,serverID);
        params.put(Channel_U_ID,muserInfo.getUserId());
        params.put(AGENT_GAME_Role_Info,roleinfo.toString());
        params.put(AGENT_GAME_Role_Action_Type,action);
        // No client_info is attached to this report, unlike Init and the two login calls.
        params.put("time", TimeUtil.unixTimeString());

        HttpUtil.getInstance().postByForm(Role_Update_URL,params,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }
    /**
     * Reports entry to a game server. is_first_access and has_role are optional: a null or empty
     * string is left out of the form, while a value such as "1" is sent as is.
     */
    static void EnterGameInfo(String game_id,String package_id,String channel_id,String is_first_access,String has_role,
                              String serverID)
    {
        Map<String,Object> params=new HashMap<>();
        params.put(AGENT_GAME_ID,game_id);
        params.put(AGENT_PACKAGE_ID,package_id);
        params.put(Channel_ID,channel_id);
        params.put(AGENT_GAME_Server_ID,serverID);
        params.put(Channel_U_ID,muserInfo.getUserId());
        if (is_first_access!=null&&!TextUtils.isEmpty(is_first_access)) {
            params.put(AGENT_GAME_IS_First, is_first_access);
        }
        if (has_role!=null&&!TextUtils.isEmpty(has_role)) {
            params.put(AGENT_GAME_IS_HasRole, has_role);
        }
        // The time stamp is added after the optional fields; the order does not matter because the
        // parameters go into a HashMap.
        params.put("time", TimeUtil.unixTimeString());
        HttpUtil.getInstance().postByForm(Enter_Game_URL,params,new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }
    /**
     * Reports entry to a server together with the role JSON. Like the other report calls, it
     * ignores both failures and the response content.
     */
    static void EnterGameServerInfo(String game_id, String package_id, String channel_id, String serverID, JSONObject object)
    {
        Map<String,Object> params=new HashMap<>();
        params.put(AGENT_GAME_ID,game_id);
        params.put(AGENT_PACKAGE_ID,package_id);
        params.put(Channel_ID,channel_id);
        params.put(AGENT_GAME_Server_ID,serverID);
        params.put(Channel_U_ID,muserInfo.getUserId());
        params.put(AGENT_GAME_Role_Info,object.toString());
        params.put("time", TimeUtil.unixTimeString());

        HttpUtil.getInstance().postByForm(Enter_GameServer_URL,params,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });

    }

    /**
     * Creates an order. The server id comes from the pay info, and the whole ZKAgentPayInfo is
     * serialized by Gson into order_info.
     */
    static void Buy(String game_id, String package_id, String channel_id, final ZKAgentPayInfo info, final IDispatcherCb cb)
    {
        Map<String,Object> params=new HashMap<>();
        params.put(AGENT_GAME_ID,game_id);
        params.put(AGENT_PACKAGE_ID,package_id);
        params.put(Channel_ID,channel_id);
        params.put(AGENT_GAME_Server_ID,info.getServer_id());
        params.put(Channel_U_ID,muserInfo.getUserId());
        params.put(AGENT_GAME_Order_Info,new Gson().toJson(info));
        params.put("time", TimeUtil.unixTimeString());

        HttpUtil.getInstance().postByForm(Order_Game_URL,params,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures here pass a null result, unlike the empty object used by the login
                // calls, so callers of Buy must handle null.
                cb.onFinished(-1,null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String result = response.body().string();
               if(response.code() == HttpURLConnection.HTTP_OK) {
                   try {
                       JSONObject jsonObject = new JSONObject(result);
                       // On state 1 the data object goes to the callback with code 0.
                       // optJSONObject returns null when data is absent, so the success result can
                       // be null.
                       if (jsonObject.optInt("state") == 1) {
                           JSONObject object = jsonObject.optJSONObject("data");
                           cb.onFinished(0,object);
                       } else {
                           // A non-1 state returns the full reply, so the server's error details
                           // reach the caller.
                           cb.onFinished(-1,jsonObject);
                       }
                   } catch (JSONException e) {
                       cb.onFinished(-1,null);
                       e.printStackTrace();
                   }
               } else {
                   // A non-200 status is reported as -1 with null, without looking at the body
                   // that was already read.
                   cb.onFinished(-1,null);
               }

            }
        });
    }

}
