/*
 * One node of a timing tree: it sums nanosecond durations from paired start and stop calls, keeps
 * children by name, and renders one report line. PerformanceTimer builds the tree and reads it
 * back through getSortedChildren and toString.
 */
package fenvafen.shared.debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fenvafen.shared.util.NumberUtil;
import fenvafen.shared.util.TextUtil;

public class PerformanceInfo implements Comparable<PerformanceInfo>
{
	private final Map<String, PerformanceInfo> _children = new HashMap<String, PerformanceInfo>();
	/**
	 * -1 means not running; start requires it and stop restores it, so calls must alternate start,
	 * stop.
	 */
	private double _startTime = -1;
	private double _totalNs = 0;
	private double _calls = 0;
	private double _maxNs = 0;
	private double _lastNs = 0;

	private final String _name;
	private final int _indent;

	public PerformanceInfo(String name, int indent)
	{
		_name = name;
		this._indent = indent;
	}

	private static double _roundDecimal(double p, int decimals)
	{
		return NumberUtil.roundDecimal(p, decimals);
	}

	public void start(long now)
	{
		Debug.assertion(_startTime == -1, "Trying to start a non stopped timer: ", _name);
		_startTime = now;
	}

	public void stop(long now)
	{
		Debug.assertion(_startTime != -1, "Trying to stop a non started timer: ", _name);

		_lastNs = now - _startTime;
		_maxNs = Math.max(_maxNs, _lastNs);
		_totalNs += _lastNs;
		_startTime = -1;
		_calls ++ ;
	}

	public String getName()
	{
		return _name;
	}

	public double getTotalMs()
	{
		return _totalNs / 1000000;
	}

	public double getAvgMs()
	{
		// With no completed calls this is 0/0, giving NaN.
		return getTotalMs() / _calls;
	}

	public double getMaxMs()
	{
		return _maxNs / 1000000;
	}

	public PerformanceInfo getChild(String name)
	{
		return _children.get(name);
	}

	public void addChild(PerformanceInfo child)
	{
		// A child with the same name replaces the earlier one.
		_children.put(child.getName(), child);
	}

	public Map<String, PerformanceInfo> getChildren()
	{
		return _children;
	}

	public int getDepth()
	{
		return _indent;
	}

	public List<PerformanceInfo> getSortedChildren()
	{
		List<PerformanceInfo> children = new ArrayList<PerformanceInfo>();
		for (PerformanceInfo info : _children.values())
		{
			children.add(info);
		}

		Collections.sort(children);
		return children;
	}

	public String toString(int nameLength)
	{
		String name = "";
		for (int i = 0; i < _indent; i ++ )
		{
			name += "-";
		}
		// Example: indent 2 and nameLength 10 give col 14, so the fields are passed to
		// TextUtil.spaceTo with columns 14, 29, 44, 59 and 74, after the name with its two leading
		// dashes.
		int col = _indent + nameLength + 2;

		return TextUtil.spaceTo(
				TextUtil.spaceTo(
				TextUtil.spaceTo(
				TextUtil.spaceTo(
				TextUtil.spaceTo(name + _name, col) + "Tot ms: "  + _roundDecimal(getTotalMs(), 2), col + 15) + "Calls: " + _calls, col + 30) + "Avg ms: " + _roundDecimal(getAvgMs(), 4), col + 45) + "Max ms: " + _roundDecimal(getMaxMs(), 2), col + 60) + "Last ms: " + _roundDecimal(_lastNs / 1000000, 2);
	}

	@Override
	public int compareTo(PerformanceInfo o)
	{
		// Reverse order by total time, so sorting puts the largest total first: 5 ms comes before
		// 2 ms.
		return _totalNs < o._totalNs ? 1 : _totalNs > o._totalNs ? -1 : 0;
	}
}
