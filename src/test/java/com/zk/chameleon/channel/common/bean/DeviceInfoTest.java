package com.zk.chameleon.channel.common.bean;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.welrilio.channel.demochannel.GalratroDemoChannelApi;
import com.zk.chameleon.ChannelFlow;
import com.zk.chameleon.TestSupport;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The extra data the game start gathers and sends with activation and login. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void extraDataHoldsDeviceMemoryBatteryWifiAndEmulatorCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sticky, so it is read even after it was sent. Level 30 of scale 200 gives 15;
        // discharging gives charging false.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3 << 30 = 3221225472 (3 GiB); 1 << 29 = 536870912 (512 MiB).
        memory.totalMem = 3L << 30;
        memory.availMem = 1L << 29;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setRssi(-60);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Clears the singleton so the data is gathered again with the values set above.
        TestSupport.setStatic(DeviceInfo.class, "sInstance", null);

        ChannelFlow flow = new ChannelFlow(GalratroDemoChannelApi.class.getName());
        Map<String, Object> extra = DeviceInfo.getInstance().getExtraData();
        // Gathering runs in the background, so this polls for up to 5 s. user_type is negative
        // until the emulator check has counted.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && (extra.get("memory") == null || extra.get("battery") == null || (int) extra.get("user_type") < 0); ) {
            Thread.sleep(10);
            extra = DeviceInfo.getInstance().getExtraData();
        }

        Gson gson = new Gson();
        assertEquals("Robolectric", extra.get("device_name"));
        assertEquals("com.syvotix", extra.get("package_name"));
        assertEquals("{\"total\":3221225472,\"available\":536870912}", gson.toJson(extra.get("memory")));
        assertEquals("{\"level\":15,\"charging\":false}", gson.toJson(extra.get("battery")));
        assertTrue(gson.toJson(extra.get("wifi_info")).contains("\"rssi\":-60"));
        int suspects = EmulatorCheckUtil.getSingleInstance().getSuspectCount();
        // A count of 0 is reported as 4; any other count is reported as it is.
        assertEquals(suspects == 0 ? 4 : suspects, extra.get("user_type"));
        assertTrue(String.valueOf(flow.sent("/activate/init").get(0).get("client_info")).contains("\"device_name\":\"Robolectric\""));
    }

    @Test
    public void clientInfoWhenThePhoneRefusesDeviceIdsDespiteThePermission() throws Exception {
        // Starting the game first sets up DeviceInfo.
        new ChannelFlow(GalratroDemoChannelApi.class.getName());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission is granted, but the telephony service still refuses, so imei and imsi
        // must both fall back to "unknown".
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Map<String, Object> info = DeviceInfo.getInstance().getClientInfo();
        assertEquals("unknown unknown", info.get("imei") + " " + info.get("imsi"));
    }
}
