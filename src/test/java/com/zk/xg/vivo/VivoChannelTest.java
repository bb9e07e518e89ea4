package com.zk.xg.vivo;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zk.chameleon.ChannelFlow;
import com.zk.chameleon.TestSupport;
import com.zk.chameleon.ui.base.BaseWebView;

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

/** The demo game on the vivo channel. */
@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest {
    private ChannelFlow flow;

    @Before
    public void start() throws Exception {
        // ChannelFlow boots the game on the vivo channel class. The asserts below read what it
        // sent to the server.
        flow = new ChannelFlow(GalraTroVVChannelAPI.class.getName());
    }

    @Test
    public void initLoginPaidPurchaseAndExitDialog() throws Exception {
        assertEquals("vivo", flow.sent("/v2/sdkinit").get(0).get("app_store_type"));
        JSONObject session = flow.login().data;
        assertEquals("vivo", flow.sent("/oauth2").get(0).get("oauth_type"));
        assertFalse(String.valueOf(flow.sent("/oauth2").get(0).get("open_id")).isEmpty());
        // The auth token goes out as 32 lowercase hex characters.
        assertTrue(String.valueOf(flow.sent("/oauth2").get(0).get("auth_token")).matches("[0-9a-f]{32}"));
        assertEquals(1, flow.sent("/user/authorize").size());
        assertFalse(session.optString("user_id").isEmpty());
        assertFalse(session.optString("session_id").isEmpty());

        // setPaid is static. The finally resets it so other tests start unpaid.
        VivoUnionSDK.setPaid(true);
        try {
            assertEquals(Integer.valueOf(0), flow.buy().data);
        } finally {
            VivoUnionSDK.setPaid(false);
        }
        assertEquals(1, flow.sent("/order/").size());
        assertEquals("93", flow.lastPayment().get("pay_type"));

        assertEquals(Integer.valueOf(1), flow.exitThenContinue().failure);
        assertNull(TestSupport.topDialog());
    }

    @Test
    public void unpaidFailsAndPurchaseOffOpensThePayPage() throws Exception {
        flow.login();
        VivoUnionSDK.setPaid(false);
        // An unpaid result reaches the game as failure 11 and shows the cancel toast.
        assertEquals(Integer.valueOf(11), flow.buy().failure);
        assertEquals("支付取消", TestSupport.toast());

        // With purchase off the buy gets no answer. Instead the pay page opens in a dialog's
        // WebView, after one /payments request.
        flow.server.setPurchase(false);
        try {
            assertFalse(flow.buy().answered());
        } finally {
            flow.server.setPurchase(true);
        }
        BaseWebView web = ChannelFlow.find(TestSupport.topDialog().getWindow().getDecorView(), BaseWebView.class, null);
        assertEquals("https://upload.gamevendor.example/page/pay/", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, flow.sent("/payments").size());
    }
}
