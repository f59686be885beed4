/*
 * Groups Android resource identifiers by kind in nested holder classes: a color, a dialog style,
 * drawables, layouts and view ids, each a fixed int literal.
 */
package app.resources2;

/**
 * 定义的常用的资源 IDS
 */
public final class ResourceIds {

    /**
     * Private constructors here and in each nested class keep these holders from being
     * instantiated.
     */
    private ResourceIds() {
    }

    public static final class TransparentRes {

        /**
         * Being static final ints with literal values, these are compile-time constants copied
         * into calling classes, so a changed value takes effect in a caller only once that caller
         * is recompiled.
         */
        public static final int common_transparent = 2131099829;

        private TransparentRes() {
        }
    }

    public static final class DialogStyleRes {

        public static final int common_transparent_dialog_style = 2131821129;

        private DialogStyleRes() {
        }
    }

    public static final class CommonDrawableRes {

        public static final int common_button_background = 2131231143;

        public static final int common_toast_tip_background = 2131231153;

        public static final int common_toast_tip_icon_loading = 2131231154;

        public static final int common_toast_tip_icon_notify_loading = 2131231155;

        private CommonDrawableRes() {
        }
    }

    public static final class CommonLayoutRes {

        public static final int common_activity_fragment_container = 2131492962;

        public static final int common_toast_tip_loading_layout = 2131492963;

        private CommonLayoutRes() {
        }
    }

    public static final class FragmentIds {

        public static final int activity_frag_container = 2131296322;

        public static final int common_toast_tip_center_content = 2131296459;

        private FragmentIds() {
        }
    }
}
