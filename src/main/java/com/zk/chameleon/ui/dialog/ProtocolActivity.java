package com.zk.chameleon.ui.dialog;

public class ProtocolActivity {
    public static boolean isWeb;
}
