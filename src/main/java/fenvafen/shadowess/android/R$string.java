package fenvafen.shadowess.android;

public final class R$string {
    /** Application name
     */
        public static final int app_name=0x7f030000;
}
