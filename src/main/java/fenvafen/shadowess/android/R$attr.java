package fenvafen.shadowess.android;

public final class R$attr {
}
