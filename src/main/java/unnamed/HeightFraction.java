package unnamed;

import com.esotericsoftware.tablelayout.Toolkit;
import com.esotericsoftware.tablelayout.Value.TableValue;

/**
 * Height of the fixed target times scale. The table argument is ignored.
 */
public final class HeightFraction extends TableValue {
	public HeightFraction(Object _target, float scale) {
		target = _target;
		this.scale = scale;
	}

	@Override
	final public float get(Object table) {
		return Toolkit.instance.getHeight(target) * scale;
	}

	final Object target;
	final float scale;
}
