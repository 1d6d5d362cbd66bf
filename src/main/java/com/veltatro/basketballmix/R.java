package com.veltatro.basketballmix;

public final class R {
    private R() {
    }

    /** Data-классы for string resources */
    public static final class string {
        public static int app_name = 2131820641;
        public static int share_body = 2131820949;
        public static int share_subject = 2131820950;
        public static int share_title = 2131820951;
        public static int link_facebook = 2131820836;
        public static int link_twitter = 2131820838;
        public static int link_more_games = 2131820837;
        public static int admob_app_id = 2131820574;
        public static int admob_banner_id = 2131820575;
        public static int admob_interstitial_id = 2131820576;
        public static int appodeal_id = 2131820656;
        public static int game_secret = 2131820818;

        private string() {
        }
    }

    /** Data-классы for image resources */
    public static final class drawable {
        public static int icon = 2131231259;

        private drawable() {
        }
    }

    /** Data-классы for xml resources */
    public static final class xml {
        public static int network_security_config = 2132017160;

        private xml() {
        }
    }
}
