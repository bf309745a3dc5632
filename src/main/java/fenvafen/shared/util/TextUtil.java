/*
 * Pads with trailing spaces so that text lines up in columns, e.g. "ab" to column 4 gives "ab  ".
 */
package fenvafen.shared.util;

public final class TextUtil
{
	/**
	 * Pads text with spaces up to the given column; longer text is returned as it is.
	 */
	public static String spaceTo(String text, int column)
	{
		StringBuilder sb = new StringBuilder(text);
		while (sb.length() < column)
			sb.append(' ');
		return sb.toString();
	}
}
