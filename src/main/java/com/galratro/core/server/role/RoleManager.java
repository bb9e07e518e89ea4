package com.galratro.core.server.role;

import com.galratro.core.common.bean.RoleInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.interfaces.UnionCallBack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleManager {

    /**
     * Sends exactly the same request as reportRoleLevelUp. The server can tell the two apart only
     * by the "type" taken from roleInfo.
     */
    public void reportRoleLoginInfo(String token, int gameId, RoleInfo roleInfo, UnionCallBack<Boolean> unionCallBack) {
        reportRole(token, gameId, roleInfo, unionCallBack);
    }

    public void reportRoleLevelUp(String token, int gameId, RoleInfo roleInfo, UnionCallBack<Boolean> unionCallBack) {
        reportRole(token, gameId, roleInfo, unionCallBack);
    }

    /**
     * Builds the role report from roleInfo, signs it and posts it. roleInfo must not be null. The
     * callback gets true only on HTTP 200 with "state" equal to 1.
     */
    private void reportRole(String token, int gameId, RoleInfo roleInfo, final UnionCallBack<Boolean> unionCallBack) {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", token);
        params.put("game_id", gameId);
        params.put("role_id", roleInfo.getRole_id_s());
        params.put("role_name", roleInfo.getRoleName());
        params.put("role_level", roleInfo.getRoleLevel());
        params.put("server_id", roleInfo.getServerID());
        params.put("server_name", roleInfo.getServerName());
        params.put("vip_level", roleInfo.getVipLevel());
        params.put("group_name", roleInfo.getGroupName());
        params.put("game_coin", roleInfo.getGameCoin());
        params.put("role_cts", roleInfo.getRole_cts());
        params.put("server_zone", roleInfo.getServer_zone());
        params.put("type", roleInfo.getType());
        // All role fields are put above this call, so a new field belongs before it.
        ServiceInfo.putSign(params);
        HttpUtil.getInstance().post("https://userapi.example/role/report", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once. It is read before the status check so that error
                // bodies are logged.
                String body = response.body().string();
                LogUtil.i(body);
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        if (bodyJson.getInt("state") == 1) {
                            unionCallBack.onSuccess(true);
                        } else {
                            // Passes on the server's message, or "" when the reply has no "msg".
                            unionCallBack.onFailure(bodyJson.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reached for a non-JSON body or a missing or non-int "state".
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    LogUtil.d("server response message : " + response.message());
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }
}
