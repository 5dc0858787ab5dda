/*
 * Drives the Department screen under Robolectric against a seeded database that holds a Nursing
 * degree with a regular and an Extension record. Each test builds the activity from an intent
 * carrying Program, Department and Num. It then checks the rows, toolbar title and mode buttons,
 * which database updates reach the list, the offline dialog, and the contact buttons' mail chooser
 * and call flow. The tests run the main looper by hand after each step, since data and clicks are
 * delivered through it.
 */
package prirotia.app.gageuniversitycollege;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DepartmentTest {
    /**
     * One mode's record with only the duration left open, so regular (4 years) and Extension (5
     * years) differ in row 1 alone, and that row tells which mode is on screen.
     */
    private static final String MODE = "{'Division': 'Health', 'Duration': '%s', 'Monthly': '900',"
            + " 'Registration': '200', 'Email': 'nursing@campus.example', 'phone': '0911000000'}";

    /**
     * The database file must be written before the activity is built, since TestSupport.database
     * points FirebaseDatabase at it from then on. The controller comes back unstarted so each test
     * picks how far the lifecycle runs; Num is the number the placeholders show and the call uses.
     */
    private ActivityController<Department> controller(String program) throws Exception {
        TestSupport.database("{'Department': {'Degree': {'List': {'Nursing': {'regular': "
                + String.format(MODE, "4 years") + ", 'Extension': " + String.format(MODE, "5 years") + "}}}}}");
        Intent intent = new Intent().putExtra("Program", program).putExtra("Department", "Nursing")
                .putExtra("Num", "0900000009");
        return Robolectric.buildActivity(Department.class, intent);
    }

    private Department open() throws Exception {
        Department department = controller("Degree").setup().get();
        TestSupport.idle();
        return department;
    }

    /**
     * Reads the adapter's items rather than the drawn views, so rows count even when they are off
     * screen.
     */
    private static List<String> rows(Department department) {
        ListView list = department.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    @Test
    public void placeholdersFollowTheProgram() throws Exception {
        // Only create() runs and the looper isn't idled, so the rows are the ones built from the
        // intent before any database value arrives: empty fields, a fixed fee and email, and Num
        // as the phone.
        Department tvet = controller("TVET").create().get();
        assertEquals("Requirement To Register Nursing", tvet.textView.getText().toString());
        assertEquals(Arrays.asList("Division:-  ", "Duration:-  ", "Monthly:-  ", "Registration:- 200",
                "Email:- info@campus.example", "Phone No:- 0900000009"), rows(tvet));

        // Masters gets other placeholder texts: a " - " separator, a 500 fee and a requirements
        // list that begins with a degree.
        Department other = controller("Masters").create().get();
        assertEquals("Registration - 500", rows(other).get(3));
        assertTrue(other.textView1.getText().toString().startsWith("1. Degree certified"));
    }

    @Test
    public void modesLoadTheirRowsAndSwapTheButtons() throws Exception {
        Department department = open();
        assertEquals(Arrays.asList("Division - Health", "Duration - 4 years", "Monthly - 900", "Registration - 200",
                "Email - nursing@campus.example", "Phone No - 0911000000"), rows(department));
        assertEquals("Degree Nursing regular Program", ((Toolbar) department.findViewById(R.id.toolbar)).getTitle());
        // The button of the mode on screen is the disabled one; the other stays enabled so it can
        // switch.
        assertFalse(department.reg.isEnabled());
        assertFalse(department.swipeRefresh.isRefreshing());

        department.exs.performClick();
        TestSupport.idle();
        assertEquals("Duration - 5 years", rows(department).get(1));
        assertEquals("Degree Nursing Extension Program", ((Toolbar) department.findViewById(R.id.toolbar)).getTitle());
        assertFalse(department.exs.isEnabled());
        assertTrue(department.reg.isEnabled());

        department.reg.performClick();
        TestSupport.idle();
        assertEquals("Duration - 4 years", rows(department).get(1));
        assertFalse(department.reg.isEnabled());
        assertTrue(department.exs.isEnabled());

        // The pull is simulated by calling the listener; the spinner stays until ten seconds of
        // looper time have passed.
        TestSupport.pull(department.swipeRefresh);
        assertTrue(department.swipeRefresh.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(department.swipeRefresh.isRefreshing());
    }

    @Test
    public void onlyTheShownModeFollowsChangesAndAClosedScreenNone() throws Exception {
        ActivityController<Department> controller = controller("Degree").setup();
        Department department = controller.get();
        TestSupport.idle();
        department.exs.performClick();
        TestSupport.idle();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // With Extension shown, a write to the regular record must leave row 1 at 5 years and the
        // buttons unchanged.
        database.getReference("Department/Degree/List/Nursing/regular/Duration").setValue("6 years");
        TestSupport.idle();
        assertEquals("Duration - 5 years", rows(department).get(1));
        assertTrue(department.reg.isEnabled());

        database.getReference("Department/Degree/List/Nursing/Extension/Duration").setValue("3 years");
        TestSupport.idle();
        assertEquals("Duration - 3 years", rows(department).get(1));
        controller.pause().stop().destroy();
        // After destroy, even a write to the shown mode's record no longer reaches the list.
        database.getReference("Department/Degree/List/Nursing/Extension/Duration").setValue("2 years");
        TestSupport.idle();
        assertEquals("Duration - 3 years", rows(department).get(1));
    }

    @Test
    public void offlineShowsTheRetryDialog() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the activity see itself as offline during setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("Internet Not working "));
    }

    @Test
    public void contactButtonsMailAndCall() throws Exception {
        Department department = open();
        // fat1 opens the contact buttons, swapping itself for fat3; fat4 closes them again.
        department.fat1.performClick();
        assertEquals(View.VISIBLE, department.fat3.getVisibility());
        assertEquals(View.GONE, department.fat1.getVisibility());
        department.fat4.performClick();
        assertEquals(View.GONE, department.fat3.getVisibility());
        assertEquals(View.VISIBLE, department.fat1.getVisibility());

        department.fat2.performClick();
        Intent chooser = shadowOf(department).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"info@campus.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Without CALL_PHONE the click asks for the permission and starts no call; Robolectric
        // doesn't answer the request, so the result is fed in by hand with request code 1.
        department.fat3.performClick();
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(department).getNextStartedActivity().getAction()));
        String[] call = {Manifest.permission.CALL_PHONE};
        assertArrayEquals(call, shadowOf(department).getLastRequestedPermission().requestedPermissions);
        department.onRequestPermissionsResult(1, call, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("You can call Now", ShadowToast.getTextOfLatestToast());

        shadowOf(department.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        department.fat3.performClick();
        Intent dial = shadowOf(department).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The number dialled is the Num extra, not the record's phone 0911000000.
        assertEquals("tel:0900000009", dial.getDataString());
    }
}
