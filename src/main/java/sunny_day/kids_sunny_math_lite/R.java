package sunny_day.kids_sunny_math_lite;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class raw {
        public static final int push = 0x7f030000;
        public static final int right = 0x7f030001;
        public static final int wrong = 0x7f030002;
    }
    public static final class string {
        public static final int CanNotMoveNext=0x7f040001;
        public static final int MoveNext=0x7f040002;
        public static final int SoundOff=0x7f04000a;
        public static final int SoundOn=0x7f040009;
        public static final int app_name=0x7f040000;
        public static final int attention=0x7f040007;
        public static final int email_complaint=0x7f040006;
        public static final int email_suggestion=0x7f040005;
        public static final int gotorate=0x7f040008;
        public static final int kalido_ver_market=0x7f040011;
        public static final int kalido_ver_url=0x7f040012;
        public static final int kidspianolite_ver_market=0x7f04000f;
        public static final int kidspianolite_ver_url=0x7f040010;
        public static final int marketFullVersionlink=0x7f04000d;
        public static final int marketFullVersionurl=0x7f04000e;
        public static final int marketlink=0x7f04000b;
        public static final int marketurl=0x7f04000c;
        public static final int purchaseMessage=0x7f040013;
        public static final int send_complaint=0x7f040004;
        public static final int send_suggestion=0x7f040003;
    }
}
