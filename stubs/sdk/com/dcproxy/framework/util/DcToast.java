// Stand-in for the dcproxy host framework's DcToast: a short toast, shown on the UI thread.
package com.dcproxy.framework.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class DcToast {

    private DcToast() {
    }

    public static void showMessage(final Context context, final String msg) {
        if (context == null || msg == null || msg.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
