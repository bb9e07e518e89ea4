package com.zk.chameleon.channel.channel;

import android.app.Dialog;

import com.syvotix.R;
import com.zk.chameleon.ChannelFlow;
import com.zk.chameleon.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo game on the SDK's own account channel. */
@RunWith(RobolectricTestRunner.class)
public class OwnAccountChannelTest {
    private ChannelFlow flow;

    @Before
    public void start() throws Exception {
        // A new flow per test, so sent() counts only this test's requests.
        flow = new ChannelFlow(GalraTroOPChannelAPI.class.getName());
    }

    private ChannelFlow.Answer<JSONObject> logIn(String account, String password) throws Exception {
        ChannelFlow.Answer<JSONObject> answer = flow.login();
        // The fields are found by their hint text, so these strings must match the dialog.
        ChannelFlow.type("请输入账号", account);
        ChannelFlow.type("请输入密码", password);
        TestSupport.tap(flow.game, "登录");
        // A refused login leaves the dialog up without calling back; the wait ends either way.
        ChannelFlow.await(() -> answer.answered() || TestSupport.topDialog() != null);
        return answer;
    }

    @Test
    public void accountDialogLogsInAndPayDialogOrdersByAlipayOrWechat() throws Exception {
        // A new account name on each run.
        JSONObject session = logIn("player" + System.nanoTime(), "secret1").data;
        // The password entered is sent as login_password.
        assertEquals("secret1", flow.sent("/oauth2").get(0).get("login_password"));
        assertEquals(1, flow.sent("/user/authorize").size());
        assertFalse(session.optString("user_id").isEmpty());
        assertFalse(session.optString("session_id").isEmpty());

        flow.buy();
        Dialog pay = TestSupport.topDialog();
        assertNotNull(TestSupport.find(pay.getWindow().getDecorView(), "商品：60元宝"));
        // The 100 passed by buy() is shown as 1.00.
        assertNotNull(TestSupport.find(pay.getWindow().getDecorView(), "金额：1.00元"));
        pay.findViewById(R.id.zk_new_iv_remove_ali).performClick();
        // The first pay button sends one order with pay_type 10.
        ChannelFlow.await(() -> flow.sent("/payments").size() == 1);
        assertEquals("10", flow.lastPayment().get("pay_type"));

        pay.findViewById(R.id.zk_new_iv_remove_wechat).performClick();
        // The second button ends by starting an activity with the weixin scheme, so the test waits
        // for that activity, not the request count.
        ChannelFlow.await(() -> shadowOf(flow.game).peekNextStartedActivity() != null);
        assertEquals("20", flow.lastPayment().get("pay_type"));
        assertEquals("weixin", shadowOf(flow.game).getNextStartedActivity().getData().getScheme());

        // Closing straight after a tap still lets the third order go out, and the dialog is
        // dismissed.
        pay.findViewById(R.id.zk_new_iv_remove_ali).performClick();
        pay.findViewById(R.id.zk_new_iv_remove_close).performClick();
        ChannelFlow.await(() -> flow.sent("/payments").size() == 3);
        assertFalse(pay.isShowing());
    }

    @Test
    public void tooShortAccountOrPasswordIsRefused() throws Exception {
        // A 5-character account is refused with a toast before any request is made.
        logIn("abcde", "secret1");
        assertEquals("账号不能少于6位", TestSupport.toast());

        ChannelFlow.type("请输入账号", "abcdef");
        ChannelFlow.type("请输入密码", "12345");
        TestSupport.tap(flow.game, "登录");
        assertEquals("密码不能少于6位哦～", TestSupport.toast());
        // The refused tap keeps the login dialog open, and /oauth2 is never called.
        assertTrue(TestSupport.topDialog().isShowing());
        assertTrue(flow.sent("/oauth2").isEmpty());
    }
}
