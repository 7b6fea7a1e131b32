/*
 * Reads one official's coordinates, name, contact text and time from intent extras keyed by
 * HashData. Using LocationActivity's helpers, it draws them as a single marker and centres the map
 * on it.
 */
package norledor.com.client.userlog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

import dratanor.HashData;

/**
 * One official's last recorded position, with the map centred on it.
 */
public class SingleMapActivity extends AppCompatActivity {
    MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = LocationActivity.setupMap(this);
        Bundle extras = getIntent().getExtras();
        // Coordinates arrive as strings. For example, "23.8103" parses to 23.8103, while a missing
        // or non-numeric extra makes Double.valueOf throw.
        GeoPoint position = new GeoPoint(Double.valueOf(extras.getString(HashData.lati)),
                Double.valueOf(extras.getString(HashData.longi)));
        LocationActivity.addMarker(mapView, position, extras.getString(HashData.name),
                extras.getString(HashData.phonePersonal) + "<br>" + extras.getString(HashData.mail) + "<br>"
                        + extras.getString(HashData.time));
        // Runs after setupMap's zoom of 12, so this closer zoom is the one that applies.
        mapView.getController().setZoom(15.0);
        mapView.getController().setCenter(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
