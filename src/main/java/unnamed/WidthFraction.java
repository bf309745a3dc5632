package unnamed;

import com.esotericsoftware.tablelayout.Cell;
import com.esotericsoftware.tablelayout.Toolkit;
import com.esotericsoftware.tablelayout.Value;

/**
 * Width of a fixed target times scale, ignoring the cell or table passed in. For example, 0.5 of
 * 200 is 100.
 */
public final class WidthFraction extends Value {
	public WidthFraction(Object _target, float scale) {
		target = _target;
		this.scale = scale;
	}

	@Override
	public final float get(Cell cell) {
		return Toolkit.instance.getWidth(target) * scale;
	}

	@Override
	public final float get(Object table) {
		return Toolkit.instance.getWidth(target) * scale;
	}

	final Object target;
	final float scale;
}
