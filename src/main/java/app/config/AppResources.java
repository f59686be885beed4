/*
 * Collects integer resource identifiers into nested holder classes grouped by kind: animations,
 * drawables, backgrounds, strings, view ids and layouts. Most fields copy the R field of the same
 * name from the matching R group, so screens can write AppResources.Id.x and still get whatever
 * value R holds. A few fields instead hold fixed integer literals that are not read from R. Some
 * groups appear under two spellings (Id and id, Drawable and Drawables, Layout and layout). Where
 * both spellings declare a name, both read the same R field, so the two constants are always
 * equal.
 */
package app.config;

import com.lorbevio.brise.R;

/**
 * 资源 ID 常量
 */
public final class AppResources {

    /**
     * Private, so no instance of the outer holder can be made; every member is a nested class
     * reached statically.
     */
    private AppResources() {
    }

    /* 动画 */
    public static final class Anim {
        /**
         * Private constructor again; Anim is used only through its static fields.
         */
        private Anim() {
        }

        /**
         * Fixed literal rather than an R read, so it keeps exactly this value whatever R holds. As
         * a compile-time constant, Java copies it into calling classes when they compile, so
         * callers must be rebuilt if it is changed.
         */
        public static final int mb_up_dowm = 2130772003;

        /**
         * Read from R.anim.rotate_anim, so unlike mb_up_dowm above it follows the value R
         * provides.
         */
        public static final int rotate_anim = R.anim.rotate_anim;
    }

    /**
     * Holds one fixed-literal drawable value, kept apart from the R-backed Drawable and Drawables
     * classes further down.
     */
    public static final class Drawable2 {
        private Drawable2() {
        }
        /**
         * Fixed literal like Anim.mb_up_dowm; the names differ only by the trailing 2, but the
         * values differ too, so the two constants are not interchangeable.
         */
        public static final int mb_up_dowm2 = 2130837513;
    }

    /* 背景 */
    public static final class Background {
        /**
         * Private constructor; Background carries a single fixed-literal field.
         */
        private Background() {
        }

        /**
         * Fixed literal, copied into callers at compile time like the other literal fields here.
         */
        public static final int test_bg = 2131232434;
    }

    /** 字符串 */
    public static final class StringRes {
        /**
         * Private constructor; StringRes is reached only through its static fields.
         */
        private StringRes(){

        }
        /**
         * The nine StringRes fields are fixed literals that rise by one in declaration order. Each
         * value is therefore festival plus its position. For example, huangli is fifth, so it is
         * 2131689472 + 4 = 2131689476.
         */
        public static final int festival = 2131689472;

        /**
         * festivaldetail and festivalhint sit at festival + 1 and festival + 2. The one-step
         * pattern holds only while entries keep these literal values; inserting a field does not
         * shift the numbers of the fields after it.
         */
        public static final int festivaldetail = 2131689473;
        public static final int festivalhint = 2131689474;
        public static final int holiday = 2131689475;
        public static final int huangli =  2131689476;
        public static final int huanglihours = 2131689477;
        public static final int huanglitrans = 2131689478;
        public static final int plumrain = 2131689479;
        /**
         * sanfu closes the run at festival + 8 = 2131689480.
         */
        public static final int sanfu  = 2131689480;
        

    }

    /** R values under the names the screens use. */
    public static final class Id {
        /**
         * Private constructor; Id is a pure holder of view id constants.
         */
        private Id() {
        }

        /**
         * Every field in Id copies the same-named field of R's id group. Each constant therefore
         * equals its R counterpart and follows it without edits here.
         */
        public static final int ad_group = R.id.ad_group;
        public static final int ad_holder = R.id.ad_holder;
        public static final int ad_in_container = R.id.ad_in_container;
        public static final int after_tomorrow_holder = R.id.after_tomorrow_holder;
        public static final int alert = R.id.alert;
        /**
         * app_exit_dialog_confirm_view and app_exit_dialog_score_view read different R fields. A
         * lookup by one never returns the view registered under the other.
         */
        public static final int app_exit_dialog_confirm_view = R.id.app_exit_dialog_confirm_view;
        public static final int app_exit_dialog_score_view = R.id.app_exit_dialog_score_view;
        public static final int app_logo = R.id.app_logo;
        public static final int aqi = R.id.aqi;
        public static final int aqi_bar_after_tomorrow = R.id.aqi_bar_after_tomorrow;
        public static final int aqi_bar_today = R.id.aqi_bar_today;
        public static final int aqi_bar_tomorrow = R.id.aqi_bar_tomorrow;
        public static final int aqi_days_holder = R.id.aqi_days_holder;
        public static final int aqi_root = R.id.aqi_root;
        public static final int audio_btn = R.id.audio_btn;
        public static final int btn_back = R.id.btn_back;
        public static final int btn_widget = R.id.btn_widget;
        public static final int bxm_ad = R.id.bxm_ad;
        public static final int close_ad = R.id.close_ad;
        public static final int content_view = R.id.content_view;
        public static final int cpu_ads = R.id.cpu_ads;
        public static final int ed_search = R.id.ed_search;
        public static final int empty_view = R.id.empty_view;
        public static final int exit_pop = R.id.exit_pop;
        public static final int fb_ad = R.id.fb_ad;
        public static final int feedback_main_recycler_view = R.id.feedback_main_recycler_view;
        public static final int feedback_main_title_back = R.id.feedback_main_title_back;
        public static final int fragment_holder = R.id.fragment_holder;
        public static final int ftv_today_weather = R.id.ftv_today_weather;
        public static final int header_title_view = R.id.header_title_view;
        /**
         * index_0 to index_8 are nine separate R reads. Nothing in this class makes their values
         * consecutive, so code that walks them must name each constant rather than add an offset
         * to index_0.
         */
        public static final int index_0 = R.id.index_0;
        public static final int index_1 = R.id.index_1;
        public static final int index_2 = R.id.index_2;
        public static final int index_3 = R.id.index_3;
        public static final int index_4 = R.id.index_4;
        public static final int index_5 = R.id.index_5;
        public static final int index_6 = R.id.index_6;
        public static final int index_7 = R.id.index_7;
        public static final int index_8 = R.id.index_8;
        public static final int index_icon = R.id.index_icon;
        public static final int index_txt = R.id.index_txt;
        /**
         * iv_1 to iv_6 follow the same rule as the index run: they are six independent values,
         * with no arithmetic between them implied here.
         */
        public static final int iv_1 = R.id.iv_1;
        public static final int iv_2 = R.id.iv_2;
        public static final int iv_3 = R.id.iv_3;
        public static final int iv_4 = R.id.iv_4;
        public static final int iv_5 = R.id.iv_5;
        public static final int iv_6 = R.id.iv_6;
        public static final int iv_aqi_icon = R.id.iv_aqi_icon;
        public static final int iv_aqi_item_icon = R.id.iv_aqi_item_icon;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_clear = R.id.iv_clear;
        public static final int iv_current_weather_temp_limit = R.id.iv_current_weather_temp_limit;
        public static final int iv_image_today = R.id.iv_image_today;
        public static final int iv_image_tom = R.id.iv_image_tom;
        public static final int iv_logo = R.id.iv_logo;
        public static final int iv_refresh = R.id.iv_refresh;
        /**
         * layout_index_0 is a view id in the Id group despite its prefix. It has no entry in the
         * Layout class.
         */
        public static final int layout_index_0 = R.id.layout_index_0;
        public static final int live_index_title_text_view = R.id.live_index_title_text_view;
        /**
         * live_today and live_today2 come from distinct R fields, so they identify different
         * views.
         */
        public static final int live_today = R.id.live_today;
        public static final int live_today2 = R.id.live_today2;
        /**
         * llSearchNoResult and the rl names below use camel case while most neighbours use
         * underscores. Each still mirrors the R field spelled exactly the same way, so renaming
         * one side alone breaks the copy.
         */
        public static final int llSearchNoResult = R.id.llSearchNoResult;
        public static final int ll_aqi_item = R.id.ll_aqi_item;
        public static final int ll_precipitation_detail = R.id.ll_precipitation_detail;
        public static final int ll_switch = R.id.ll_switch;
        public static final int ll_title = R.id.ll_title;
        public static final int load_img = R.id.load_img;
        public static final int loading = R.id.loading;
        /**
         * lottie1 and lottie2 are repeated in the lower-case id class below with the same R reads,
         * so AppResources.Id.lottie1 equals AppResources.id.lottie1.
         */
        public static final int lottie1 = R.id.lottie1;
        public static final int lottie2 = R.id.lottie2;
        public static final int lottie_view = R.id.lottie_view;
        public static final int lst_result = R.id.lst_result;
        public static final int lst_wea = R.id.lst_wea;
        public static final int lunar_index_item_container_view = R.id.lunar_index_item_container_view;
        public static final int lunar_index_item_life_lunar_ji_view = R.id.lunar_index_item_life_lunar_ji_view;
        public static final int lunar_index_item_life_lunar_text_view = R.id.lunar_index_item_life_lunar_text_view;
        public static final int lunar_index_item_life_lunar_yi_view = R.id.lunar_index_item_life_lunar_yi_view;
        public static final int magic_indicator = R.id.magic_indicator;
        public static final int net_error = R.id.net_error;
        public static final int pop_group = R.id.pop_group;
        public static final int qt_days_view = R.id.qt_days_view;
        public static final int qt_hours_view = R.id.qt_hours_view;
        public static final int rcy_ad = R.id.rcy_ad;
        public static final int rcy_view = R.id.rcy_view;
        public static final int real_time = R.id.real_time;
        public static final int recy_view = R.id.recy_view;
        public static final int rlMsgBoard = R.id.rlMsgBoard;
        public static final int rlSecretProtocal = R.id.rlSecretProtocal;
        public static final int rlUserProtocal = R.id.rlUserProtocal;
        public static final int rlVersion = R.id.rlVersion;
        public static final int rl_mail = R.id.rl_mail;
        public static final int rl_today = R.id.rl_today;
        public static final int rl_tomorrow = R.id.rl_tomorrow;
        public static final int root_view = R.id.root_view;
        public static final int search_layout = R.id.search_layout;
        public static final int skip_group = R.id.skip_group;
        public static final int skip_view = R.id.skip_view;
        public static final int smart_refresh = R.id.smart_refresh;
        public static final int speacher = R.id.speacher;
        public static final int splash_container = R.id.splash_container;
        /**
         * temp_1, temp_2 and temp_negative are three separate ids, each copied from its own R
         * field.
         */
        public static final int temp_1 = R.id.temp_1;
        public static final int temp_2 = R.id.temp_2;
        public static final int temp_negative = R.id.temp_negative;
        public static final int title_holder = R.id.title_holder;
        public static final int title_switch = R.id.title_switch;
        public static final int title_view = R.id.title_view;
        public static final int toast_tip_center_content = R.id.toast_tip_center_content;
        public static final int toast_tip_center_icon = R.id.toast_tip_center_icon;
        public static final int today_holder = R.id.today_holder;
        public static final int tomorrow_holder = R.id.tomorrow_holder;
        public static final int tvCurrentVersion = R.id.tvCurrentVersion;
        public static final int tvNewVersion = R.id.tvNewVersion;
        public static final int tv_app_name = R.id.tv_app_name;
        public static final int tv_aqi_item_level = R.id.tv_aqi_item_level;
        public static final int tv_aqi_level = R.id.tv_aqi_level;
        public static final int tv_aqi_value = R.id.tv_aqi_value;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_current_weather_temp = R.id.tv_current_weather_temp;
        public static final int tv_current_weather_text = R.id.tv_current_weather_text;
        public static final int tv_date_today = R.id.tv_date_today;
        public static final int tv_date_tom = R.id.tv_date_tom;
        public static final int tv_day_title = R.id.tv_day_title;
        public static final int tv_item = R.id.tv_item;
        public static final int tv_lb = R.id.tv_lb;
        public static final int tv_more = R.id.tv_more;
        public static final int tv_precipitation_detail = R.id.tv_precipitation_detail;
        public static final int tv_qs = R.id.tv_qs;
        public static final int tv_real_msg = R.id.tv_real_msg;
        public static final int tv_real_time_wea = R.id.tv_real_time_wea;
        public static final int tv_selected = R.id.tv_selected;
        public static final int tv_ssd = R.id.tv_ssd;
        public static final int tv_sunrise = R.id.tv_sunrise;
        public static final int tv_sunset = R.id.tv_sunset;
        public static final int tv_temp = R.id.tv_temp;
        public static final int tv_temp_today = R.id.tv_temp_today;
        public static final int tv_temp_tom = R.id.tv_temp_tom;
        public static final int tv_tg = R.id.tv_tg;
        public static final int tv_today = R.id.tv_today;
        public static final int tv_today1 = R.id.tv_today1;
        public static final int tv_tom = R.id.tv_tom;
        public static final int tv_wea = R.id.tv_wea;
        public static final int tv_wea_today = R.id.tv_wea_today;
        public static final int tv_wea_tom = R.id.tv_wea_tom;
        public static final int tv_wet = R.id.tv_wet;
        public static final int tv_wind = R.id.tv_wind;
        public static final int txt_today_desc = R.id.txt_today_desc;
        public static final int txt_today_temp = R.id.txt_today_temp;
        public static final int typhoon_group = R.id.typhoon_group;
        public static final int v_line1 = R.id.v_line1;
        public static final int v_line2 = R.id.v_line2;
        public static final int video_button = R.id.video_button;
        public static final int video_icon = R.id.video_icon;
        public static final int view_offset = R.id.view_offset;
        public static final int wind_wet_zwx = R.id.wind_wet_zwx;
    }

    /** R values under the names the screens use. */
    public static final class id {
        /**
         * Java treats Id and id as distinct nested classes. This one repeats only lottie1 and
         * lottie2 for code that uses the lower-case spelling.
         */
        private id() {
        }

        /**
         * Same R read as Id.lottie1, so the two constants hold the same value.
         */
        public static final int lottie1 = R.id.lottie1;
        public static final int lottie2 = R.id.lottie2;
    }

    /** R layouts under the names the screens use. */
    public static final class Layout {
        /**
         * Private constructor; Layout only exposes layout constants.
         */
        private Layout() {
        }

        /**
         * Each Layout field mirrors the same-named field of R's layout group, so inflating by
         * these constants uses exactly the layouts R lists.
         */
        public static final int aboutus_activity = R.layout.aboutus_activity;
        public static final int ad_pop_window = R.layout.ad_pop_window;
        public static final int addcity_activity = R.layout.addcity_activity;
        public static final int anim_select_fragment = R.layout.anim_select_fragment;
        public static final int anim_select_fragment_item = R.layout.anim_select_fragment_item;
        public static final int animation_activity_test = R.layout.animation_activity_test;
        public static final int app_market_score_exit_dialog_view = R.layout.app_market_score_exit_dialog_view;
        public static final int feed_back_activity = R.layout.feed_back_activity;
        public static final int hy_weather_fragment = R.layout.hy_weather_fragment;
        public static final int item_skeleton_news = R.layout.item_skeleton_news;
        public static final int main_activity = R.layout.main_activity;
        public static final int native_cpu_ad_item_fragment = R.layout.native_cpu_ad_item_fragment;
        public static final int search_city_activity = R.layout.search_city_activity;
        public static final int tb_news_fragment = R.layout.tb_news_fragment;
        public static final int toast_tip_center_layout = R.layout.toast_tip_center_layout;
        public static final int typhoon_activity = R.layout.typhoon_activity;
        public static final int widget_helper_activity = R.layout.widget_helper_activity;
        /**
         * animation_view is also declared in the lower-case layout class at the end; both read
         * R.layout.animation_view.
         */
        public static final int animation_view = R.layout.animation_view;
        public static final int days_holder_switch = R.layout.days_holder_switch;
        public static final int weather_lifeindex_item = R.layout.weather_lifeindex_item;
    }

    /** R drawables under the names the screens use. */
    public static final class Drawable {
        /**
         * Private constructor; Drawable only exposes drawable constants.
         */
        private Drawable() {
        }

        /**
         * back is declared in Drawables too; both copy R.drawable.back and so are equal.
         */
        public static final int back = R.drawable.back;
        /**
         * widget_hp_1_zhun to widget_hp_6_zhun are six independent R reads. Code that picks one by
         * number must map each index to its constant explicitly.
         */
        public static final int widget_hp_1_zhun = R.drawable.widget_hp_1_zhun;
        public static final int widget_hp_2_zhun = R.drawable.widget_hp_2_zhun;
        public static final int widget_hp_3_zhun = R.drawable.widget_hp_3_zhun;
        public static final int widget_hp_4_zhun = R.drawable.widget_hp_4_zhun;
        public static final int widget_hp_5_zhun = R.drawable.widget_hp_5_zhun;
        public static final int widget_hp_6_zhun = R.drawable.widget_hp_6_zhun;
        /**
         * audio_03, audio_animition and voice_anim are separate R drawables; each constant tracks
         * only its own R field.
         */
        public static final int audio_03 = R.drawable.audio_03;
        public static final int audio_animition = R.drawable.audio_animition;
        public static final int days_title_selected = R.drawable.days_title_selected;
        public static final int days_title_unselected = R.drawable.days_title_unselected;
        public static final int voice_anim = R.drawable.voice_anim;
    }

    /** R drawables under the second spelling some screens use. */
    public static final class Drawables {
        /**
         * Private constructor; Drawables is a second holder that some screens use in place of
         * Drawable.
         */
        private Drawables() {
        }

        public static final int back = R.drawable.back;
        /**
         * toast_tip_icon_notify_done exists only in Drawables, so code written against Drawable
         * has no constant for it.
         */
        public static final int toast_tip_icon_notify_done = R.drawable.toast_tip_icon_notify_done;
    }

    /** R layouts under the lower-case spelling some views use. */
    public static final class layout {
        /**
         * Private constructor; the lower-case layout class holds a single constant.
         */
        private layout() {
        }

        /**
         * Same R read as Layout.animation_view, so either spelling yields the same value.
         */
        public static final int animation_view = R.layout.animation_view;
    }
}
