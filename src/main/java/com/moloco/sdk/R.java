package com.moloco.sdk;

/**
 * Android resource identifiers of the SDK.
 */
public final class R {
    private R() {
    }
    
    public static final class bool {
        public static final int isTablet;
        
        static {
            isTablet = 0x7f050007;
        }
        
        private bool() {
        }
    }
    
    public static final class drawable {
        public static final int ic_round_close_24;
        public static final int ic_round_replay_24 = 0x7f080252;
        public static final int ic_round_skip_next_24;
        public static final int ic_round_volume_off_24;
        public static final int ic_round_volume_up_24;
        public static final int info_badge;
        public static final int moloco_close;
        public static final int moloco_privacy = 0x7f080326;
        public static final int moloco_replay = 0x7f080327;
        public static final int moloco_skip;
        public static final int moloco_star = 0x7f080329;
        public static final int moloco_twotone_pause_24;
        public static final int moloco_twotone_play_arrow_24;
        public static final int moloco_twotone_volume_off_24;
        public static final int moloco_twotone_volume_up_24;
        public static final int moloco_volume_off;
        public static final int moloco_volume_on;
        
        static {
            ic_round_close_24 = 0x7f080251;
            ic_round_skip_next_24 = 0x7f080253;
            ic_round_volume_off_24 = 0x7f080254;
            ic_round_volume_up_24 = 0x7f080255;
            info_badge = 0x7f080274;
            moloco_close = 0x7f080325;
            moloco_skip = 0x7f080328;
            moloco_twotone_pause_24 = 0x7f08032a;
            moloco_twotone_play_arrow_24 = 0x7f08032b;
            moloco_twotone_volume_off_24 = 0x7f08032c;
            moloco_twotone_volume_up_24 = 0x7f08032d;
            moloco_volume_off = 0x7f08032e;
            moloco_volume_on = 0x7f08032f;
        }
        
        private drawable() {
        }
    }
    
    public static final class id {
        public static final int moloco_fullscreen_ad_view_id;
        
        static {
            moloco_fullscreen_ad_view_id = 0x7f0a043b;
        }
        
        private id() {
        }
    }
    
    public static final class string {
        public static final int com_moloco_sdk_xenoss_player_learn_more;
        public static final int com_moloco_sdk_xenoss_player_skip = 0x7f1300b1;
        public static final int moloco_sponsored = 0x7f1301be;
        
        static {
            com_moloco_sdk_xenoss_player_learn_more = 0x7f1300b0;
        }
        
        private string() {
        }
    }
    
    public static final class style {
        public static final int FullscreenAdActivity = 0x7f140148;
        
        private style() {
        }
    }
}
