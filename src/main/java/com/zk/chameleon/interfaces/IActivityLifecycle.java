/*
 * Declares callbacks that mirror the Android activity lifecycle. Each callback except the result
 * callback receives the Activity it concerns.
 */
package com.zk.chameleon.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;

public interface IActivityLifecycle {
	void onCreate(Activity activity, Bundle bundle);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onRestart(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Activity activity, Intent intent);

	void onStop(Activity activity);

	/**
	 * Unlike the other callbacks, this gets no Activity and may throw JSONException to its caller.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data) throws JSONException;


}
