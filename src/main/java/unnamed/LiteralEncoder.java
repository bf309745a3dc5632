/*
 * Chooses the literal sub-encoder from the position and the previous byte.
 */
package unnamed;

import com.badlogic.gdx.utils.compression.lzma.Encoder;

public final class LiteralEncoder {
    public LiteralEncoder(Encoder lzmaEncoder) {
        this.lzmaEncoder = lzmaEncoder;
    }

    public final LiteralSubencoder getCoder(int pos, byte prevByte) {
        // Example: with literalPrevBits 3 and literalPosMask 0, prevByte 0xE0 gives 224 >>> 5 = 7.
        return coders[((pos & literalPosMask) << literalPrevBits) + ((prevByte & 0xFF) >>> (8 - literalPrevBits))];
    }

    public int literalPrevBits;
    public int literalPosBits;
    public int literalPosMask;

    public LiteralSubencoder[] coders;
    final Encoder lzmaEncoder;
}
