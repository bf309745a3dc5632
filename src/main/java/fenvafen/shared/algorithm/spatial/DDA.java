package fenvafen.shared.algorithm.spatial;

import java.util.Iterator;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.IntPos2;
import fenvafen.shared.math.MathUtil;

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
	public static Iterable<IntPos2> between(DDAIterable ddaIt, double gridW, double gridH, double startX, double startY, double endX, double endY) 
    {
        return ddaIt.reset(gridW, gridH, startX, startY, endX, endY);
    }
	
    /**
     * Allocates a new iterable on every call; the first overload reuses one instead.
     */
    public static Iterable<IntPos2> between(double gridW, double gridH, double startX, double startY, double endX, double endY) 
    {
        return new DDAIterable(gridW, gridH, startX, startY, endX, endY);
    }
    
    /**
     * Square-cell variant. It steps with DDASquareIterator and allocates on every call.
     */
    public static Iterable<IntPos2> between(double gridSize, double startX, double startY, double endX, double endY) 
    {
        return new DDASquareIterable(gridSize, startX, startY, endX, endY);
    }

	/**
	 * Every iterator() call returns the same iterator, so two loops over one instance share position
	 * and cannot be nested.
	 */
	public static class DDAIterable implements Iterable<IntPos2>
	{
		private final DDAIterator it;
	
		public DDAIterable()
		{
			it = new DDAIterator();
		}
	
		public DDAIterable(double gridW, double gridH, double startX, double startY, double endX, double endY)
		{
			it = new DDAIterator(gridW, gridH, startX, startY, endX, endY);
		}
	
		/**
		 * Reinitialises the shared iterator in place, so one instance can serve many queries without
		 * allocating.
		 */
		public DDAIterable reset(double gridW, double gridH, double startX, double startY, double endX, double endY)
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

	/**
	 * Walks the cells along a segment. next() returns the same IntPos2 every time, so copy it if it
	 * must outlive the following call.
	 */
	public static class DDAIterator implements Iterator<IntPos2>
	{
		private final IntPos2 tmp = new IntPos2();    
	
	   	// Current pos 
	    private int gridPosX;
	    private int gridPosY;
    
	    // Where to stop
	    private int gridGoalX;
	    private int gridGoalY;
	    private int endX;
	    private int endY;    
    
	    // Step dir
	    private int stepX;
	    private int stepY;
    
	    // Delta values
	    private double deltaX;
	    private double deltaY;
    
	    // Interpolation float 
	    private double maxX;
	    private double maxY;
    

	    public DDAIterator()
	    {
	    }
    
	    public DDAIterator(double gridW, double gridH, double startX, double startY, double endX, double endY)
	    {
	    	reset(gridW, gridH, startX, startY, endX, endY);
	    }
    
	    public void reset(double gridW, double gridH, double startX, double startY, double endX, double endY)
	    {
	    	// The (int) cast truncates toward zero, so coordinates in (-gridW, 0) map to cell 0 along
	    	// with [0, gridW).
	    	gridPosX = (int)(startX / gridW);
	        gridPosY = (int)(startY / gridH);
        
	        // Step to the direction vec with length 1
	        double dx = endX - startX;
	        double dy = endY - startY;
	        double len = dx * dx + dy * dy;
        
	        // Squared length under 1e-8 means a segment shorter than 1e-4. Only the start cell is
	        // walked: one step in y reaches the end marker.
	        if (len < 0.00000001) 
	        {
	        	stepX = stepY = 1;
	        	maxX = maxY = 0;
	        	this.endX = gridPosX + 1;
	        	this.endY = gridPosY + 1;
	        	return;
	        }
        
	        // Example with gridW 2, startX 3.5, direction +x: cell 1, deltaX 2, and maxX = (2 - 3.5 +
	        // 2) / 1 = 0.5, which is the distance to reach x = 4.
	        len = 1 / Math.sqrt(len);
        
	        // Step dir 
	        dx *= len;
	        dy *= len;
        
	        // TODO: Handle dx == 0 or dy == 0 specially.        
        
	        // t needed to cross one cell in each direction.
	        deltaX = gridW / Math.abs(dx);
	        deltaY = gridH / Math.abs(dy);
        
	        // This is the distance to the first cell boundary.        
	        maxX = gridPosX * gridW - startX;
	        maxY = gridPosY * gridH - startY;
        
	        // Dir is pos so we need to adjust the rel
	        if (dx >= 0) maxX += gridW; 
	        if (dy >= 0) maxY += gridH;
        
	        // Divide with step so we get the t
	        maxX /= dx;
	        // For a negative step the boundary offset is negative too, so the division keeps t
	        // positive.
	        maxY /= dy;
        
	        // Direction 
	        stepX = dx < 0 ? -1 : 1;
	        stepY = dy < 0 ? -1 : 1;        
        
	        // Goal cell
	        gridGoalX = (int)(endX / gridW);
	        gridGoalY = (int)(endY / gridH);
        
	        // Update the end markers. These mark one past the end, range exclusive.
	        this.endX = gridGoalX + stepX;
	        this.endY = gridGoalY + stepY;        
	    }
    
	    /**
	     * The walk ends as soon as either axis reaches one past its goal cell.
	     */
	    @Override
	    public boolean hasNext()
	    {
	    	// Quit if we hit the cell
	        return gridPosX != endX && gridPosY != endY;
	    }

	    /**
	     * Returns the current cell, then steps along the axis whose next boundary is nearer. Ties step
	     * Y.
	     */
	    @Override
	    public IntPos2 next()
	    {    
	    	// Set current cell while we are at it
	    	tmp.set(gridPosX, gridPosY);
    	
	        // Check if we go horizontally or vertically. 
	    	if (maxX < maxY)
	        {
	            maxX += deltaX;
	            gridPosX += stepX;	
	        }
	        else
	        {
	            maxY += deltaY;
	            gridPosY += stepY;
	        }

	        return tmp;
	    }

	    /**
	     * Removal is unsupported; it only raises a debug assertion.
	     */
	    @Override
	    public void remove()
	    {
	    	Debug.assertion(false, "Not impl");
	    }    
	}

	/**
	 * Like DDAIterable, every iterator() call returns the one shared iterator, so loops over one
	 * instance cannot overlap.
	 */
	public static class DDASquareIterable implements Iterable<IntPos2>
	{
		private final DDASquareIterator it;
	
		public DDASquareIterable()
		{
			it = new DDASquareIterator();
		}
	
		public DDASquareIterable(double gridSize, double startX, double startY, double endX, double endY)
		{
			it = new DDASquareIterator(gridSize, startX, startY, endX, endY);
		}
	
		/**
		 * Resets the shared iterator in place for reuse without allocation.
		 */
		public DDASquareIterable reset(double gridSize, double startX, double startY, double endX, double endY)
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

	/**
	 * t here is the fraction of the whole segment travelled, in [0,1], not a distance. The returned
	 * IntPos2 is shared across calls.
	 */
	public static class DDASquareIterator implements Iterator<IntPos2>
	{
		private final IntPos2 tmp = new IntPos2();    
	
		// Time at next cell
		private double tx;
		private double ty;
	
	   	// Current pos 
	    private int gridPosX;
	    private int gridPosY;
    
	    // Where to stop
	    private int endX;
	    private int endY;    
    
	    // Step dir
	    private int stepX;
	    private int stepY;
    
	    // Delta values
	    private double deltaX;
	    private double deltaY;

	    public DDASquareIterator()
	    {
	    }
    
	    public DDASquareIterator(double gridSize, double startX, double startY, double endX, double endY)
	    {
	    	reset(gridSize, startX, startY, endX, endY);
	    }
    
	    /**
	     * Cells come from MathUtil.floor, where DDAIterator uses an int cast.
	     */
	    public void reset(double gridSize, double startX, double startY, double endX, double endY)
	    {
	        // Current pos
	    	gridPosX = MathUtil.floor(startX / gridSize);
	        gridPosY = MathUtil.floor(startY / gridSize);        
	        double dx = endX - startX;
        
	        // Example with size 2, startX 3.5, endX 7.5: cell 1, tx = (4 - 3.5) / 4 = 0.125, deltaX =
	        // 0.5.
	        if (dx < 0)
	        {
	        	stepX = -1;        	            
	            tx = startX - gridPosX * gridSize;
	            tx /= -dx;
	            deltaX = gridSize / -dx;                                 
	        }
	        else 
	        {
	        	// A dx of 0 lands here. tx and deltaX become +Infinity, so X steps only if ty is also
	        	// infinite.
	        	stepX = 1;
	            tx = gridPosX * gridSize - startX + gridSize;
	            tx /= dx;
	            deltaX = gridSize / dx;
	        }
        
	        double dy = endY - startY;
	        if (dy < 0)
	        {
	        	stepY = -1;        	                 
	            ty = startY - gridPosY * gridSize;
	            ty /= -dy;
	            deltaY = gridSize / -dy;                         
	        }
	        else 
	        {
	        	stepY = 1;        	
	            ty = gridPosY * gridSize - startY + gridSize;
	            ty /= dy;
	            deltaY = gridSize / dy;
	        }       
        
	        // Update the end markers. These mark one past the end, range exclusive.        
	        this.endX = MathUtil.floor(endX / gridSize) + stepX;
	        this.endY = MathUtil.floor(endY / gridSize) + stepY;
	    }
    
	    /**
	     * The walk ends as soon as either axis reaches one past its end cell.
	     */
	    @Override
	    public boolean hasNext()
	    {
	    	// Quit if we hit the cell
	        return gridPosX != endX && gridPosY != endY;
	    }

	    /**
	     * Ties step X (tx <= ty), whereas DDAIterator steps Y on ties.
	     */
	    @Override
	    public IntPos2 next()
	    {    
	    	// Set current cell while we are at it
	    	tmp.x = gridPosX;
	    	tmp.y = gridPosY;
    	
	        // Check if we go horizontally or vertically. 
	    	if (tx <= ty)
	        {
	            tx += deltaX;
	            gridPosX += stepX;	
	        }
	        else
	        {
	            ty += deltaY;
	            gridPosY += stepY;
	        }

	        return tmp;
	    }

	    @Override
	    public void remove()
	    {
	    	Debug.assertion(false, "Not impl");
	    }    
	}
}
