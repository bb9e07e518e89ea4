package com.syvotix.base;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zk.chameleon.TestSupport;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.chameleon.channel.exception.GalraTroRuntimeException;
import com.zk.chameleon.res.UIManager;
import com.zk.chameleon.stub.StubServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo game on the demo channel, as GYActivity drives the SDK. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * roleId 900 must come back in the game_access role_info.
     */
    private static final String ROLE = "{\"serverId\":\"77\",\"roleLv\":5,\"roleName\":\"r\",\"roleId\":\"900\","
            + "\"serverName\":\"s\",\"createTime\":\"1574177308\",\"levelTime\":\"1574177400\"}";
    private StubServer server;
    private GYActivity game;
    private int mark;

    @Before
    public void start() throws Exception {
        server = TestSupport.server();
        TestSupport.useChannel(RuntimeEnvironment.getApplication(),
                "com.welrilio.channel.demochannel.GalratroDemoChannelApi");
        // sent() ignores requests made before mark, so each test sees only its own traffic.
        mark = server.requests().size();
        game = Robolectric.buildActivity(GYActivity.class).setup().get();
        TestSupport.settle();
    }

    @Test
    public void appStartInitialisesTheSdk() throws Exception {
        // Clears the static channel state so Application.onCreate runs init from the start.
        TestSupport.setStatic(Class.forName("com.zk.chameleon.channel.ZKChannelSdkInfo"), "mChannelCommonProject", null);
        TestSupport.setStatic(ZKChannelInterface.class, "_channelAPI", null);
        RuntimeEnvironment.getApplication().onCreate();
        // Marked after onCreate, so the /activate/init checked below is sent during activity
        // start-up.
        mark = server.requests().size();
        game = Robolectric.buildActivity(GYActivity.class).setup().get();
        TestSupport.settle();
        for (String button : Arrays.asList("login", "logout", "支付", "role data")) {
            assertNotNull(TestSupport.find(game.getWindow().getDecorView(), button));
        }
        assertTrue(game.isInitSuccess());
        StubServer.Received activate = sent("/activate/init").get(0);
        // These match the first two manifest values checked in channelInfoComesFromTheManifest.
        assertEquals("1001", activate.params.get("game_id"));
        assertEquals("3001", activate.params.get("chl_id"));
    }

    @Test
    public void initWithoutChannelInfoEndsInTheFailureDialog() throws Exception {
        agree();
        Result<Integer> result = new Result<>();
        String gameId = ZKChannelInterface.getZKChannelInfo()[0];
        // A null game_id makes init fail. game_id is static, so it is restored in finally.
        TestSupport.setStatic(ZKChannelInterface.class, "game_id", null);
        try {
            ZKChannelInterface.init(game, result);
            TestSupport.settle();
        } finally {
            TestSupport.setStatic(ZKChannelInterface.class, "game_id", gameId);
        }
        assertNotNull(shows("初始化失败,渠道信息为空"));
        assertEquals("初始化失败,渠道信息不能为空", TestSupport.toast());
        // On this failure only the dialog and toast appear. The game's callback is never called.
        assertTrue(result.got.isEmpty());
        TestSupport.tap(game, "退出游戏");
        assertTrue(game.isFinishing());
    }

    @Test
    public void protocolAgreedOnceIsNotShownAgain() throws Exception {
        assertNotNull(shows("用户协议与隐私政策"));
        agree();
        assertNull(TestSupport.topDialog());
        // A new activity after agreeing shows no dialog, so the agreement outlives the activity.
        Robolectric.buildActivity(GYActivity.class).setup();
        TestSupport.settle();
        assertNull(TestSupport.topDialog());
    }

    @Test
    public void protocolDialogComesBackWhenTheSystemRecreatesTheGame() throws Exception {
        // Recreating before agreeing must bring the protocol dialog back.
        Robolectric.buildActivity(GYActivity.class).setup().recreate();
        TestSupport.settle();
        assertNotNull(shows("用户协议与隐私政策"));
    }

    @Test
    public void protocolDisagreeAsksAgainAndTheLinkOpensTheDetail() throws Exception {
        TestSupport.tap(game, "不同意");
        assertNotNull(shows("再次查看"));
        TestSupport.tap(game, "再次查看");
        TextView content = TestSupport.topDialog().findViewById(
                UIManager.getID(game, "zk_new_union_common_protocol_v2_main_content"));
        Spanned text = (Spanned) content.getText();
        // The first clickable span in the text opens the privacy page in a web view.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        TestSupport.settle();
        WebView page = TestSupport.topDialog().findViewById(
                UIManager.getID(game, "zk_new_union_common_protocol_detail_webview"));
        assertEquals("https://userapi.example/protocol/privacy", shadowOf(page).getLastLoadedUrl());
        TestSupport.tap(game, "关闭");
        TestSupport.tap(game, "不同意");
        TestSupport.tap(game, "退出游戏");
        assertTrue(game.isFinishing());
        // Nothing was agreed, so the next start asks again.
        Robolectric.buildActivity(GYActivity.class).setup();
        TestSupport.settle();
        assertNotNull(shows("用户协议与隐私政策"));
    }

    @Test
    public void loginThroughTheDemoChannelLogsTheGameIn() throws Exception {
        login();
        assertTrue(game._isLogin);
        JSONObject chlInfo = new JSONObject((String) sent("/user/authorize").get(0).params.get("chl_info"));
        // The demo channel must fill "code" in chl_info.
        assertFalse(chlInfo.getString("code").isEmpty());
    }

    @Test
    public void loginBeforeInitOnlyWarnsAndCancelLeavesTheGameOut() throws Exception {
        agree();
        // Before init, a login tap shows no dialog.
        game._isInitSuccess = false;
        TestSupport.tap(game, "login");
        assertNull(TestSupport.topDialog());
        game._isInitSuccess = true;
        TestSupport.tap(game, "login");
        TestSupport.tap(game, "取消");
        assertFalse(game._isLogin);
        assertTrue(sent("/user/authorize").isEmpty());
        // Cancelling the channel login runs the game's logout listener and sends nothing to
        // /user/authorize.
        assertEquals("logout", TestSupport.toast());
    }

    @Test
    public void logoutRunsTheGamesListener() throws Exception {
        login();
        TestSupport.tap(game, "logout");
        assertEquals("logout", TestSupport.toast());
        assertFalse(game._isLogin);
    }

    @Test
    public void logoutBeforeLoginOrInitOnlyWarns() throws Exception {
        login();
        // With either flag false, logout shows no toast and leaves _isLogin unchanged.
        game._isLogin = false;
        TestSupport.tap(game, "logout");
        game._isLogin = true;
        game._isInitSuccess = false;
        TestSupport.tap(game, "logout");
        assertNull(TestSupport.toast());
        assertTrue(game._isLogin);
    }

    @Test
    public void buyMakesTheOrderAndThePayDialogPays() throws Exception {
        login();
        Result<Integer> result = new Result<>();
        ZKChannelInterface.buy(game, "out-1", 600, "p1", "元宝", 60, "60元宝", "900", "r", "5", 0, "1", "g",
                "77", "s", "ext", result);
        TestSupport.settle();
        assertTrue(String.valueOf(sent("/order/").get(0).params.get("order_info")).contains("\"out_trade_no\":\"out-1\""));
        assertNotNull(shows("这是支付界面"));
        TestSupport.tap(game, "支付");
        assertEquals(Arrays.asList("ok 0"), result.got);
    }

    @Test
    public void buyFormsCancelRefusedOrderAndBeforeInit() throws Exception {
        login();
        Result<Integer> result = new Result<>();
        // Expected outcomes: the short form cancelled gives "11 支付失败", the long form with a
        // JSONObject paid gives "ok 0", and a total of 0 gives "-1 获取订单失败".
        ZKChannelInterface.buy(game, "out-2", 600, "p1", "元宝", 60, "d", "900", "r", "77", "s", "ext", result);
        TestSupport.settle();
        TestSupport.tap(game, "取消");
        ZKChannelInterface.buy(game, "out-3", 600, "p1", "元宝", 60, "d", "900", "r", "5", 0, "1", "g",
                "77", "s", "ext", new JSONObject(), result);
        TestSupport.settle();
        TestSupport.tap(game, "支付");
        assertTrue(String.valueOf(sent("/order/").get(1).params.get("order_info")).contains("\"extend\":\"ext\""));
        ZKChannelInterface.buy(game, "out-4", 0, "p1", "元宝", 60, "d", "900", "r", "77", "s", "ext", result);
        TestSupport.settle();
        assertEquals(Arrays.asList("11 支付失败", "ok 0", "-1 获取订单失败"), result.got);
        // With isInit false, buy throws at once instead of calling back. The finally block
        // restores isInit.
        TestSupport.setStatic(ZKChannelInterface.class, "isInit", false);
        try {
            assertThrows(GalraTroRuntimeException.class, () -> ZKChannelInterface.buy(game, "out-5", 600, "p1",
                    "元宝", 60, "d", "900", "r", "5", 0, "1", "g", "77", "s", "ext", result));
        } finally {
            TestSupport.setStatic(ZKChannelInterface.class, "isInit", true);
        }
    }

    @Test
    public void roleDataReportsTheNewRole() throws Exception {
        login();
        TestSupport.tap(game, "role data");
        StubServer.Received report = sent("/role/role_change").get(0);
        assertEquals("0", report.params.get("action_type"));
        // 2022328 comes from the demo game's role data button, not from ROLE, whose serverId is
        // 77.
        assertEquals("2022328", report.params.get("server_id"));
        assertFalse(String.valueOf(report.params.get("user_id")).isEmpty());
        assertNotNull(shows("ReportROLE_CREATE"));
    }

    @Test
    public void levelUpAndServerEntriesAreReported() throws Exception {
        login();
        // upgradeRole sends action_type 1, loginLogin with ext "0" sends has_role "0", and
        // loginRole sends role 900 to game_access.
        game.sendUserInfo("upgradeRole", ROLE);
        game.sendUserInfo("loginLogin", "{\"serverId\":\"77\",\"ext\":\"0\"}");
        game.sendUserInfo("loginRole", ROLE);
        TestSupport.settle();
        assertEquals("1", sent("/role/role_change").get(0).params.get("action_type"));
        assertEquals("0", sent("/game/server_access").get(0).params.get("has_role"));
        StubServer.Received access = sent("/game/game_access").get(0);
        assertEquals("900", new JSONObject((String) access.params.get("role_info")).getString("role_id"));
    }

    @Test
    public void exitDialogExitsOrContinues() throws Exception {
        agree();
        Result<Integer> result = new Result<>();
        ZKChannelInterface.exit(game, result);
        TestSupport.settle();
        TestSupport.tap(game, "退出");
        ZKChannelInterface.exit(game, result);
        TestSupport.settle();
        TestSupport.tap(game, "取消");
        // Pressing "退出" gives "ok 0" and pressing "取消" gives "-1 游戏退出框".
        assertEquals(Arrays.asList("ok 0", "-1 游戏退出框"), result.got);
    }

    @Test
    public void backKeyOpensTheExitDialogOnlyOnceInitialised() throws Exception {
        agree();
        game._isInitSuccess = false;
        // Before init, back shows nothing.
        back();
        assertNull(TestSupport.topDialog());
        game._isInitSuccess = true;
        back();
        assertNotNull(shows("是否确认要退出？"));
        TestSupport.tap(game, "取消");
        assertNull(TestSupport.topDialog());
        assertFalse(game.isFinishing());
    }

    @Test
    public void channelInfoComesFromTheManifest() {
        // The order is game id, channel id, then the third manifest value.
        assertArrayEquals(new String[]{"1001", "3001", "2001"}, ZKChannelInterface.getZKChannelInfo());
    }

    @Test
    public void demoLoginFailureEndsInTheLogoutListener() throws Exception {
        agree();
        TestSupport.tap(game, "login");
        int closed;
        // Port 0 gets a free port. Closing the socket leaves nothing listening there, so the login
        // request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("zk.server", "http://127.0.0.1:" + closed);
        try {
            TestSupport.tap(game, "登录");
        } finally {
            TestSupport.server();
        }
        // A failed connection ends like a cancel: the logout toast shows and the game stays logged
        // out.
        assertEquals("logout", TestSupport.toast());
        assertFalse(game._isLogin);
    }

    private void agree() throws Exception {
        TestSupport.tap(game, "同意");
    }

    private void login() throws Exception {
        agree();
        TestSupport.tap(game, "login");
        TestSupport.tap(game, "登录");
    }

    private void back() throws Exception {
        // Only ACTION_UP is sent, and that alone must open the exit dialog.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestSupport.settle();
    }

    private Object shows(String text) {
        Dialog dialog = TestSupport.topDialog();
        return dialog == null ? null : TestSupport.find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Returns the requests made after mark, matched by exact path, in the order sent.
     */
    private List<StubServer.Received> sent(String path) {
        List<StubServer.Received> all = server.requests();
        List<StubServer.Received> list = new ArrayList<>();
        for (StubServer.Received r : all.subList(mark, all.size())) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /**
     * Records each call as "ok <data>" or "<code> <msg>", so a whole sequence compares against one
     * list.
     */
    private static class Result<T> implements ZKChannelUnionCallBack<T> {
        final List<String> got = new ArrayList<>();

        public void onSuccess(T data) {
            got.add("ok " + data);
        }

        public void onFailure(int code, String msg) {
            got.add(code + " " + msg);
        }
    }
}
