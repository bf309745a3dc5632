package fenvafen.shared.algorithm.spatial;

import java.util.Iterator;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.IntPos2;
import fenvafen.shared.math.MathUtil;

/**
 * t here is the fraction of the whole segment travelled, in [0,1], not a distance. The returned
 * IntPos2 is shared across calls.
 */
public class DDA$DDASquareIterator implements Iterator<IntPos2>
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

    public DDA$DDASquareIterator()
    {
    }
    
    public DDA$DDASquareIterator(double gridSize, double startX, double startY, double endX, double endY)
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
