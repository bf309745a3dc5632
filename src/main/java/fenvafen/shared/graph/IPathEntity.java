/*
 * Entity that marks graph cells with a path type over its body's extent.
 */
package fenvafen.shared.graph;

import fenvafen.shared.entity.IEntity;
import fenvafen.shared.math.body2.IBody2;

public interface IPathEntity extends IEntity
{
	int getPathType();
	IBody2 getBody();
}
