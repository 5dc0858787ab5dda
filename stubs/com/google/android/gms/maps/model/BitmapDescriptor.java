/*
 * Stand-in for Google Maps (see com.google.android.gms.maps.SupportMapFragment): names the image
 * resource of a marker.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
