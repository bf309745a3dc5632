/*
 * Integer flag constants for move and turn control.
 */
package fenvafen.shadowess.entity.bot;

public class ControlFlag
{
	public static final int Move = 1;
	public static final int Turn = 2;
}
