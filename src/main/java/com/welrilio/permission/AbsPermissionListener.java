package com.welrilio.permission;

/**
 * 权限申请结果回调
 */
public abstract class AbsPermissionListener {

    public abstract void onGrantedPermission(int requestCode, String permission);

    public abstract void onDeniedPermission(int requestCode, String permission);
}
