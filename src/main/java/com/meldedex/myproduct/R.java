package com.meldedex.myproduct;

public final class R {
    public static final class drawable {
        public static final int abs__ab_solid_shadow_holo=0x7f020000;
        public static final int ic_launcher=0x7f020025;
    }
    public static final class id {
        public static final int img=0x7f090044;
        public static final int playout=0x7f090054;
        public static final int txt_exp=0x7f090046;
        public static final int txt_name=0x7f090045;
        public static final int txt_url=0x7f090047;
    }
    public static final class layout {
        public static final int item=0x7f030009;
        public static final int parent_layout=0x7f03000f;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
