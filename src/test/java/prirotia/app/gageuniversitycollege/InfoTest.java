/*
 * Exercises the Info topic list and the InfoDetail page it opens. A topic row starts InfoDetail
 * with a key in EXTRA_TEXT that picks the page's title and text. The sixth row instead opens a
 * link picker dialog that back can't close, and whose choice sends a web address on. InfoDetail
 * loads such an address in its web view when online, and a blank page with a dialog when offline.
 * It also shows a message given under the key msg, which its delete button clears.
 */
package prirotia.app.gageuniversitycollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    private Info start() {
        Info info = Robolectric.buildActivity(Info.class).setup().get();
        TestSupport.idle();
        return info;
    }

    private InfoDetail open(Intent intent) {
        InfoDetail detail = Robolectric.buildActivity(InfoDetail.class, intent).setup().get();
        TestSupport.idle();
        return detail;
    }

    @Test
    public void listShowsTheSixTopicsAndBackFinishes() {
        Info info = start();
        assertEquals(Arrays.asList("About Gage College", "Mission and Vision", "Conception year", "Age of Birth",
                "Age of Growth", "Website Links"), TestSupport.texts(info.findViewById(R.id.recycler_view)));

        TestSupport.clickNavigation(info.findViewById(R.id.toolbar));
        assertTrue(info.isFinishing());
    }

    @Test
    public void topicRowOpensItsTextPage() {
        Info info = start();
        // The third row, Conception year, is tapped with touch events, and its intent carries the
        // key l2.
        TestSupport.tapRow(info.findViewById(R.id.recycler_view), 2);
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals("l2", intent.getStringExtra(Intent.EXTRA_TEXT));

        // The intent Info started is fed to InfoDetail as a launch would be; a text topic hides
        // the web view.
        InfoDetail detail = open(intent);
        assertEquals("Conception year", ((Toolbar) detail.findViewById(R.id.toolbar11)).getTitle());
        assertEquals("Conception year", ((TextView) detail.findViewById(R.id.titel)).getText().toString());
        assertEquals(detail.getString(R.string.Conception), ((TextView) detail.findViewById(R.id.textView)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.webs).getVisibility());
    }

    @Test
    public void websiteLinksPickerOpensALinkAndCloses() {
        Info info = start();
        TestSupport.tapRow(info.findViewById(R.id.recycler_view), 5);
        // The Website Links row starts nothing and shows the picker instead.
        assertTrue(shadowOf(info).getNextStartedActivity() == null);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals(Arrays.asList("Website Link ", "Home", "E-Learning Portal", "MS E-Library", "Other"),
                TestSupport.texts(picker.getWindow().getDecorView()));

        // A full back press, down then up, leaves the picker open.
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(picker.isShowing());

        // Row index 1 is E-Learning Portal, after Home; choosing it sends that address and
        // dismisses the picker.
        TestSupport.tapRow(picker.findViewById(R.id.list), 1);
        assertEquals("http://college.example/ElearningPortal",
                shadowOf(info).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(picker.isShowing());

        TestSupport.tapRow(info.findViewById(R.id.recycler_view), 5);
        Dialog second = ShadowDialog.getLatestDialog();
        // A fresh picker opens on the next tap, and its close image dismisses it.
        second.findViewById(R.id.closeDialogImg).performClick();
        assertFalse(second.isShowing());
    }

    @Test
    public void addressIsLoadedOnlineAndBlankedOffline() {
        // A web address as EXTRA_TEXT shows the web view and its progress and hides the text area.
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, "http://college.example/");
        InfoDetail online = open(intent);
        assertEquals(View.VISIBLE, online.findViewById(R.id.webs).getVisibility());
        assertEquals(View.VISIBLE, online.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, online.findViewById(R.id.recycler_item).getVisibility());
        assertEquals("http://college.example/", shadowOf(online.webView).getLastLoadedUrl());

        ConnectivityManager connectivity = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        InfoDetail offline = open(intent);
        // Offline, the same intent loads about:blank instead of the address and shows the offline
        // dialog.
        assertEquals("about:blank", shadowOf(offline.webView).getLastLoadedUrl());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("Internet Not working "));
    }

    @Test
    public void messageShowsWithADeleteButton() {
        // The message text rides in EXTRA_PACKAGE_NAME while EXTRA_TEXT holds the key msg.
        InfoDetail detail = open(new Intent().putExtra(Intent.EXTRA_TEXT, "msg")
                .putExtra(Intent.EXTRA_PACKAGE_NAME, "Exams start on Monday"));
        assertEquals("New massage ", ((Toolbar) detail.findViewById(R.id.toolbar11)).getTitle());
        assertEquals("New massage From GAGE", ((TextView) detail.findViewById(R.id.titel)).getText().toString());
        TextView text = detail.findViewById(R.id.textView);
        assertEquals("Exams start on Monday", text.getText().toString());

        detail.findViewById(R.id.delete).performClick();
        assertEquals("", text.getText().toString());
    }
}
