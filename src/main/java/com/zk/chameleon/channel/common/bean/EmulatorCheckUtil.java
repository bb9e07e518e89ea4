package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zk.chameleon.channel.utils.LogUtil;

/**
 * 模拟器检测：统计系统属性与 Build 信息中的可疑项
 */
public class EmulatorCheckUtil {
    private static final EmulatorCheckUtil sInstance = new EmulatorCheckUtil();
    private static final int EMULATOR_THRESHOLD = 3;

    private int suspectCount;

    private EmulatorCheckUtil() {
    }

    public static EmulatorCheckUtil getSingleInstance() {
        return sInstance;
    }

    /**
     * @return true 为真机用户，false 判定为模拟器
     */
    public boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
        StringBuilder info = new StringBuilder();
        int count = 0;
        if ("1".equals(AdbCMD.getProperty("ro.kernel.qemu"))) {
            count++;
            info.append("ro.kernel.qemu = 1\n");
        }
        String baseband = AdbCMD.getProperty("gsm.version.baseband");
        if (TextUtils.isEmpty(baseband)) {
            count++;
            info.append("baseband = 空\n");
        }
        count += check(info, "hardware", Build.HARDWARE, "goldfish", "ranchu", "vbox86", "nox", "ttvm_x86");
        count += check(info, "fingerprint", Build.FINGERPRINT, "generic", "vbox");
        count += check(info, "model", Build.MODEL, "google_sdk", "emulator", "android sdk built for", "sdk_gphone");
        count += check(info, "manufacturer", Build.MANUFACTURER, "genymotion");
        count += check(info, "product", Build.PRODUCT, "google_sdk", "sdk_gphone", "sdk_x86", "vbox86p", "emulator");
        suspectCount = count;
        LogUtil.d("模拟器可疑项数量: " + count);

        boolean isEmulator = count >= EMULATOR_THRESHOLD;
        if (isEmulator && callback != null) {
            callback.findEmulator(info.toString());
        }
        return !isEmulator;
    }

    public int getSuspectCount() {
        return suspectCount;
    }

    private int check(StringBuilder info, String name, String value, String... signs) {
        if (value == null) {
            return 0;
        }
        String lower = value.toLowerCase();
        for (String sign : signs) {
            if (lower.contains(sign)) {
                info.append(name).append(" = ").append(value).append("\n");
                return 1;
            }
        }
        return 0;
    }

    public interface EmulatorCheckCallback {
        void findEmulator(String emulatorInfo);
    }
}
