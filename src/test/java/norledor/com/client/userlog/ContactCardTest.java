/*
 * Opens one official's contact card the way a user would. The test logs in and syncs, opens the
 * phone book, taps position 2 in the first list and then position 1 in the list that follows, and
 * idles after each tap so the posted work finishes. The tests then check the card's text,
 * including "Not found" for empty phones, and the intents that its call, SMS and mail buttons
 * start, with and without the call permission.
 */
package norledor.com.client.userlog;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import norledor.com.client.ftc.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The contact card (PhoneBookDetailsFragment) of Babul, who has no office or home phone. */
public class ContactCardTest extends AppTestBase {

    private PhoneBookActivity openBabulsCard() {
        logInAndSync();
        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        // The row helper runs a layout pass first, because findViewHolderForAdapterPosition finds
        // nothing until rows are laid out.
        row((RecyclerView) book.findViewById(R.id.linBtnLogin), 2).performClick();
        idle();
        row((RecyclerView) book.findViewById(R.id.linBtnAllselect), 1).performClick();
        idle();
        return book;
    }

    @Test
    public void theCardShowsTheOfficialAndNotFoundForEmptyFields() {
        PhoneBookActivity card = openBabulsCard();
        assertEquals("Babul Hossain", text(card, R.id.tvName));
        assertEquals("Accountant", text(card, R.id.tvDesignation));
        assertEquals("Head office", text(card, R.id.tvOfficeLocation));
        assertEquals("babul@office.example", text(card, R.id.tvEmail));
        assertEquals("01711000002", text(card, R.id.tvPersonalPhone));
        // The office and home phones are empty for this official, so both show the fallback text.
        assertEquals("Not found", text(card, R.id.tvOfficePhone));
        assertEquals("Not found", text(card, R.id.tvOHomePhone));
    }

    @Test
    public void aCallStartsOnlyWithThePermissionAndAnEmptyNumberStartsNothing() {
        PhoneBookActivity card = openBabulsCard();
        card.findViewById(R.id.linBtnPersonalPhone).performClick();
        // Without CALL_PHONE the click asks for the permission instead of calling. Robolectric
        // records that request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(card).getNextStartedActivity().getAction());

        // With the permission granted, the same click starts the call itself.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        card.findViewById(R.id.linBtnPersonalPhone).performClick();
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The stored number is placed in a tel: URI unchanged.
        assertEquals("tel:01711000002", call.getDataString());

        card.findViewById(R.id.linBtnOfficePhone).performClick();
        // An empty number only shows the toast. The next started activity is null, which shows
        // that no intent was fired.
        assertEquals("No data Found", ShadowToast.getTextOfLatestToast());
        assertNull(startedActivity(card));
    }

    @Test
    public void smsOpensTheMessagingAppAndMailAChooser() {
        PhoneBookActivity card = openBabulsCard();
        card.findViewById(R.id.linBtnPersonalMessage).performClick();
        Intent sms = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // SMS uses ACTION_VIEW with an sms: URI built from the personal number.
        assertEquals("sms:01711000002", sms.getDataString());

        card.findViewById(R.id.linBtnPersonalEmail).performClick();
        Intent chooser = shadowOf(card).getNextStartedActivity();
        // Mail is wrapped in a chooser. The inner ACTION_SENDTO intent carries the address as the
        // mailto: URI's scheme-specific part.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("babul@office.example", mail.getData().getSchemeSpecificPart());
    }
}
