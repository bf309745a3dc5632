package fenvafen.shared.algorithm.spatial;

import java.util.Iterator;

import fenvafen.shared.math.IntPos2;

/**
 * Like DDAIterable, every iterator() call returns the one shared iterator, so loops over one
 * instance cannot overlap.
 */
public class DDA$DDASquareIterable implements Iterable<IntPos2>
{
	private final DDA$DDASquareIterator it;
	
	public DDA$DDASquareIterable()
	{
		it = new DDA$DDASquareIterator();
	}
	
	public DDA$DDASquareIterable(double gridSize, double startX, double startY, double endX, double endY)
	{
		it = new DDA$DDASquareIterator(gridSize, startX, startY, endX, endY);
	}
	
	/**
	 * Resets the shared iterator in place for reuse without allocation.
	 */
	public DDA$DDASquareIterable reset(double gridSize, double startX, double startY, double endX, double endY)
	{
		it.reset(gridSize, startX, startY, endX, endY);		
		return this;
	}
	
    @Override
    public Iterator<IntPos2> iterator() 
    {    	
    	return it;
    }
}
