/*
 * Exercises DownloadedAdapter_tubidy under Robolectric with five Music entries whose files really
 * exist in a temporary folder. Rows are built through getView. A row's more button opens a dialog
 * offering Delete and Share. Share must start a chooser wrapping an ACTION_SEND of the file's URI.
 * Delete must ask for confirmation and then remove both the file and its row. A delete that finds
 * the file already gone, or that cannot remove it, must leave the list unchanged.
 */
package com.belrovex.tubidy.downloader.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrovex.tubidy.downloader.R;
import com.belrovex.tubidy.downloader.bean.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadedAdapterTest {
    /**
     * One name per icon case checked below; e.MP3 expects the unknown icon, so suffixes are
     * expected to match case-sensitively.
     */
    private static final String[] NAMES = {"a.mp3", "b.mp4", "c.m4a", "d.3gp", "e.MP3"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity activity;
    private DownloadedAdapter_tubidy adapter;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new DownloadedAdapter_tubidy(activity);
        List<Music> musics = new ArrayList<>();
        for (String name : NAMES) {
            // Each title differs from its file name, so the tests can tell which of the two a row
            // or dialog shows; newFile creates an empty file at the path.
            musics.add(new Music("Title of " + name, name, folder.newFile(name).getPath()));
        }
        adapter.addAll(musics);
    }

    private View row(int position) {
        // A null convertView makes the adapter inflate a fresh row on every call.
        return adapter.getView(position, null, new ListView(activity));
    }

    private static AlertDialog latestDialog() {
        // Runs pending main-looper work first, so a dialog shown by anything the click posted is
        // found too.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private List<String> fileNames() {
        List<String> names = new ArrayList<>();
        for (Music music : adapter.getMusics()) {
            names.add(music.getFileName());
        }
        return names;
    }

    @Test
    public void rowsShowNamePathAndTheIconOfTheSuffix() {
        // Expected icon for each NAMES entry, in the same order.
        int[] icons = {R.mipmap.mp3, R.mipmap.mp4, R.mipmap.m4a, R.mipmap.gp3, R.mipmap.unkown};
        assertEquals(NAMES.length, adapter.getCount());
        for (int i = 0; i < NAMES.length; i++) {
            View row = row(i);
            assertEquals(NAMES[i], ((TextView) row.findViewById(R.id.tv_title_bidy)).getText().toString());
            assertEquals(adapter.getItem(i).getPath(), ((TextView) row.findViewById(R.id.tv_path)).getText().toString());
            ImageView pic = row.findViewById(R.id.iv_pic);
            // The file name is the assertion message, so a failure shows which suffix got the
            // wrong icon.
            assertEquals(NAMES[i], icons[i], shadowOf(pic.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void moreOffersDeleteAndShareAndShareSendsTheFile() {
        row(2).findViewById(R.id.iv_more_bidy).performClick();
        AlertDialog dialog = latestDialog();
        // The dialog title is the Music title, not the file name: position 2 is c.m4a.
        assertEquals("Title of c.m4a", shadowOf(dialog).getTitle().toString());
        assertArrayEquals(new CharSequence[]{"Delete", "Share"}, shadowOf(dialog).getItems());

        // Item 1 is Share; the shadow activity records the started chooser instead of showing it.
        shadowOf(dialog).clickOnItem(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The inner ACTION_SEND must carry a file URI built from the row's path.
        assertEquals(Uri.fromFile(new File(adapter.getItem(2).getPath())), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Opens the row's menu and picks Delete, item 0. Checks that the confirmation message is
     * formatted with the file name, then presses the positive button. It idles the main looper so
     * any work the adapter posted after the click is done before the caller checks.
     */
    private void confirmDelete(int position) {
        row(position).findViewById(R.id.iv_more_bidy).performClick();
        shadowOf(latestDialog()).clickOnItem(0);
        AlertDialog confirm = latestDialog();
        assertEquals(activity.getString(R.string.delete_music, NAMES[position]),
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmedDeleteRemovesTheFileAndExactlyThatRow() {
        File file = new File(adapter.getItem(1).getPath());
        confirmDelete(1);
        assertFalse(file.exists());
        // Position 1 is b.mp4; only that entry is gone, and the rest keep their order.
        assertEquals(List.of("a.mp3", "c.m4a", "d.3gp", "e.MP3"), fileNames());
    }

    @Test
    public void deleteOfAFileAlreadyGoneOrThatFailsKeepsTheRow() {
        // The file is removed beforehand, so the confirmed delete finds nothing to delete.
        new File(adapter.getItem(1).getPath()).delete();
        confirmDelete(1);
        // A folder that is not empty stands for a file that can't be deleted.
        File undeletable = new File(adapter.getItem(3).getPath());
        // The empty file is deleted first so that mkdirs can put a directory, with a child in it,
        // at the same path.
        undeletable.delete();
        new File(undeletable, "inside").mkdirs();
        confirmDelete(3);
        // Neither failed delete may drop a row, so all five names remain in their original order.
        assertEquals(List.of(NAMES), fileNames());
    }
}
