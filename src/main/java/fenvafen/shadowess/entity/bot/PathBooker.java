/*
 * Marks path destination nodes as taken for one tick. book sets a node's type to 0 and records it,
 * and tick puts every recorded node back to type 1 and empties the list. A booking made after a
 * tick call therefore lasts until the next tick.
 */
package fenvafen.shadowess.entity.bot;

import fenvafen.shared.graph.Node;
import fenvafen.shared.util.collections.DynamicArray;
import fenvafen.shared.util.collections.GcArray;

public class PathBooker
{
	private GcArray<Node> _booked;
	
	public PathBooker()
	{
		_booked = new DynamicArray<Node>();
	}
	
	public void tick( int time )
	{
		for( Node node : _booked )
			node.setType( 1 );

		_booked.reset();
	}
	
	public void book( Node node )
	{
		// A node already at type 0 is not added again, so the list holds no duplicates.
		if( node.getType() != 0 )
		{
			node.setType( 0 );
			_booked.add( node );
		}
	}
	
}
