/*
 * Orders Poi objects by ascending degrees, using comparisons so that equal angles give 0.
 */
package fenvafen.shadowess.client.light;

import java.util.Comparator;

public final class PoiAngleComparator implements Comparator<Poi> {
    @Override
    public final int compare(Poi a, Poi b) {
        final double aValue = a.degrees;
        final double bValue = b.degrees;
        return aValue < bValue ? -1 : aValue > bValue ? 1 : 0;
    }
}
