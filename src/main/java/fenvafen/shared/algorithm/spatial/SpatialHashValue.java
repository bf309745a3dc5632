/*
 * Axis-aligned box that can be stored in a SpatialHash. It carries its world bounds, the inclusive
 * cell range the hash last placed it in, and an exclude mask. The bounds are package-private and
 * change through update, deltaMove or reset. SpatialHash.update must then run so the stored cell
 * range follows the new bounds.
 */
package fenvafen.shared.algorithm.spatial;

import fenvafen.shared.math.Vec2;

public class SpatialHashValue
{
	double minX;
	double maxX;
	double minY;
	double maxY;
	
	// Cell bounds, maintained by SpatialHash
	int cellStartX = 0;
	int cellEndX = 0;
	int cellStartY = 0;
	int cellEndY = 0;
	
	// Exclusion marker, see setExclude and setInclude.
	public long excludeMask = 0;
	
	public SpatialHashValue(double minX_, double minY_, double maxX_, double maxY_)
	{
		update(minX_, minY_, maxX_, maxY_);
	}
	
	/**
	 * Returns false when the bounds are unchanged, so callers can skip the hash update.
	 */
	public boolean update(double minX_, double minY_, double maxX_, double maxY_)
	{
		if (minX_ == minX && minY_ == minY && maxX_ == maxX && maxY_ == maxY)
			return false;
		
		minX = minX_;
		minY = minY_;
		maxX = maxX_;
		maxY = maxY_;
		
		return true;
	}

	public void deltaMove(double dx, double dy) 
	{
		minX += dx;
		minY += dy;
		maxX += dx;
		maxY += dy;
	}
	
	public void setExclude()
	{
		// Sets every bit except the sign bit; setInclude clears them all.
		excludeMask = Long.MAX_VALUE;
	}
	
	public void setInclude()
	{
		excludeMask = 0;
	}
	
	public Vec2 getMin()
	{
		return new Vec2(minX, minY);
	}
	
	public Vec2 getMax()
	{
		return new Vec2(maxX, maxY);
	}
	
	public Vec2 getCenter()
	{
		return new Vec2(minX + ((maxX - minX) * 0.5), minY + ((maxY - minY) * 0.5));
	}
	
	public Vec2 getSize()
	{
		return new Vec2(maxX - minX, maxY - minY);
	}
	
	/**
	 * Comparisons are strict, so boxes that only touch do not overlap. When one box's maxX is 10
	 * and the other's minX is 10, the result is false.
	 */
	public final boolean overlaps(SpatialHashValue other)
	{
		return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY;
	}
	
	/**
	 * Clears the stored cell range to 0..0. The value should be out of any hash when this runs,
	 * because remove relies on the stored range.
	 */
	public void reset(double minX_, double minY_, double maxX_, double maxY_) 
	{
		cellStartX = 0;
		cellEndX = 0;
		cellStartY = 0;
		cellEndY = 0;
		excludeMask = 0;
		update(minX_, minY_, maxX_, maxY_);
	}
}
