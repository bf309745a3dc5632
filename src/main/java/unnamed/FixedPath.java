package unnamed;

import fenvafen.shared.graph.Path;

/**
 * The shared empty path, found or not.
 */
public final class FixedPath extends Path {
	public FixedPath(boolean foundGoal) {
		super(foundGoal);
	}
}
