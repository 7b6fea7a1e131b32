package norledor.com.client.userlog;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import norledor.com.client.ftc.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapScreensTest extends AppTestBase {

    private static List<Marker> markers(MapView map) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    @Test
    public void theLocationScreenShowsEachOfficialWithAPositionAndTheirDistance() {
        placeDevice(22.3569, 91.7832);
        logIn("chitra@office.example", "chitra123");
        placeDevice(23.8103, 90.4125);
        logIn("amina@office.example", "amina123");

        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        idle();
        List<Marker> markers = markers(screen.mapView);
        assertEquals(2, markers.size());
        assertEquals("Amina Rahman", markers.get(0).getTitle());
        assertEquals(23.8103, markers.get(0).getPosition().getLatitude(), 1e-9);
        assertEquals("Chitra Das", markers.get(1).getTitle());
        assertEquals(91.7832, markers.get(1).getPosition().getLongitude(), 1e-9);
        // The address the login sent (none here), the posting, phone, mail, log time and distance.
        String snippet = markers.get(1).getSnippet();
        assertTrue(snippet, snippet.startsWith("<br>Field office<br>01711000003<br>chitra@office.example<br>"));
        assertTrue(snippet, snippet.endsWith("<br>213.95 km"));
    }

    @Test
    public void aCardsLocationButtonShowsThatOfficialsLastPosition() {
        placeDevice(23.8103, 90.4125);
        logInAndSync();
        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        RecyclerView officials = (RecyclerView) book.findViewById(R.id.linBtnAllselect);
        row(officials, 0).performClick();
        idle();
        book.findViewById(R.id.linBtnPersonalLocation).performClick();
        idle();
        Intent intent = shadowOf(book).getNextStartedActivity();
        assertEquals(SingleMapActivity.class.getName(), intent.getComponent().getClassName());
        SingleMapActivity map = Robolectric.buildActivity(SingleMapActivity.class, intent).setup().get();
        List<Marker> markers = markers(map.mapView);
        assertEquals(1, markers.size());
        assertEquals("Amina Rahman", markers.get(0).getTitle());
        assertEquals(90.4125, markers.get(0).getPosition().getLongitude(), 1e-9);
        assertEquals(23.8103, map.mapView.getMapCenter().getLatitude(), 1e-3);

        // Esha has never logged in, so the server has no position for her.
        book.onBackPressed();
        idle();
        row((RecyclerView) book.findViewById(R.id.linBtnAllselect), 1).performClick();
        idle();
        book.findViewById(R.id.linBtnPersonalLocation).performClick();
        idle();
        assertEquals("Try again later", ShadowToast.getTextOfLatestToast());
        assertNull(startedActivity(book));
    }
}
