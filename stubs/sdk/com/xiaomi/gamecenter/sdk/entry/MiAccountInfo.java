// Stand-in for the xiaomi game SDK's MiAccountInfo: the account MiCommplatform.miLogin signs in.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {

    private final String uid;

    public MiAccountInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
