package com.eldalio;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background=0x7f070074;
        public static int ic_launcher_foreground=0x7f070075;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher=0x7f0c0000;
        public static int ic_launcher_round=0x7f0c0001;
    }

    public static final class string {
        private string() {}
        public static int add=0x7f0e001b;
        public static int app_name=0x7f0e001f;
        public static int available_staff=0x7f0e0020;
        public static int back=0x7f0e0021;
        public static int barcode=0x7f0e0022;
        public static int bookings_title=0x7f0e0023;
        public static int brand=0x7f0e0024;
        public static int cancel=0x7f0e002c;
        public static int change_password=0x7f0e002d;
        public static int confirm_password=0x7f0e0042;
        public static int continuous_scanning=0x7f0e0043;
        public static int created_by=0x7f0e0045;
        public static int customer_description=0x7f0e0046;
        public static int daily_overview=0x7f0e0047;
        public static int delete=0x7f0e004a;
        public static int done=0x7f0e004b;
        public static int duration=0x7f0e004d;
        public static int edit=0x7f0e004e;
        public static int edit_product_card=0x7f0e004f;
        public static int edit_stock=0x7f0e0050;
        public static int enter_username_first=0x7f0e0051;
        public static int forgot_password=0x7f0e0056;
        public static int gcm_defaultSenderId=0x7f0e0057;
        public static int google_api_key=0x7f0e0058;
        public static int google_app_id=0x7f0e0059;
        public static int google_crash_reporting_api_key=0x7f0e005a;
        public static int google_storage_bucket=0x7f0e005b;
        public static int hours=0x7f0e005c;
        public static int i_am_available=0x7f0e005d;
        public static int location=0x7f0e0060;
        public static int login_btn=0x7f0e0061;
        public static int login_error=0x7f0e0062;
        public static int logout=0x7f0e0063;
        public static int menu_booking=0x7f0e009c;
        public static int menu_bus=0x7f0e009d;
        public static int menu_customers=0x7f0e009e;
        public static int menu_inventory=0x7f0e009f;
        public static int menu_logs=0x7f0e00a0;
        public static int menu_profile=0x7f0e00a1;
        public static int menu_scanner=0x7f0e00a2;
        public static int menu_stats=0x7f0e00a3;
        public static int menu_tasks=0x7f0e00a4;
        public static int menu_users=0x7f0e00a5;
        public static int model_name=0x7f0e00a6;
        public static int move=0x7f0e00a7;
        public static int my_profile=0x7f0e00a8;
        public static int new_password=0x7f0e00aa;
        public static int no_plans=0x7f0e00ab;
        public static int noddaek=0x7f0e00ac;
        public static int password=0x7f0e00b0;
        public static int password_changed=0x7f0e00b1;
        public static int passwords_do_not_match=0x7f0e00b2;
        public static int price=0x7f0e00b3;
        public static int project_id=0x7f0e00b4;
        public static int reset_request_sent=0x7f0e00b7;
        public static int sales_trend=0x7f0e00b8;
        public static int save=0x7f0e00b9;
        public static int scanned_codes=0x7f0e00ba;
        public static int search=0x7f0e00bb;
        public static int season=0x7f0e00bd;
        public static int season_all=0x7f0e00be;
        public static int season_summer=0x7f0e00bf;
        public static int season_winter=0x7f0e00c0;
        public static int sell=0x7f0e00c2;
        public static int size=0x7f0e00c3;
        public static int stock_count=0x7f0e00c5;
        public static int tire_bus=0x7f0e00c9;
        public static int top_products=0x7f0e00cc;
        public static int total_revenue=0x7f0e00cd;
        public static int total_sold=0x7f0e00ce;
        public static int updating_product=0x7f0e00cf;
        public static int username=0x7f0e00d0;
        public static int warehouse=0x7f0e00d1;
        public static int welcome_user=0x7f0e00d2;
    }

    public static final class style {
        private style() {}
        public static int Theme_EldaLio=0x7f0f0115;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths=0x7f110000;
    }

}
