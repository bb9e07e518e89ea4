/*
 * Holds one user's channel login data (user id, account, access token, and VIP and new-user
 * flags), each read and written through plain getters and setters that store values without any
 * validation.
 */
package com.zk.chameleon.channel;

public class ZKChannelUserInfo {
    private String mUserId;
    static final String SESSION_ID = "session_id";
    private String mUserAccount;
    private String mAccesstoken;
    private boolean isVip;
    private boolean isNewUser;

    /**
     * Reports false until setNewUser is called, because boolean fields default to false; the same
     * holds for isVip.
     */
    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getUserAccount() {
        return mUserAccount;
    }

    public void setUserAccount(String mUserAccount) {
        this.mUserAccount = mUserAccount;
    }

    public String getAccesstoken() {
        return mAccesstoken;
    }

    public void setAccesstoken(String mAccesstoken) {
        this.mAccesstoken = mAccesstoken;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
