/*
 * Keeps one process-wide registry that maps a string key to a PermissionUtil built from a Context
 * and a listener. createPermission builds a util and stores it under its key. getPermission looks
 * a key up and falls back to the entry stored under "application". The map is created only inside
 * getSingleInstance, so that method must run before either of the others.
 */
package com.zk.chameleon.permission;

import android.content.Context;

import com.welrilio.permission.AbsPermissionListener;
import com.welrilio.permission.PermissionUtil;

import java.util.HashMap;

/**
 * 根据需要申请的Activity创建权限申请对象。
 */

public class ZKPermissionManager {

    private Context context;

    private static ZKPermissionManager manager;

    /**
     * Static and shared by every caller, so a second createPermission with the same flag replaces
     * the earlier util.
     */
    private static HashMap<String, PermissionUtil> p_map;

    private ZKPermissionManager() {

    }

    public static ZKPermissionManager getSingleInstance() {
        if (manager == null) {
            synchronized (ZKPermissionManager.class) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from creating a second map, which would drop utils already stored.
                if (manager == null) {

                    p_map = new HashMap<>();

                    manager = new ZKPermissionManager();
                }
            }
        }
        return manager;
    }

    /**
     * PRIVATE(Activity)
     *
     * @param context 所在的Activity
     * @param flag    Activity类名
     */
    public void createPermission(String flag, Context context, AbsPermissionListener permissionListener) {

        AbsPermissionListener listener = permissionListener;

        // A null listener is replaced with one whose callbacks do nothing, so the builder is
        // always given a listener.
        if (permissionListener == null) {
            listener = new AbsPermissionListener() {
                @Override
                public void onGrantedPermission(int requestCode, String permission) {
                }

                @Override
                public void onDeniedPermission(int requestCode, String permission) {
                }
            };
        }
        PermissionUtil util = new PermissionUtil.Builder()
                .with(context)
                .setListener(listener)
                .build();

        p_map.put(flag, util);
    }

    /**
     * PUBLIC(Application)
     */

    public PermissionUtil getPermission(String flag) {
        // An unregistered flag returns the util stored under "application", and null if that key
        // was never registered either.
        if (p_map.get(flag) == null) {
            return p_map.get("application");
        } else {
            return p_map.get(flag);
        }

    }
}
