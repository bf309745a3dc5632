/*
 * Picks per-level wall, debris and floor colours as packed colour ints, switching palette every
 * ten levels and cycling through the four palettes.
 */
package fenvafen.shadowess.client;

public class Colors
{
    /**
     * Column indices into each palette row.
     */
    private static final int W = 0;
    private static final int D = 1;
    private static final int F = 2;

    private static final int[][] palettes = {
            { 0x06102BFF, 0x33011450, 0x10001490 },
            { 0x100A00FF, 0x57370420, 0x4B472B20 },
            { 0x061417FF, 0x5A340F20, 0x343D2820 },
            { 0x250000FF, 0x5C020020, 0xA8010020 }
    };

    public static int getWallColor(int levelNo)
    {
        return getPalette(levelNo)[W];
    }

    public static int getFloorColor(int levelNo)
    {
        return getPalette(levelNo)[F];
    }

    public static int getDebrisColor(int levelNo)
    {
        return getPalette(levelNo)[D];
    }

    private static int[] getPalette(int levelNo)
    {
        // Integer division groups levels by ten: level 25 gives 2, and level 47 gives 4 % 4 = 0,
        // the first palette again.
        int i = (levelNo / 10) % palettes.length;
        return palettes[i];
    }
}
