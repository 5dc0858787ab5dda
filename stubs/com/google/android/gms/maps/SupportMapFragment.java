/*
 * Stand-in for Google Maps' SupportMapFragment: the real map is drawn by the Google Play services
 * app on a device, which can't be had here. This fragment draws nothing; its GoogleMap only keeps
 * what it is told, so that a test can read what the map would show.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    /** Calls onMapReady on the main thread once this fragment is attached. */
    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (isAdded()) {
            deliver();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        deliver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    private void deliver() {
        for (OnMapReadyCallback callback : waiting) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }
        waiting.clear();
    }
}
