/*
 * Exposes Java methods to pages in a WebView as a JavaScript bridge: pages read SDK, user and role
 * data, get an MD5 request signature, copy text, open links, apps, the dialer or a chosen browser,
 * and open the bind-phone and ID-certification dialogs. setWebView must run first, since nearly
 * every method reads mWebView, and it also registers the inner WechatRegister receiver that logout
 * later unregisters. Results that arrive later are returned by filling a page-supplied JavaScript
 * template through String.format and running it in the WebView: getUserInfo does this with the
 * user-center response, and WechatRegister does it with a broadcast code, using the template
 * stored by callWechatBind. copy, textCopy, shareToTarget and turnToDownLoad return 0 when no
 * WebView is set, and every int-returning method otherwise returns 1.
 */
package com.zk.chameleon.ui.js;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galratro.core.common.bean.RoleInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.zk.chameleon.channel.utils.EncryptUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.MapUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.ui.dialog.BindPhoneTip;
import com.zk.chameleon.ui.dialog.CertifyIDTip;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用js交互接口
 *
 */
public class CommonJsInterface {
    private WebView mWebView;
    public static final String INTERFACE_NAME = "ZKNSDK";
    /**
     * Format template set by callWechatBind; WechatRegister passes it to String.format with the
     * received code as the single argument.
     */
    private String jsStr;//回调网页的js格式串
    /**
     * Created with the instance, registered in setWebView and unregistered then nulled in logout,
     * so the null check there keeps a second logout from unregistering it again.
     */
    private BroadcastReceiver wechatRegister = new WechatRegister();

    //H5调用
    @JavascriptInterface
    public String getSdkInfo() {

        // Needs setWebView to have run, because the package name is read from the WebView's
        // context. A JSONException is only printed, so any fields put before it stay in the
        // returned JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_id", SdkInfo.getInstance().getUnionChannel());
            jsonObject.put("app_id", SdkInfo.getInstance().getAppId());
            jsonObject.put("sdk_version",SdkInfo.getInstance().getSdkVersion());
            jsonObject.put("package_name",SdkInfo.getAppName(mWebView.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    //H5调用
    @JavascriptInterface
    public String getUserInfo(final String jsStr) {
        // Answers in two steps: the basic fields are returned at once, and the user-center data
        // goes to the page later through jsStr. Bridge calls run off the UI thread, so the
        // callback posts to the WebView before touching it. For example, with jsStr "onInfo(%s)"
        // the page runs onInfo({...}) with the response JSON. With no logged-in user the return
        // value is "{}" and no callback is made.
        JSONObject jsonObject = new JSONObject();
        try {
            UnionUserInfo unionUserInfo = UserManager.getInstance().getUserInfo();
            if (unionUserInfo != null) {
                jsonObject.put("user_id", unionUserInfo.getUnion_user_id());
                jsonObject.put("user_name", unionUserInfo.getUnion_user_account());
                jsonObject.put("access_token", unionUserInfo.getAccess_token());
                jsonObject.put("is_vip", unionUserInfo.isVip());

                new AccountManager().getUserCenterInfo(UserManager.getInstance().getUserInfo().getUnion_user_id(), UserManager.getInstance().getUserInfo().getAccess_token(),
                        new UnionCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(final JSONObject jsonObject) {
                                mWebView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        String result = String.format(jsStr, jsonObject.toString());
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            mWebView.evaluateJavascript("javascript:" + result, null);
                                        } else {
                                            mWebView.loadUrl("javascript:" + result);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String msg) {
                                LogUtil.e(msg);
                            }
                        });
            } else {
                LogUtil.e("CommonJsInterface getUserInfo unionUserInfo is null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    //H5调用
    @JavascriptInterface
    public String getSign(String data) {

        // Turns a flat JSON object into key=value pairs joined by "&" in the order of the map
        // sortMapByKey returns, appends the getUnionAppKey value with no separator, and returns
        // the MD5 of that string. If a and b come out in that order, with a=1, b=2 and key K, the
        // hashed text is "a=1&b=2K". Empty or unparsable input leaves params empty, so only the
        // key is hashed. On a parse error any pairs read before it are still signed.
        LogUtil.d("h5 getSign");

        Map<String, Object> params = new HashMap<>();
        try {
            JSONObject hostObject = new JSONObject(data);
            Iterator<String> sIterator = hostObject.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                String value = hostObject.getString(key);
                params.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.e("h5 getSign is error"+e.getMessage());
            e.printStackTrace();
        }

        Map<String, Object> sortParams =  params.isEmpty() ? params : MapUtil.sortMapByKey(params);
        StringBuilder builder = new StringBuilder("");
        for (Map.Entry<String, Object> entry : sortParams.entrySet()) {
            builder = builder.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        // Drops the trailing "&" left by the loop; the length check skips this when there are no
        // pairs.
        if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1) ;
        builder.append(SdkInfo.getInstance().getUnionAppKey());

        return EncryptUtil.md5(builder.toString());
    }

    /**
     * 登出账号
     */
    @JavascriptInterface
    public void logout() {
        if (this.wechatRegister != null) {
            mWebView.getContext().unregisterReceiver(wechatRegister);
            this.wechatRegister = null;
        }
        // The context is cast to Activity, so the WebView must be built with an Activity context.
        ZKChannelInterface.logout((Activity) mWebView.getContext());
    }

    /**
     * 发送绑定手机
     */
    @JavascriptInterface
    public void bindPhone() {
        // Delegates to callPhoneBind and discards its return value.
        callPhoneBind();
    }

    /**
     * Writes plain text through ClipboardManager.setText without a toast; textCopy does the same
     * through a ClipData and shows a confirmation.
     */
    @JavascriptInterface
    public int copy(String text) {
        //将文本写入剪切板
        if (mWebView != null ){
            ClipboardManager clipboardManager = (ClipboardManager) mWebView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(text);
        }else{
            return 0;
        }

        return 1;
    }


    @JavascriptInterface
    public int textCopy(String text) {
       //将文本写入剪切板
        LogUtil.d("textcopy");
        if(mWebView != null){
            ClipboardManager clipboard = (ClipboardManager) mWebView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, text);
            // A null clipboard skips the copy and the toast, but the method still returns 1.
            if(null != clipboard){
                clipboard.setPrimaryClip(clip);
                UiUtil.showShortToastOnUiThread(mWebView.getContext(), "复制成功");
            }
        }else{
            return 0;
        }
        return 1;
    }


    @JavascriptInterface
    public int shareToTarget(String target) {
        if (mWebView != null ){
            if(target.contains("://")){
                //target 为地址时直接打开
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(target));
                mWebView.getContext().startActivity(intent);
            }else{
                //target 为包名时启动该应用
                PackageManager packageManager = mWebView.getContext().getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(target);
                if(intent!=null){
                    mWebView.getContext().startActivity(intent);
                }
            }

        }else{
            return 0;
        }

        return 1;
    }

    /**
     * Each entry of browser is "package/Class": the package is the text before "/", and the class
     * is the entry with "/" removed. So "com.a/.Main" gives package "com.a" and class
     * "com.a.Main". The first entry that resolves keeps its component; otherwise the component is
     * cleared and the plain ACTION_VIEW intent goes to the default handler.
     */
    @JavascriptInterface
    public int turnToDownLoad(String browser, String url) {
        LogUtil.d("download:" + url);

        if (mWebView != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            //browser 为以 | 分隔的 "包名/类名" 列表，用其中第一个已安装的打开，都未安装时用默认浏览器
            String[] target = browser.split("\\|");
            for(String tarStr : target){

            LogUtil.d("跳转的浏览器包名:"+tarStr.split("/")[0]+"跳转的浏览器全名:"+tarStr.replace("/",""));
            intent.setClassName(tarStr.split("/")[0],tarStr.replace("/",""));

            if (intent.resolveActivityInfo(mWebView.getContext().getPackageManager(), 0) != null) break;
            // Clearing after each failed entry keeps an unresolved component from reaching
            // startActivity when the loop ends without a match.
            intent.setComponent(null);

            }
            mWebView.getContext().startActivity(intent);

        } else {
            return 0;
        }
        return 1;
    }

    /**
     * ACTION_DIAL only fills in the dialer, so no call is placed. It returns 1 even without a
     * WebView.
     */
    @JavascriptInterface
    public int turnCall(String number) {
        if (mWebView != null) {
            //打开拨号界面
            Intent myCallIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            mWebView.getContext().startActivity(myCallIntent);
        }
        return 1;
    }

    /**
     * startActivity throws when no installed app handles the mqqwpa scheme; the catch turns that
     * into a short toast asking the user to install or update the app.
     */
    @JavascriptInterface
    public int turnQQ(String qq) {
        if (mWebView !=null) {
            try {
                //打开QQ客服会话
                mWebView.getContext().startActivity((
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("mqqwpa://im/chat?chat_type=crm&uin=" + qq
                                        + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com"))));

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mWebView.getContext(), "请确认已安装QQ 或 升级到最新版本的QQ", Toast.LENGTH_SHORT).show();
            }
        }
        return 1;
    }

    /**
     * Logs out like logout, but leaves the broadcast receiver registered.
     */
    @JavascriptInterface
    public int switchAccount(){
        if(mWebView!=null){
            ZKChannelInterface.logout((Activity) mWebView.getContext());
        }
        return 1;
    }

    /**
     * Needs a logged-in user, as the access token is read from UserManager's user info. It also
     * needs an Activity context, since the dialog goes on that Activity's FragmentManager.
     */
    @JavascriptInterface
    public int callCertifyTip(){
        LogUtil.d("callCertifyTip");
        if(mWebView!=null) {
            //隐藏用户中心悬浮窗详情
            ZKChannelInterface.getUserCenter().hideFloatWindowDetail();
            CertifyIDTip tip = new CertifyIDTip();
            tip.setContext(mWebView.getContext());
            tip.setBaseInfo(UserManager.getInstance().getUserInfo().getAccess_token(),"无","无");
            Activity activity =(Activity)mWebView.getContext();
            tip.show(activity.getFragmentManager(), "certify_id_tip");
        }

        return 1;
    }


    /**
     * The token and id are read before the WebView check, so a logged-in user is required even
     * when no WebView is set.
     */
    @JavascriptInterface
    public int callPhoneBind(){
        LogUtil.d("callPhoneBind");
        String token = UserManager.getInstance().getUserInfo().getAccess_token();
        String uid = UserManager.getInstance().getUserInfo().getUnion_user_id();
        LogUtil.d(uid);
        if(mWebView!=null) {
            //隐藏用户中心悬浮窗详情
            ZKChannelInterface.getUserCenter().hideFloatWindowDetail();
            BindPhoneTip tip = new BindPhoneTip();
            tip.setContext(mWebView.getContext());
            tip.setBaseInfo(token,uid,true);
            Activity activity =(Activity)mWebView.getContext();
            tip.show(activity.getFragmentManager(), "bind_phone_tip");
        }
        return 1;
    }

    /**
     * Also reads the logged-in user's token and id first, so it needs a user in UserManager.
     */
    @JavascriptInterface
    public int callWechatShare(String type,String url,String desc,String title,String bitmap)
    {
        String token = UserManager.getInstance().getUserInfo().getAccess_token();
        String uid = UserManager.getInstance().getUserInfo().getUnion_user_id();
        LogUtil.d(uid);


        if(mWebView!=null)
        {

            LogUtil.d(type);
            LogUtil.d("***___");
            if(type.equals("txt"))
            {

            }else{

            }
        }

        return 1;
    }

    /**
     * Stores js as the template WechatRegister fills with the code from a later
     * "ZK_callWechatBind" broadcast, replacing any earlier template.
     */
    @JavascriptInterface
    public int callWechatBind(String js){
        LogUtil.d("callWechatBind");
        if(mWebView!=null)
        {
            this.jsStr = js;
            mWebView.post(new Runnable() {
                @Override
                public void run() {

                }
            });

        }

        return 1;
    }

    /**
     * Non-static inner class, so it reads the outer jsStr and mWebView. It acts only when the
     * broadcast action is "ZK_callWechatBind", a "wechat_code" extra is present and a template has
     * been stored. For example, jsStr "bind('%s')" with code "abc" runs bind('abc').
     */
    public class WechatRegister extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String wechatCode = intent.getStringExtra("wechat_code");
            if( wechatCode != null  ){

                if(jsStr!=null){

                    if (intent.getAction()!=null && intent.getAction().equals("ZK_callWechatBind")){
                        String result = String.format(jsStr, wechatCode);
                        // A receiver registered without a Handler runs on the main thread, so the
                        // WebView is called directly here instead of through post.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            mWebView.evaluateJavascript("javascript:" + result, null);
                        } else {
                            mWebView.loadUrl("javascript:" + result);
                        }
                    }
                }


            }

        }
    }


    @JavascriptInterface
    public int hideSelf(){
        return 1;
    }

    /**
     * Returns the current role as Gson JSON. When there is none, it falls back to the string
     * cached under "logReport", and otherwise returns "". Any exception is printed and leaves
     * result as it was.
     */
    @JavascriptInterface
    public String getRoleInfo() {
        String result = "";
        try {
            RoleInfo roleInfo = ZKChannelInterface.currentRoleInfo;
            if (roleInfo != null) {

                Gson gson = new Gson();
                result = gson.toJson(roleInfo);
            } else {
                String roleCache = PreferenceUtil.getString(mWebView.getContext(), "logReport");
                if(!roleCache.equals("")){
                    result = roleCache;
                }
                LogUtil.e("CommonJsInterface getUserInfo RoleInfo is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sets the WebView and registers the receiver once per call. On API 33 and later
     * RECEIVER_NOT_EXPORTED limits senders to this app. Before that, senders must hold the
     * permission named after the package plus ".permission.ZK_BROADCAST".
     */
    public void setWebView(WebView webView) {
        this.mWebView = webView;

        IntentFilter intentFilter = new IntentFilter("ZK_callWechatBind");
        // 只收本应用发出的广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mWebView.getContext().registerReceiver(this.wechatRegister, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mWebView.getContext().registerReceiver(this.wechatRegister, intentFilter,
                    mWebView.getContext().getPackageName() + ".permission.ZK_BROADCAST", null);
        }
    }
}
