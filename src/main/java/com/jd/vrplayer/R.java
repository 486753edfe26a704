package com.jd.vrplayer;

public final class R {

    public static final class id {

        public static final int transition_frame = 1376322838;

        public static final int back_button = 1376322839;

        public static final int transition_top_frame = 1376322840;

        public static final int transition_icon = 1376322841;

        public static final int transition_text = 1376322842;

        public static final int transition_bottom_frame = 1376322843;

        public static final int transition_question_text = 1376322844;

        public static final int divider = 1376322845;

        public static final int transition_switch_action = 1376322846;

        public static final int ui_back_button = 1376322847;

        public static final int ui_alignment_marker = 1376322848;

        public static final int ui_settings_button = 1376322849;
        
    }
    
}
