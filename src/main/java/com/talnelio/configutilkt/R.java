package com.talnelio.configutilkt;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int qb_welcome_bg = 2131231116;
        public static final int sl_welcome_bg =  2131231172;
        public static final int welcome_bg;

        static {
            welcome_bg =  2131231262;
        }

        private drawable() {}
    }

    public static final class mipmap {
        public static final int ic_launcher;
        public static final int qb_ic_launcher = 2131623949;
        public static final int sl_ic_launcher = 2131623966;

        static {
            ic_launcher =  2131623943;
        }

        private mipmap() {}
    }
}
