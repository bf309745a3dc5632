package fenvafen.shared.algorithm.spatial;

import fenvafen.shared.math.IntPos2;

/**
 * Digital differential analyzer: lists the grid cells that a segment passes through.
 */
public class DDA 
{
    /**
     * Returns a cell iterator from start pos to end pos, the end cell included.
     * 
     * The passed iterable must not be null. It will be reset and returned.
     */
	public static Iterable<IntPos2> between(DDA$DDAIterable ddaIt, double gridW, double gridH, double startX, double startY, double endX, double endY) 
    {
        return ddaIt.reset(gridW, gridH, startX, startY, endX, endY);
    }
	
    /**
     * Allocates a new iterable on every call; the first overload reuses one instead.
     */
    public static Iterable<IntPos2> between(double gridW, double gridH, double startX, double startY, double endX, double endY) 
    {
        return new DDA$DDAIterable(gridW, gridH, startX, startY, endX, endY);
    }
    
    /**
     * Square-cell variant. It steps with DDASquareIterator and allocates on every call.
     */
    public static Iterable<IntPos2> between(double gridSize, double startX, double startY, double endX, double endY) 
    {
        return new DDA$DDASquareIterable(gridSize, startX, startY, endX, endY);
    }    
}
