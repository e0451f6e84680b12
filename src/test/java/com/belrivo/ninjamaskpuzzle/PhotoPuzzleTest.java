/*
 * Drives the photo menu from start to finish: Start with no picture, the gallery without and then
 * with read permission, rotate, the camera, then Start to crop and open customize. Pictures are
 * blank PNGs written by writePicture, and results are sent back through the activity shadow, as a
 * gallery or camera app would send them. After each step the test reads PhotoBitmap, whose sizes
 * show a scale of 3.6: 300 by 200 becomes 1080 by 720. Two recreations check that a camera result
 * still arrives and that a Start pending at recreation opens nothing.
 */
package com.belrivo.ninjamaskpuzzle;

import static com.belrivo.ninjamaskpuzzle.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.belrivo.ninjamaskpuzzle.support.GameSettings;
import com.belrivo.ninjamaskpuzzle.support.PhotoBitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPuzzleTest {

    /** The phone's media scanner, which a camera intent with a file: uri asks at targetSdk 23. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void writePicture(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is blank because only its size matters to the checks; PNG ignores the
            // quality of 100.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void takesAPictureFromGalleryOrCameraRotatesItAndCropsItSquare() throws Exception {
        // Registered under MediaStore's authority before launch, so the camera path has a provider
        // to ask.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        ActivityController<MainActivity> app = start();
        MainActivity activity = app.get();
        tile(showList(activity), 1).findViewById(R.id.img).performClick();
        View menu = waitFor(activity, PhotoMenuFragment.class).getView();
        ShadowActivity shadow = shadowOf(activity);
        Bitmap photo;

        click(menu, R.id.buttonStart);
        // Without a picture, Start shows the error toast and the menu stays on screen.
        assertEquals(activity.getString(R.string.error_choosing_picture), ShadowToast.getTextOfLatestToast());
        assertTrue(screen(activity) instanceof PhotoMenuFragment);

        click(menu, R.id.buttonStartGallery);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Without permission, the button requests READ_EXTERNAL_STORAGE; the one activity it
        // starts is not a pick, and no second one follows.
        assertNotEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(menu, R.id.buttonStartGallery);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(activity.getCacheDir(), "picked.png");
        writePicture(picked, 300, 200);
        // The result carries the file uri, as a gallery returns the uri of the picked item.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        photo = PhotoBitmap.getInstance(activity).getBitmap();
        assertEquals(1080, photo.getWidth());
        // 300 by 200 comes back as 1080 by 720, both sides multiplied by 3.6.
        assertEquals(720, photo.getHeight());

        click(menu, R.id.buttonRotate);
        photo = PhotoBitmap.getInstance(activity).getBitmap();
        // Rotate turns the picture a quarter, swapping its width and height.
        assertEquals(720, photo.getWidth());
        assertEquals(1080, photo.getHeight());

        click(menu, R.id.buttonStartCamera);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test writes the shot to the file EXTRA_OUTPUT names, as a camera app does, so the
        // result below carries no data.
        File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writePicture(shot, 200, 400);
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        photo = PhotoBitmap.getInstance(activity).getBitmap();
        assertEquals(720, photo.getWidth());
        // 200 by 400 multiplied by 3.6 is 720 by 1440.
        assertEquals(1440, photo.getHeight());

        click(menu, R.id.buttonStart);
        waitFor(activity, CustomizeFragment.class);
        Bitmap square = activity.getCachedBitmap();
        assertEquals(720, square.getWidth());
        // Start crops to a square the size of the shorter side, 720.
        assertEquals(720, square.getHeight());
        // GameSettings holds a bitmap 960 px wide.
        assertEquals(960, GameSettings.getInstance().getBitmap().getWidth());

        // The activity is recreated while the camera app is open: the picture still comes in.
        activity.onBackPressed();
        menu = waitFor(activity, PhotoMenuFragment.class).getView();
        click(menu, R.id.buttonStartCamera);
        // The request code is kept so the result can be delivered to the recreated activity by
        // hand.
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writePicture(shot, 300, 300);
        activity = app.recreate().get();
        shadowOf(activity).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        photo = PhotoBitmap.getInstance(activity).getBitmap();
        assertEquals(photo.getWidth(), photo.getHeight());
        // A 300 by 300 shot gives a square photo, and the shot file has been deleted.
        assertFalse(shot.exists());

        // Start, then the activity is recreated within its delay: the old menu opens nothing.
        screen(activity).getView().findViewById(R.id.buttonStart).performClick();
        activity = app.recreate().get();
        waitFor(activity, LoadingFragment.class);
    }
}
