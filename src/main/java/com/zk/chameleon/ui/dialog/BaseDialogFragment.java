/*
 * Base dialog for the SDK's screens: a frameless, fullscreen-themed dialog whose window is
 * centered and sized from width and height in dp, with immersive system UI flags. It hides the
 * soft keyboard when the root view is tapped, when the dialog is cancelled and when it is
 * dismissed. Subclasses must assign rootView in onCreateView, because onStart and onDismiss read
 * it. mContext comes from setContext, or from the attaching activity when the dialog is recreated
 * without it.
 */
package com.zk.chameleon.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zk.chameleon.channel.utils.UiUtil;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Sizes are in dp, for example 330 by 290, and onStart converts them with dp2px. Only when
     * both are negative are they passed as raw layout values.
     */
    public int width = 330;
    public int height = 290;

    public View rootView;
    public Context mContext;
    public void setContext(Context context){
        this.mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 系统重建的对话框没有经过 setContext
        if (mContext == null) mContext = activity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless style on the fullscreen no-title theme leaves all of the chrome to the
        // window settings made in onStart.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The decor view exists only once the dialog has been created, so the bottom navigation UI
        // is hidden here rather than earlier.
        UiUtil.hideBottomUIMenu(getDialog().getWindow().getDecorView());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        if (win != null) {
            win.getDecorView().setPadding(0, 0, 0, 0);
            win.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.CENTER;
            // If only one of width or height is negative, that value still goes through dp2px; the
            // raw pass-through below needs both to be negative.
            params.width = UiUtil.dp2px(mContext, width);
            params.height = UiUtil.dp2px(mContext, height);
            if (width < 0 && height < 0){
                params.width = width;
                params.height = height;
            }
            win.setAttributes(params);

            // 沉浸式全屏，隐藏状态栏和虚拟按键
            int hideflag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    ;
            // These flags are set on every onStart, so immersive mode is restored each time the
            // dialog becomes visible again.
            win.getDecorView().setSystemUiVisibility(hideflag);
        }

        //隐藏软键盘
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the root view outside any child closes the soft keyboard.
                InputMethodManager imm =   (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // cancel is overridden so the keyboard is hidden before the dialog closes; the checks skip
        // this when the fragment has no activity or no view yet.
        Dialog dialog = new Dialog(getActivity(), getTheme()){
            @Override
            public void cancel() {
                if (getActivity() != null && getView() != null){
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
                super.cancel();
            }
        };
        return dialog;
    }
    @Override
    public void onDismiss(final DialogInterface dialog) {
        // mContext is cast to Activity before the try block, so only failures in the keyboard
        // lookup and hide are caught.
        Activity mContext = (Activity)this.mContext;
        try{
            InputMethodManager mInputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mInputMethodManager != null) {
                mInputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // super.onDismiss runs after the keyboard is hidden, while rootView still has a window
        // token.
        super.onDismiss(dialog);
    }
}
