package unnamed;

public final class LiteralCoder {
    public LiteralCoder(LiteralDecoder owner) {
        this.owner = owner;
        // 0x300 is 768 probability slots, three 256-entry tables, as LiteralSubcoder uses.
        probs = new short[0x300];
    }

    public short[] probs;
    final LiteralDecoder owner;
}
