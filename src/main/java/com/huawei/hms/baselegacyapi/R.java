package com.huawei.hms.baselegacyapi;

/**
 * Customized R.java
 */
public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131558450;

        private layout() {
        }
    }

    public static final class string {
        /**
         * the hints for installing APK.
         */
        public static final int hms_apk_not_installed_hints = 2131952401;
        /**
         * bind core service failed. message for dialog.
         */
        public static final int hms_bindfaildlg_message = 2131952402;

        /**
         * bind core service failed. title for dialog.
         */
        public static final int hms_bindfaildlg_title = 2131952403;

        public static final int hms_confirm = 2131952404;
        public static final int hms_is_spoof = 2131952405;
        public static final int hms_spoof_hints = 2131952407;

        private string() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099949;
        public static final int emui_color_gray_10 = 2131099950;
        public static final int emui_color_gray_7 = 2131099951;

        private color() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 2132017457;

        private style() {
        }
    }

    public static final class id {
        public static final int enable_service_text = 2131362439;

        private id() {
        }
    }
}
