package com.welrilio.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 权限工具，由 {@link Builder} 创建。
 */
public class PermissionUtil {
    private final Context context;
    private final AbsPermissionListener listener;

    private PermissionUtil(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    /**
     * 是否已拥有该权限
     */
    public boolean checkPermissionCompatible(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return context.getPackageManager().checkPermission(permission, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static class Builder {
        private Context context;
        private AbsPermissionListener listener;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder setListener(AbsPermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public PermissionUtil build() {
            return new PermissionUtil(this);
        }
    }
}
