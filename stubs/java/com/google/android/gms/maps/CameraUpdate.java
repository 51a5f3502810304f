// Stand-in for com.google.android.gms.maps.CameraUpdate of Google Play services maps, whose served version is AndroidX-based
// and can't join this support-library app:
// the target and zoom a camera move asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
