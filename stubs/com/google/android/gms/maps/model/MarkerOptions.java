/*
 * Stand-in for Google Maps (see com.google.android.gms.maps.SupportMapFragment): what a marker
 * shows.
 */
package com.google.android.gms.maps.model;

/**
 * Title and snippet are dropped here, unlike Google Maps, which keeps them.
 */
public class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
