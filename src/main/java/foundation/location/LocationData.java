/*
 * Holds a located point's coordinates and city.
 */
package foundation.location;

/** A located point: latitude, longitude and city name. */
public class LocationData {
    public double latitude;
    public double longitude;
    public String city;

    /**
     * Leaves both coordinates at 0 and city null.
     */
    public LocationData() {
    }

    public LocationData(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }
}
