// Stand-in for the dcproxy host framework's DcInit: the host's own start, which reads its ids
// from PlatformConfig into PrileLorConfig.
package com.dcproxy.framework;

import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.PlatformConfig;

public class DcInit {

    private static DcInit instance;

    private DcInit() {
    }

    public static synchronized DcInit getInstance() {
        if (instance == null) {
            instance = new DcInit();
        }
        return instance;
    }

    public void beginInit() {
        PlatformConfig config = PlatformConfig.getInstance();
        PrileLorConfig.JYSL_GAMEID = config.getData("JYSL_GAMEID", "");
        PrileLorConfig.JYSL_PARTNERID = config.getData("JYSL_PARTNERID", "");
        PrileLorConfig.JYSL_CHANNEL_ID = config.getData("JYSL_CHANNEL_ID", "");
        DcLogUtil.d("DcInit", "game_id=" + PrileLorConfig.JYSL_GAMEID + " partner_id=" + PrileLorConfig.JYSL_PARTNERID
                + " channel_id=" + PrileLorConfig.JYSL_CHANNEL_ID);
    }
}
