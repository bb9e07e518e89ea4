package com.galratro.core.usercenter;

import com.zk.chameleon.channel.common.bean.UnionUserInfo;

public class UserManager {
    private static UserManager sInstance;
    private UnionUserInfo mUserInfo;

    private UserManager() {

    }

    /**
     * Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized UserManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserManager();
        }
        return sInstance;
    }

    /**
     * Returns null until setUserInfo is called.
     */
    public UnionUserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UnionUserInfo userInfo) {
        mUserInfo = userInfo;
    }
}
