package com.prilelor.sijin;

import android.app.Dialog;
import android.os.Looper;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.openapi.JyslSDK;
import com.syvotix.base.GYActivity;
import com.zk.chameleon.TestSupport;
import com.zk.chameleon.stub.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ProxyPluginSDK called as the dcproxy host calls it, on the demo channel. */
@RunWith(RobolectricTestRunner.class)
public class ProxyPluginTest {
    private final List<Integer> codes = new ArrayList<>();
    private final List<JSONObject> results = new ArrayList<>();
    private final ProxyPluginSDK plugin = ProxyPluginSDK.getInstance();
    private StubServer server;
    private GYActivity game;

    @Before
    public void start() throws Exception {
        // Each test starts logged out. The same role sits in the create, enter and level-up slots,
        // so every report carries ids 3093 and 3675835.
        server = TestSupport.server();
        game = Robolectric.buildActivity(GYActivity.class).setup().get();
        TestSupport.settle();
        TestSupport.useChannel(game, "com.welrilio.channel.demochannel.GalratroDemoChannelApi");
        // Records every host callback. The tests read the latest one.
        JyslSDK.getInstance().attach(game, (code, data) -> {
            codes.add(code);
            results.add(data);
        });
        DcRoleParam role = new DcRoleParam();
        role.setServerId("3093");
        role.setRoleId("3675835");
        role.setRoleName("慕容亦霄武");
        role.setRoleLevel(8);
        PrileLorConfig.onCreateRoleInfo = role;
        PrileLorConfig.onEnterRoleInfo = role;
        PrileLorConfig.onLevelUpRoleInfo = role;
        PrileLorConfig.getInstance().setIsLogin(false);
        plugin.InitSDK();
        plugin.initChannelSDK();
        TestSupport.settle();
    }

    /**
     * Throws if no callback has arrived yet.
     */
    private int lastCode() {
        return codes.get(codes.size() - 1);
    }

    private void login() throws Exception {
        plugin.login();
        TestSupport.settle();
        TestSupport.tap(game, "登录");
    }

    private void pay(String button) throws Exception {
        DcPayParam param = new DcPayParam();
        // A price of 6 reaches the order request as money "600", as the first test checks.
        param.setPrice(6);
        param.setProductId("wzjh001");
        param.setProductName("元宝");
        param.setRoleId("3675835");
        param.setServerId("3093");
        plugin.localpay(param);
        TestSupport.settle();
        if (button != null) {
            TestSupport.tap(game, button);
        }
    }

    @Test
    public void hostGetsInitLoginAndPayResults() throws Exception {
        // Codes the host sees for each step: 1 after init, 3 after login, 9 after pay, 11 after a
        // cancelled pay.
        assertEquals(1, lastCode());
        assertEquals("7001", results.get(results.size() - 1).getString("game_id"));
        login();
        assertEquals(3, lastCode());
        String uid = results.get(results.size() - 1).getString("user_id");
        // The partner login must carry a non-empty session id.
        assertFalse(server.requests("/sdk/partner/login").get(0).params.get("partner_session_id").toString().isEmpty());
        pay("支付");
        assertEquals(9, lastCode());
        pay("取消");
        assertEquals(11, lastCode());
        List<StubServer.Received> orders = server.requests("/sdk/pay/order");
        // The order carries the user_id the host got at login.
        assertEquals(uid, orders.get(orders.size() - 1).params.get("uid"));
        assertEquals("600", orders.get(orders.size() - 1).params.get("money"));
    }

    @Test
    public void failedLoginTellsTheHostAndAsksAgain() throws Exception {
        plugin.login();
        TestSupport.settle();
        Dialog first = TestSupport.topDialog();
        TestSupport.tap(game, "取消");
        assertEquals(7, lastCode());
        // Cancelling shows a new login dialog, not the first one again.
        assertTrue(onTop("这是登录界面") && TestSupport.topDialog() != first);
        // Makes the host login fail. The finally block turns it back on even if the tap throws.
        server.setHostLogin(false);
        try {
            TestSupport.tap(game, "登录");
        } finally {
            server.setHostLogin(true);
        }
        // A refused login reports 4.
        assertEquals(4, lastCode());
    }

    @Test
    public void payNeedsAVerifiedLogin() throws Exception {
        int before = server.requests("/sdk/pay/order").size();
        // Paying before login only toasts and sends no order.
        pay(null);
        assertEquals("请先登录", TestSupport.toast());
        assertEquals(before, server.requests("/sdk/pay/order").size());
        login();
        // After a stale token, pay is refused with a re-login toast. Nothing goes to /order/, and
        // no new callback replaces code 3.
        PrileLorConfig.sToken = "stale";
        int agentOrders = server.requests("/order/").size();
        pay(null);
        assertEquals("登录已失效，请重新登录", TestSupport.toast());
        assertEquals(agentOrders, server.requests("/order/").size());
        assertEquals(3, lastCode());
    }

    @Test
    public void roleReportsAndLogout() throws Exception {
        login();
        int changes = server.requests("/role/role_change").size();
        plugin.createRole();
        plugin.enterGame();
        plugin.roleUpLevel();
        TestSupport.settle();
        List<StubServer.Received> roleChanges = server.requests("/role/role_change");
        // Of the new role_change requests, the first carries action_type 0 and the second 1.
        assertEquals("0", roleChanges.get(changes).params.get("action_type"));
        assertEquals("1", roleChanges.get(changes + 1).params.get("action_type"));
        List<StubServer.Received> access = server.requests("/game/game_access");
        assertTrue(access.get(access.size() - 1).params.get("role_info").toString().contains("3675835"));

        plugin.logout();
        // After logout, code 3 is still the latest at 1900 ms and 7 has arrived by 2100 ms. The
        // logout result is therefore posted with a delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(3, lastCode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(7, lastCode());
        assertFalse(PrileLorConfig.getInstance().isLogin());
    }

    @Test
    public void backShowsChannelExitThenHostConfirm() throws Exception {
        plugin.onPause();
        plugin.onStop();
        plugin.onRestart();
        String logs = ShadowLog.getLogsForTag("ZkSdk").toString();
        assertTrue(logs, logs.contains("onPause") && logs.contains("onStop") && logs.contains("onRestart"));
        // true means the plugin handles back itself. The channel's exit dialog comes first, then
        // the host's confirm after a cancel. Cancelling both leaves the game running.
        assertTrue(plugin.onBackPressed());
        TestSupport.settle();
        assertTrue(onTop("是否确认要退出？"));
        TestSupport.tap(game, "取消");
        assertTrue(onTop("您确定退出游戏吗？"));
        TestSupport.tap(game, "取消");
        assertFalse(onTop("您确定退出游戏吗？"));
        assertFalse(game.isFinishing());
    }

    private boolean onTop(String text) {
        Dialog top = TestSupport.topDialog();
        return top != null && TestSupport.find(top.getWindow().getDecorView(), text) != null;
    }
}
