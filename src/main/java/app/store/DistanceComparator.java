/*
 * Orders store locations for sorting. Entries whose domestic flag is 1 come before those with 0,
 * and within a group the nearer store comes first. Distance is measured from the fixed reference
 * point set in the static block, which each comparator copies into its own location field when it
 * is built. compare calls distanceTo on both items; distanceTo parses each item's coordinate
 * strings and asks Location.distanceBetween for the distance in meters.
 */
package app.store;

import android.location.Location;

import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.Comparator;

public class DistanceComparator implements Comparator {
    // Reference point that distances are measured from.
    public static final LatLng DEFAULT_LOCATION = new LatLng();

    static {
        DEFAULT_LOCATION.latitude = 25.038141;
        DEFAULT_LOCATION.longitude = 121.550246;
    }

    /**
     * Per-instance copy of the reference point, so changing it moves the origin for this
     * comparator only.
     */
    public LatLng location = null;

    public DistanceComparator() {
        double lat = DEFAULT_LOCATION.latitude;
        double lng = DEFAULT_LOCATION.longitude;

        if (location == null) {
            location = new LatLng();
        }

        location.latitude = lat;
        location.longitude = lng;
    }

    @Override
    public int compare(Object o1, Object o2) {

        LocationListDataList item1;
        LocationListDataList item2;
        item1 = (LocationListDataList) o1;
        item2 = (LocationListDataList) o2;

        // The domestic flag decides first; when both flags are equal, or a value other than 0 or 1
        // appears, the distance check decides.
        if (item1.getDomestic() == 1 && item2.getDomestic() == 0) {
            return -1;
        }

        if (item1.getDomestic() == 0 && item2.getDomestic() == 1) {
            return 1;
        }

        float[] results1;
        float[] results2;

        results1 = distanceTo(item1);
        results2 = distanceTo(item2);

        if (isEmptyResult(results1) && isEmptyResult(results2)) {
            return 0;
        }
        if (isEmptyResult(results1) && !isEmptyResult(results2)) {
            return -1;
        }
        if (!isEmptyResult(results1) && isEmptyResult(results2)) {
            return 1;
        }

        // Ascending by the meters in results[0]: a store 800 m away sorts before one 1200 m away.
        return Float.compare(results1[0], results2[0]);
    }

    public final float[] distanceTo(LocationListDataList item) {
        Double lat1, lng1, lat2, lng2;

        // A non-numeric coordinate string throws NumberFormatException and a null one throws
        // NullPointerException, and either aborts the whole sort.
        lat1 = Double.parseDouble(item.getLatitude());
        lng1 = Double.parseDouble(item.getLongitude());

        lat2 = location.latitude;
        lng2 = location.longitude;

        // distanceBetween writes the distance to results[0]; length 3 leaves room for the bearings
        // it may also write.
        float[] results = new float[3];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results;
    }


    public final boolean isEmptyResult(float[] results) {
        return results.length == 0;
    }

    public static class LatLng {
        public double latitude;
        public double longitude;
    }
}
