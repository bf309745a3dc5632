/*
 * Encodes LZMA length symbols with choice bits. Lengths 0 to 7 go to the position state's low
 * tree, 8 to 15 go to its mid tree, and 16 and above go to the shared 8-bit high tree.
 */
package unnamed;

import com.badlogic.gdx.utils.compression.lzma.Encoder;
import com.badlogic.gdx.utils.compression.rangecoder.BitTreeEncoder;

import java.io.IOException;

public class LengthEncoder {
	public LengthEncoder(Encoder _encoder) {
		encoder = _encoder;

		choiceProbs = new short[2];
		lowCoders = new BitTreeEncoder[16];
		midCoders = new BitTreeEncoder[16];
		highCoder = new BitTreeEncoder(8);

		// All 16 per-state trees are built up front, while initialize resets only the first
		// numPosStates of them.
		for(int posState = 0; posState < 16; posState++) {
			lowCoders[posState] = new BitTreeEncoder(3);
			midCoders[posState] = new BitTreeEncoder(3);
		}
	}

	public final void initialize(int numPosStates) {
		com.badlogic.gdx.utils.compression.rangecoder.Encoder.InitBitModels(choiceProbs);

		for(int posState = 0; posState < numPosStates; posState++) {
			lowCoders[posState].Init();
			midCoders[posState].Init();
		}

		highCoder.Init();
	}

	public void encode(com.badlogic.gdx.utils.compression.rangecoder.Encoder rangeEncoder, int symbol, int posState) throws IOException {
		if (symbol < 8) {
			rangeEncoder.Encode(choiceProbs, 0, 0);
			lowCoders[posState].Encode(rangeEncoder, symbol);
		}
		else {
			// Example: symbol 20 becomes 12 here, fails the second test, and sends 12 - 8 = 4 to
			// the high tree.
			symbol -= 8;
			rangeEncoder.Encode(choiceProbs, 0, 1);

			if(symbol < 8) {
				rangeEncoder.Encode(choiceProbs, 1, 0);
				midCoders[posState].Encode(rangeEncoder, symbol);
			}
			else {
				rangeEncoder.Encode(choiceProbs, 1, 1);
				highCoder.Encode(rangeEncoder, symbol - 8);
			}
		}
	}

	final Encoder encoder;
	short[] choiceProbs;
	BitTreeEncoder[] lowCoders;
	BitTreeEncoder[] midCoders;
	BitTreeEncoder highCoder;
}
