/*
 * onCreate stores the instance in a static field, places HomeFragment, and then chooses a path
 * from the saved user id. An empty id opens LoginActivity3; any other id is handed to
 * MyAsyncSendingGcmId. The preferences read at that point are kept in a field, because the logout
 * menu item reads the same user id and session later. lastKnownLocation is a static helper that
 * the login and map screens also call, so every request they make carries a position.
 */
package norledor.com.client.userlog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import norledor.com.client.ftc.R;

import fragment_p.HomeFragment;

import ralvinia.BasicMethods;

import dratanor.MyFragmentLoader;
import dratanor.SharedData;

import sytaFen.MyAsyncLogOut;
import sytaFen.MyAsyncSendingGcmId;

/**
 * The launcher: shows the home tiles, opens the login screen when nobody is logged in, and sends
 * the push registration id when somebody is.
 */
public class HomeActivity extends AppCompatActivity implements BasicMethods {
    /**
     * Static handle to the most recently created instance, reachable from other classes.
     */
    public static HomeActivity activity;
    Toolbar toolbar;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        activity = this;
        // The views are set up first, so the home fragment is already in place even when the login
        // screen is started on top of it.
        initializeView();
        initializeClass();
    }

    @Override
    public void initializeView() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        new MyFragmentLoader(this).replaceFragment(new HomeFragment(), getSupportFragmentManager(), "HomeFragment");
    }

    @Override
    public void initializeClass() {
        // Only assigned here. onOptionsItemSelected therefore depends on onCreate having run
        // before the menu is used.
        sharedPreferences = getSharedPreferences(SharedData.userFile, MODE_PRIVATE);
        String userId = sharedPreferences.getString(SharedData.userId, "");
        // A missing key yields the default empty string. Both a first start and a logged-out user
        // therefore go to login, and this activity stays underneath rather than finishing.
        if (userId.equals("")) {
            startActivity(new Intent(this, LoginActivity3.class));
        } else {
            new MyAsyncSendingGcmId(this, getApplicationContext()).submitUserInfo(userId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuAboutUs) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else if (item.getItemId() == R.id.menuChangePassword) {
            startActivity(new Intent(this, PasswordChangingActivity.class));
        } else if (item.getItemId() == R.id.menuLogOut) {
            // This is {0, 0} when there is no permission or no stored fix, and that pair is sent
            // to the logout request as it is.
            double[] location = lastKnownLocation(this);
            new MyAsyncLogOut(this).logOut(sharedPreferences.getString(SharedData.userId, ""),
                    sharedPreferences.getString(SharedData.userSession, ""), location[0], location[1]);
        }
        // Every item, whether handled here or not, still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The last known position as {latitude, longitude}, or {0, 0} when there is none or the
     * location permission is not granted.
     */
    public static double[] lastKnownLocation(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers, and the first one holding a fix
            // wins. For example, gps with no fix followed by network with one gives network's
            // position.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return new double[]{location.getLatitude(), location.getLongitude()};
                }
            }
        }
        return new double[]{0, 0};
    }
}
