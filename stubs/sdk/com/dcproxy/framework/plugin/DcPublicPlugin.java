// Stand-in for the dcproxy host framework's DcPublicPlugin: hands the verified login to the game (result 3).
package com.dcproxy.framework.plugin;

import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.openapi.JyslSDK;

import org.json.JSONObject;

public class DcPublicPlugin {

    private static final int RESULT_LOGIN_SUCCESS = 3;

    private static DcPublicPlugin instance;

    private DcPublicPlugin() {
    }

    public static synchronized DcPublicPlugin getInstance() {
        if (instance == null) {
            instance = new DcPublicPlugin();
        }
        return instance;
    }

    public void loginSuccessData(JSONObject data) {
        DcLogUtil.d("DcPublicPlugin", "login user_id=" + data.optString("user_id"));
        JyslSDK.getInstance().getResultCallback().onResult(RESULT_LOGIN_SUCCESS, data);
    }
}
