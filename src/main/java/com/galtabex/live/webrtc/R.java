package com.galtabex.live.webrtc;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886131;


        private string() {
        }
    }

}
