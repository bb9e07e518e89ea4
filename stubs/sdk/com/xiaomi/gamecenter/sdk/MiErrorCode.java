// Stand-in for the xiaomi game SDK's MiErrorCode: the result code of a paid order.
package com.xiaomi.gamecenter.sdk;

public class MiErrorCode {

    public static final int MI_XIAOMI_PAYMENT_SUCCESS = 0;

    private MiErrorCode() {
    }
}
