/*
 * Pairs two angle-tagged points bounding one light wedge; set clears surface.
 */
package fenvafen.shadowess.client.light;

public class HitInfo
{
	public final Poi p1=new Poi();
	public final Poi p2=new Poi();
	public boolean surface;

	public void set(Poi poi1, Poi poi2)
	{
		p1.set(poi1);
		p2.set(poi2);
		surface=false;
	}
}
