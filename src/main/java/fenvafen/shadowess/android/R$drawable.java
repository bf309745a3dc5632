package fenvafen.shadowess.android;

public final class R$drawable {
    /** Application icon
         */
        public static final int ic_launcher=0x7f020000;
}
