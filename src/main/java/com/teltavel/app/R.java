package com.teltavel.app;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int c29_bg = 2131034154;
        public static int c29_panel = 2131034157;
        public static int c29_panel2 = 2131034158;
        public static int c29_line = 2131034156;
        public static int c29_text_hi = 2131034160;
        public static int c29_text_mid = 2131034162;
        public static int c29_text_lo = 2131034161;
        public static int c29_amber = 2131034153;
        public static int c29_green = 2131034155;
        public static int c29_red = 2131034159;
        public static int flavor_accent = 2131034213;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_main = 2131427356;
        public static int activity_setup = 2131427357;
    }

    public static final class id {
        private id() {
        }

        public static int root = 2131231073;
        public static int web = 2131231196;
        public static int offline = 2131231021;
        public static int offline_body = 2131231022;
        public static int offline_retry = 2131231023;
        public static int device_card = 2131230858;
        public static int pair = 2131231042;
        public static int pair_state = 2131231044;
        public static int pair_help = 2131231043;
        public static int name_box = 2131231005;
        public static int name = 2131231004;
        public static int code_box = 2131230832;
        public static int code = 2131230831;
        public static int device_check = 2131230859;
        public static int builtin_status = 2131230812;
        public static int test_drawer = 2131231145;
        public static int test_print = 2131231146;
        public static int app_line = 2131230794;
        public static int kiosk_note = 2131230934;
        public static int boot = 2131230808;
        public static int unpair = 2131231185;
        public static int back = 2131230802;
        public static int volume = 2131231195;
        public static int build = 2131230811;
        public static int cfd_status = 2131230820;
        public static int print_agent = 2131231059;
        public static int print_card = 2131231060;
        public static int print_status = 2131231061;
        public static int kiosk = 2131230933;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131689500;
        public static int setup_title = 2131689655;
        public static int setup_subtitle = 2131689654;
        public static int pair_button = 2131689637;
        public static int unpair_button = 2131689661;
        public static int boot_switch = 2131689504;
        public static int kiosk_switch = 2131689533;
        public static int volume_label = 2131689662;
        public static int test_drawer = 2131689659;
        public static int test_print = 2131689660;
        public static int pair_code_hint = 2131689638;
        public static int device_name_hint = 2131689523;
        public static int device_setup = 2131689524;
        public static int back_to_app = 2131689502;
        public static int blocked_link = 2131689503;
        public static int build_label = 2131689511;
        public static int offline_body = 2131689634;
        public static int offline_retry = 2131689635;
        public static int offline_title = 2131689636;
        public static int print_agent_switch = 2131689644;
        public static int print_channel = 2131689645;
        public static int print_channel_desc = 2131689646;
        public static int print_offline = 2131689647;
        public static int print_revoked = 2131689648;
        public static int print_running = 2131689649;
    }

    public static final class style {
        private style() {
        }

        public static int Base_Chain29_Shell = 2131755025;
        public static int Theme_Chain29_Shell = 2131755560;
        public static int Theme_Chain29_Setup = 2131755559;
        public static int Theme_Chain29 = 2131755558;
        public static int C29_Title = 2131755299;
        public static int C29_Label = 2131755298;
        public static int C29_Body = 2131755296;
        public static int C29_Card = 2131755297;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher_foreground = 2131165328;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_bg = 2131558401;
        public static int ic_launcher_fg = 2131558402;
    }

    public static final class bool {
        private bool() {
        }

        public static int print_agent_enabled = 2130968579;
    }

    public static final class xml {
        private xml() {
        }

        public static int data_extraction_rules = 2131886080;
        public static int device_admin = 2131886081;
        public static int network_security_config = 2131886082;
        public static int usb_printer_filter = 2131886083;
    }
}
