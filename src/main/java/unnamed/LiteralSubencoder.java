/*
 * Encodes and prices single bytes with the libGDX range coder, using a binary tree of adaptive
 * probabilities indexed by the bits already coded. Table 0 serves plain bytes. getMatchedPrice
 * also uses the tables at 256 and 512, chosen by each bit of a match byte, up to the first bit
 * that differs.
 */
package unnamed;

import com.badlogic.gdx.utils.compression.rangecoder.Encoder;

import java.io.IOException;

public final class LiteralSubencoder {
    public LiteralSubencoder(LiteralEncoder parent) {
        this.parent = parent;
        this.probs = new short[0x300];
    }

    // encodes the byte most significant bit first, the bits seen so far selecting the probability
    public final void encodeByte(Encoder rangeEncoder, byte b) throws IOException {
        // context starts at 1 so a leading bit marks tree depth. It stays within 1 to 255 for
        // every coded bit.
        int context = 1;
        for (int bitIndex = 7; bitIndex >= 0; bitIndex--) {
            // The shift comes before the mask, so negative bytes work: sign extension only fills
            // bits above 7. E.g. b = 5 codes its bits at contexts 1, 2, 4, 8, 16, 32, 65 and 130.
            int bit = b >> bitIndex & 1;
            rangeEncoder.Encode(probs, context, bit);
            context = context << 1 | bit;
        }
    }

    /**
     * Returns the cost of coding b without writing anything. In encodeMode, bits are priced
     * against matchByte's tables up to the first mismatch.
     */
    public final int getMatchedPrice(boolean encodeMode, byte matchByte, byte b) {
        int price = 0;
        int context = 1;
        int bitIndex = 7;
        if (encodeMode) {
            for (; bitIndex >= 0; bitIndex--) {
                // E.g. matchByte 0x80 and b 0: bit 7 is priced at slot 513 and differs, then bits
                // 6 to 0 go to table 0 starting from context 2.
                int matchBit = matchByte >> bitIndex & 1;
                int bit = b >> bitIndex & 1;
                // (matchBit + 1) << 8 selects the table at 256 for match bit 0 or the one at 512
                // for match bit 1.
                price += Encoder.GetPrice(probs[(matchBit + 1 << 8) + context], bit);
                context = context << 1 | bit;
                // once the byte differs from the match byte, the rest is priced without it
                if (matchBit != bit) {
                    // break skips the loop's own decrement, and this bit is already priced, so it
                    // is stepped past here.
                    bitIndex--;
                    break;
                }
            }
        }
        for (; bitIndex >= 0; bitIndex--) {
            int bit = b >> bitIndex & 1;
            price += Encoder.GetPrice(probs[context], bit);
            context = context << 1 | bit;
        }
        return price;
    }

    public short[] probs;
    final LiteralEncoder parent;
}
