/*
 * Times nested named sections as a tree of PerformanceInfo nodes. A stack holds the open sections,
 * starting with a root that is never timed; start opens a child of the top and stop closes the
 * top, so calls must nest. getText walks the tree into an indented report.
 */
package fenvafen.shared.debug;

import java.util.List;
import java.util.Stack;

import fenvafen.shared.util.NumberUtil;

public class PerformanceTimer implements IPerformanceTimer, IText
{
	private String _reportText;
	private int _indent = 0;
	private PerformanceInfo _root = new PerformanceInfo("_root_", 0);
	private Stack<PerformanceInfo> _stack = new Stack<PerformanceInfo>();
	private int _maxNameLength = 0;

	public PerformanceTimer()
	{
		_stack.add(_root);
	}

	@Override
	public void start(String name)
	{
		PerformanceInfo parentInfo = _stack.get(_stack.size() - 1);

		// Reusing a node by name sums repeated runs of the same section under the same parent.
		PerformanceInfo info = parentInfo.getChild(name);
		if (info == null)
		{
			info = new PerformanceInfo(name, _indent);
			parentInfo.addChild(info);
		}

		_stack.add(info);
		_indent ++ ;
		// Longest name seen since the last reset, so all report lines share one column width.
		_maxNameLength = Math.max(_maxNameLength, name.length());
		info.start(System.nanoTime());
	}

	@Override
	public void stop()
	{
		long now = System.nanoTime();
		PerformanceInfo info = _stack.pop();

		Debug.assertion(info != null, "Stopping a non added performance info.");

		info.stop(now);
		_indent-- ;
	}

	@Override
	public void reset()
	{
		_root = new PerformanceInfo("_root_", 0);
		_stack = new Stack<PerformanceInfo>();
		_stack.add(_root);
		_indent = 0;
		_maxNameLength = 0;
	}

	@Override
	public String getText()
	{
		return _toString(6);
	}

	public String _toString(int maxDepth)
	{
		_reportText = "";
		_report(_root, maxDepth);

		return _reportText;
	}

	private void _report(PerformanceInfo root, int maxDepth)
	{
		String s;
		double total = root.getTotalMs();

		List<PerformanceInfo> children = root.getSortedChildren();
		// The root never runs, so top-level shares are of the top-level timers' sum.
		if (root == _root)
			for (PerformanceInfo info : children)
				total += info.getTotalMs();
		for (PerformanceInfo info : children)
		{
			// Share of the parent's total, e.g. a 4 ms child of a 10 ms parent prints 40.0%.
			s = info.toString(_maxNameLength) + "  " + NumberUtil.roundDecimal(100 * info.getTotalMs() / total, 1) + "%\n";
			_reportText += s;
			if (info.getDepth() <= maxDepth)
			{
				_report(info, maxDepth);
			}
		}
	}
}
