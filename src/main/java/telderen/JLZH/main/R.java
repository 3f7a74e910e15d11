package telderen.JLZH.main;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int battle=0x7f040000;
        public static final int battleboss=0x7f040001;
        public static final int belief=0x7f040002;
        public static final int caoyuan=0x7f040003;
        public static final int cunzhuang=0x7f040004;
        public static final int dongxue=0x7f040005;
        public static final int dream=0x7f040006;
        public static final int elf=0x7f040007;
        public static final int fengmian=0x7f040008;
        public static final int fight=0x7f040009;
        public static final int help=0x7f04000a;
        public static final int item=0x7f04000b;
        public static final int logo=0x7f04000c;
        public static final int mapboss=0x7f04000d;
        public static final int npc=0x7f04000e;
        public static final int queen=0x7f04000f;
        public static final int rain=0x7f040010;
        public static final int rate=0x7f040011;
        public static final int shamo=0x7f040012;
        public static final int skill=0x7f040013;
        public static final int snow=0x7f040014;
        public static final int soul=0x7f040015;
        public static final int story=0x7f040016;
        public static final int wait0=0x7f040017;
        public static final int wait1=0x7f040018;
        public static final int wait10=0x7f040019;
        public static final int wait11=0x7f04001a;
        public static final int wait12=0x7f04001b;
        public static final int wait13=0x7f04001c;
        public static final int wait14=0x7f04001d;
        public static final int wait15=0x7f04001e;
        public static final int wait16=0x7f04001f;
        public static final int wait17=0x7f040020;
        public static final int wait18=0x7f040021;
        public static final int wait19=0x7f040022;
        public static final int wait2=0x7f040023;
        public static final int wait20=0x7f040024;
        public static final int wait3=0x7f040025;
        public static final int wait4=0x7f040026;
        public static final int wait5=0x7f040027;
        public static final int wait6=0x7f040028;
        public static final int wait7=0x7f040029;
        public static final int wait8=0x7f04002a;
        public static final int wait9=0x7f04002b;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
