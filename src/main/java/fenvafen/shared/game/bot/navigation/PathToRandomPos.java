package fenvafen.shared.game.bot.navigation;

import fenvafen.shared.graph.INodeVisit;
import fenvafen.shared.graph.Node;
import fenvafen.shared.graph.RandomDFS;
import fenvafen.shared.math.Random;
import fenvafen.shared.math.Vec2Const;

/**
 * Picks a target by a random depth-first walk from the bot's closest node, limited to nodes the
 * navigation's evaluator allows.
 */
public class PathToRandomPos implements INodeVisit
{
	private final RandomDFS _dfs;
	private Vec2Const _goalPos;
	private PathNavigation _nav;
	private int _visits;
	
	public PathToRandomPos()
	{
		// The fixed seed gives the same random sequence on every run.
		_dfs = new RandomDFS(new Random(123L));
	}
	
	public Vec2Const findRandomPos(PathNavigation nav)
	{
		// Stays null when the bot has no closest node.
		Vec2Const pos = null;
		_nav = nav;
		_goalPos = null;
		_visits = 0;
		Node node = _nav.getClosestNode();
		if(node != null)
		{
			_dfs.visit(node, this);
			pos = _goalPos;
		}
		return pos;
	}
	
	@Override
	public boolean canVisit(Node node)
	{
		return _nav.getEdgeEvaluator().canVisit(node);
	}

	@Override
	public boolean visit(Node node)
	{
		boolean done = false;
		// Only the first 31 visits (counts 0 to 30) can pick a node. Later visits return false and
		// change nothing.
		if(_visits++ <= 30)
		{		
			double distanceSqr = _nav.getPos().distanceSqr(node.getPos());
			// A true result lets the walk go on (INodeVisit): past a node no farther than the
			// current pick, and past a new pick within 20 units (400 squared). A farther pick
			// ends its branch.
			if(_goalPos != null && !(distanceSqr > _nav.getPos().distanceSqr(_goalPos)))
			{
				done = true;
			}
			else
			{
				_goalPos = node.getPos();
				if(distanceSqr < 20 * 20)
				{
					done = true;
				}
			}
		}
		return done;
	}
}
