package com.zk.chameleon.interfaces;

public interface ExitCallBack {
    void onExitGame();

    void onContinueGame();
}
