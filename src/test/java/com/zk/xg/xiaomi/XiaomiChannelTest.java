package com.zk.xg.xiaomi;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.zk.chameleon.ChannelFlow;
import com.zk.chameleon.TestSupport;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.db.OrderDao;
import com.zk.chameleon.ui.base.BaseWebView;
import com.zk.chameleon.ui.dialog.ProtocolActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo game on the xiaomi channel. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiChannelTest {
    private ChannelFlow flow;

    @Before
    public void start() throws Exception {
        // isAgree is static and could keep an earlier test's agreement. It is reset so each test
        // starts unagreed.
        TestSupport.setStatic(UnionXiaoMiSDK.class, "isAgree", false);
        flow = new ChannelFlow(GalraTroXMChannelAPI.class.getName());
    }

    @Test
    public void initLoginPaidPurchaseAndExitDialog() throws Exception {
        assertEquals("xiaomi", flow.sent("/v2/sdkinit").get(0).get("app_store_type"));
        JSONObject session = flow.login().data;
        assertEquals("xiaomi", flow.sent("/oauth2").get(0).get("oauth_type"));
        assertEquals(1, flow.sent("/user/authorize").size());
        assertFalse(session.optString("user_id").isEmpty());
        assertFalse(session.optString("session_id").isEmpty());

        MiCommplatform.setPaid(true);
        try {
            assertEquals(Integer.valueOf(0), flow.buy().data);
        } finally {
            MiCommplatform.setPaid(false);
        }
        assertEquals(1, flow.sent("/order/").size());
        assertEquals("91", flow.lastPayment().get("pay_type"));

        assertEquals(Integer.valueOf(1), flow.exitThenContinue().failure);
        assertNull(TestSupport.topDialog());
    }

    @Test
    public void loginWaitsForTheProtocolAgreement() throws Exception {
        // Without this agreement flag, login reports a logout to the listener and never calls
        // /oauth2. Setting it true lets the same login go through.
        PreferenceUtil.putBoolean(flow.game, "isAgreexabc", false);
        List<String> loggedOut = new ArrayList<>();
        ZKChannelInterface.login(flow.game, new ChannelFlow.Answer<>(), new ZKChannelAccountActionListener() {
            public void onAccountLogout() {
                loggedOut.add("logout");
            }
        });
        TestSupport.settle();
        assertEquals(Arrays.asList("logout"), loggedOut);
        assertTrue(flow.sent("/oauth2").isEmpty());
        PreferenceUtil.putBoolean(flow.game, "isAgreexabc", true);
        assertFalse(flow.login().data.optString("session_id").isEmpty());
    }

    @Test
    public void unpaidFailsAndPurchaseOffOpensThePayPage() throws Exception {
        flow.login();
        MiCommplatform.setPaid(false);
        // An unpaid result reaches the game as failure 11.
        assertEquals(Integer.valueOf(11), flow.buy().failure);

        // Purchase off opens a page in a dialog's WebView after one /payments request. On this
        // channel that page is restart, not pay as on vivo.
        flow.server.setPurchase(false);
        try {
            assertFalse(flow.buy().answered());
        } finally {
            flow.server.setPurchase(true);
        }
        BaseWebView web = ChannelFlow.find(TestSupport.topDialog().getWindow().getDecorView(), BaseWebView.class, null);
        assertEquals("https://upload.game-vendor.example/page/restart/", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, flow.sent("/payments").size());
    }

    @Test
    public void onlyWebGamesKeepTheOrder() throws Exception {
        // OrderDao is a cached singleton. Clearing it makes the DAO below start from this test's
        // context.
        TestSupport.setStatic(OrderDao.class, "sInstance", null);
        flow.login();
        // The order is stored only when isWeb is true. isWeb is static, so the finally puts it
        // back to false.
        ProtocolActivity.isWeb = false;
        flow.buy();
        assertTrue(OrderDao.getInstance(flow.game).findAllOrderNo().isEmpty());

        ProtocolActivity.isWeb = true;
        try {
            flow.buy();
        } finally {
            ProtocolActivity.isWeb = false;
        }
        List<String> kept = OrderDao.getInstance(flow.game).findAllOrderNo();
        assertEquals(1, kept.size());
        // The one kept order is the last one sent for payment.
        assertEquals(flow.lastPayment().get("out_trade_no"), OrderDao.getInstance(flow.game).findAll(kept).get(0).getOut_trade_no());
    }

    @Test
    public void roleReportsGoThroughRoleManager() throws Exception {
        flow.login();
        // Cleared so the later check on currentRoleInfo can only pass through the upgrade report
        // below.
        ZKChannelInterface.currentRoleInfo = null;
        TestSupport.tap(flow.game, "role data");
        // Reports are sent in the background, so the test waits for each one before sending the
        // next.
        ChannelFlow.await(() -> flow.sent("/role/report").size() == 1);
        flow.game.sendUserInfo("upgradeRole", "{\"serverId\":\"9\",\"roleLv\":12,\"roleId\":\"777\","
                + "\"createTime\":\"1574177308\",\"levelTime\":\"1574177400\"}");
        ChannelFlow.await(() -> flow.sent("/role/report").size() == 2);

        List<Map<String, Object>> reports = flow.sent("/role/report");
        // Type "0" is the create report from the demo button, and "1" is the upgrade. roleLv 12
        // goes out as the string "12".
        assertEquals("0", reports.get(0).get("type"));
        assertEquals("1781810132420543", reports.get(0).get("role_id"));
        // The pattern "|null" matches an empty string or "null", so the report must carry a real
        // token.
        assertFalse(String.valueOf(reports.get(0).get("access_token")).matches("|null"));
        assertEquals("1", reports.get(1).get("type"));
        assertEquals("12", reports.get(1).get("role_level"));
        assertEquals("777", ZKChannelInterface.currentRoleInfo.getRole_id_s());
    }
}
