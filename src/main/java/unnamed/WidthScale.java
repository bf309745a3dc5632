package unnamed;

import com.esotericsoftware.tablelayout.Toolkit;
import com.esotericsoftware.tablelayout.Value.TableValue;

/**
 * Width of the table being laid out times scale. For example, 0.25 of 400 is 100.
 */
public final class WidthScale extends TableValue {
	public WidthScale(float scale) {
		this.scale = scale;
	}

	@Override
	final public float get(Object table) {
		return Toolkit.instance.getWidth(table) * scale;
	}

	final float scale;
}
