package app.config;

/**
 * 资源 ID 常量
 */
public final class AppResources {

    private AppResources() {
    }

    /* 动画 */
    public static final class Anim {
        private Anim() {
        }

        /**
         * Hard-coded IDs are inlined and do not follow resource regeneration. Update them by hand
         * whenever resources change.
         */
        public static final int mb_up_dowm = 2130772003;
    }

    public static final class Drawable2 {
        private Drawable2() {
        }
        public static final int mb_up_dowm2 = 2130837513;
    }

    /* 背景 */
    public static final class Background {
        private Background() {
        }

        public static final int test_bg = 2131232434;
    }

    /** 字符串 */
    public static final class StringRes {
        private StringRes(){

        }
        /**
         * IDs run consecutively, one per entry in declaration order.
         */
        public static final int festival = 2131689472;

        public static final int festivaldetail = 2131689473;
        public static final int festivalhint = 2131689474;
        public static final int holiday = 2131689475;
        public static final int huangli =  2131689476;
        public static final int huanglihours = 2131689477;
        public static final int huanglitrans = 2131689478;
        public static final int plumrain = 2131689479;
        public static final int sanfu  = 2131689480;
        

    }
}
