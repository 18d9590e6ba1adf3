/*
 * Robolectric tests of Mycreationactivity, which lists the PNGs in the external-storage folder
 * named after the app. Files are written into that folder before the activity is built. The tests
 * then drive the grid's cells, the dialog each cell opens and the offline dialog. start() builds
 * the activity and then runs the main looper's queue, so work posted to it during setup is done.
 * snackbar() idles again before it reads any text.
 */
package com.BelsaLix.b620photoediter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.BelsaLix.b620photoediter.Activity.Mycreationactivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MycreationactivityTest {

    private File folder;
    private Mycreationactivity activity;

    @Before
    public void folder() {
        // This is the same path that ImageEditingActivity saves into.
        folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /**
     * Writes a real 30 x 20 PNG, creating the folder first when needed.
     */
    private void save(String name) throws Exception {
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void start() {
        activity = Robolectric.buildActivity(Mycreationactivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView grid() {
        return activity.findViewById(R.id.grid);
    }

    /**
     * Clicks the grid child at that index and takes the newest dialog to be the one the click
     * opened.
     */
    private Dialog openCell(int index) {
        grid().getChildAt(index).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private boolean noImageShown() {
        return activity.findViewById(R.id.no_image).getVisibility() == View.VISIBLE;
    }

    /**
     * Idles first, so the snackbar view is attached before its text view is looked up.
     */
    private String snackbar() {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void listsDeletesSharesAndSetsWallpaper() throws Exception {
        save("a.png");
        save("b.png");
        start();
        ImageView background = activity.findViewById(R.id.bg);
        // The background drawable may arrive later, so the test polls up to 200 times, 10 ms apart
        // (about 2 s), idling the looper on each round.
        for (int i = 0; i < 200 && background.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(background.getDrawable());
        assertEquals(2, grid().getAdapter().getItemCount());
        assertFalse(noImageShown());

        Dialog dialog = openCell(0);
        dialog.findViewById(R.id.delete).performClick();
        // Deleting cell 0 of two files leaves one file on disk and one item in the grid.
        assertEquals(1, folder.listFiles().length);
        assertFalse(dialog.isShowing());
        assertEquals("Image Delete.....", snackbar());
        assertEquals(1, grid().getAdapter().getItemCount());

        // the media provider's part: take the image that the share inserts
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
        openCell(0).findViewById(R.id.share).performClick();
        // The share goes out wrapped in a chooser, and the SEND intent inside carries the PNG
        // type, a stream URI and the store link as text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("https://play.google.com/store/apps/details?id=com.BelsaLix.b620photoediter",
                send.getStringExtra(Intent.EXTRA_TEXT));

        openCell(0).findViewById(R.id.wallpaper).performClick();
        // The shadow WallpaperManager keeps the bitmap set for the system flag, so a non-null
        // value proves that the wallpaper was set.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Wallpaper Set.........", snackbar());

        Dialog last = openCell(0);
        last.findViewById(R.id.back).performClick();
        assertFalse(last.isShowing());
        // The activity and the dialog each have a view with the back id; this one is looked up on
        // the activity, so it finishes the screen.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noFolderAnEmptyOneAndDeletingTheLastFileShowTheNoImageView() throws Exception {
        // Three starts cover no folder, an existing but empty folder, and a folder with one file.
        // Deleting that last file must bring back the no-image view.
        start();
        assertTrue(noImageShown());
        folder.mkdirs();
        start();
        assertTrue(noImageShown());
        save("only.png");
        start();
        assertFalse(noImageShown());
        openCell(0).findViewById(R.id.delete).performClick();
        assertEquals(0, grid().getAdapter().getItemCount());
        assertTrue(noImageShown());
    }

    @Test
    public void offlineDialogShowsWithoutConnectionAndClosesWhenItReturns() {
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as no connection, so the offline dialog shows during setup.
        shadowOf(manager).setActiveNetworkInfo(null);
        start();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // The broadcast reaches the receiver that the dialog registered, and after idling, the now
        // connected network makes the dialog dismiss.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offline.isShowing());
    }
}
