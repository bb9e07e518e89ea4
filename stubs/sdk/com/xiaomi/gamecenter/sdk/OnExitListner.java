// Stand-in for the xiaomi game SDK's OnExitListner: the player's answer to the exit dialog (10001 exit).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {

    void onExit(int code);
}
