/*
 * Decodes LZMA length symbols from 0 to 271 with a range decoder. A first choice bit selects the
 * 3-bit low tree of the current position state. Otherwise a second choice bit selects that state's
 * 3-bit mid tree or the shared 8-bit high tree. Call ensurePosStates before initialize so that the
 * per-state trees exist before they are reset.
 */
package unnamed;

import com.badlogic.gdx.utils.compression.lzma.Decoder;
import com.badlogic.gdx.utils.compression.rangecoder.BitTreeDecoder;

import java.io.IOException;

public final class LengthDecoder {
    public LengthDecoder(Decoder lzmaDecoder) {
        this.lzmaDecoder = lzmaDecoder;
        choiceProbs = new short[2];
        lowCoders = new BitTreeDecoder[16];
        midCoders = new BitTreeDecoder[16];
        highCoder = new BitTreeDecoder(8);
        numPosStates = 0;
    }

    public final void ensurePosStates(int p) {
        // Grows the count only, so a later call with a smaller p keeps the trees that already
        // exist; p cannot exceed 16.
        while (numPosStates < p) {
            lowCoders[numPosStates] = new BitTreeDecoder(3);
            midCoders[numPosStates] = new BitTreeDecoder(3);
            numPosStates++;
        }
    }

    public final void initialize() {
        com.badlogic.gdx.utils.compression.rangecoder.Decoder.InitBitModels(choiceProbs);
        for (int i = 0; i < numPosStates; i++) {
            lowCoders[i].Init();
            midCoders[i].Init();
        }
        highCoder.Init();
    }

    public final int decode(com.badlogic.gdx.utils.compression.rangecoder.Decoder rangeDecoder, int posState) throws IOException {
        if (rangeDecoder.DecodeBit(choiceProbs, 0) == 0) return lowCoders[posState].Decode(rangeDecoder);
        // Example: choice bits 1 then 0 with mid value 5 give 8 + 5 = 13, and choice bits 1 then 1
        // with high value 20 give 16 + 20 = 36.
        int symbol = 8;
        if (rangeDecoder.DecodeBit(choiceProbs, 1) == 0)
            symbol += midCoders[posState].Decode(rangeDecoder);
        else
            symbol += 8 + highCoder.Decode(rangeDecoder);
        return symbol;
    }


    final Decoder lzmaDecoder;
    short[] choiceProbs;
    BitTreeDecoder[] lowCoders;
    BitTreeDecoder[] midCoders;
    BitTreeDecoder highCoder;
    int numPosStates;
}
