package com.zk.chameleon.ui.dialog;

import android.os.Bundle;

import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.res.UIManager;

/**
 * 隐私协议弹窗
 */
public class ProtocolDialog extends ProtocolDialogV2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMain_title(getText("zk_protocol_title"));
        setMain_content(getText("zk_protocol_content"));
        setAgree_button(getText("zk_protocol_agree"));
        setDisagree_button(getText("zk_protocol_disagree"));
        setConfirm_content(getText("zk_protocol_confirm"));
        setReview_button(getText("zk_protocol_review"));
        setExit_button(getText("zk_protocol_exit"));
        setCallBack(new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.d("protocol agreed");
                PreferenceUtil.putBoolean(mContext, "isAgreexabc", true);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    private String getText(String name) {
        return mContext.getString(UIManager.getString(mContext, name));
    }
}
