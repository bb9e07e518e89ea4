package com.zk.chameleon.channel.common.bean;

import com.zk.chameleon.channel.utils.EncryptUtil;

import java.util.Map;
import java.util.TreeMap;

public class ServiceInfo {
    // 服务器请求的公共参数
    public static Map<String, Object> getServerPublicParams() {
        Map<String, Object> map = new TreeMap<>();
        map.put("app_id", SdkInfo.getInstance().getAppId());
        map.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return map;
    }

    public static String getSign(Map<String, Object> params) {
        StringBuilder signStr = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            signStr.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        signStr.deleteCharAt(signStr.length() - 1);
        signStr.append(SdkInfo.getInstance().getUnionAppKey());
        return EncryptUtil.md5(signStr.toString());
    }

    public static Map<String, Object> putSign(Map<String, Object> params) {
        params.put("sign", getSign(params));
        return params;
    }
}
