// Stand-in for the xiaomi game SDK's OnPayProcessListener: the outcome of MiCommplatform.miUniPay.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {

    void finishPayProcess(int code);
}
