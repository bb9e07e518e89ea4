// Stand-in for the xiaomi game SDK's MiBuyInfo: the order handed to MiCommplatform.miUniPay.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {

    private String cpUserInfo;
    private String cpOrderId;
    private int amount;
    private int count;

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
