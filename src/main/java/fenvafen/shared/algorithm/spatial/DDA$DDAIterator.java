package fenvafen.shared.algorithm.spatial;

import java.util.Iterator;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.IntPos2;

/**
 * Walks the cells along a segment. next() returns the same IntPos2 every time, so copy it if it
 * must outlive the following call.
 */
public class DDA$DDAIterator implements Iterator<IntPos2>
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
    

    public DDA$DDAIterator()
    {
    }
    
    public DDA$DDAIterator(double gridW, double gridH, double startX, double startY, double endX, double endY)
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
        
        // Squared length under 1e-8 means a segment shorter than 1e-4. Only the start cell is set,
        // and the stepping fields keep their previous values.
        if (len < 0.00000001) 
        	return;
        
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
