/*
 * Plain record of one bot type's tuning values, looked up by name from the world data; its
 * transform changes nothing.
 */
package fenvafen.shadowess.data;

public class BotTypeData
{
	public int id;
	public String name;
	public String type;
	public int color;
	public int lightColor;
	public double health;
	public double fov;
	public double radius;
	public double speed;
	public double chaseSpeed;
	public double turnSpeed;
	public double range;
	public double hearRadius;
	
	public void transform()
	{
	}
}
