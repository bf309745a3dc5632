/*
 * Adds nothing to Path beyond passing the found-goal flag to its constructor.
 */
package fenvafen.shared.graph;

/**
 * The shared empty path, found or not.
 */
public final class FixedPath extends Path {
	public FixedPath(boolean foundGoal) {
		super(foundGoal);
	}
}
