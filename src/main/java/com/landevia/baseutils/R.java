package com.landevia.baseutils;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int baselineColor = 0x7f04003e;
        public static final int centerColor = 0x7f040069;
        public static final int contentColor = 0x7f0400ae;
        public static final int contentMarginLeft = 0x7f0400b6;
        public static final int contentSize = 0x7f0400bd;
        public static final int content_gravity = 0x7f0400bf;
        public static final int contents = 0x7f0400c0;
        public static final int endColor = 0x7f0400ec;
        public static final int iconClear = 0x7f04013b;
        public static final int image = 0x7f040144;
        public static final int image_height = 0x7f040146;
        public static final int image_widget = 0x7f040147;
        public static final int invalidateTime = 0x7f04014b;
        public static final int ios = 0x7f04014c;
        public static final int isShowPress = 0x7f040158;
        public static final int leftSwipe = 0x7f0401bf;
        public static final int left_bottom_radius = 0x7f0401c0;
        public static final int left_top_radius = 0x7f0401c1;
        public static final int maxValue = 0x7f04020f;
        public static final int miv_border_color = 0x7f040216;
        public static final int miv_border_overlay = 0x7f040217;
        public static final int miv_border_width = 0x7f040218;
        public static final int miv_corner_radius = 0x7f040219;
        public static final int miv_fill_color = 0x7f04021a;
        public static final int miv_rotate_angle = 0x7f04021b;
        public static final int miv_sides = 0x7f04021c;
        public static final int nts_active_color = 0x7f04022b;
        public static final int nts_animation_duration = 0x7f04022c;
        public static final int nts_bold = 0x7f04022d;
        public static final int nts_color = 0x7f04022e;
        public static final int nts_corners_radius = 0x7f04022f;
        public static final int nts_factor = 0x7f040230;
        public static final int nts_gravity = 0x7f040231;
        public static final int nts_inactive_color = 0x7f040232;
        public static final int nts_size = 0x7f040233;
        public static final int nts_titles = 0x7f040234;
        public static final int nts_type = 0x7f040235;
        public static final int nts_typeface = 0x7f040236;
        public static final int nts_weight = 0x7f040237;
        public static final int pressEndColor = 0x7f04024c;
        public static final int pressStartColor = 0x7f04024d;
        public static final int pressTextColor = 0x7f04024e;
        public static final int radius = 0x7f040255;
        public static final int right_bottom_radius = 0x7f04025f;
        public static final int right_top_radius = 0x7f040260;
        public static final int round_left_bottom_radius = 0x7f040262;
        public static final int round_left_top_radius = 0x7f040263;
        public static final int round_radius = 0x7f040264;
        public static final int round_right_bottom_radius = 0x7f040265;
        public static final int round_right_top_radius = 0x7f040266;
        public static final int space = 0x7f040282;
        public static final int startColor = 0x7f0402d4;
        public static final int strokeColor = 0x7f0402dc;
        public static final int swipeEnable = 0x7f0402f9;
        public static final int type = 0x7f040382;
        public static final int waveColor = 0x7f040386;
        public static final int waveStokeWidth = 0x7f040387;
    }

    public static final class color {
        private color() {}

        public static final int bocop_dialog_bg = 0x7f060025;
        public static final int color_323232 = 0x7f060035;
        public static final int color_d8d8d8 = 0x7f060036;
        public static final int color_e84515 = 0x7f060037;
        public static final int color_transparent = 0x7f060038;
        public static final int gray = 0x7f060058;
        public static final int gray2 = 0x7f060059;
        public static final int pink = 0x7f06008c;
        public static final int province_line_border = 0x7f060096;
        public static final int speed_line = 0x7f0600a7;
        public static final int speed_outline = 0x7f0600a8;
        public static final int speed_text = 0x7f0600a9;
        public static final int white = 0x7f0600be;
    }

    public static final class drawable {
        private drawable() {}

        public static final int circle_gray_head = 0x7f08009a;
        public static final int wheel_bg = 0x7f080155;
        public static final int wheel_val = 0x7f080156;
    }

    public static final class id {
        private id() {}

        public static final int bottom = 0x7f0900b0;
        public static final int btn1 = 0x7f0900b4;
        public static final int btn2 = 0x7f0900b5;
        public static final int btn3 = 0x7f0900b6;
        public static final int btn4 = 0x7f0900b7;
        public static final int btn5 = 0x7f0900b8;
        public static final int easy_progress_bar = 0x7f090137;
        public static final int easy_progress_dialog_message = 0x7f090138;
        public static final int line = 0x7f0901cf;
        public static final int point = 0x7f0903e8;
        public static final int top = 0x7f0904aa;
    }

    public static final class layout {
        private layout() {}

        public static final int nim_easy_progress_dialog = 0x7f0c012a;
        public static final int test = 0x7f0c014a;
        public static final int view_listview_empty = 0x7f0c014c;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int clear = 0x7f0d0029;
        public static final int ic_clear2 = 0x7f0d005d;
        public static final int icon_defult_head = 0x7f0d00dd;
        public static final int icon_defult_pic = 0x7f0d00e0;
        public static final int icon_defult_personal = 0x7f0d00df;
        public static final int loading = 0x7f0d01bb;
        public static final int nim_dialog_toast_bg = 0x7f0d01c1;
    }

    public static final class style {
        private style() {}

        public static final int easy_dialog_style = 0x7f11020d;
    }

    public static final class styleable {
        private styleable() {}

        public static final int ClearEditText_iconClear = 0;
        public static final int[] ClearEditText = {
            0x7f04013b
        };
        public static final int MultiImageView_miv_border_color = 0;
        public static final int MultiImageView_miv_border_overlay = 1;
        public static final int MultiImageView_miv_border_width = 2;
        public static final int MultiImageView_miv_corner_radius = 3;
        public static final int MultiImageView_miv_fill_color = 4;
        public static final int MultiImageView_miv_rotate_angle = 5;
        public static final int MultiImageView_miv_sides = 6;
        public static final int MultiImageView_type = 7;
        public static final int[] MultiImageView = {
            0x7f040216, 0x7f040217, 0x7f040218, 0x7f040219,
            0x7f04021a, 0x7f04021b, 0x7f04021c, 0x7f040382
        };
        public static final int NavigationTabStrip_nts_active_color = 0;
        public static final int NavigationTabStrip_nts_animation_duration = 1;
        public static final int NavigationTabStrip_nts_bold = 2;
        public static final int NavigationTabStrip_nts_color = 3;
        public static final int NavigationTabStrip_nts_corners_radius = 4;
        public static final int NavigationTabStrip_nts_factor = 5;
        public static final int NavigationTabStrip_nts_gravity = 6;
        public static final int NavigationTabStrip_nts_inactive_color = 7;
        public static final int NavigationTabStrip_nts_size = 8;
        public static final int NavigationTabStrip_nts_titles = 9;
        public static final int NavigationTabStrip_nts_type = 10;
        public static final int NavigationTabStrip_nts_typeface = 11;
        public static final int NavigationTabStrip_nts_weight = 12;
        public static final int[] NavigationTabStrip = {
            0x7f04022b, 0x7f04022c, 0x7f04022d, 0x7f04022e,
            0x7f04022f, 0x7f040230, 0x7f040231, 0x7f040232,
            0x7f040233, 0x7f040234, 0x7f040235, 0x7f040236,
            0x7f040237
        };
        public static final int RoundCornerImageView_round_left_bottom_radius = 0;
        public static final int RoundCornerImageView_round_left_top_radius = 1;
        public static final int RoundCornerImageView_round_radius = 2;
        public static final int RoundCornerImageView_round_right_bottom_radius = 3;
        public static final int RoundCornerImageView_round_right_top_radius = 4;
        public static final int[] RoundCornerImageView = {
            0x7f040262, 0x7f040263, 0x7f040264, 0x7f040265,
            0x7f040266
        };
        public static final int SwipeMenuLayout_ios = 0;
        public static final int SwipeMenuLayout_leftSwipe = 1;
        public static final int SwipeMenuLayout_swipeEnable = 2;
        public static final int[] SwipeMenuLayout = {
            0x7f04014c, 0x7f0401bf, 0x7f0402f9
        };
        public static final int WaveView_baselineColor = 0;
        public static final int WaveView_invalidateTime = 1;
        public static final int WaveView_maxValue = 2;
        public static final int WaveView_space = 3;
        public static final int WaveView_waveColor = 4;
        public static final int WaveView_waveStokeWidth = 5;
        public static final int[] WaveView = {
            0x7f04003e, 0x7f04014b, 0x7f04020f, 0x7f040282,
            0x7f040386, 0x7f040387
        };
        public static final int gradientView_centerColor = 0;
        public static final int gradientView_contentColor = 1;
        public static final int gradientView_contentMarginLeft = 2;
        public static final int gradientView_contentSize = 3;
        public static final int gradientView_content_gravity = 4;
        public static final int gradientView_contents = 5;
        public static final int gradientView_endColor = 6;
        public static final int gradientView_image = 7;
        public static final int gradientView_image_height = 8;
        public static final int gradientView_image_widget = 9;
        public static final int gradientView_isShowPress = 10;
        public static final int gradientView_left_bottom_radius = 11;
        public static final int gradientView_left_top_radius = 12;
        public static final int gradientView_pressEndColor = 13;
        public static final int gradientView_pressStartColor = 14;
        public static final int gradientView_pressTextColor = 15;
        public static final int gradientView_radius = 16;
        public static final int gradientView_right_bottom_radius = 17;
        public static final int gradientView_right_top_radius = 18;
        public static final int gradientView_startColor = 19;
        public static final int gradientView_strokeColor = 20;
        public static final int gradientView_strokeSize = 21;
        public static final int[] gradientView = {
            0x7f040069, 0x7f0400ae, 0x7f0400b6, 0x7f0400bd,
            0x7f0400bf, 0x7f0400c0, 0x7f0400ec, 0x7f040144,
            0x7f040146, 0x7f040147, 0x7f040158, 0x7f0401c0,
            0x7f0401c1, 0x7f04024c, 0x7f04024d, 0x7f04024e,
            0x7f040255, 0x7f04025f, 0x7f040260, 0x7f0402d4,
            0x7f0402dc, 0x7f0402dd
        };
    }
}
