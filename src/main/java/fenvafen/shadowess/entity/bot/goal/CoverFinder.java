/*
 * Searches the navigation graph breadth-first from the bot's closest node for a spot that hides it
 * from a given entity. findCover stores the entity and the away-from-entity direction in fields,
 * then passes itself to the BFS as the visitor. canVisit limits the search to nodes within
 * SearchDist of the bot, on the far side of the entity, and allowed by the navigation's edge
 * evaluator. visit scores each node by how well a neighbour of type 1 sits between it and the
 * entity, and it keeps the best-scoring node that the physics query reports as hidden from the
 * entity.
 */
package fenvafen.shadowess.entity.bot.goal;

import fenvafen.shadowess.entity.bot.Bot;
import fenvafen.shadowess.level.Level;
import fenvafen.shared.entity.IEntity;
import fenvafen.shared.game.bot.navigation.PathNavigation;
import fenvafen.shared.graph.BFS;
import fenvafen.shared.graph.INodeVisit;
import fenvafen.shared.graph.Node;
import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;
import fenvafen.shared.physics.collision.query.IQueryFilter;
import fenvafen.shared.physics.collision.query.NotTypeFilter;

public class CoverFinder implements INodeVisit {
    private static final double MinDot = 0.5;
    private static final double SearchDist = 100;
    private static final double SearchDistSqr = SearchDist * SearchDist;
    private final BFS _bfs = new BFS();
    private Level _world;
    private PathNavigation _nav;
    private Vec2Const _hideDir;
    /**
     * Best node position found so far in the current search. It is reset to null by each findCover
     * call.
     */
    private Vec2Const _bestCover;
    private double _bestDot;
    private IEntity _hideFrom;
    private final IQueryFilter _ignoreBots = new NotTypeFilter(Bot.class);

    public CoverFinder(Level world, PathNavigation nav) {
        _world = world;
        _nav = nav;
    }

    /**
     * Returns null when the navigation has no closest node or when no visited node qualifies. The
     * fields must be set before visitAll, because canVisit and visit read them.
     */
    public Vec2Const findCover(IEntity hideFrom) {
        Vec2Const rv = null;
        Node closest = _nav.getClosestNode();

        if(closest != null) {
            // Left unnormalized, because canVisit only uses the sign of the dot product with it.
            _hideDir = _nav.getPos().sub(hideFrom.getPos());
            _hideFrom = hideFrom;
            _bestCover = null;
            // Starting at 0 means a candidate needs a positive dot product to be kept at all.
            _bestDot = 0;
            _bfs.visitAll(closest, this);
            rv = _bestCover;
        }

        return rv;
    }

    @Override
    public boolean canVisit(Node node) {
        Vec2Const pos = node.getPos();
        // A node whose offset from the entity points against _hideDir lies on the entity's side of
        // the bot and is never entered.
        return !(pos.distanceSqr(_nav.getPos()) > SearchDistSqr) &&
                !(pos.sub(_hideFrom.getPos()).dot(_hideDir) < 0) &&
                _nav.getEdgeEvaluator().canVisit(node);
    }

    @Override
    public boolean visit(Node node) {
        Vec2 dirFromHideFrom = node.getPos().sub(_hideFrom.getPos()).normalizeSelf();

        for(Node neighbor : node.getNeighbors()) {
            if(!neighbor.isType(1))
                continue;

            // The dot product is 1 when the neighbour lies exactly on the line from the node
            // toward the entity, and it is negative when the neighbour lies behind the node.
            Vec2 dir = node.getPos().sub(neighbor.getPos()).normalizeSelf();
            double dot = dir.dot(dirFromHideFrom);

            if (dot > _bestDot && !_world.getPhysicsQuery().canSeeBetweenPos(node.getPos(), _hideFrom.getPos(), _ignoreBots)) {
                _bestDot = dot;
                _bestCover = node.getPos();

                // Once a hidden node beats MinDot (0.5), the visit returns false instead of true,
                // and _bestCover already holds that node.
                if (_bestDot > MinDot)
                    return false;
            }
        }

        return true;
    }
}
