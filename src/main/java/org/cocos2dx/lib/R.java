package org.cocos2dx.lib;

public final class R {

    private R() {}

    public static final class string {

        private string() {}

        public static int done = 2131951705;
        public static int go = 2131951732;
        public static int next = 2131952014;
        public static int search = 2131952162;
        public static int send = 2131952167;
    }
}
