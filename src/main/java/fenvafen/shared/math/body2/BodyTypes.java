/*
 * Circle2, Aabb2 and Frustum2 report Circle, Aabb and Primitive as their TypeId.
 */
package fenvafen.shared.math.body2;

/**
 * Ordinals index the collision mapping table, so there must be at most 16.
 */
public enum BodyTypes {
	Point,
	Circle,
	Aabb,
	LineSegment,
	Primitive
}
