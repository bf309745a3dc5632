package fenvafen.shadowess.client.light;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.utils.Array;

import fenvafen.shared.math.MathUtil;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

/**
 * Processing and storage for light mesh data.
 */
public class LightMesh
{
	private static final int _PiesInFullCircle = 24;
	// 360 / _PiesInFullCircle
	private static final double _PieDegs = 15;

	private final Mesh _mesh;
	/**
	 * Each vertex takes five floats: x, an unused z, y and two texture coordinates. There is room
	 * for every hit that LightView pools: a hit adds at most three vertices and one triangle
	 * besides its arc slices, and the slices of all arcs cover the circle at most once.
	 */
	private final float[] _data=new float[5 * (3 * LightView.MaxCapacity + _PiesInFullCircle + 1)];
	// indices can only be shorts (Gdx limit)
	private final short[] _indices=new short[3 * (LightView.MaxCapacity + _PiesInFullCircle)];
	private final float _radius;
	
	private short _nextVertexIndex;
	private short _numFloats,
				_numIndices;
	
	private final static Vec2 _tmp1 = new Vec2();
	private final static Vec2 _tmp2 = new Vec2();
	/**
	 * Rotates a vector by one 15 degree slice per step.
	 */
	private static final Vec2Const _spinor = new Vec2(1,0).rotateSelf(MathUtil.deg2rad(_PieDegs));
	
	public LightMesh(double radius)
	{
		_radius = (float)radius;
		_mesh = new Mesh(false,
						false,
						_data.length, 
						_indices.length, 
						new VertexAttributes(VertexAttribute.Position(), 
						VertexAttribute.TexCoords(0)));
		// With auto-bind off, the caller binds the mesh before drawing it.
		_mesh.setAutoBind(false);
	}

	public void dispose()
	{
		_mesh.dispose();
	}
	
	public Mesh getMesh()
	{
		return _mesh;
	}
	
	public void rebuild(Array<HitInfo> hitInfos)
	{
		_numFloats=0;
		_numIndices=0;
		_nextVertexIndex=0;
		
		// center vertex at 0,0 shared by all triangles
		addVertex(0,0);
		
		for (int i=0; i<hitInfos.size; i++)
		{
			HitInfo hitInfo = hitInfos.get(i);
			
			if (hitInfo.surface)
				_drawTriangle(hitInfo.p1.p,hitInfo.p2.p);
			else
				_drawArc(hitInfo.p1,hitInfo.p2);
		}
		// With no hits the whole circle is lit.
		if (hitInfos.size == 0)
			_drawCircle();
		
		_mesh.setVertices(_data, 0, _numFloats);
		_mesh.setIndices(_indices, 0, _numIndices);
	}
	
	private void _drawArc(Poi p1, Poi p2)
	{
		// Whole slices between the two angles. Wrapping from 350 to 20: 330/15 = 22, then 24-22-1
		// = 1 slice, and the closing triangle covers the rest.
		int pies = (int)(Math.abs(p2.degrees - p1.degrees)/_PieDegs);
		if (p2.degrees < p1.degrees)
			pies = _PiesInFullCircle - pies-1;
		
		_tmp1.set(p1.p);
		_tmp1.rescaleSelf(_radius);
		
		addVertex((float)_tmp1.x,(float)_tmp1.y);
		
		for (int i=0; i<pies; i++)
		{
			_tmp1.rotateSpinorSelf(_spinor);
			_drawTriangleReuseLast(_tmp1);
		}
		_drawTriangle(_tmp1, _tmp2.set(p2.p).rescaleSelf(_radius));
	}
	
	private void _drawCircle()
	{
		_tmp1.set(_radius,0);
		
		addVertex((float)_tmp1.x, (float)_tmp1.y);
		
		for (int i=0; i<_PiesInFullCircle; i++)
		{
			_tmp1.rotateSpinorSelf(_spinor);
			_drawTriangleReuseLast(_tmp1);
		}
	}
	
	private void _drawTriangleReuseLast(Vec2Const pos)
	{
		addVertex((float)pos.x,(float)pos.y);
		// Shares the previous vertex, so each slice adds one vertex and one triangle fanned from
		// the centre at index 0.
		addTriangleClockWise(0,_nextVertexIndex-1,_nextVertexIndex-2);
	}
	
	private void _drawTriangle(Vec2Const pos1, Vec2Const pos2)
	{
		addVertex((float)pos1.x,(float)pos1.y);
		addVertex((float)pos2.x,(float)pos2.y);
		addTriangleClockWise(0,_nextVertexIndex-1,_nextVertexIndex-2);
	}
	
	private void addTriangleClockWise(int v1,int v2,int v3)
	{
		_indices[_numIndices++]=(short)v1;
		_indices[_numIndices++]=(short)v2;
		_indices[_numIndices++]=(short)v3;
	}
	
	private void addVertex(float x,float y)
	{
		_data[_numFloats++]=x;
		_data[_numFloats++]=0; // this is z, but we don't use it
		_data[_numFloats++]=y;
		// Texture coordinates map the radius onto 0..1 around a 0.5 centre: x = radius gives u =
		// 1, x = -radius gives u = 0.
		if (x==0 && y==0)
		{
			_data[_numFloats++]=0.5f;
			_data[_numFloats++]=0.5f;
		}
		else
		{
			_data[_numFloats++]=0.5f*x/_radius+0.5f;
			_data[_numFloats++]=0.5f*y/_radius+0.5f;
		}
		_nextVertexIndex++;
	}
}
