package com.zk.chameleon.channel;

public class Constants {
    public static final String TAG = "ZKFX";
}
