/*
 * Holds a polygon as an array of vertex clones plus the vertex average as its position. Moving it
 * shifts every vertex and that centre by the same offset, and getPointsCcw hands out the live
 * array, so changes made through it move the shape without updating the centre. Containment uses
 * an even-odd crossing test over every edge, including the closing edge from the last vertex back
 * to the first.
 */
package fenvafen.shared.math.body2;

import java.util.Arrays;
import java.util.List;

import fenvafen.shared.debug.Debug;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class Polygon2 implements IPrimitive2 {
	public static final int TypeId = BodyTypes.Primitive.ordinal();
	
	private final Vec2 [] _points;
	private final Vec2 _center = new Vec2();
	
	/**
	 * Stores a clone of each vertex; the centre is the plain mean of the vertices, e.g. (0,0),
	 * (2,0), (2,2), (0,2) gives (1,1).
	 */
	public Polygon2(List<Vec2> points) {		
		_points = new Vec2 [points.size()];
		for (int i = 0; i < points.size(); ++i) {
			_points[i] = points.get(i).clone();
		}
		
		double max_edge_len_sqr = 0.0;
		for (int i = 0; i < _points.length - 1; ++i) {
			_center.addSelf(_points[i]);
			max_edge_len_sqr = Math.max(_points[i].distanceSqr(_points[i + 1]), max_edge_len_sqr);
		}
		if (_points.length > 0) {
			_center.addSelf(_points[_points.length - 1]);
		}
		_center.scaleSelf(1.0 / _points.length);
	}
	
	public Polygon2(Vec2[] points) {
		this(Arrays.asList(points));
	}
	
	@Override
	public Vec2 [] getPointsCcw(){ return _points; }
	
	@Override
	public int getTypeId() { return TypeId; }

	@Override
	public boolean isInside(Vec2Const pos) {
		// Casts a horizontal ray from pos towards -x and flips c for each edge that straddles
		// pos.y and crosses left of pos.x; j trails i so the pair (last, first) is tested too, and
		// an odd count of crossings means inside.
		int i, j;
		boolean c = false;
		for (i = 0, j = _points.length - 1; i < _points.length; j = i++) {
			Vec2Const pi = _points[i];
			Vec2Const pj = _points[j];
		    // The half-open comparison, one end below and the other at or above, counts a vertex
		    // lying exactly on the ray once and keeps pj.y - pi.y non-zero in the division.
		    if ((pi.y < pos.y && pj.y >= pos.y) || (pj.y < pos.y && pi.y >= pos.y)) {
		        if (pi.x + (pos.y - pi.y)/(pj.y - pi.y)*(pj.x - pi.x) < pos.x)
		        	c = !c;
		    }
		  }
		return c;
	}
		
	@Override
	public Vec2Const getPos() {
		return _center;
	}
	
	@Override
	public void setPos(Vec2Const pos) {
		// Takes the offset from the old centre, sets the centre directly, then shifts every vertex
		// by that offset.
		Vec2 diff = pos.sub(_center);
		_center.set(pos);
		for (Vec2 p : _points) {
			p.addSelf(diff);
		}
	}
	
	@Override
	public void addPos(Vec2Const delta) {
		_center.addSelf(delta);
		for (Vec2 p : _points) {
			p.addSelf(delta);
		}
	}
	
	@Override
	public IBody2 clone() {
		return new Polygon2(_points);
	}
	
	@Override
	public IBody2 cloneAt(Vec2Const pos) {
		Polygon2 result = new Polygon2(_points);
		result.setPos(pos);
		return result;
	}
	
	@Override
	public double getBoundingWidth() {
		Debug.assertion(false, "not impl");
		return 0.0;
	}
	
	@Override
	public double getBoundingHeight() {
		Debug.assertion(false, "not impl");
		return 0.0;
	}
}
