package com.cydetro.waterbottle;

// Generated R.java for package com.cydetro.waterbottle
public final class R {
    private R() {}

    public static final class id {
        private id() {}
        public static int main = 2131296533;
        public static int fragment_container = 2131296480;
        public static int buttonSplashTab = 2131296371;
        public static int webView = 2131296822;
        public static int logoImage = 2131296531;
        public static int userIDLbl = 2131296804;
        public static int contactLabel = 2131296398;
        public static int qrImageView = 2131296658;
        public static int loadingProgressBar = 2131296529;
        public static int passwordHint = 2131296643;
        public static int phoneBox = 2131296649;
        public static int nameBox = 2131296593;
        public static int passwordBox = 2131296642;
        public static int btnTab = 2131296369;
        public static int registerButton = 2131296663;
        public static int loginButton = 2131296530;
        public static int toolbar = 2131296771;
        public static int addressBox = 2131296328;
        public static int areaSpinner = 2131296339;
        public static int avatarWrap = 2131296346;
        public static int bottleBtn = 2131296355;
        public static int bottleButton = 2131296356;
        public static int bottleCoundLbl = 2131296357;
        public static int bottleTab = 2131296358;
        public static int bottoleBox = 2131296359;
        public static int bottoleLabel = 2131296360;
        public static int bottolePriceLbl = 2131296361;
        public static int bottomNavigationView = 2131296363;
        public static int btnShowTotal = 2131296368;
        public static int cbSelect = 2131296376;
        public static int daySpinner = 2131296413;
        public static int districtSpinner = 2131296433;
        public static int editBtn = 2131296448;
        public static int editButton = 2131296449;
        public static int emptyLayout = 2131296454;
        public static int etAddress = 2131296460;
        public static int etName = 2131296461;
        public static int etPassword = 2131296462;
        public static int imgAvatar = 2131296507;
        public static int imgVerified = 2131296508;
        public static int nav_home = 2131296594;
        public static int nav_profile = 2131296595;
        public static int nav_qrcode = 2131296596;
        public static int nav_report = 2131296597;
        public static int qrButton = 2131296656;
        public static int qrContainer = 2131296657;
        public static int recyclerView = 2131296662;
        public static int supportBtn = 2131296732;
        public static int textBlock = 2131296750;
        public static int thanaSpinner = 2131296765;
        public static int tvAmount = 2131296786;
        public static int tvDate = 2131296787;
        public static int tvDelivery = 2131296788;
        public static int tvDetails = 2131296789;
        public static int tvEmptyDetails = 2131296790;
        public static int tvId = 2131296791;
        public static int tvLocation = 2131296792;
        public static int tvName = 2131296793;
        public static int tvPhone = 2131296794;
        public static int tvRole = 2131296795;
        public static int tvStatus = 2131296796;
        public static int tvTitle = 2131296797;
        public static int tvUniqueId = 2131296798;
        public static int waterBox = 2131296816;
        public static int waterBtn = 2131296817;
        public static int waterButton = 2131296818;
        public static int waterBuyTab = 2131296819;
        public static int waterCODBox = 2131296820;
        public static int waterPriceLbl = 2131296821;
    }

    public static final class layout {
        private layout() {}
        public static int activity_user_splash = 2131492895;
        public static int activity_user_registration = 2131492894;
        public static int activity_user_login = 2131492892;
        public static int activity_user_main = 2131492893;
        public static int activity_web = 2131492896;
        public static int fragment_home = 2131492914;
        public static int fragment_history = 2131492913;
        public static int fragment_profile = 2131492915;
        public static int fragment_qr_code = 2131492916;
        public static int item_sale_report = 2131492919;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131886108;
        public static int hello_blank_fragment = 2131886134;
    }

    public static final class style {
        private style() {}
        public static int Theme_WaterBottle = 2131952244;
    }

    public static final class font {
        private font() {}
        public static int light = 2131230720;
    }

    public static final class color {
        private color() {}
        public static int green = 2131034207;
        public static int teal_200 = 2131034892;
        public static int teal_700 = 2131034893;
        public static int red = 2131034879;
        public static int black = 2131034146;
        public static int white = 2131034896;
        public static int orange = 2131034866;
        public static int purple = 2131034875;
        public static int bgColor = 2131034145;
        public static int purple_500 = 2131034877;
        public static int purple_200 = 2131034876;
        public static int purple_700 = 2131034878;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_bottle = 2131165327;
        public static int ic_lock = 2131165346;
        public static int ic_launcher_foreground = 2131165343;
        public static int home_top = 2131165324;
        public static int bg_gradient = 2131165306;
        public static int button = 2131165315;
        public static int card = 2131165316;
        public static int circle = 2131165317;
        public static int edit_text_bg = 2131165323;
        public static int ic_add = 2131165325;
        public static int ic_cart = 2131165334;
        public static int ic_close = 2131165337;
        public static int ic_edit = 2131165338;
        public static int ic_folder_error = 2131165339;
        public static int ic_home = 2131165340;
        public static int ic_launcher_background = 2131165342;
        public static int ic_list = 2131165344;
        public static int ic_location = 2131165345;
        public static int ic_minus = 2131165350;
        public static int ic_phone = 2131165355;
        public static int ic_profile = 2131165356;
        public static int ic_profile_circle = 2131165357;
        public static int ic_qr = 2131165358;
        public static int ic_redirect = 2131165359;
        public static int ic_support = 2131165361;
        public static int ic_verified = 2131165362;
        public static int ic_water = 2131165363;
        public static int spinner = 2131165437;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;
    }

    public static final class menu {
        private menu() {}
        public static int bottom_nav_menu = 2131623936;
    }

    public static final class xml {
        private xml() {}
        public static int network_security_config = 2132082690;
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
    }
}
