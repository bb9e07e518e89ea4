// Stand-in for the dcproxy host framework's DcDeviceUtil: a stable id of this device, made from
// ANDROID_ID (or the build fingerprint when there is none).
package com.dcproxy.framework.util;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import com.dcproxy.openapi.JyslSDK;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DcDeviceUtil {

    private DcDeviceUtil() {
    }

    public static String getGUIDDeviceId() {
        Activity activity = JyslSDK.getInstance().getActivity();
        String androidId = activity == null ? null
                : Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            androidId = Build.FINGERPRINT + "/" + Build.MODEL;
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
