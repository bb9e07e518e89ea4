/*
 * Shows a modal consent dialog whose title, HTML body and button labels are set through setters
 * before it is shown, and reports the user's choice. Agreeing notifies the optional callback,
 * stores the "isAgree" preference and closes the dialog. Disagreeing opens a second dialog that
 * carries the confirm, review and exit texts. Links in the HTML body become clickable spans that
 * open a detail dialog for each link's URL. mContext, from the base class, must be an Activity,
 * because both child dialogs are shown through its fragment manager.
 */
package com.zk.chameleon.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zk.chameleon.res.UIManager;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.interfaces.UnionCallBack;

public class ProtocolDialogV2 extends BaseDialogFragment {

    /**
     * All fields are read in onCreateView, so they must be set before the dialog is shown;
     * main_content is parsed as HTML, and the last three are only passed on to the disagree
     * dialog.
     */
    String main_title, main_content, agree_button, disagree_button, confirm_content, review_button, exit_button;

    /**
     * Optional: when it is null, agreeing only stores the preference and dismisses.
     */
    private UnionCallBack callBack;

    public ProtocolDialogV2() {

    }

    public UnionCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(UnionCallBack callBack) {
        this.callBack = callBack;
    }

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getMain_content() {
        return main_content;
    }

    public void setMain_content(String main_content) {
        this.main_content = main_content;
    }

    public String getAgree_button() {
        return agree_button;
    }

    public void setAgree_button(String agree_button) {
        this.agree_button = agree_button;
    }

    public String getDisagree_button() {
        return disagree_button;
    }

    public void setDisagree_button(String disagree_button) {
        this.disagree_button = disagree_button;
    }

    public String getConfirm_content() {
        return confirm_content;
    }

    public void setConfirm_content(String confirm_content) {
        this.confirm_content = confirm_content;
    }

    public String getReview_button() {
        return review_button;
    }

    public void setReview_button(String review_button) {
        this.review_button = review_button;
    }

    public String getExit_button() {
        return exit_button;
    }

    public void setExit_button(String exit_button) {
        this.exit_button = exit_button;
    }

    /**
     * 获取到application中的值
     */
    public String getMetaData(String key) {
        // Returns null when the package lookup fails, when the manifest has no meta-data bundle,
        // or when the key is absent.
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        if (applicationInfo.metaData != null) {
            // String.valueOf turns non-string meta-data into text, so an integer value 5 comes
            // back as "5".
            return applicationInfo.metaData.get(key) == null ? null : String.valueOf(applicationInfo.metaData.get(key));
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, so this runs
        // first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and taps outside cannot close it; only a button choice
        // leaves the dialog.
        setCancelable(false);
        Window window = getDialog().getWindow();
        // A transparent window background lets the inflated layout draw its own shape.
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Layout and view IDs are resolved by resource name at runtime through UIManager.
        View v = inflater.inflate(UIManager.getLayout(mContext, "zk_new_main_account_protocolv2"), container, false);
        TextView zk_new_union_common_protocol_v2_main_title = (TextView) v.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_main_title"));
        TextView zk_new_union_common_protocol_v2_main_content = (TextView) v.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_main_content"));
        Button zk_new_union_common_protocol_v2_disagree_btn = (Button) v.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_disagree_btn"));
        Button zk_new_union_common_protocol_v2_agree_btn = (Button) v.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_agree_btn"));
        zk_new_union_common_protocol_v2_agree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fires before the flag is saved and the dialog is dismissed.
                if (getCallBack() != null) getCallBack().onSuccess(null);
                PreferenceUtil.putBoolean(mContext, "isAgree", true);
                dismiss();
            }
        });
        zk_new_union_common_protocol_v2_disagree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new disagree dialog is created on each tap and shown on top, while this dialog
                // stays open underneath.
                ProtocolV2DisagreeDialog protocolV2DisagreeDialog = new ProtocolV2DisagreeDialog();
                protocolV2DisagreeDialog.setContext(mContext);
                protocolV2DisagreeDialog.setConfirm_content(confirm_content);
                protocolV2DisagreeDialog.setExit_button(exit_button);
                protocolV2DisagreeDialog.setReview_button(review_button);
                // The cast requires mContext to be an Activity; any other Context throws
                // ClassCastException.
                protocolV2DisagreeDialog.show(((Activity) mContext).getFragmentManager(), "ProtocolDialogV2");
            }
        });
        rootView = v;
        zk_new_union_common_protocol_v2_main_title.setText(main_title);
        // Html.fromHtml turns each <a href> into a URLSpan, which the next call replaces, so it
        // must run after setText.
        zk_new_union_common_protocol_v2_main_content.setText(Html.fromHtml(main_content));
        handleHtmlClickAndStyle(mContext, zk_new_union_common_protocol_v2_main_content);
        zk_new_union_common_protocol_v2_agree_btn.setText(agree_button);
        zk_new_union_common_protocol_v2_disagree_btn.setText(disagree_button);
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only defers to the base class; dismissing adds no behaviour of its own.
        super.onDismiss(dialog);
    }

    private void handleHtmlClickAndStyle(Context context, final TextView tv_tip) {
        // LinkMovementMethod routes taps to ClickableSpans, and with a movement method set the
        // TextView holds its text as Spannable.
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv_tip.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv_tip.getText();
            // A body with two <a> links gives an array of length 2, and each entry is replaced in
            // the loop below.
            final URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            Log.d("handleHtml", urls.length + "");
            // The copy keeps the same character offsets, so span positions read from sp still fit
            // style.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (final URLSpan url : urls) {
                // Dropping the URLSpan stops the default link handling, so taps reach
                // openProtocolDetail instead.
                style.removeSpan(url);
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openProtocolDetail(url.getURL());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // A transparent highlight and no underline make the link show no tap flash
                        // and no underline.
                        tv_tip.setHighlightColor(getResources()
                                .getColor(android.R.color.transparent));
                        ds.setUnderlineText(false);
                    }
                }, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Replacing the text installs the rewritten spans; without this the original URLSpans
            // would stay.
            tv_tip.setText(style);

        }
    }

    private void openProtocolDetail(String url) {
        // Shows the linked page in a detail dialog over the consent dialog, again through the
        // Activity's fragment manager.
        ProtocolDetailDialog protocolDetailDialog = new ProtocolDetailDialog();
        protocolDetailDialog.setContext(mContext);
        protocolDetailDialog.setUrl(url);
        protocolDetailDialog.show(((Activity) mContext).getFragmentManager(), "ProtocolDetailDialog");
    }
}
