// Stand-in for com.google.android.gms.maps.OnMapReadyCallback of Google Play services maps, whose served version is AndroidX-based
// and can't join this support-library app.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
