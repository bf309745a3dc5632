/*
 * Contract for objects drawn in passes and ordered by depth, with a flag that tells the owner when
 * to drop them.
 */
package fenvafen.shared.render;

public interface IRenderable
{
    int getDepth();
    boolean isRemovable();
    void render(int pass, double t);
}
