// Stand-in for com.google.android.gms.maps.CameraUpdateFactory of Google Play services maps, whose served version is AndroidX-based
// and can't join this support-library app.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
