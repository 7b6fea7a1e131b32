/*
 * setupMap shows the osmdroid layout, and the device's last known position is then sent to
 * MyAsyncLocation. setMapData takes the resulting list of officials, adds one marker per entry,
 * and centres the map on the first entry. setupMap and addMarker are package-level static helpers
 * that SingleMapActivity also uses.
 */
package norledor.com.client.userlog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import norledor.com.client.ftc.R;

import java.util.ArrayList;

import model_p.AllMapDataClass;

import sytaFen.MyAsyncLocation;

/**
 * The officials near the user's last known position, one marker each.
 */
public class LocationActivity extends AppCompatActivity {
    public static LocationActivity activity;
    MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = setupMap(this);
        // The static handle is set after mapView exists, so anything reaching the activity through
        // it finds the map ready.
        activity = this;
        // Sent even when it is {0, 0}, which happens without permission or a fix.
        double[] location = HomeActivity.lastKnownLocation(this);
        new MyAsyncLocation(this).getNearbyUsers(location[0], location[1]);
    }

    /**
     * Shows the map layout with its toolbar and returns its MapView. osmdroid's user agent must be
     * set before the map is made.
     */
    static MapView setupMap(AppCompatActivity activity) {
        Configuration.getInstance().setUserAgentValue(activity.getPackageName());
        activity.setContentView(R.layout.activity_map);
        activity.setSupportActionBar(activity.findViewById(R.id.toolbar));
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MapView mapView = activity.findViewById(R.id.mapView);
        // Zoom 12 is the overview level; SingleMapActivity sets 15 after calling this.
        mapView.getController().setZoom(12.0);
        return mapView;
    }

    static void addMarker(MapView mapView, GeoPoint position, String title, String snippet) {
        Marker marker = new Marker(mapView);
        marker.setPosition(position);
        marker.setTitle(title);
        marker.setSnippet(snippet);
        mapView.getOverlays().add(marker);
    }

    public void setMapData(ArrayList<AllMapDataClass> mapData) {
        for (AllMapDataClass data : mapData) {
            // The <br> tags put each field on its own line in the marker's info window. The
            // distance comes last, with " km" appended.
            addMarker(mapView, new GeoPoint(data.getA_lati(), data.getA_longi()), data.getA_name(),
                    data.getA_designation() + "<br>" + data.getA_posting() + "<br>" + data.getA_mobile() + "<br>"
                            + data.getA_mail() + "<br>" + data.getA_home() + "<br>" + data.getDistance() + " km");
        }
        // An empty list adds no markers and leaves the view where it was. Otherwise the map is
        // centred on the first entry, not on the device.
        if (mapData.size() > 0) {
            mapView.getController().setCenter(new GeoPoint(mapData.get(0).getA_lati(), mapData.get(0).getA_longi()));
        }
        // Redraws the map so that the newly added overlays appear.
        mapView.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
