package com.zk.chameleon.server.pay;

import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;

import com.zk.chameleon.ChannelFlow;
import com.zk.chameleon.TestSupport;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.db.OrderDao;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.ui.base.BaseWebView;
import com.zk.chameleon.ui.dialog.ProtocolActivity;
import com.zk.xg.xiaomi.GalraTroXMChannelAPI;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** PayManager on the xiaomi channel, and the order store it reads. */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private ChannelFlow flow;

    @Before
    public void freshStore() throws Exception {
        // The store singleton outlives a test, so it is cleared and reopened for each test.
        TestSupport.setStatic(OrderDao.class, "sInstance", null);
    }

    private void login() throws Exception {
        flow = new ChannelFlow(GalraTroXMChannelAPI.class.getName());
        flow.login();
    }

    @Test
    public void payOpensTheH5PageOrTheWechatApp() throws Exception {
        login();
        // The stub server is shared by the whole run, so the setting is restored even if buy()
        // throws.
        flow.server.setPurchase(false);
        try {
            flow.buy();
        } finally {
            flow.server.setPurchase(true);
        }
        // Pays again with the order that buy() left in PayManager.
        PayInfo order = PayManager.getInstance().getPaymentInfo();
        order.setPay_type(10);
        PayManager.getInstance().pay(flow.game, order, 10, null);
        ChannelFlow.await(() -> flow.sent("/payments").size() == 1);
        assertEquals(order.getOutTradeNo(), ((Map<?, ?>) flow.sent("/payments").get(0).get("order")).get("out_trade_no"));
        // The H5 page is the first child of the dialog's content view.
        ViewGroup content = TestSupport.topDialog().findViewById(android.R.id.content);
        BaseWebView page = (BaseWebView) content.getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://payapi.example/h5/alipay?order_no="));

        order.setPay_type(20);
        PayManager.getInstance().pay(flow.game, order, 20, null);
        ChannelFlow.await(() -> flow.sent("/payments").size() == 2);
        Intent wechat = null;
        // Drains every started activity and keeps the last ACTION_VIEW one, because others may
        // have been started earlier.
        for (Intent next; (next = shadowOf(flow.game).getNextStartedActivity()) != null; ) {
            wechat = Intent.ACTION_VIEW.equals(next.getAction()) ? next : wechat;
        }
        assertTrue(wechat.getDataString().startsWith("weixin://wap/pay?order_no="));
    }

    @Test
    public void uploadPayHandsBackTheOrdersTheServerStillNeedsAndRemovesThem() throws Exception {
        login();
        // A static flag, so it is reset in finally for the tests that follow.
        ProtocolActivity.isWeb = true;
        try {
            flow.buy();
        } finally {
            ProtocolActivity.isWeb = false;
        }
        OrderDao dao = OrderDao.getInstance(flow.game);
        // buy() stored exactly one order.
        String paid = dao.findAllOrderNo().get(0);
        // An order number the server has no payment for.
        dao.add(order("P-unknown"));
        List<String> handed = new CopyOnWriteArrayList<>();
        PayManager.getInstance().uploadPay(flow.game, new UnionCallBack<PayInfo>() {
            @Override
            public void onSuccess(PayInfo info) {
                handed.add(info.getOrder_no() + " " + info.getOut_trade_no());
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        ChannelFlow.await(() -> !handed.isEmpty());
        // Both numbers go to /report/check in one list, in no fixed order.
        assertEquals(new HashSet<>(Arrays.asList(paid, "P-unknown")),
                new HashSet<>((List<?>) flow.sent("/report/check").get(0).get("order_no_l")));
        // Only the paid order is handed back and removed; the unknown one stays in the store.
        assertEquals(Arrays.asList(paid + " " + flow.lastPayment().get("out_trade_no")), handed);
        assertEquals(Arrays.asList("P-unknown"), dao.findAllOrderNo());
    }

    @Test
    public void orderStoreAddsFindsStampsAndDeletes() {
        OrderDao dao = OrderDao.getInstance(RuntimeEnvironment.getApplication());
        PayInfo a = order("A1");
        a.setTotal_charge(600);
        a.setProduct_name("元宝");
        dao.add(a);
        dao.add(order("B2"));
        assertTrue(dao.isOrderExist("A1"));
        assertFalse(dao.isOrderExist("C3"));
        assertEquals(new HashSet<>(Arrays.asList("A1", "B2")), new HashSet<>(dao.findAllOrderNo()));
        // Unknown numbers are skipped, not returned empty.
        List<PayInfo> found = dao.findAll(Arrays.asList("A1", "C3"));
        assertEquals(1, found.size());
        assertEquals(600, found.get(0).getTotal_charge());
        assertEquals("元宝", found.get(0).getProduct_name());

        // Zeroing check_time makes the stamp from update() visible; every row must end at or after
        // the time taken before it.
        dao.getWritableDatabase().execSQL("UPDATE orders SET check_time = 0");
        long before = System.currentTimeMillis();
        dao.update();
        try (Cursor c = dao.getReadableDatabase().rawQuery("SELECT min(check_time) FROM orders", null)) {
            assertTrue(c.moveToFirst() && c.getLong(0) >= before);
        }
        dao.delete(Arrays.asList("A1"));
        assertEquals(Arrays.asList("B2"), dao.findAllOrderNo());
    }

    private static PayInfo order(String orderNo) {
        PayInfo info = new PayInfo();
        info.setOrder_no(orderNo);
        return info;
    }
}
