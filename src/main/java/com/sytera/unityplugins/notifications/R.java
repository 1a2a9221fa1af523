package com.sytera.unityplugins.notifications;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int ic_notif = 2130968598;
    }

    public static final class layout {
        private layout() {}

        public static final int layout = 2131165186;
    }

    public static final class color {
        private color() {}

        public static final int notif_color = 2130837519;
    }

    public static final class string {
        private string() {}

        public static final int app_name            = 2131361792;
        public static final int channel_description = 2131361793;
        public static final int channel_name        = 2131361794;
    }

    public static final class raw {
        private raw() {}

        public static final int balloonpop = 2131296256;
    }
}
