/*
 * Checks the Detail screen, which shows one record picked by the id extra from either the news or
 * the events branch, with its title also on the toolbar. The tests seed a database with a record
 * under the same id in both branches. They then check the texts, the image load and its progress
 * circle, live updates until the screen is destroyed, the back button, and the offline dialog with
 * the pull-to-refresh timer.
 */
package prirotia.app.gageuniversitycollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * A real drawable file given as a file URI, so the image load succeeds without a network.
     */
    private static final String IMAGE = new File("src/main/res/drawable/ic_map.png").toURI().toString();

    private ActivityController<Detail> controller(String inf) throws Exception {
        TestSupport.database("{'gage news': {'n1': {'titel': 'Open day', 'data': 'Tours all day', 'time': 'Monday',"
                + " 'img': '" + IMAGE + "'}},"
                + " 'Event': {'n1': {'titel': 'Sports day', 'img': 'file:///no/such/image.png'}}}");
        // Only the inf extra differs between tests: "info" reads gage news and null reads Event.
        Intent intent = new Intent().putExtra("id", "n1").putExtra("inf", inf);
        ActivityController<Detail> controller = Robolectric.buildActivity(Detail.class, intent).setup();
        TestSupport.idle();
        return controller;
    }

    private Detail open(String inf) throws Exception {
        return controller(inf).get();
    }

    private static String text(Detail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void newsItemShowsItsTextsAndImage() throws Exception {
        Detail detail = open("info");
        assertEquals("Open day", text(detail, R.id.titel));
        assertEquals("Tours all day", text(detail, R.id.data));
        assertEquals("Monday", text(detail, R.id.date));
        assertEquals("Open day", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
        View progress = detail.findViewById(R.id.progress_circle);
        // The image arrives off the main thread, so the looper is run in steps until the circle
        // hides, which it does once the load succeeds.
        TestSupport.idleUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());

        TestSupport.clickNavigation(detail.toolbar);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theItemFollowsChangesUntilTheScreenCloses() throws Exception {
        ActivityController<Detail> controller = controller("info");
        DatabaseReference title = FirebaseDatabase.getInstance().getReference("gage news/n1/titel");
        title.setValue("Open week");
        TestSupport.idle();
        assertEquals("Open week", text(controller.get(), R.id.titel));
        // Once destroyed, the screen must keep the last title, so later writes no longer update
        // it.
        controller.pause().stop().destroy();
        title.setValue("Closed");
        TestSupport.idle();
        assertEquals("Open week", text(controller.get(), R.id.titel));
    }

    @Test
    public void otherItemsComeFromEventsAndAMissingImageShowsTheErrorImage() throws Exception {
        Detail detail = open(null);
        assertEquals("Sports day", text(detail, R.id.titel));
        ImageView img = detail.findViewById(R.id.img);
        // The image path doesn't exist, so the error drawable is shown and the circle stays
        // visible.
        TestSupport.idleUntil(() -> img.getDrawable() != null);
        assertEquals(R.drawable.ic_launcher_background, shadowOf(img.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.progress_circle).getVisibility());
    }

    @Test
    public void offlineShowsTheDialogAndAPullRestartsTheTimer() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the pull, letting the refresh run online.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Detail detail = open("info");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Not working ", shadowOf(dialog).getTitle());
        assertTrue(TestSupport.texts(detail.findViewById(android.R.id.content)).contains("No internet Connection Available "));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The refresh spinner shows on the pull and is gone after ten seconds of looper time.
        TestSupport.pull(detail.swipeRefresh);
        assertTrue(detail.swipeRefresh.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(detail.swipeRefresh.isRefreshing());
    }
}
