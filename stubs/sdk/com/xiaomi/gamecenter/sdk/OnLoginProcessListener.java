// Stand-in for the xiaomi game SDK's OnLoginProcessListener: the outcome of MiCommplatform.miLogin (0 signed in, -102 failed).
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {

    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
