package com.zk.chameleon.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.galratro.core.UnionSDK;
import com.zk.chameleon.TestSupport;
import com.zk.chameleon.channel.common.bean.PayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** The pay dialog the own-account union core shows; its pay types are covered by OwnAccountChannelTest. */
@RunWith(RobolectricTestRunner.class)
public class AnyDilogTest {

    @Test
    public void showsTheProductAndTheAmountInYuan() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayInfo order = new PayInfo();
        order.setProduct_desc("60元宝");
        order.setTotal_charge(650);
        UnionSDK.getInstance().pay(activity, order, null);
        TestSupport.settle();
        View pay = TestSupport.topDialog().getWindow().getDecorView();
        assertNotNull(TestSupport.find(pay, "商品：60元宝"));
        assertNotNull(TestSupport.find(pay, "金额：6.50元"));
    }
}
