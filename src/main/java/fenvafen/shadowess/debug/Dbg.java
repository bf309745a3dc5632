/*
 * Global debug hooks: a performance timer plus world and screen renderers, all null until
 * assigned.
 */
package fenvafen.shadowess.debug;

import fenvafen.libgdx.util.GdxDebugRenderer;
import fenvafen.shared.debug.IPerformanceTimer;

public class Dbg
{
	public static IPerformanceTimer pt = null;
	public static GdxDebugRenderer worldGdx = null, screenGdx = null;
}
