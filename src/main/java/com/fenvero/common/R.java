package com.fenvero.common;

/**
 * 资源引用辅助类。
 */
public final class R {
    //内容为空私有构造函数
    private R() {
    }

    public static final class attr {
        //中间渐变色
        public static final int centerColor = 2130968681;
        public static final int contentMarginLeft = 2130968758;
        public static final int content_gravity = 2130968767;
        public static final int contentColor = 2130968750;
        public static final int contentSize = 2130968765;
        public static final int contents = 2130968768;
        public final static int endColor = 2130968812;
        public final static int image = 2130968900;
        public final static int image_height = 2130968902;
        public final static int image_widget = 2130968903;
        public final static int startColor = 2130969300;
        public final static int strokeSize = 2130969309;
        public final static int strokeColor = 2130969308;
        public final static int pressTextColor = 2130969166;
        public final static int pressEndColor = 2130969164;
        public final static int pressStartColor = 2130969165;
        public final static int isShowPress = 2130968920;
        public final static int radius = 2130969173;
        public final static int left_top_radius = 2130969025;
        public final static int right_top_radius = 2130969184;
        public final static int left_bottom_radius = 2130969024;
        public final static int right_bottom_radius = 2130969183;


        public final static int round_radius = 2130969188;
        public final static int round_left_top_radius = 2130969187;
        public final static int round_right_top_radius = 2130969190;
        public final static int round_left_bottom_radius = 2130969186;
        public final static int round_right_bottom_radius = 2130969189;

        public static final int miv_border_color = 2130969110;
        public static final int miv_border_width = 2130969112;
        public static final int miv_fill_color = 2130969114;
        public static final int miv_border_overlay = 2130969111;
        public static final int miv_corner_radius = 2130969113;

        public static final int miv_rotate_angle = 2130969115;
        public static final int miv_sides = 2130969116;

        public static final int type = 2130969474;

        private attr() {
        }
    }
    //颜色变量  属性
    public final static class color{
        private color(){

        }
        public static final int black = 0x7f060024;
        public static final int white = 0x7f0600be;

        public final static int purple_200 = 0x7f060097;
        public final static int purple_500 = 0x7f060098;
        public final static int purple_700 = 0x7f060099;
        public final static int teal_200 = 0x7f0600b0;
        public final static int teal_700 = 0x7f0600b1;
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f0800b2;
        public static final int ic_launcher_foreground = 0x7f0800b3;

        private drawable() {
        }
    }

    //字符串变量
    public final static class string{
        public static final int app_name = 0x7f10002e;

        private string(){

        }
    }

    public final static class mipmap{
        private mipmap(){

        }
        public static final int ic_launcher = 0x7f0d006f;
        public static final int ic_launcher_round = 0x7f0d0070;

        public static final int icon_defult_pic = 0x7f0d00e0;

    }
    /**
     * 属性集合
     */
    public static final class styleable {
        /**
         * 自定义属性数组
         */
        public static final int[] MultiImageView = {
                R.attr.miv_border_color,
                R.attr.miv_border_overlay,
                R.attr.miv_border_width,
                R.attr.miv_corner_radius,
                R.attr.miv_fill_color,
                R.attr.miv_rotate_angle,
                R.attr.miv_sides,
                R.attr.type
        };

        /**
         * 属性索引
         */
        public final static int MultiImageView_miv_border_color = 0;
        public final static int MultiImageView_miv_border_overlay = 1;
        public final static int MultiImageView_miv_border_width = 2;
        public final static int MultiImageView_miv_corner_radius = 3;
        public final static int MultiImageView_miv_fill_color = 4;
        public final static int MultiImageView_miv_rotate_angle = 5;
        public final static int MultiImageView_miv_sides = 6;
        public final static int MultiImageView_type = 7;

        //圆角自定义属性
        public static final int[] RoundCornerImageView = {
                R.attr.round_left_bottom_radius,
                R.attr.round_left_top_radius,
                R.attr.round_radius,
                R.attr.round_right_bottom_radius,
                R.attr.round_right_top_radius
        };

        public final static int RoundCornerImageView_round_left_bottom_radius = 0;
        public final static int RoundCornerImageView_round_left_top_radius = 1;


        public final static int RoundCornerImageView_round_radius = 2;
        public final static int RoundCornerImageView_round_right_bottom_radius = 3;
        public final static int RoundCornerImageView_round_right_top_radius = 4;

        /**
         * 渐变视图自定义属性集合
         */
        public static final int[] gradientView = {
                R.attr.centerColor,
                R.attr.contentColor,
                R.attr.contentMarginLeft,
                R.attr.contentSize,
                R.attr.content_gravity,
                R.attr.contents,
                R.attr.endColor,
                R.attr.image,
                R.attr.image_height,
                R.attr.image_widget,
                R.attr.isShowPress,
                R.attr.left_bottom_radius,
                R.attr.left_top_radius,
                R.attr.pressEndColor,
                R.attr.pressStartColor,
                R.attr.pressTextColor,
                R.attr.radius,
                R.attr.right_bottom_radius,
                R.attr.right_top_radius,
                R.attr.startColor,
                R.attr.strokeColor,
                R.attr.strokeSize
        };

        /**
         * 渐变视图属性索引
         */
         public final static int gradientView_centerColor = 0;
         public final static int gradientView_contentColor = 1;
         public final static int gradientView_contentMarginLeft = 2;
         public final static int gradientView_contentSize = 3;
         public final static int gradientView_content_gravity = 4;
         public final static int gradientView_contents = 5;
         public final static int gradientView_endColor = 6;
         public final static int gradientView_image = 7;
        public final static int gradientView_image_height = 8;
        public final static int gradientView_image_widget = 9;
        public final static int gradientView_isShowPress = 10;
         public final static int gradientView_left_bottom_radius = 11;
         public final static int gradientView_left_top_radius = 12;
        public final static int gradientView_pressEndColor = 13;
        public final static int gradientView_pressStartColor = 14;
        public final static int gradientView_pressTextColor = 15;
         public final static int gradientView_radius = 16;
         public final static int gradientView_right_bottom_radius = 17;
         public final static int gradientView_right_top_radius = 18;
        public final static int gradientView_startColor = 19;
        public final static int gradientView_strokeColor = 20;
         public final static int gradientView_strokeSize = 21;

        private styleable() {
        }
    }
}
