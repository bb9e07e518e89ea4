/*
 * Holds Android resource names as string constants, grouped into nested classes by resource type,
 * the way the generated R class groups integer ids. Because these are names rather than ids,
 * callers must resolve them at run time, so a mismatch with the resource files is not caught at
 * compile time.
 */
package com.zk.chameleon.res;

public class UIName {
    public UIName() {
    }

    public static final class style {
        /**
         * The style and the layout share the name zk_dialog_loading; as different resource types,
         * they resolve to separate resources.
         */
        public static final String zk_load_dialog = "zk_dialog_loading";
        public style() {
        }
    }

    /**
     * Empty, as is drawable below: no names of this type are listed.
     */
    public static final class anim {
        public anim() {
        }
    }

    public static final class id {
        public static final String zk_tv_loading_remind = "zk_tv_loading_remind";
        public static final String zk_pb_loading_progress_bar = "zk_pb_loading_progress_bar";
        public static final String zk_ll_loading_dialog = "zk_ll_loading_dialog";
        public static final String dalan_btn_pay_continue = "dalan_btn_pay_continue";
        public static final String dalan_btn_pay_cancel = "dalan_btn_pay_cancel";
        public static final String dalan_tv_message = "dalan_tv_message";

        public id() {
        }
    }

    public static final class layout {
        public static final String zk_core_toast = "zk_core_toast";
        public static final String zk_dialog_loading = "zk_dialog_loading";
        public static final String zk_dialog_pay_quit = "zk_dialog_pay_quit";

        public layout() {
        }
    }

    public static final class drawable {
        public drawable() {
        }
    }
}
