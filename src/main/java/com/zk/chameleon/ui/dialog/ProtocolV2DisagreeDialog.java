package com.zk.chameleon.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.res.UIManager;

public class ProtocolV2DisagreeDialog extends BaseDialogFragment {

    private String confirm_content, review_button, exit_button;

    public void setConfirm_content(String confirm_content) {
        this.confirm_content = confirm_content;
    }

    public void setReview_button(String review_button) {
        this.review_button = review_button;
    }

    public void setExit_button(String exit_button) {
        this.exit_button = exit_button;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        Window window = getDialog().getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(UIManager.getLayout(mContext, "zk_new_main_account_protocolv2_disagree"), container, false);
        TextView zk_new_union_common_protocol_v2_confirm_content = (TextView) v.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_confirm_content"));
        Button zk_new_union_common_protocol_v2_review_btn = (Button) v.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_review_btn"));
        Button zk_new_union_common_protocol_v2_exit_btn = (Button) v.findViewById(UIManager.getID(mContext, "zk_new_union_common_protocol_v2_exit_btn"));
        zk_new_union_common_protocol_v2_review_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        zk_new_union_common_protocol_v2_exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("protocol disagreed, exit");
                ((Activity) mContext).finish();
            }
        });
        rootView = v;
        zk_new_union_common_protocol_v2_confirm_content.setText(confirm_content);
        zk_new_union_common_protocol_v2_review_btn.setText(review_button);
        zk_new_union_common_protocol_v2_exit_btn.setText(exit_button);
        return v;
    }
}
