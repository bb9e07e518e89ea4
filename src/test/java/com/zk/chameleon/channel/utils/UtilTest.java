package com.zk.chameleon.channel.utils;

import android.app.Activity;

import com.syvotix.base.GYActivity;
import com.welrilio.channel.demosdk.DemoSdk;
import com.zk.chameleon.TestSupport;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.stub.StubServer;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** UiUtil, the request sign, and HttpUtil's redirect to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void toastsAndTheLoadingDialog() {
        UiUtil.showShortToast(activity, "已复制");
        assertEquals("已复制", TestSupport.toast());
        UiUtil.showProgressDialog(activity, "加载中");
        assertNotNull(TestSupport.find(TestSupport.topDialog().getWindow().getDecorView(), "加载中"));
        UiUtil.hideProgressDialog(activity);
        assertNull(TestSupport.topDialog());
    }

    @Test
    public void inputChecksRefuseWithTheirMessages() {
        // Each check refuses just below its limit: a 5-character account, a 5-character password,
        // a 10-digit number and a 3-digit code.
        assertFalse(UiUtil.validateInput(activity, "abc12", "secret01"));
        assertEquals("账号不能少于6位", TestSupport.toast());
        assertFalse(UiUtil.validateInput(activity, "player01", "12345"));
        assertEquals("密码不能少于6位哦～", TestSupport.toast());
        assertFalse(UiUtil.validateTel(activity, "2380013800"));
        assertEquals("手机号码不正确～", TestSupport.toast());
        assertFalse(UiUtil.validateSmsCode(activity, "123"));
        assertEquals("验证码为4位数字哦～", TestSupport.toast());
        // The smallest accepted inputs: 6 characters each, an 11-digit number and a 4-digit code.
        assertTrue(UiUtil.validateInput(activity, "player", "123456") && UiUtil.validateTel(activity, "13800138000")
                && UiUtil.validateSmsCode(activity, "1234"));
    }

    @Test
    public void signIsMd5OfTheSortedPairsFollowedByTheKey() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("time", "1700000000");
        params.put("app_id", "demoapp01");
        params.put("ad_id", "demochannel");
        // Keys are sorted and joined as k=v with &, the key is appended without a separator, and
        // the MD5 is lowercase hex. %032x keeps leading zeros.
        String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest("ad_id=demochannel&app_id=demoapp01&time=1700000000demoappkey01".getBytes("UTF-8"))));
        // The signs are compared only after DemoSdk.onCreate has run. All four ways of signing
        // must give the same result.
        DemoSdk.onCreate(activity);
        assertEquals(expected, ServiceInfo.getSign(params));
        assertEquals(expected, DemoSdk.getSign(params));
        assertEquals(expected, GYActivity.getSign(params, "demoappkey01"));
        // putSign returns the parameters with the sign added under "sign".
        assertEquals(expected, ServiceInfo.putSign(params).get("sign"));
    }

    @Test
    public void redirectKeepsPathAndQueryAndReplacesSchemeHostAndPort() throws Exception {
        StubServer server = TestSupport.server();
        Callback ignore = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        };
        // Scheme, host and port are replaced by the stub server's, but the path and query are
        // kept. %20 arrives as a space, and the nested map arrives as {id=7}.
        HttpUtil.getInstance().post("https://payapi.example:8443/redirect/json?_action=probe&q=a%20b",
                Collections.<String, Object>singletonMap("order", Collections.singletonMap("id", "7")), ignore);
        // With a form post, both the query's x and the body's k reach the parameters, and 5
        // arrives as "5".
        HttpUtil.getInstance().postByForm("https://api.sdkvendor.example/redirect/form?x=1",
                Collections.<String, Object>singletonMap("k", 5), ignore);
        TestSupport.settle();
        Map<String, Object> json = server.requests("/redirect/json").get(0).params;
        assertEquals("probe|a b|{id=7}", json.get("_action") + "|" + json.get("q") + "|" + json.get("order"));
        Map<String, Object> form = server.requests("/redirect/form").get(0).params;
        assertEquals("1|5", form.get("x") + "|" + form.get("k"));
    }
}
