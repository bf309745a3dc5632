/*
 * Default LZMA settings: a dictionary of 1 << 23 bytes (8 MiB), 3 literal context bits, 0 literal
 * position bits, 2 position bits and 128 fast bytes.
 */
package unnamed;

public final class LzmaProperties {
	public int dictionarySize = 1 << 23;
	public int searchDepth = 10;
	public int endMarkerSize = -1;

	public int literalContextBits = 3;
	public int literalPosBits = 0;
	public int positionBits = 2;

	public int compressor = 1;
	public boolean multiThreaded = false;
	public boolean compressorDepth = false;
	public int compressorStrategy = 2;
	public int fastBytes = 128;

	public boolean writeEndMark = false;
}
