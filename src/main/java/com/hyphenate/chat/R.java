package com.hyphenate.chat;

public final class R {
    private R() {
    }

    /**
     * ID
     */
    public static final class id {
        /**
         * 大图的TextView
         */
        public static int em_bigview_TextView = 0x7f0901f9;
        /**
         * 大图的ImageView
         */
        public static int em_bigview_imageView = 0x7f0901fa;
        /**
         * 消息内容
         */
        public static int em_notification_content = 0x7f0901fb;
        /**
         * 时间
         */
        public static int em_notification_date = 0x7f0901fc;
        /**
         * 图标
         */
        public static int em_notification_icon = 0x7f0901fd;
        /**
         * 样式
         */
        public static int em_notification_style = 0x7f0901fe;
        /**
         * 标题
         */
        public static int em_notification_title = 0x7f0901ff;

        private id() {
        }
    }
    /**
     * 视图
     */
    public static final class layout {
        public static int em_simple_notification = 0x7f0c0085;

        private layout() {
        }
    }

    /**
     * 资源
     */
    public static final class raw {
        public static int keep = 0x7f100002;

        private raw() {
        }
    }
}
