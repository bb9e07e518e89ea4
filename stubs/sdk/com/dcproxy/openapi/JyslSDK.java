// Stand-in for the dcproxy host framework's JyslSDK: holds the game's activity and the callback
// through which the host hands results to the game; the host sets both with attach.
package com.dcproxy.openapi;

import android.app.Activity;

import org.json.JSONObject;

public class JyslSDK {

    private static JyslSDK instance;
    private Activity activity;
    private ResultCallback resultCallback;

    public interface ResultCallback {
        void onResult(int code, JSONObject data);
    }

    private JyslSDK() {
    }

    public static synchronized JyslSDK getInstance() {
        if (instance == null) {
            instance = new JyslSDK();
        }
        return instance;
    }

    public void attach(Activity activity, ResultCallback resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }
}
