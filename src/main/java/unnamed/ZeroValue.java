package unnamed;

import com.esotericsoftware.tablelayout.Cell;
import com.esotericsoftware.tablelayout.Value.CellValue;

/**
 * Cell value that is always zero, for any cell or table.
 */
public final class ZeroValue extends CellValue {
	@Override
	public final float get(Cell cell) {
		return 0f;
	}

	@Override
	public final float get(Object table) {
		return 0f;
	}
}
