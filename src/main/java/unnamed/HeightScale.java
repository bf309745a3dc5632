package unnamed;

import com.esotericsoftware.tablelayout.Toolkit;
import com.esotericsoftware.tablelayout.Value.TableValue;

/**
 * Height of the table being laid out times scale.
 */
public final class HeightScale extends TableValue {
	public HeightScale(float _scale) {
		scale = _scale;
	}

	@Override
	final public float get(Object table) {
		return Toolkit.instance.getHeight(table) * scale;
	}

	final float scale;
}
