package com.zk.chameleon.ui.js;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.galratro.core.usercenter.UserManager;
import com.syvotix.base.GYActivity;
import com.zk.chameleon.TestSupport;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.chameleon.stub.StubServer;
import com.zk.chameleon.ui.base.BaseWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bridges ZKNSDK and UnionSDK called as a page in BaseWebView calls them. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private StubServer server;
    private GYActivity game;
    private BaseWebView webView;
    private CommonJsInterface zkn;
    private AccountJsInterface union;

    /**
     * Builds the game activity fresh for each test. Each test chooses its channel later, through
     * open.
     */
    @Before
    public void start() throws Exception {
        server = TestSupport.server();
        game = Robolectric.buildActivity(GYActivity.class).setup().get();
        TestSupport.settle();
    }

    /**
     * Switches the game to the given channel class and runs the channel init before any bridge
     * exists. Then it puts a new BaseWebView on screen and looks up the two bridges by the names
     * the page uses.
     */
    private void open(String channel) throws Exception {
        TestSupport.useChannel(game, channel);
        // The init result is ignored. The tests check later steps instead.
        ZKChannelInterface.init(game, new ZKChannelUnionCallBack<Integer>() {
            public void onSuccess(Integer code) {
            }

            public void onFailure(int code, String msg) {
            }
        });
        TestSupport.settle();
        webView = new BaseWebView(game);
        game.setContentView(webView);
        // The casts fix which class serves each bridge name. A different registered type fails
        // here with a ClassCastException.
        zkn = (CommonJsInterface) shadowOf(webView).getJavascriptInterface("ZKNSDK");
        union = (AccountJsInterface) shadowOf(webView).getJavascriptInterface("UnionSDK");
    }

    /**
     * Logs in through the own-account channel's dialog. The first EditText found in the dialog is
     * assumed to share a parent with the password field: account at child 0, password at child 1.
     * The password is always "secret01".
     */
    private void ownLogin(String account) throws Exception {
        open("com.zk.chameleon.channel.channel.GalraTroOPChannelAPI");
        union.login("{\"callback\":\"onLogin\"}");
        TestSupport.settle();
        ViewGroup fields = (ViewGroup) field(TestSupport.topDialog().getWindow().getDecorView()).getParent();
        ((EditText) fields.getChildAt(0)).setText(account);
        ((EditText) fields.getChildAt(1)).setText("secret01");
        TestSupport.tap(game, "登录");
    }

    /**
     * Depth-first search that checks children before the node itself. It returns the first
     * EditText in tree order, or null when the tree has none.
     */
    private static EditText field(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof EditText ? (EditText) view : null;
    }

    /**
     * Resolves the id by its resource name at run time. A name that is not defined gives id 0 from
     * getIdentifier.
     */
    private <T extends View> T inTop(String id) {
        return TestSupport.topDialog().getWindow().getDecorView()
                .findViewById(game.getResources().getIdentifier(id, "id", game.getPackageName()));
    }

    /**
     * The bridges answer the page by loading "javascript:..." URLs, so the last loaded URL is the
     * latest answer.
     */
    private String page() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * Orders one unit of p1 with total_charge 600. The button text decides the outcome: "支付" pays
     * and "取消" cancels.
     */
    private void buy(String button) throws Exception {
        union.buy("{\"callback\":\"onPaid\",\"out_trade_no\":\"T1\",\"total_charge\":600,\"product_id\":\"p1\","
                + "\"product_name\":\"元宝\",\"product_amount\":1,\"product_desc\":\"\",\"role_id\":\"r1\","
                + "\"role_name\":\"n1\",\"server_id\":\"s1\",\"extend\":\"\"}");
        TestSupport.settle();
        TestSupport.tap(game, button);
    }

    /**
     * Login and logout both answer through the same onLogin callback: code 1 with data on login,
     * then code 0 alone on logout. onLoginRsp then replaces the stored token with the one passed
     * in.
     */
    @Test
    public void unionLoginLogoutAndLoginRsp() throws Exception {
        ownLogin("player01");
        assertTrue(page(), page().startsWith("javascript:onLogin({\"code\":1,\"data\":{\"user_id\":\""));
        assertEquals("player01", UserManager.getInstance().getUserInfo().getUnion_user_account());
        union.logout();
        TestSupport.settle();
        assertEquals("javascript:onLogin({\"code\":0})", page());
        union.onLoginRsp("{\"uid\":\"u9\",\"token\":\"t9\",\"account\":\"a9\"}");
        TestSupport.settle();
        assertEquals("t9", UserManager.getInstance().getUserInfo().getAccess_token());
    }

    @Test
    public void unionBuyAnswersThePageCallback() throws Exception {
        open("com.welrilio.channel.demochannel.GalratroDemoChannelApi");
        // Here login takes a bare callback name rather than a JSON object, and the answer still
        // goes to onLogin.
        union.login("onLogin");
        TestSupport.settle();
        TestSupport.tap(game, "登录");
        assertTrue(page(), page().startsWith("javascript:onLogin({\"code\":1"));
        buy("支付");
        // The pay answer echoes the order fields back under data, starting with the callback name.
        assertTrue(page(), page().startsWith("javascript:onPaid({\"code\":1,\"data\":{\"callback\":\"onPaid\",\"out_trade_no\":\"T1\""));
        buy("取消");
        assertEquals("javascript:onPaid({\"code\":0})", page());
    }

    @Test
    public void commonBridgeGivesSdkUserSignAndRoleInfo() throws Exception {
        ownLogin("player02");
        JSONObject sdk = new JSONObject(zkn.getSdkInfo());
        assertEquals("demoapp01 demochannel", sdk.getString("app_id") + " " + sdk.getString("ad_id"));
        // getUserInfo returns the user as JSON. It also evaluates the given format with %s
        // replaced by that JSON, so both must carry the same user_id.
        String userId = new JSONObject(zkn.getUserInfo("onCenter(%s)")).getString("user_id");
        TestSupport.settle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // is_bind_phone is 0 because this fresh account has bound no phone.
        assertTrue(js, js.startsWith("javascript:onCenter({\"user_id\":\"" + userId + "\"") && js.contains("\"is_bind_phone\":0"));
        // The keys are given out of order. The fixed expected value pins how the sign is built, so
        // any change to it fails here.
        assertEquals("79c80fcff974957c9ccc483d01d661f7", zkn.getSign("{\"b\":\"2\",\"a\":\"1\"}"));
        // currentRoleInfo is static and can hold a role from an earlier test. It is cleared so
        // getRoleInfo can only reflect the upload below.
        ZKChannelInterface.currentRoleInfo = null;
        ZKChannelInterface.uploadInformation(game, InfomationType.ROLE_CREATE, new JSONObject("{\"role_id\":\"r7\"}"));
        assertEquals("{\"role_id\":\"r7\"}", zkn.getRoleInfo());
    }

    @Test
    public void commonBridgeCopiesAndOpensOtherApps() throws Exception {
        open("com.welrilio.channel.demochannel.GalratroDemoChannelApi");
        ClipboardManager clipboard = game.getSystemService(ClipboardManager.class);
        // copy and textCopy both return 1. Only textCopy is checked for the "复制成功" toast.
        assertEquals(1, zkn.copy("abc"));
        assertEquals("abc", clipboard.getText().toString());
        assertEquals(1, zkn.textCopy("邀请码"));
        TestSupport.settle();
        assertEquals("邀请码", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", TestSupport.toast());
        Application app = game.getApplication();
        // A URL is opened as intent data. A package name instead starts that app's launch
        // activity, which for this package is GYActivity.
        zkn.shareToTarget("https://share.example/s");
        assertEquals("https://share.example/s", shadowOf(app).getNextStartedActivity().getDataString());
        zkn.shareToTarget(game.getPackageName());
        assertEquals(GYActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.browser", "com.browser.Main"));
        // Candidates are "package/.Class" entries separated by "|". Only com.browser is
        // registered, so com.none and com.other are skipped and the download URL goes to
        // com.browser.Main.
        zkn.turnToDownLoad("com.none/.X|com.browser/.Main|com.other/.Main", "https://dl.example/a.apk");
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals("com.browser.Main https://dl.example/a.apk", download.getComponent().getClassName() + " " + download.getDataString());
        // Opens the dialer with the number filled in, not a direct call.
        zkn.turnCall("10086");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:10086", dial.getAction() + " " + dial.getDataString());
        zkn.turnQQ("12345");
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("mqqwpa://im/chat?chat_type=crm&uin=12345&"));
    }

    @Test
    public void pagesOfOtherSitesOpenOutsideTheWebView() throws Exception {
        open("com.welrilio.channel.demochannel.GalratroDemoChannelApi");
        // The loaded page sets which site counts as our own.
        webView.loadUrl("https://upload.gamevendor.example/page/pay/");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Same scheme and host stay in the WebView (false). Another host is handed to an outside
        // activity (true).
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://upload.gamevendor.example/page/pay/done"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/page"));
        assertEquals("https://other.example/page", shadowOf(game.getApplication()).getNextStartedActivity().getDataString());
        // The same host over http instead of https is also sent outside, so the scheme counts as
        // well as the host.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://upload.gamevendor.example/page/pay/done"));
    }

    @Test
    public void phoneBindRefusesBadNumberThenBindsWithTheTextedCode() throws Exception {
        ownLogin("player03");
        // A baseline count, since the asserts below count only requests sent after it.
        int codes = server.requests("/phone/code").size();
        zkn.bindPhone();
        TestSupport.settle();
        EditText phone = inTop("zk_new_main_edt_phone");
        phone.setText("12345");
        inTop("zk_new_tv_phone_code").performClick();
        TestSupport.settle();
        assertEquals("手机号码不正确～", TestSupport.toast());
        // A malformed number is refused on the phone, and no request is sent.
        assertEquals(codes, server.requests("/phone/code").size());
        phone.setText("13800000003");
        inTop("zk_new_tv_phone_code").performClick();
        TestSupport.settle();
        assertEquals(codes + 1, server.requests("/phone/code").size());
        ((EditText) inTop("zk_new_input_phone_code")).setText(server.smsCode("13800000003"));
        inTop("zk_new_main_btn_bind_phone").performClick();
        TestSupport.settle();
        assertEquals("绑定成功", TestSupport.toast());
    }

    @Test
    public void certifyTipPostsTheIdentity() throws Exception {
        ownLogin("player04");
        zkn.callCertifyTip();
        TestSupport.settle();
        Dialog tip = TestSupport.topDialog();
        EditText name = inTop("zk_new_main_edt_certify_name");
        // The name field opens prefilled with "无", and the id field empty.
        assertEquals("无", name.getText().toString());
        inTop("zk_new_main_btn_certify").performClick();
        TestSupport.settle();
        assertEquals("身份证号格式错误", TestSupport.toast());
        // A failed format check keeps the dialog open. Only a successful certification closes it.
        assertTrue(tip.isShowing());
        name.setText("张三");
        ((EditText) inTop("zk_new_main_edt_certify_id")).setText("11010519491231002X");
        inTop("zk_new_main_btn_certify").performClick();
        TestSupport.settle();
        assertEquals("认证成功", TestSupport.toast());
        assertFalse(tip.isShowing());
    }

    @Test
    public void wechatBindBroadcastReachesThePageUntilLogout() throws Exception {
        ownLogin("player05");
        // Registers a format that every ZK_callWechatBind broadcast fills with its wechat_code.
        assertEquals(1, zkn.callWechatBind("onWechat('%s')"));
        game.sendBroadcast(new Intent("ZK_callWechatBind").putExtra("wechat_code", "wx1"));
        TestSupport.settle();
        assertEquals("javascript:onWechat('wx1')", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(1, zkn.switchAccount());
        TestSupport.settle();
        assertEquals("javascript:onLogin({\"code\":0})", page());
        // Loads about:blank so the next onLogin assert proves that logout reloaded the answer.
        webView.loadUrl("about:blank");
        zkn.logout();
        TestSupport.settle();
        assertEquals("javascript:onLogin({\"code\":0})", page());
        game.sendBroadcast(new Intent("ZK_callWechatBind").putExtra("wechat_code", "wx2"));
        TestSupport.settle();
        // After logout the broadcast no longer reaches the page, so the last evaluated script is
        // still the one for wx1.
        assertEquals("javascript:onWechat('wx1')", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
