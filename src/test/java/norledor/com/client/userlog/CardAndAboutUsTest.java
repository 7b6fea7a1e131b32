/*
 * Tests that need synced data call logInAndSync first. Each test then builds the screen with
 * Robolectric and reads its views or the intents it starts. Covered here are the birthday card's
 * fields and its "Not found" fallback, the location button's map intent, and the about-us page
 * before and after a sync.
 */
package norledor.com.client.userlog;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import dratanor.HashData;
import norledor.com.client.ftc.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The birthday card (BirthDayNotiActivity) and the about-us page (AboutUsActivity). */
public class CardAndAboutUsTest extends AppTestBase {

    /**
     * The card picks its official by the id passed under HashData.userId.
     */
    private BirthDayNotiActivity birthdayCard(String userId) {
        Intent intent = new Intent(app, BirthDayNotiActivity.class).putExtra(HashData.userId, userId);
        return Robolectric.buildActivity(BirthDayNotiActivity.class, intent).setup().get();
    }

    @Test
    public void theBirthdayCardShowsTheOfficialOfItsIdAndNotFoundForAnUnknownOne() {
        logInAndSync();
        // Id 3 exists in the synced data but has no home phone, so only that field reads "Not
        // found".
        BirthDayNotiActivity card = birthdayCard("3");
        assertEquals("Chitra Das", text(card, R.id.tvName));
        assertEquals("Engineer", text(card, R.id.tvDesignation));
        assertEquals("0255000003", text(card, R.id.tvOfficePhone));
        assertEquals("Not found", text(card, R.id.tvOHomePhone));

        // Id 99 matches nobody, so every one of the seven fields falls back to "Not found".
        card = birthdayCard("99");
        int[] fields = {R.id.tvName, R.id.tvOfficeLocation, R.id.tvEmail, R.id.tvDesignation,
                R.id.tvPersonalPhone, R.id.tvOfficePhone, R.id.tvOHomePhone};
        for (int field : fields) {
            assertEquals("Not found", text(card, field));
        }
    }

    @Test
    public void theBirthdayCardsLocationButtonOpensTheMapWithoutThePhoneBookOpen() {
        placeDevice(23.8103, 90.4125);
        logInAndSync();
        // Clearing the static handle shows the button works with no phone book screen alive.
        PhoneBookActivity.activity = null;
        BirthDayNotiActivity card = birthdayCard("1");
        card.findViewById(R.id.linBtnPersonalLocation).performClick();
        // Lets the work posted by the click finish before reading the started activity.
        idle();
        Intent map = shadowOf(card).getNextStartedActivity();
        assertEquals(SingleMapActivity.class.getName(), map.getComponent().getClassName());
        // The extra carries, as text, the same latitude that placeDevice gave the device.
        assertEquals("23.8103", map.getStringExtra(HashData.lati));
    }

    @Test
    public void aboutUsShowsTheStoredPageOrTheNoticeWithoutOne() {
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webAboutUs);
        // Before any sync no page is stored, so the notice text is loaded instead.
        assertEquals("Please update your app to see this...", shadowOf(web).getLastLoadDataWithBaseURL().data);

        logInAndSync();
        page = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        web = (WebView) page.findViewById(R.id.webAboutUs);
        // After the sync the stored page is loaded, recognised here by its heading.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h2>About us</h2>"));
    }
}
