package norledor.com.client.userlog;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import dratanor.SharedData;
import dratanor.UrlLink;
import model_p.ModelCategory;
import model_p.ModelUser;
import zalbenix.PrePopulatedDbHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivity3Test extends AppTestBase {

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void theRightPasswordStoresTheUserSetsTheSyncAlarmAndCloses() {
        LoginActivity3 login = logIn("amina@office.example", "amina123");
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        assertEquals("1", prefs().getString(SharedData.userId, null));
        assertEquals("Amina Rahman", prefs().getString(SharedData.userName, null));
        assertEquals("amina@office.example", prefs().getString(SharedData.userMail, null));
        assertFalse(prefs().getString(SharedData.userSession, "").isEmpty());
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms().getNextScheduledAlarm().interval);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordOrABlockedUserStoresNothing() {
        String[][] refused = {{"amina@office.example", "wrong"}, {"dipu@office.example", "dipu123"}};
        for (String[] credentials : refused) {
            LoginActivity3 login = logIn(credentials[0], credentials[1]);
            assertEquals("Please try again later !!!", ShadowToast.getTextOfLatestToast());
            assertFalse(prefs().contains(SharedData.userId));
            assertTrue(alarms().getScheduledAlarms().isEmpty());
            assertFalse(login.isFinishing());
        }
    }

    @Test
    public void theSyncAlarmFillsTheDatabaseStoresAboutUsAndNotifies() throws Exception {
        logIn("amina@office.example", "amina123");
        alarms().getNextScheduledAlarm().operation.send();
        idle();
        runStartedSync();

        PrePopulatedDbHelper db = new PrePopulatedDbHelper(app);
        List<String> categories = new ArrayList<>();
        for (ModelCategory category : db.getCategoryList()) {
            categories.add(category.getCategoryName() + " (" + category.getTotalUser() + ")");
        }
        assertEquals("[Administration (2), Engineering (2), Finance (2)]", categories.toString());
        List<String> administration = new ArrayList<>();
        for (ModelUser user : db.getUserList("1")) {
            administration.add(user.getFirst_name() + " " + user.getLast_name() + " " + user.getContact_number());
        }
        assertEquals("[Amina Rahman 01711000001, Esha Khan ]", administration.toString());
        assertTrue(prefs().getString(SharedData.aboutUs, "").contains("<h2>About us</h2>"));
        assertFalse(prefs().getBoolean(SharedData.haveToUpdate, true));
        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Data has been updated successfully", shadowOf(notifications.get(0)).getContentText());
    }

    @Test
    public void aSyncWhoseUsersLackAFieldKeepsTheStoredData() throws Exception {
        logInAndSync();
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "{\"success\":\"ok\",\"category\":[],\"category_user\":[],\"user\":[{\"user_id\":\"9\"}]}\n".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        UrlLink.BaseUrl = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
        runSync();
        broken.stop(0);
        assertEquals(3, new PrePopulatedDbHelper(app).getCategoryList().size());
    }

    @Test
    public void aSyncWithNobodyOrAnUnknownUserLogsOutAndOpensTheLoginScreen() {
        runSync();
        assertEquals(LoginActivity3.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        prefs().edit().putString(SharedData.userId, "99").putString(SharedData.userName, "Gone").commit();
        runSync();
        assertFalse(prefs().contains(SharedData.userId));
        assertFalse(prefs().contains(SharedData.userName));
        assertEquals(LoginActivity3.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
