/*
 * Stand-in for Google Maps (see SupportMapFragment): keeps the markers, the camera's target and
 * zoom, and whether the my-location layer is on. It draws nothing, and the camera moves at once.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng cameraTarget;
    private float cameraZoom;
    private boolean myLocationEnabled;

    public interface OnMyLocationClickListener {
        void onMyLocationClick(android.location.Location location);
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (update.zoom != null) {
            cameraZoom = update.zoom;
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }
}
