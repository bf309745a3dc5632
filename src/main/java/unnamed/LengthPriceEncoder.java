/*
 * Adds a table of bit prices per position state for each length symbol on top of the length
 * encoder. updateAllPrices fills the rows of the first numPosStates states and getPrice reads
 * them. After a state has encoded maxLength symbols, encode refreshes that state's row. Set
 * maxLength before you update prices.
 */
package unnamed;

import com.badlogic.gdx.utils.compression.lzma.Encoder;

import java.io.IOException;

public final class LengthPriceEncoder extends LengthEncoder {
	public LengthPriceEncoder(Encoder _encoder) {
		super(_encoder);

		// 16 rows of 272 entries each: 16 * 272 = 4352 = 16 * 256 + 256.
		priceTable = new int[16 * 256 + 256];
		counters = new int[16];
	}

	// the price table holds 272 length symbols per position state
	public final int getPrice(int symbol, int posState) {
		return priceTable[posState * 272 + symbol];
	}

	private void updatePrices(int posState) {
		final int symbolCount = maxLength;
		final int[] prices = priceTable;
		// For example, the row for posState 2 starts at 2 * 272 = 544.
		final int tableOffset = posState * 272;

		final int a0 = com.badlogic.gdx.utils.compression.rangecoder.Encoder.GetPrice0(choiceProbs[0]);
		final int a1 = com.badlogic.gdx.utils.compression.rangecoder.Encoder.GetPrice1(choiceProbs[0]);
		// Mid and high prices both include the price of the first choice bit being 1.
		final int b0 = a1 + com.badlogic.gdx.utils.compression.rangecoder.Encoder.GetPrice0(choiceProbs[1]);
		final int b1 = a1 + com.badlogic.gdx.utils.compression.rangecoder.Encoder.GetPrice1(choiceProbs[1]);

		for(int i = 0; i < 8; i++) {
			// When maxLength is below 16, filling stops early, but the counter is still reset.
			if(i >= symbolCount) {
				counters[posState] = maxLength;
				return;
			}
			prices[tableOffset + i] = a0 + lowCoders[posState].GetPrice(i);
		}

		for(int i = 8; i < 16; i++) {
			if(i >= symbolCount) {
				counters[posState] = maxLength;
				return;
			}

			prices[tableOffset + i] = b0 + midCoders[posState].GetPrice(i - 8);
		}

		for(int i = 16; i < symbolCount; i++) {
			prices[tableOffset + i] = b1 + highCoder.GetPrice(i - 8 - 8);
		}

		counters[posState] = maxLength;
	}

	public final void updateAllPrices(int numPosStates) {
		for(int posState = 0; posState < numPosStates; posState++) {
			updatePrices(posState);
		}
	}

	@Override
	public final void encode(com.badlogic.gdx.utils.compression.rangecoder.Encoder rangeEncoder, int symbol, int posState) throws IOException {
		super.encode(rangeEncoder, symbol, posState);
		// Each state counts down on its own; when the count reaches zero, only that state's row is
		// recomputed.
		counters[posState]--;
		if(counters[posState] == 0) {
			updatePrices(posState);
		}
	}

	 public int maxLength;

	 int[] priceTable;
	 int[] counters;
}
