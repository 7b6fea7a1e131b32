package norledor.com.client.userlog;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.function.BooleanSupplier;

import broadcastReceiver_p.MyAlarmManager;
import dratanor.SharedData;
import dratanor.UrlLink;
import landaRen.InfoUpdateService;
import norledor.com.client.ftc.R;
import officeserver.OfficeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in server and a fresh copy of the bundled database, with
 * the app's background tasks run in place so that idling the main looper finishes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * This must be the folder the app opens its database in, under the application id.
     */
    static final File DB_FOLDER = new File("/data/data/norledor.com.client.official.info/databases");
    protected OfficeServer server;
    protected Application app;

    @Before
    public void startServerAndDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = OfficeServer.start();
        // Set per test, because each test starts its own server on its own URL.
        UrlLink.BaseUrl = server.baseUrl();
        prepareDatabaseFolder();
        // AsyncTasks run at once on the calling thread. Their posted results then finish on the
        // next idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Makes the device's database folder and removes a copy left from an earlier run. */
    static void prepareDatabaseFolder() {
        DB_FOLDER.mkdirs();
        File[] left = DB_FOLDER.listFiles();
        // With the copy gone, the app copies the bundled database again on first open.
        for (File file : left) {
            file.delete();
        }
    }

    static void idle() {
        // Runs everything queued on the main looper, including results posted by background tasks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences(SharedData.userFile, Context.MODE_PRIVATE);
    }

    /** Logs in through the login screen and returns it. */
    LoginActivity3 logIn(String mail, String password) {
        // setup() runs create, start, resume and visible, so the views exist for findViewById.
        LoginActivity3 login = Robolectric.buildActivity(LoginActivity3.class).setup().get();
        ((EditText) login.findViewById(R.id.edtMail)).setText(mail);
        ((EditText) login.findViewById(R.id.edtPass)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // Given the in-place executor, the login request and its result handling are done here.
        idle();
        return login;
    }

    /** Lets the sync alarm's receiver go off, and runs the service it starts. */
    void runSync() {
        // The receiver is called directly instead of waiting for the alarm.
        new MyAlarmManager().onReceive(app, new Intent(app, MyAlarmManager.class));
        runStartedSync();
    }

    /** Runs the data sync service that was started last. */
    void runStartedSync() {
        // Takes the oldest started service not yet taken, so a test that starts two must run them
        // in order.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(InfoUpdateService.class.getName(), started.getComponent().getClassName());
        // create and one startCommand with flags 0 and startId 1, as the system would do for one
        // start.
        Robolectric.buildService(InfoUpdateService.class, started).create().startCommand(0, 1);
        idle();
    }

    void logInAndSync() {
        logIn("amina@office.example", "amina123");
        runSync();
    }

    /** The list's row views after a layout pass. */
    static View row(RecyclerView list, int position) {
        // A 1080x1920 size makes the list lay out and bind its visible rows. A row off screen has
        // no holder, and this throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Idles the main looper until the condition holds, for work on the app's own threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 500 times 20 ms apart, about 10 s, before the assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Gives the app the location permission and the device this last known position. */
    void placeDevice(double lati, double longi) {
        // Without the grant, lastKnownLocation returns {0, 0}.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lati);
        location.setLongitude(longi);
        // The provider must be enabled, because lastKnownLocation asks only enabled providers.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    static String startedActivity(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started. Each call takes one started intent.
        return next == null ? null : next.getComponent().getClassName();
    }
}
