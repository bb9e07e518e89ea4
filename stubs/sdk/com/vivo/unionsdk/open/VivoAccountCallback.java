// Stand-in for the vivo union SDK's VivoAccountCallback: how VivoUnionSDK.login answers the game.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {

    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
