/*
 * Anything that can produce a text form of itself through getText.
 */
package fenvafen.shared.debug;

public interface IText
{
	String getText();
}
