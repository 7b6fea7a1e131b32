package norledor.com.client.userlog;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model_p.ModelUserForCheckBox;
import norledor.com.client.ftc.R;
import zalbenix.PrePopulatedDbHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Group SMS (MessageActivity, MessageFragment) and group e-mail (MailActivity, MailFragment). */
public class GroupMessageTest extends AppTestBase {

    /** Opens the screen on the Engineering category: Chitra, then Dipu. */
    private <T extends Activity> T openEngineering(Class<T> screenClass) {
        logInAndSync();
        T screen = Robolectric.buildActivity(screenClass).setup().get();
        row((RecyclerView) screen.findViewById(R.id.linBtnLogin), 1).performClick();
        idle();
        assertEquals("Engineering", text(screen, R.id.tvTitle));
        return screen;
    }

    private static void tick(Activity screen, int position) {
        row((RecyclerView) screen.findViewById(R.id.linBtnAllselect), position).findViewById(R.id.linBtnCheckBok).performClick();
    }

    private static Intent send(Activity screen) {
        screen.findViewById(R.id.imgAllSelect).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void tickedNumbersGoToTheMessagingAppJoinedForTheMaker() {
        MessageActivity screen = openEngineering(MessageActivity.class);
        tick(screen, 0);
        tick(screen, 1);
        Intent sms = send(screen);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("01711000003;01711000004;", sms.getStringExtra("address"));

        ShadowBuild.setManufacturer("Samsung");
        assertEquals("01711000003,01711000004,", send(screen).getStringExtra("address"));
    }

    @Test
    public void selectAllTicksEveryRowAndASecondPressUnticksThem() {
        MessageActivity screen = openEngineering(MessageActivity.class);
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals("01711000003;01711000004;", send(screen).getStringExtra("address"));

        screen.findViewById(R.id.btnLogin).performClick();
        assertNull(send(screen));
        assertEquals("Please select a number!", ShadowToast.getTextOfLatestToast());

        List<String> ids = new ArrayList<>();
        for (ModelUserForCheckBox official : new PrePopulatedDbHelper(app).getUserListForCheckBox("3")) {
            ids.add(official.getUser_id());
        }
        assertEquals("[3, 4]", ids.toString());
    }

    @Test
    public void selectAllWithNoCategoriesDoesNothing() {
        Class<?>[] screens = {MessageActivity.class, MailActivity.class};
        for (Class<?> screenClass : screens) {
            Activity screen = Robolectric.buildActivity(screenClass.asSubclass(Activity.class)).setup().get();
            screen.findViewById(R.id.btnLogin).performClick();
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void tickedAddressesGoIntoTheMailIntent() {
        MailActivity screen = openEngineering(MailActivity.class);
        RecyclerView officials = (RecyclerView) screen.findViewById(R.id.linBtnAllselect);
        assertEquals("chitra@office.example", text(row(officials, 0), R.id.tvDesignation));
        tick(screen, 1);
        Intent chooser = send(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("[dipu@office.example]", Arrays.toString(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));

        tick(screen, 1);
        assertNull(send(screen));
        assertEquals("Please select a number!", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.btnLogin).performClick();
        mail = send(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[chitra@office.example, dipu@office.example]", Arrays.toString(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
    }
}
