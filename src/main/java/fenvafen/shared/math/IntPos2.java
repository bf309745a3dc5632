/*
 * Mutable pair of public int coordinates; set assigns both and returns this for chaining, starting
 * from (0, 0) by default.
 */
package fenvafen.shared.math;

public class IntPos2
{
    public int x;
    public int y;

    public IntPos2()
    {
        set(0, 0);
    }

    public IntPos2(int x, int y)
    {
        set(x, y);
    }

    public IntPos2 set(int x, int y)
    {
        this.x = x;
        this.y = y;
        return this;
    }
}
