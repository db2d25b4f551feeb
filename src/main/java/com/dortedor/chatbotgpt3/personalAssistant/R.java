package com.dortedor.chatbotgpt3.personalAssistant;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int fad = 0x7f02001c;

        private anim() {
        }
    }

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 0x7f030000;
        public static final int com_google_android_gms_fonts_certs_dev = 0x7f030001;
        public static final int com_google_android_gms_fonts_certs_prod = 0x7f030002;
        public static final int preloaded_fonts = 0x7f030003;

        private array() {
        }
    }

    public static final class color {
        public static final int black = 0x7f060021;
        public static final int ic_launcher_background = 0x7f06006d;
        public static final int icon_color = 0x7f06006e;
        public static final int light_blue = 0x7f06006f;
        public static final int light_gray = 0x7f060070;
        public static final int main = 0x7f0601b8;
        public static final int main_light = 0x7f0601b9;
        public static final int purple_200 = 0x7f060263;
        public static final int purple_500 = 0x7f060264;
        public static final int purple_700 = 0x7f060265;
        public static final int teal_200 = 0x7f060272;
        public static final int teal_700 = 0x7f060273;
        public static final int white = 0x7f060276;

        private color() {
        }
    }

    public static final class drawable {
        public static final int back = 0x7f080076;
        public static final int back_black = 0x7f080077;
        public static final int bg_card = 0x7f080078;
        public static final int bg_lotti = 0x7f080079;
        public static final int bg_rounded = 0x7f08007a;
        public static final int bg_splash = 0x7f08007b;
        public static final int bg_top_main = 0x7f08007c;
        public static final int chatbot = 0x7f080085;
        public static final int code = 0x7f080086;
        public static final int copy = 0x7f08009a;
        public static final int grammar = 0x7f0800a2;
        public static final int ic_about = 0x7f0800a3;
        public static final int ic_classification = 0x7f0800a4;
        public static final int ic_launcher_background = 0x7f0800a7;
        public static final int ic_launcher_foreground = 0x7f0800a8;
        public static final int ic_rating = 0x7f0800b0;
        public static final int ic_semantics = 0x7f0800b1;
        public static final int ic_share = 0x7f0800b2;
        public static final int info = 0x7f0800b3;
        public static final int menu = 0x7f0800c6;
        public static final int prasing_and_keywords = 0x7f0800f9;
        public static final int privacy_policy = 0x7f0800fa;
        public static final int send = 0x7f0800fb;
        public static final int translator = 0x7f0800ff;

        private drawable() {
        }
    }

    public static final class font {
        public static final int aldrich = 0x7f090000;
        public static final int roboto_slab = 0x7f090001;
        public static final int source_code_pro_medium = 0x7f090002;

        private font() {
        }
    }

    public static final class id {
        public static final int btnBack = 0x7f0a006a;
        public static final int btnChat = 0x7f0a006b;
        public static final int btnCoding = 0x7f0a006c;
        public static final int btnCopy = 0x7f0a006d;
        public static final int btnGrammarCorrection = 0x7f0a006e;
        public static final int btnImg = 0x7f0a006f;
        public static final int btnInfo = 0x7f0a0070;
        public static final int btnMenu = 0x7f0a0071;
        public static final int btnSemanticClassification = 0x7f0a0072;
        public static final int btnSend = 0x7f0a0073;
        public static final int btnTranslate = 0x7f0a0074;
        public static final int cardView = 0x7f0a0079;
        public static final int etQuery = 0x7f0a00c6;
        public static final int linearLayout = 0x7f0a0109;
        public static final int lotti = 0x7f0a010c;
        public static final int menu_about = 0x7f0a0125;
        public static final int menu_policy = 0x7f0a0126;
        public static final int menu_rate = 0x7f0a0127;
        public static final int menu_share = 0x7f0a0128;
        public static final int progress = 0x7f0a0172;
        public static final int textInputLayout = 0x7f0a01d0;
        public static final int textView = 0x7f0a01d5;
        public static final int toastMessage = 0x7f0a01e3;
        public static final int txtResponse = 0x7f0a01f0;
        public static final int txtTitle = 0x7f0a01f1;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_about = 0x7f0d001c;
        public static final int activity_chat = 0x7f0d001d;
        public static final int activity_main = 0x7f0d001e;
        public static final int activity_splash = 0x7f0d001f;
        public static final int custom_toast = 0x7f0d0024;

        private layout() {
        }
    }

    public static final class menu {
        public static final int pop_menu = 0x7f0f0000;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f100000;
        public static final int ic_launcher_foreground = 0x7f100001;
        public static final int ic_launcher_round = 0x7f100002;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int main_2 = 0x7f120001;
        public static final int main_anim = 0x7f120002;
        public static final int splash_loader = 0x7f120003;

        private raw() {
        }
    }

    public static final class string {
        public static final int aboout_gpt = 0x7f13001b;
        public static final int app_id = 0x7f13001d;
        public static final int app_name = 0x7f13001e;
        public static final int chat_with_chat_gpt_bot = 0x7f130029;
        public static final int coding_hint = 0x7f13002b;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f13002c;
        public static final int default_web_client_id = 0x7f130040;
        public static final int gcm_defaultSenderId = 0x7f130049;
        public static final int genrate_img = 0x7f13004a;
        public static final int google_api_key = 0x7f13004b;
        public static final int google_app_id = 0x7f13004c;
        public static final int google_crash_reporting_api_key = 0x7f13004d;
        public static final int google_storage_bucket = 0x7f13004e;
        public static final int grammar_correction = 0x7f13004f;
        public static final int grammar_hint = 0x7f130050;
        public static final int img_hint = 0x7f130053;
        public static final int main_banner_id = 0x7f130060;
        public static final int parsing_text_keywords = 0x7f1300b7;
        public static final int project_id = 0x7f1300bd;
        public static final int query = 0x7f1300be;
        public static final int semantic_hint = 0x7f1300c7;
        public static final int shareAppMessage = 0x7f1300c8;
        public static final int splash_interstitial_id = 0x7f1300c9;
        public static final int translate_your_sentences = 0x7f1300cb;
        public static final int translating_natural_language_to_code = 0x7f1300cc;
        public static final int translation_hint = 0x7f1300cd;

        private string() {
        }
    }

    public static final class style {
        public static final int CircularProgress = 0x7f140111;
        public static final int Theme_ChatGpt = 0x7f1401fc;
        public static final int roundedImageViewRounded = 0x7f14041e;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f160000;
        public static final int data_extraction_rules = 0x7f160001;
        public static final int remote_config_defaults = 0x7f160003;

        private xml() {
        }
    }
}
