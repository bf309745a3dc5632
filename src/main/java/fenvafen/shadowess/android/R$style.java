package fenvafen.shadowess.android;

public final class R$style {
        public static final int AppTheme=0x7f040000;
}
