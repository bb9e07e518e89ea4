/*
 * Static helpers for Android screens: custom-layout toasts, one tracked loading dialog, password
 * visibility, input checks that toast on failure, activity launching, base64 image decoding, and
 * screen, navigation bar and system UI handling. Toast and dialog views come from layouts and ids
 * looked up by name through UIManager. The latest toast and dialog are kept in static fields, and
 * the dialog show/hide pair shares sDialog. Methods that post to the UI thread or read activity
 * state cast the given Context to Activity, so callers must pass an Activity there.
 */
package com.zk.chameleon.channel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.chameleon.res.UIManager;

public class UiUtil {
    /**
     * Holds the toast most recently shown; each makeToastText call replaces it.
     */
    private static Toast sToast;
    /**
     * The loading dialog being tracked; set by showProgressDialogOnUiThread and cleared by
     * hideProgressDialogOnUiThread. A second show before a hide replaces the reference, so only
     * the newest dialog can then be dismissed here.
     */
    private static Dialog sDialog;

    public UiUtil() {
    }

    /**
     * Shows on the calling thread, so callers should already be on the UI thread; the OnUiThread
     * variants post instead.
     */
    public static void showLongToast(Context context, int messageResId) {
        sToast = makeToastText(context.getApplicationContext(), messageResId, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, int messageResId) {
        sToast = makeToastText(context.getApplicationContext(), messageResId, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String message) {
        sToast = makeToastText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
    }

    /**
     * Unlike the other overloads without OnUiThread in their name, this one posts to the UI
     * thread, so the context must be an Activity.
     */
    public static void showShortToast(Context context, String message) {
        showShortToastOnUiThread(context, message);
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread and otherwise queues it.
     */
    public static void showShortToastOnUiThread(final Context context, final String message) {
        ((Activity)context).runOnUiThread(new Runnable() {
            public void run() {
                UiUtil.sToast = UiUtil.makeToastText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showShortToastOnUiThread(final Context context, final int messageResId) {
        ((Activity)context).runOnUiThread(new Runnable() {
            public void run() {
                // Passes the given context itself rather than its application context, unlike the
                // other overloads.
                UiUtil.sToast = UiUtil.makeToastText(context, messageResId, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showLongToastOnUiThread(final Context context, final int messageResId) {
        ((Activity)context).runOnUiThread(new Runnable() {
            public void run() {
                UiUtil.sToast = UiUtil.makeToastText(context.getApplicationContext(), messageResId, Toast.LENGTH_LONG);
            }
        });
    }

    public static void showLongToastOnUiThread(final Context context, final String message) {
        ((Activity)context).runOnUiThread(new Runnable() {
            public void run() {
                UiUtil.sToast = UiUtil.makeToastText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
            }
        });
    }

    public static void showProgressDialog(Context context, String message) {
        showProgressDialogOnUiThread(context, message);
    }

    /**
     * Builds the dialog without showing it, using the "zk_dialog_loading" style and layout. With
     * isTransparent the window alpha becomes 0.8, so the dialog is 80% opaque. A null or empty
     * message hides the text view, leaving only the spinner.
     */
    public static Dialog createDialog(Context context, boolean isTransparent, String message) {
        Dialog loadingDialog = new Dialog(context, UIManager.getStyle(context, "zk_dialog_loading"));
        if(isTransparent) {
            WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes();
            if(layoutParams != null) {
                layoutParams.alpha = 0.8F;
                loadingDialog.getWindow().setAttributes(layoutParams);
            }
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(UIManager.getLayout(context, "zk_dialog_loading"), null);
        LinearLayout layout = (LinearLayout)view.findViewById(UIManager.getID(context, "zk_ll_loading_dialog"));
        ProgressBar progressBar = (ProgressBar)view.findViewById(UIManager.getID(context, "zk_pb_loading_progress_bar"));
        progressBar.setVisibility(View.VISIBLE);
        TextView textView = (TextView)view.findViewById(UIManager.getID(context, "zk_tv_loading_remind"));
        if(message != null && !message.equals("")) {
            textView.setText(message);
        } else {
            textView.setVisibility(View.GONE);
        }

        // The content view is the inner LinearLayout found by id, not the inflated root, and it
        // fills the dialog in both directions.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    /**
     * Creates a fresh dialog on every call; cancelable lets the back key close it.
     */
    public static void showProgressDialogOnUiThread(final Context context, final String message) {
        ((Activity)context).runOnUiThread(new Runnable() {
            public void run() {
                UiUtil.sDialog = UiUtil.createDialog(context, false, message);
                UiUtil.sDialog.setCancelable(true);
                UiUtil.sDialog.show();
            }
        });
    }

    public static void hideProgressDialog(Context context) {
        hideProgressDialogOnUiThread(context);
    }

    /**
     * Hides, then dismisses, then clears sDialog, so a second call does nothing until another
     * dialog is shown.
     */
    public static void hideProgressDialogOnUiThread(Context context) {
        ((Activity)context).runOnUiThread(new Runnable() {
            public void run() {
                if(UiUtil.sDialog != null) {
                    if(UiUtil.sDialog.isShowing()) {
                        UiUtil.sDialog.hide();
                    }

                    UiUtil.sDialog.dismiss();
                    UiUtil.sDialog = null;
                }

            }
        });
    }

    /**
     * checked true shows the text in plain form and false masks it; either way the cursor is
     * placed after the last character.
     */
    public static void setPasswordVisibility(boolean checked, EditText passwordEditText) {
        if(checked) {
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordEditText.setSelection(passwordEditText.getText().length());
        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordEditText.setSelection(passwordEditText.getText().length());
        }

    }

    /**
     * The username is checked first; if it fails, only the username toast appears and the password
     * is not checked.
     */
    public static boolean validateInput(Context context, String username, String password) {
        if(!ValidatorUtil.validateUserName(username)) {
            showShortToast(context, "账号不能少于6位");
            return false;
        } else {
            return validatePassword(context, password);
        }
    }

    public static boolean validatePassword(Context context, String password) {
        if(!ValidatorUtil.validatePassword(password)) {
            showShortToast(context, "密码不能少于6位哦～");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks length only: "1234" passes and "123" fails.
     */
    public static boolean validateSmsCode(Context context, String smsCode) {
        if(smsCode.length() != 4) {
            showShortToast(context, "验证码为4位数字哦～");
            return false;
        } else {
            return true;
        }
    }

    public static boolean validateTel(Context context, String telNumber) {
        if(!ValidatorUtil.validatePhoneNum(telNumber)) {
            showShortToast(context, "手机号码不正确～");
            return false;
        } else {
            return true;
        }
    }

    public static void startActivity(Activity activity, Class<?> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }

    /**
     * The new activity still starts because finish only takes effect after the current call
     * returns.
     */
    public static void startAndFinishActivity(Activity activity, Class<?> clazz) {
        activity.finish();
        activity.startActivity(new Intent(activity, clazz));
    }

    public static void onClick(Context context, View v) {
    }

    /**
     * Inflates the "zk_core_toast" layout and puts the message into its "dalan_tv_message" view.
     * It shows the toast at once, stores it in sToast and returns that same instance.
     */
    private static Toast makeToastText(Context context, String message, int length) {
        View view = LayoutInflater.from(context).inflate(UIManager.getLayout(context, "zk_core_toast"), null);
        TextView textView = (TextView)view.findViewById(UIManager.getID(context, "dalan_tv_message"));
        textView.setText(message);
        sToast = new Toast(context);
        sToast.setDuration(length);
        sToast.setView(view);
        sToast.show();
        return sToast;
    }

    /**
     * Resolves the text from the context's resources; an unknown id throws
     * Resources.NotFoundException.
     */
    private static Toast makeToastText(Context context, int messageResId, int length) {
        View view = LayoutInflater.from(context).inflate(UIManager.getLayout(context, "zk_core_toast"), null);
        TextView textView = (TextView)view.findViewById(UIManager.getID(context, "dalan_tv_message"));
        textView.setText(context.getResources().getText(messageResId));
        sToast = new Toast(context);
        sToast.setDuration(length);
        sToast.setView(view);
        sToast.show();
        return sToast;
    }

    /**
     * Any exception, such as malformed base64, is printed and null is returned. Valid base64 that
     * is not an image makes decodeByteArray return null, which is wrapped in a BitmapDrawable
     * rather than returned as null.
     */
    public static Drawable base64ToDrawable(String str) {
        Drawable drawable = null;

        try {
            byte[] bitmapArray = android.util.Base64.decode(str, android.util.Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            drawable = new BitmapDrawable(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return drawable;
    }

    /**
     * API 12 to 18 only hides navigation; API 19 and above also requests immersive sticky mode;
     * API 11 and below changes nothing.
     */
    public static void hideBottomUIMenu(View decorView) {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // hide navigation + immersive sticky
            int uiOptions = 4098;
            decorView.setSystemUiVisibility(uiOptions);
        }

    }

    /**
     * Unlike base64ToDrawable, nothing is caught: malformed input throws IllegalArgumentException,
     * and bytes that are not an image give null.
     */
    public static Bitmap base64ToBitmap(String icon) {
        byte[] bitmapArray = android.util.Base64.decode(icon, android.util.Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    /**
     * Falls back to 0 when the window service lookup returns null.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return null != wm?wm.getDefaultDisplay().getHeight():0;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return null != wm?wm.getDefaultDisplay().getWidth():0;
    }

    /**
     * Returns the orientation the activity requested, an ActivityInfo constant, not the current
     * rotation.
     */
    public static int getOrientation(Context context) {
        return ((Activity)context).getRequestedOrientation();
    }

    /**
     * On API 17 and above the bar counts as shown when the real display height differs from the
     * usable height, e.g. 2340 against 2214 gives true; only heights are compared. Older versions
     * treat a device with neither a permanent menu key nor a back key as having an on-screen bar.
     */
    public static boolean isNavigationBarShow(Context activity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = ((Activity)activity).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        } else {
            boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !hasMenuKey && !hasBackKey;
        }
    }

    /**
     * Reads the platform dimen "navigation_bar_height" in pixels, e.g. 48dp at density 3.0 gives
     * 144; it returns 0 when isNavigationBarShow reports no bar.
     */
    public static int getNavigationBarHeight(Activity activity) {
        if(!isNavigationBarShow(activity)) {
            return 0;
        } else {
            Resources resources = activity.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        }
    }

    /**
     * Adds the navigation bar height back to the usable display height to reach the full height,
     * e.g. 2214 + 126 = 2340.
     */
    @SuppressWarnings("deprecation")
	public static int getSceenHeight(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getHeight() + getNavigationBarHeight(activity);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
     * + 0.5 = 28.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }

    /**
     * Does nothing below API 19. It finds the decor child whose resource entry name is
     * "navigationBarBackground" and toggles it between VISIBLE and INVISIBLE, so the view keeps
     * its layout space. It then clears or sets only the three flags, leaving other system UI flags
     * as they were.
     */
    public static void setNavBarVisibility(Window window, boolean isVisible) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        } else {
            ViewGroup decorView = (ViewGroup)window.getDecorView();

            for(int j = 0; j < decorView.getChildCount(); ++j) {
                View childView = decorView.getChildAt(j);
                int id = childView.getId();
                if(id != View.NO_ID) {
                    String resName = getResNameById(window.getContext(), id);
                    if("navigationBarBackground".equals(resName)) {
                        childView.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
                    }
                }
            }

            // 4610 = hide navigation | fullscreen | immersive sticky
            if(isVisible) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~4610);
            } else {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 4610);
            }

        }
    }

    /**
     * Returns "" when the lookup throws, for example for ids not defined in resources, so the name
     * check in setNavBarVisibility simply fails for that child.
     */
    private static String getResNameById(Context context, int id) {
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return "";
        }
    }
}
