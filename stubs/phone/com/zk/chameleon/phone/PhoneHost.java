package com.zk.chameleon.phone;

import android.app.Activity;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.openapi.JyslSDK;
import com.prilelor.sijin.ProxyPluginSDK;

import java.util.function.Consumer;

/**
 * The dcproxy host's part in the phone start, not part of the SDK: hands the plug-in the game's
 * activity and a result callback that prints, fills the host's pay and role parameters, and calls
 * ProxyPluginSDK as the host does ("plugin METHOD").
 */
class PhoneHost {
    static void attach(Activity activity, Consumer<String> out) {
        JyslSDK.getInstance().attach(activity, (code, data) -> out.accept("host result " + code + " " + data));
        DcRoleParam role = new DcRoleParam();
        role.setServerId("3093");
        role.setServerName("九霄区");
        role.setRoleId("3675835");
        role.setRoleName("慕容亦霄武");
        role.setRoleLevel(8);
        role.setRoleCreateTime(1574177308L);
        PrileLorConfig.onCreateRoleInfo = role;
        PrileLorConfig.onEnterRoleInfo = role;
        PrileLorConfig.onLevelUpRoleInfo = role;
    }

    static Object plugin(String method) throws Exception {
        ProxyPluginSDK plugin = ProxyPluginSDK.getInstance();
        if (method.equals("localpay")) {
            DcPayParam param = new DcPayParam();
            param.setPrice(6);
            param.setProductId("wzjh001");
            param.setProductName("元宝");
            param.setProductDesc("60元宝");
            param.setRoleId("3675835");
            param.setRoleName("慕容亦霄武");
            param.setRoleLevel(8);
            param.setServerId("3093");
            param.setServerName("九霄区");
            plugin.localpay(param);
            return null;
        }
        return ProxyPluginSDK.class.getMethod(method).invoke(plugin);
    }
}
