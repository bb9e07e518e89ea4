// Stand-in for the xiaomi game SDK's OnInitProcessListener: how MiCommplatform.Init reports.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {

    void finishInitProcess(List<String> paramList, int paramInt);

    void onMiSplashEnd();
}
