// Stand-in for the dcproxy host framework's PrileLorConfig: the host's ids (filled by DcInit),
// the signed-in account, the roles the game reports, and whether init and login are done.
package com.dcproxy.framework;

import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.util.DcLogUtil;

public class PrileLorConfig {

    public static String JYSL_GAMEID = "";
    public static String JYSL_PARTNERID = "";
    public static String JYSL_CHANNEL_ID = "";

    public static String sUid;
    public static String sAccount;
    public static String sNewUid;
    public static String sToken;
    public static String sUserName;

    public static DcRoleParam onCreateRoleInfo;
    public static DcRoleParam onEnterRoleInfo;
    public static DcRoleParam onLevelUpRoleInfo;

    private static PrileLorConfig instance;
    private boolean isInit;
    private boolean isLogin;

    private PrileLorConfig() {
    }

    public static synchronized PrileLorConfig getInstance() {
        if (instance == null) {
            instance = new PrileLorConfig();
        }
        return instance;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
        DcLogUtil.d("PrileLorConfig", "isInit=" + isInit);
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
        DcLogUtil.d("PrileLorConfig", "isLogin=" + isLogin);
    }
}
