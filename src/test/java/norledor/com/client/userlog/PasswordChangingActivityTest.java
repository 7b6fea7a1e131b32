package norledor.com.client.userlog;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import dratanor.SharedData;
import norledor.com.client.ftc.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PasswordChangingActivityTest extends AppTestBase {

    private PasswordChangingActivity changePassword(String oldPassword, String newPassword) {
        PasswordChangingActivity screen = Robolectric.buildActivity(PasswordChangingActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtOldPassword)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.edtNewPassword)).setText(newPassword);
        screen.findViewById(R.id.btnChangePassword).performClick();
        idle();
        return screen;
    }

    @Test
    public void theRightOldPasswordChangesItAndTheNewOneLogsIn() {
        logIn("babul@office.example", "babul123");
        PasswordChangingActivity screen = changePassword("babul123", "new-secret");
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        prefs().edit().clear().commit();
        logIn("babul@office.example", "babul123");
        assertFalse(prefs().contains(SharedData.userId));
        logIn("babul@office.example", "new-secret");
        assertEquals("2", prefs().getString(SharedData.userId, null));
    }

    @Test
    public void aWrongOldPasswordKeepsTheScreen() {
        logIn("babul@office.example", "babul123");
        PasswordChangingActivity screen = changePassword("not-it", "new-secret");
        assertEquals("Please enter your password correctly", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
