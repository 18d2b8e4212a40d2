/*
 * Holds int identifiers for dimension resources as compile-time constants, so each class that
 * reads them gets the value copied in when it is compiled and must be recompiled if a value here
 * changes. The class has no state and no methods.
 */
package app.res;

/**
 * @description dimen资源id表
 */
public final class Dimen {
    
    /**
     * Values in this table are all distinct and appear in ascending order, and the seven compat_
     * entries take consecutive values.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f070053;

    public static final int compat_button_inset_vertical_material = 0x7f070054;

    public static final int compat_button_padding_horizontal_material = 0x7f070055;

    public static final int compat_button_padding_vertical_material = 0x7f070056;

    public static final int compat_control_corner_material = 0x7f070057;

    public static final int compat_notification_large_icon_max_height = 0x7f070058;

    public static final int compat_notification_large_icon_max_width = 0x7f070059;

    /**
     * The three fastscroll entries continue in consecutive values after a gap from the compat
     * group.
     */
    public static final int fastscroll_default_thickness = 0x7f070091;

    public static final int fastscroll_margin = 0x7f070092;

    public static final int fastscroll_minimum_range = 0x7f070093;

    /**
     * The three item_touch_helper entries are also consecutive.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700a1;

    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700a2;

    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700a3;

    /**
     * The notification entries run consecutively through the last constant, so a new entry needs a
     * value not already used here.
     */
    public static final int notification_action_icon_size = 0x7f0701ed;

    public static final int notification_action_text_size = 0x7f0701ee;

    public static final int notification_big_circle_margin = 0x7f0701ef;

    public static final int notification_content_margin_start = 0x7f0701f0;

    public static final int notification_large_icon_height = 0x7f0701f1;

    public static final int notification_large_icon_width = 0x7f0701f2;

    public static final int notification_main_column_padding_top = 0x7f0701f3;

    public static final int notification_media_narrow_margin = 0x7f0701f4;

    public static final int notification_right_icon_size = 0x7f0701f5;

    public static final int notification_right_side_padding_top = 0x7f0701f6;

    public static final int notification_small_icon_background_padding = 0x7f0701f7;

    public static final int notification_small_icon_size_as_large = 0x7f0701f8;

    public static final int notification_subtext_size = 0x7f0701f9;

    public static final int notification_top_pad = 0x7f0701fa;

    public static final int notification_top_pad_large_text = 0x7f0701fb;
}
