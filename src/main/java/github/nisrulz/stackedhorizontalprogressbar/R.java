package github.nisrulz.stackedhorizontalprogressbar;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent=0x7f06004f;

        public static final int colorPrimary=0x7f060050;

        public static final int colorPrimaryDark=0x7f060051;

        public static final int shpbr_background=0x7f0602d6;

        public static final int shpbr_primary_progress=0x7f0602d7;

        public static final int shpbr_secondary_progress=0x7f0602d8;

        private color() {}
    }

    public static final class drawable {
        public static final int stacked_horizontal_progress=0x7f0801c3;

        private drawable() {}
    }

}
