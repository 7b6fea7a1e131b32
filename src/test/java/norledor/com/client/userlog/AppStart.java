package norledor.com.client.userlog;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dratanor.UrlLink;
import officeserver.OfficeServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part of running the app. It starts the stand-in server, makes the
 * device's database folder, launches the manifest's launcher activity, follows the activity that
 * one starts, and prints what that screen shows. Not part of the test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        OfficeServer server = OfficeServer.start();
        // Points the app at the local server before any screen is built.
        UrlLink.BaseUrl = server.baseUrl();
        // Removes a database copy from an earlier run, so the bundled one is copied afresh.
        AppTestBase.prepareDatabaseFolder();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = launch(intent);
        // A launcher may forward at once, as HomeActivity does to login when nobody is logged in.
        // Only that one step is followed.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            screen = launch(next);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
        server.stop();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Class.forName needs an explicit component; the launch intent and the forwarded intent
        // both name one.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                System.out.println(textView.getText());
            }
            // Hints are bracketed to tell them apart from shown text.
            if (textView.getHint() != null) {
                System.out.println("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
