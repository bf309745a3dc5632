/*
 * Walks every grid cell of a SpatialHash that lies inside a rectangle, one row at a time.
 * setBounds turns the rectangle into inclusive cell ranges and places the cursor at the top-left
 * cell. Each call to next then moves x across the row and wraps to the next row.
 */
package fenvafen.shared.algorithm.spatial;

import java.util.Iterator;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.IntPos2;
import fenvafen.shared.math.MathUtil;

public final class SpatialHashCellIterator implements Iterator<Object> {
    @Override
    public final Object next() {
        // The same IntPos2 is returned on every call, so callers must read it before they call
        // next again.
        cell.set(currentX, currentY);
        currentX++;
        // For example, with minX 0 and maxX 2, x goes through 0, 1 and 2, then resets to 0 while y
        // moves down one row.
        if (currentX > maxX) {
            currentX = minX;
            currentY++;
        }
        return cell;
    }

    public SpatialHashCellIterator(SpatialHash _hash) {
        hash = _hash;
        cell = new IntPos2();
        setBounds(0, 0, 0, 0);
    }

    public final void setBounds(double left, double top, double right, double bottom) {
        // Coordinates are divided by cell size and floored, as SpatialHash places values. For
        // example, 250 with cell 100 gives 2, and -50 gives -1.
        minX = MathUtil.floor(left / SpatialHash.cellSizeOf(hash));
        maxX = MathUtil.floor(right / SpatialHash.cellSizeOf(hash));
        maxY = MathUtil.floor(bottom / SpatialHash.cellSizeOf(hash));
        currentX = minX;
        currentY = MathUtil.floor(top / SpatialHash.cellSizeOf(hash));
    }

    @Override
    public final boolean hasNext() {
        // Rows are inclusive, so bounds whose top and bottom fall in the same cell row still give
        // one row.
        return this.currentY <= this.maxY;
    }

    @Override
    public final void remove() {
        Debug.assertion(false, "Not impl");
    }


    final SpatialHash hash;
    private final IntPos2 cell;
    private int minX;
    private int maxX;
    private int maxY;
    private int currentX;
    private int currentY;
}
