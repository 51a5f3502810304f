/*
 * Shows one branch on a map. onCreate sets the title from the "branchName" extra and asks the map
 * fragment for its map. onMapReady then picks coordinates for the "branchID" extra, adds a marker
 * there and centres the camera on it. Both extras come from the intent that BranchesFrafgment
 * builds.
 */
package com.group.nerva.uaehandball.Branches;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.group.nerva.uaehandball.R;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        String branchName = getIntent().getExtras().getString("branchName");

        setTitle(branchName);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync calls onMapReady on the main thread once the map is ready, so all map work
        // waits for that callback.
        mapFragment.getMapAsync(this);
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Places a marker at the selected branch's location and moves the camera to it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        LatLng sydney = new LatLng(-34, 151);
        // Default location, kept for any id that matches none of the cases below, including an
        // empty id; it equals the coordinates for ids "63" and "58".
        LatLng location = new LatLng(25.2594244,55.285392);

        String branchID = getIntent().getExtras().getString("branchID");

        // Each case maps two ids to one fixed coordinate; for example, "71" selects the same point
        // as "66".
        if(branchID.equals("63") || branchID.equals("58")) {
            location = new LatLng(25.2594244,55.285392);
        }
        else if(branchID.equals("66") || branchID.equals("71")) {
            location = new LatLng(25.1238212,55.2063287);
        }
        else if(branchID.equals("67") || branchID.equals("72")) {
            location = new LatLng(25.2336213,55.2912206);
        }
        else if(branchID.equals("68") || branchID.equals("73")) {
            location = new LatLng(25.2478508,55.3211736);
        }
        else if(branchID.equals("69") || branchID.equals("74")) {
            location = new LatLng(25.2713133,55.3532575);
        }
        else if (branchID.equals("70") || branchID.equals("77")) {
            location = new LatLng(25.2616149,55.3722756);
        }
        else if (branchID.equals("76") || branchID.equals("78")) {
            location = new LatLng(25.1562485,55.2269103);
        }

        mMap.addMarker(new MarkerOptions().position(location).title("Marker in office"));
        // Zoom level 17 frames the marker at about street level.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 17.0f));
    }
}
