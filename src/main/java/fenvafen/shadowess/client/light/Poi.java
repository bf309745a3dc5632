/*
 * Stores a light-relative point with its angle in degrees; the one-argument set derives the angle
 * from the point, while the others copy it.
 */
package fenvafen.shadowess.client.light;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class Poi
{
	public final Vec2 p=new Vec2();
	public double degrees;
	
	public void set(Poi poi)
	{
		p.set(poi.p);
		degrees=poi.degrees;
	}
	
	public void set(Vec2Const pos,double degrees)
	{
		p.set(pos);
		this.degrees=degrees;
	}
	
	public Poi set(Vec2Const off)
	{
		p.set(off);
		degrees = off.getDegrees();
		return this;
	}
}
