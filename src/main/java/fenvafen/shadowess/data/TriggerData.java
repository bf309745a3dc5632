/*
 * Plain record of a timed trigger and its text lines. transform scales x and y by 0.1 and
 * truncates to int, so an x of 25 becomes 2.
 */
package fenvafen.shadowess.data;

import java.util.ArrayList;
import java.util.List;

public class TriggerData
{
	public String type;
	public double size;
	public int x;
	public int y;
	public int delay;
	public int delayNext;
	public boolean centerY;
	public long time;
	public int level;

	public final List<String> texts;
	
	public TriggerData()
	{
		texts = new ArrayList<>();
	}
	
	public void transform()
	{
		x *= 0.1;
		y *= 0.1;
	}
}
