package com.galratro.core.usercenter;

import android.app.Dialog;

public class UserCenter {
    private Dialog mFloatWindowDetail;

    /**
     * Does nothing when the dialog was never set or is already hidden.
     */
    public void hideFloatWindowDetail() {
        if (mFloatWindowDetail != null && mFloatWindowDetail.isShowing()) {
            mFloatWindowDetail.dismiss();
        }
    }
}
