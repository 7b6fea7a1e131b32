package norledor.com.client.userlog;

import android.app.PendingIntent;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import broadcastReceiver_p.MyAlarmManager;
import dratanor.SharedData;
import norledor.com.client.ftc.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void launcherWithNobodyLoggedInOpensTheLoginScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertEquals(LoginActivity3.class.getName(), startedActivity(home));
    }

    @Test
    public void loggedInTilesOpenTheirScreensAndThePushIdReachesTheServer() {
        logIn("amina@office.example", "amina123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        assertNotNull(server.gcmIdOf("1"));
        assertNull(startedActivity(home));
        int[] tiles = {R.id.linBtnPhoneBook, R.id.linBtnMessage, R.id.linBtnMail, R.id.linBtnLocation};
        Class<?>[] screens = {PhoneBookActivity.class, MessageActivity.class, MailActivity.class, LocationActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), startedActivity(home));
        }
        home.findViewById(R.id.linBtnAboutUs).performClick();
        assertEquals("Under construction", ShadowToast.getTextOfLatestToast());
        shadowOf(home).clickMenuItem(R.id.menuAboutUs);
        assertEquals(AboutUsActivity.class.getName(), startedActivity(home));
        shadowOf(home).clickMenuItem(R.id.menuChangePassword);
        assertEquals(PasswordChangingActivity.class.getName(), startedActivity(home));
    }

    @Test
    public void logOutClearsTheUserCancelsTheSyncAlarmAndCloses() {
        logIn("amina@office.example", "amina123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menuLogOut);
        idle();
        assertEquals("Logout Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains(SharedData.userId));
        assertNull(PendingIntent.getBroadcast(app, 0, new Intent(app, MyAlarmManager.class), PendingIntent.FLAG_NO_CREATE));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aLogOutTheServerRefusesKeepsTheUser() {
        logIn("amina@office.example", "amina123");
        prefs().edit().putString(SharedData.userSession, "closed-session").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menuLogOut);
        idle();
        assertEquals("Try again later", ShadowToast.getTextOfLatestToast());
        assertEquals("1", prefs().getString(SharedData.userId, ""));
        assertFalse(home.isFinishing());
    }
}
