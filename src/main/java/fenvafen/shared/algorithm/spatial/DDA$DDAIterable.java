package fenvafen.shared.algorithm.spatial;

import java.util.Iterator;

import fenvafen.shared.math.IntPos2;

/**
 * Every iterator() call returns the same iterator, so two loops over one instance share position
 * and cannot be nested.
 */
public class DDA$DDAIterable implements Iterable<IntPos2>
{
	private final DDA$DDAIterator it;
	
	public DDA$DDAIterable()
	{
		it = new DDA$DDAIterator();
	}
	
	public DDA$DDAIterable(double gridW, double gridH, double startX, double startY, double endX, double endY)
	{
		it = new DDA$DDAIterator(gridW, gridH, startX, startY, endX, endY);
	}
	
	/**
	 * Reinitialises the shared iterator in place, so one instance can serve many queries without
	 * allocating.
	 */
	public DDA$DDAIterable reset(double gridW, double gridH, double startX, double startY, double endX, double endY)
	{
		it.reset(gridW, gridH, startX, startY, endX, endY);
		return this;
	}
	
    @Override
    public Iterator<IntPos2> iterator() 
    {    	
    	return it;
    }
}
