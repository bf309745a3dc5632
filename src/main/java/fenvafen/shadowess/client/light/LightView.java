/*
 * Turns the walls around one light into a light polygon and rebuilds its LightMesh from it, with
 * the light's render position as the origin throughout. Each pass turns walls into blocking
 * segments, then into angle-sorted points from segment crossings and unoccluded endpoints, then
 * into hits where each neighbouring pair of points becomes an arc or a triangle clipped to the
 * nearest segment. The pools are static, so every instance shares them and a pass's results last
 * only until the next pass of any instance.
 */
package fenvafen.shadowess.client.light;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.utils.Array;

import java.util.List;

import fenvafen.shadowess.debug.Dbg;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.MathUtil;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.math.body2.Aabb2;
import fenvafen.shared.math.body2.Circle2;
import fenvafen.shared.math.body2.Frustum2;
import fenvafen.shared.math.body2.LineSegment2;
import fenvafen.shared.math.util.Intersector;
import fenvafen.shared.physics.entity.IPhysicsEntity;
import fenvafen.shared.render.SmoothDir;

/**
 * Calculates and renders a light mesh.
 */
public class LightView
{
	/**
	 * Size of each shared pool and the base for LightMesh's buffer sizes; one pass cannot store
	 * more lines, points or hits than this.
	 */
	static final int MaxCapacity = 2048;

	// 360 / pieSlices
	private static final double pieSliceAngle = 360 / 24.0;
	/**
	 * Each pass raises size to MaxCapacity so get can reach the pooled objects, overwrites them in
	 * place, then trims size to the count written.
	 */
	private static final Array<LineSegment2> _lines = new Array<LineSegment2>(MaxCapacity);
	private static final Array<Poi> _pois = new Array<Poi>(MaxCapacity);
	private static final Array<HitInfo> _hitInfos = new Array<HitInfo>(MaxCapacity);
	private static final PoiAngleComparator _sortOnAngle = new PoiAngleComparator();
	private static final LineSegment2 _tmpLineZeroTo = new LineSegment2(Vec2.Zero, Vec2.Zero);
	private static final LineSegment2 _tmpLine = new LineSegment2(Vec2.Zero, Vec2.Zero);
	private static final Vec2 _tmp1 = new Vec2();
	private static final Vec2 _tmp2 = new Vec2();
	private static final Vec2 _leftTmp = new Vec2();
	private static final Vec2 _rightTmp = new Vec2();
	private static final Vec2 _discDirTmp = new Vec2();

	static
	{
		for (int i = 0; i < MaxCapacity; i++)
		{
			_lines.add(new LineSegment2(Vec2.Zero, Vec2.Zero));
			_hitInfos.add(new HitInfo());
			_pois.add(new Poi());
		}
	}

	private final SmoothDir _smoothDir = new SmoothDir();
	private final SmoothDir _smoothLeft = new SmoothDir();
	private final SmoothDir _smoothRight = new SmoothDir();

	private IEntity _entity;
	private Frustum2 _lightBody;
	private Iterable<IEntity> _walls;
	double partialTick;
	private LightMesh _mesh;
	private double _radius;
	int tick;

	public LightView(IEntity entity, Frustum2 lightBody, Iterable<IEntity> walls)
	{
		_entity = entity;
		_lightBody = lightBody;
		_walls = walls;
		_radius = _lightBody.getRange();
		_mesh = new LightMesh(_radius);

		// Builds the mesh once at tick 0 so getMesh has geometry before the first render.
		_processLight(0, 0);
	}

	public void dispose()
	{
		_mesh.dispose();
	}

	public void render(int tick, double partialTick)
	{
		this.tick = tick;
		this.partialTick = partialTick;

		Dbg.pt.start("_processLight");
		_processLight(tick, partialTick);
		Dbg.pt.stop();
	}

	public Mesh getMesh()
	{
		return _mesh.getMesh();
	}

	/**
	 * Order matters: each step reads the array the previous step trimmed, and all of them write
	 * into the shared static pools.
	 */
	private void _processLight(int tick, double partialTick)
	{
		Dbg.pt.start("collect");
		Array<LineSegment2> lines = _collectLines(tick, partialTick);
		Dbg.pt.stop();
		Dbg.pt.start("buildPois");
		Array<Poi> pois = _buildPois(lines);
		Dbg.pt.stop();
		Dbg.pt.start("filter");
		Array<HitInfo> hitInfos = _filter(lines, pois);
		Dbg.pt.stop();
		Dbg.pt.start("build");
		_mesh.rebuild(hitInfos);
		Dbg.pt.stop();
	}

	private Array<LineSegment2> _collectLines(int tick, double partialTick)
	{
		_lines.size = MaxCapacity;

		Vec2Const pos = _entity.getRenderPos(tick, partialTick);

		// calculate borders on wall objects.
		int num = 0;

		// A full 360 degree light gets no border lines and is bounded only by walls and its range.
		if (_lightBody.getFovDeg() < 360)
		{
			// first two lines represent the border of the light cone
			_tmp1.set(_smoothDir.getDir(_lightBody.getDir(), tick, partialTick));
			_tmp1.negateSelf().scaleSelf(0.05);

			_leftTmp.set(_lightBody.getLeft()).subSelf(pos);
			_rightTmp.set(_lightBody.getRight()).subSelf(pos);
			// Both cone borders go into the same list as the walls, so the later steps block light
			// beyond them exactly as they do behind a wall.
			_lines.get(0).setTo(_tmp1, _smoothLeft.getDir(_leftTmp, tick, partialTick));
			_lines.get(1).setTo(_tmp1, _smoothRight.getDir(_rightTmp, tick, partialTick));

			num = 2;

		}

		// process all entities
		for (IEntity entity : _walls)
		{
			if (entity != _entity)
			{
				// Every other entity must be an IPhysicsEntity whose body is a Circle2 or an
				// Aabb2, or the casts throw.
				IPhysicsEntity wall = (IPhysicsEntity)entity;
				if (wall.getBody() instanceof Circle2)
				{

					// circle computation: left and right tangent points as seen from the light
					Circle2 circle = (Circle2)wall.getBody();
					Vec2 d = _discDirTmp.set(wall.getRenderPos(tick, partialTick)).subSelf(pos);
					double L = d.length();
					// hw is the distance from the light to each tangent point, and hwd = hw / L is
					// the cosine of the angle a between the centre direction and a tangent.
					// Example: radius 3 at distance 5 gives hw 4, hwd 0.8, a about 36.87 degrees.
					double hw = Math.sqrt(L * L - circle.getRadius() * circle.getRadius());
					double hwd = hw / d.length();
					d.scaleSelf(1 / L);
					double a = Math.acos(hwd);

					_leftTmp.set(d).rotateSelf(-a).scaleSelf(hw).addSelf(pos);
					_rightTmp.set(d).rotateSelf(a).scaleSelf(hw).addSelf(pos);
				}
				else
				{
					// aabb computation
					// find most appropriate border line
					Vec2Const wallPos = wall.getRenderPos(tick, partialTick);
					Aabb2 aabbBody = (Aabb2)wall.getBody();
					double halfWidth = aabbBody.getWidth() * 0.5f;
					double halfHeight = aabbBody.getHeight() * 0.5f;
					double hxl = wallPos.x - halfWidth;
					double hxr = wallPos.x + halfWidth;
					double hyd = wallPos.y - halfHeight;
					double hyu = wallPos.y + halfHeight;

					// Where the light sits against the box's x and y ranges picks the two corners
					// that outline the box as seen from the light. Example: light at (0,0) and a
					// box spanning x 2..4 and y 1..3 gives left (4,1) and right (2,3), the
					// diagonal.
					if (pos.x <= hxl && pos.y <= hyd)
					{
						// right, down
						_leftTmp.set(hxr, hyd);
						_rightTmp.set(hxl, hyu);
					}
					else if (pos.x <= hxr && pos.y <= hyd)
					{
						// center, down
						_leftTmp.set(hxr, hyd);
						_rightTmp.set(hxl, hyd);
					}
					else if (pos.x > hxr && pos.y <= hyd)
					{
						// left, down
						_leftTmp.set(hxr, hyu);
						_rightTmp.set(hxl, hyd);
					}
					else if (pos.x > hxr && pos.y <= hyu)
					{
						// left, center
						_leftTmp.set(hxr, hyu);
						_rightTmp.set(hxr, hyd);
					}
					else if (pos.x > hxr && pos.y > hyu)
					{
						// left, up
						_leftTmp.set(hxl, hyu);
						_rightTmp.set(hxr, hyd);
					}
					else if (pos.x > hxl && pos.y > hyu)
					{
						// center, up
						_leftTmp.set(hxl, hyu);
						_rightTmp.set(hxr, hyu);
					}
					else if (pos.x <= hxl && pos.y > hyu)
					{
						// right, up
						_leftTmp.set(hxl, hyd);
						_rightTmp.set(hxr, hyu);
					}
					else
					{
						// right, center
						_leftTmp.set(hxl, hyd);
						// Whatever is left lands here: a light at or left of the box within its
						// height, and also a light inside the box.
						_rightTmp.set(hxl, hyu);
					}
				}

				// make the wall endpoints relative to the light position
				_leftTmp.subSelf(pos);
				_rightTmp.subSelf(pos);

				// check if line intersects view circle
				_tmpLine.setTo(_leftTmp, _rightTmp);
				// A segment that misses the circle of the light's range around the origin cannot
				// block anything inside it, so it is dropped.
				if (Intersector.intersects(_tmpLine, Vec2.Zero, _radius))
				{
					_lines.get(num).setTo(_leftTmp, _rightTmp);
					num++;
				}
			}
		}

		_lines.size = num;

		return _lines;
	}

	private Array<Poi> _buildPois(Array<LineSegment2> lines)
	{
		_pois.size = MaxCapacity;
		int num = 0;
		for (int i1 = 0; i1 < lines.size; i1++)
		{
			LineSegment2 l1 = lines.get(i1);
			Vec2Const l1t1 = l1.getP1();
			Vec2Const l1t2 = l1.getP2();
			boolean l1t1In = true;
			boolean l1t2In = true;

			for (int i2 = 0; i2 < lines.size; i2++)
			{
				if (i1 == i2) continue;

				LineSegment2 l2 = lines.get(i2);

				// calculate & store intermediate points. Only calculate on line with higher index
				if (i2 > i1 && Intersector.getIntersectionPos(l1, l2, _tmp1))
				{
					// Only pairs with i2 > i1 are intersected, so each crossing is stored once;
					// Poi.set takes its angle from the point.
					_pois.get(num).set(_tmp1);
					num++;
				}

				// l1 endpoint is occluded by l2.
				if (l1t1In && _lineOccludes(l1t1, l2)) l1t1In = false;

				// An endpoint hidden behind any other line is dropped; once its flag is false, no
				// more tests are run for it.
				if (l1t2In && _lineOccludes(l1t2, l2)) l1t2In = false;
			}

			// if l1t1 is still set, line does not occlude and should be saved.
			if (l1t1In) _pois.get(num++).set(l1t1);

			// if l1t2 is still set, line does not occlude and should be saved.
			if (l1t2In) _pois.get(num++).set(l1t2);
		}

		_pois.size = num;
		// _filter walks this result as ascending in degrees, pairing each point with the next and
		// the last with the first.
		_pois.sort(_sortOnAngle);

		return _pois;
	}

	// collect all triangles that the light is displayed to
	private Array<HitInfo> _filter(Array<LineSegment2> lines, Array<Poi> pois)
	{
		_hitInfos.size = MaxCapacity;

		int idx = 0;
		for (int i = 0; i < pois.size; i++)
		{
			// The modulo closes the polygon by pairing the last point with the first. With no
			// points the loop never runs, and LightMesh draws a full circle.
			int ii = (i + 1) % pois.size;
			Poi p1 = pois.get(i);
			Poi p2 = pois.get(ii);

			if (p1.p.isNear(p2.p)) continue;

			// a gap wider than 180 degrees is drawn as an arc, no line lookup needed
			if (p1.degrees + 180 < p2.degrees + (ii == 0 ? 360 : 0)) _hitInfos.get(idx++).set(p1, p2);
			else
			{

				// find the nearest line between p1 and p2
				LineSegment2 line = _getLine(lines, p1.p, p2.p);

				// no line found between p1 and p2. save in any case
				if (line == null) _hitInfos.get(idx++).set(p1, p2);
				else
				{
					// Each point is carried along its own ray from the light onto the nearest
					// line, with rays 2000 ranges long.
					boolean redo1 = _getIpFromZero(p1.p, line, _radius * 2000, _tmp1);
					boolean redo2 = _getIpFromZero(p2.p, line, _radius * 2000, _tmp2);

					HitInfo hitInfo = _hitInfos.get(idx++);
					hitInfo.surface = true;

					// return whichever point the triangle should contain
					if (redo1) hitInfo.p1.set(_tmp1, p1.degrees);
					else hitInfo.p1.set(p1);
					// A point whose ray does not reach the line keeps its position; a projected
					// point keeps its original angle.
					if (redo2) hitInfo.p2.set(_tmp2, p2.degrees);
					else hitInfo.p2.set(p2);
				}
			}
		}

		_hitInfos.size = idx;

		return _hitInfos;
	}

	private boolean _getIpFromZero(Vec2Const l1t2, LineSegment2 line2, double rad, Vec2 out)
	{
		Vec2Const l2t1 = line2.getP1();
		Vec2Const l2t2 = line2.getP2();

		// Return if both points are on same side.
		boolean b1 = l2t1.x * l1t2.y - l2t1.y * l1t2.x < 0;
		// Equal signs of the cross products put both endpoints on one side of the ray's line, so
		// the ray cannot cross it.
		boolean b2 = l2t2.x * l1t2.y - l2t2.y * l1t2.x < 0;
		if (b1 == b2) return false;

		// The first point of _tmpLineZeroTo stays at the origin; only its far end moves, which
		// replaces the ray _getLine built.
		_tmpLineZeroTo.setP2(l1t2).rescaleSelf(rad);

		return Intersector.getIntersectionPos(line2, _tmpLineZeroTo, out);
	}

	private boolean _lineOccludes(Vec2Const l1t1, LineSegment2 line2)
	{
		Vec2Const l2t1 = line2.getP1();
		Vec2Const l2t2 = line2.getP2();

		// Return if both points are on same side.
		boolean b1 = l2t1.crossDet(l1t1) < 0;
		boolean b2 = l2t2.crossDet(l1t1) < 0;
		if (b1 == b2) return false;

		double dx = l2t2.x - l2t1.x;
		double dy = l2t2.y - l2t1.y;

		double px = l1t1.x - l2t1.x;
		double py = l1t1.y - l2t1.y;

		// Find C in triangle
		double det = l2t1.crossDet(dx, dy);
		// det is the cross product of the line direction with the vector from l2t1 to the origin,
		// and det2 is the negated one with the vector to the point. Equal signs put origin and
		// point on opposite sides of the line; values below 1e-7 count as negative.
		double det2 = px * dy - dx * py;

		// Occlude point if C is on other side of line.
		return (det < 0.0000001) == (det2 < 0.0000001);
	}

	// draw a line in direction to other point on line. make long enough to reach outside of map
	private LineSegment2 _getLine(Array<LineSegment2> lines, Vec2Const p1, Vec2Const p2)
	{
		// The probe ray runs from the origin through the midpoint of p1 and p2, 20 ranges long;
		// for example (2,0) and (0,2) aim along (1,1).
		_tmpLineZeroTo.setP2(p1).lerpSelf(p2, 0.5).rescaleSelf(_radius * 20);

		Vec2Const l2t1 = _tmpLineZeroTo.getP2();

		final double x1 = l2t1.x;
		final double y1 = l2t1.y;

		LineSegment2 dst = null;
		// The nearest crossing by squared distance wins; with <= a later line at equal distance
		// replaces an earlier one, and null means no line crossed the ray.
		double minRad = Double.MAX_VALUE;
		for (int i1 = 0; i1 < lines.size; i1++)
		{
			LineSegment2 line1 = lines.get(i1);

			Vec2Const l1t1 = line1.getP1();
			Vec2Const l1t2 = line1.getP2();

			// Return if both points are on same side.
			boolean b1 = l1t1.x * y1 - l1t1.y * x1 < 0;
			boolean b2 = l1t2.x * y1 - l1t2.y * x1 < 0;
			if (b1 == b2) continue;

			if (!Intersector.getIntersectionPos(_tmpLineZeroTo, line1, _tmp1)) continue;

			double length = _tmp1.lengthSqr();
			if (length <= minRad)
			{
				minRad = length;
				dst = line1;
			}
		}
		return dst;
	}

	private void _debug(List<LineSegment2> lines, List<HitInfo> hitInfos, List<Poi> pois)
	{

		for (int i = 0; i < hitInfos.size(); i++)
		{
			HitInfo info = hitInfos.get(i);

			if (info.surface)
			{
				_drawTriangle(Vec2.Zero, info.p1.p, info.p2.p, 0xffffff7f);
			}
			else
			{
				_drawArc(info.p1, info.p2, 0xff7f);
			}
		}
		if (hitInfos.isEmpty()) _drawCircle();
		Dbg.worldGdx.drawLine(_lightBody.getPos(), _lightBody.getLeft(), 0xffff00ff, 2);
		Dbg.worldGdx.drawLine(_lightBody.getPos(), _lightBody.getRight(), 0xffff00ff, 2);
	}

	private void _drawArc(Poi p1, Poi p2, int argb)
	{
		int pies = (int)(Math.abs(p2.degrees - p1.degrees) / pieSliceAngle);
		// A wrapped arc counts slices the other way. Example: p1 at 350 and p2 at 20 degrees give
		// 330 / 15 = 22, then 24 - 22 - 1 = 1 slice, and the closing triangle covers the last 15
		// degrees.
		if (p2.degrees < p1.degrees) pies = 24 - pies - 1;

		Vec2 pieSpinor = new Vec2(1, 0).rotateSelf(MathUtil.deg2rad(pieSliceAngle));

		Vec2 pt1 = p1.p.rescale(_radius);
		Vec2 pt2 = pt1.clone();
		for (int i = 0; i < pies; i++)
		{
			pt2.set(pt1);
			pt1.rotateSpinorSelf(pieSpinor);

			_drawTriangle(Vec2.Zero, pt2, pt1, argb);
		}
		_drawTriangle(Vec2.Zero, pt1, p2.p.rescale(_radius), argb);
	}

	private void _drawCircle()
	{
		Vec2 pieSpinor = new Vec2(1, 0).rotateSelf(MathUtil.deg2rad(pieSliceAngle));
		Vec2 pt1 = new Vec2(_radius, 0);
		Vec2 pt2 = pt1.clone();
		for (int i = 0; i < 24; i++)
		{
			pt2.set(pt1);
			pt1.rotateSpinorSelf(pieSpinor);

			_drawTriangle(Vec2.Zero, pt2, pt1, 0xff);
		}
	}

	private void _drawTriangle(Vec2Const l1, Vec2Const l2, Vec2Const l3, int argb)
	{
		_drawLine(l1, l2, argb, 1);
		_drawLine(l2, l3, argb, 1);
		_drawLine(l3, l1, argb, 1);
	}

	private void _drawLine(Vec2Const p1, Vec2Const p2, int argb, int width)
	{
		// Hit geometry is relative to the light, so each end is offset by the render position at
		// the tick the last render call stored.
		Vec2Const pos = _entity.getRenderPos(tick, partialTick);

		Dbg.worldGdx.drawLine(p1.add(pos), p2.add(pos), argb, width);
	}
}
