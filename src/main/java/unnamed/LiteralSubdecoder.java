/*
 * Holds one probability table for a LiteralDecoder, laid out like LiteralSubencoder's so that
 * decoder and encoder index the same slots.
 */
package unnamed;

public final class LiteralSubdecoder {
    public LiteralSubdecoder(LiteralDecoder owner) {
        this.owner = owner;
        // 0x300 is 768 probability slots, three 256-entry tables, as LiteralSubencoder uses.
        probs = new short[0x300];
    }

    public short[] probs;
    final LiteralDecoder owner;
}
