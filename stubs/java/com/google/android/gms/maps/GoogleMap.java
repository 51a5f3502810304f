// Stand-in for com.google.android.gms.maps.GoogleMap of Google Play services maps, whose served version is AndroidX-based
// and can't join this support-library app:
// it keeps the markers and the camera it is given and writes them into the TextView of its SupportMapFragment,
// since no map is drawn.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;
    private TextView view;

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    void setView(TextView view) {
        this.view = view;
        show();
    }

    private void show() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (MarkerOptions marker : markers) {
            text.append(marker.getTitle()).append('\n').append(format(marker.getPosition())).append('\n');
        }
        if (camera != null) {
            text.append(format(camera.target)).append(" zoom ").append(camera.zoom);
        }
        view.setText(text.toString().trim());
    }

    private static String format(LatLng latLng) {
        return latLng.latitude + ", " + latLng.longitude;
    }
}
