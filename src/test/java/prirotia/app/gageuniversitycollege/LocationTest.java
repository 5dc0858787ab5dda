/*
 * Tests the campus Location screen against the stub map, which only records markers, camera and
 * the my-location layer. After opening, the map holds seven markers and is centred on the first
 * site at zoom 11. Choosing any of the six site entries in the spinner retitles the toolbar and
 * call label, centres on that site at zoom 15 and puts the last marker there. The call image dials
 * the chosen site's number only with CALL_PHONE; with no network and with location permission, the
 * dialog and the my-location layer are checked.
 */
package prirotia.app.gageuniversitycollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * The stub map fragment posts onMapReady to the main looper, so the looper is idled before the
     * map is read.
     */
    private Location open() {
        Location location = Robolectric.buildActivity(Location.class, new Intent()).setup().get();
        TestSupport.idle();
        return location;
    }

    /**
     * Idled so that the selection's listener has run before the checks.
     */
    private static void select(Location location, int entry) {
        location.spinner.setSelection(entry);
        TestSupport.idle();
    }

    @Test
    public void mapShowsTheSitesAndEachEntryCentresOnItsSite() {
        Location location = open();
        GoogleMap map = location.map;
        // The spinner's first entry is chosen as the screen opens, and leaves the camera alone.
        assertEquals("ALL Location Campus", location.toolbar.getTitle());
        assertEquals("Call ALL Location 0900000001", location.call.getText().toString());
        assertEquals(7, location.spinner.getAdapter().getCount());
        assertEquals(7, map.getMarkers().size());
        for (MarkerOptions marker : map.getMarkers()) {
            assertEquals(R.drawable.ic_map, marker.getIcon().resourceId);
        }
        // Opening centres on the first site's latitude, 9.0418230, but at the wider zoom 11.
        assertEquals(9.0418230, map.getCameraTarget().latitude, 1e-9);
        assertEquals(11, map.getCameraZoom(), 0);
        assertFalse(map.isMyLocationEnabled());

        // Site latitudes for entries 1 to 6, so entry n reads latitudes[n - 1].
        double[] latitudes = {9.0418230, 9.0281840, 9.0163160, 9.0610560, 9.0339910, 9.0029660};
        for (int entry = 1; entry <= 6; entry++) {
            select(location, entry);
            String site = location.spinner.getAdapter().getItem(entry).toString();
            assertEquals(site + " Campus", location.toolbar.getTitle());
            assertEquals(latitudes[entry - 1], map.getCameraTarget().latitude, 1e-9);
            assertEquals(15, map.getCameraZoom(), 0);
            assertEquals(latitudes[entry - 1], map.getMarkers().get(map.getMarkers().size() - 1).getPosition().latitude, 1e-9);
        }
        // The call label follows the entry: entry 2 is Shola with its own number.
        select(location, 2);
        assertEquals("Call Shola 0900000003", location.call.getText().toString());
    }

    @Test
    public void callImageDialsOnlyWithThePermission() {
        Location location = open();
        select(location, 5);
        // Without CALL_PHONE the click shows a toast and requests the permission.
        location.calls.performClick();
        assertEquals("No Call Phone Permissions", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(location).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(location.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Cleared so the check below sees only the intent of the next click.
        shadowOf(location).clearNextStartedActivities();
        location.calls.performClick();
        Intent dial = shadowOf(location).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:0900000005", dial.getDataString());
    }

    @Test
    public void offlineShowsTheDialogAndALocationPermissionTurnsOnMyLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Both are set before opening, so the screen sees them during setup.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = open();
        assertEquals("Internet Not working ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(TestSupport.texts(location.findViewById(android.R.id.content)).contains("No internet Connection Available "));
        assertTrue(location.map.isMyLocationEnabled());
    }
}
