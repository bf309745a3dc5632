/*
 * Holds an LZMA decoder's literal sub-decoders and its context and position bit settings; the
 * class itself only stores them.
 */
package unnamed;

import com.badlogic.gdx.utils.compression.lzma.Decoder;

public final class LiteralDecoder {
    public LiteralDecoder(Decoder lzmaDecoder) {
        this.lzmaDecoder = lzmaDecoder;
    }


    public LiteralSubdecoder[] literalCoders;
    public int literalContextBits;
    public int literalPosBits;
    public int posBits;

    final Decoder lzmaDecoder;
}
