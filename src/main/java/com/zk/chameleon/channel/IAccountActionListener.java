package com.zk.chameleon.channel;

public interface IAccountActionListener {
    void onAccountLogout();
}
