package com.dordetro.app;

public final class R {

    private R() {}
    public static final class color {
        public static int bg_dark=0x7f050002;
        public static int bg_light=0x7f050003;
        public static int launcher_bg=0x7f050006;

        private color() {}
    }
    public static final class drawable {
        public static int ic_launcher_foreground=0x7f070006;
        public static int ic_notification=0x7f070007;

        private drawable() {}
    }
    public static final class mipmap {
        public static int ic_launcher=0x7f0b0000;

        private mipmap() {}
    }
    public static final class string {
        public static int accessibility_service_description=0x7f0c0000;
        public static int accessibility_service_label=0x7f0c0001;
        public static int accessibility_service_summary=0x7f0c0002;
        public static int app_name=0x7f0c0006;

        private string() {}
    }
    public static final class style {
        public static int Theme_Dordetro=0x7f0d0009;

        private style() {}
    }
    public static final class xml {
        public static int accessibility_service_config=0x7f0f0000;
        public static int data_extraction_rules=0x7f0f0001;

        private xml() {}
    }
}
