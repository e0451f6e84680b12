/*
 * Lets the user pick a picture from the gallery or take one with the camera, and shows it in a
 * PhotoView that can be rotated. On start, the cropped image goes to MainActivity and
 * CustomizeFragment is opened. Pickers are launched with startActivityForResult, and their results
 * arrive in onActivityResult, which loads the image through PhotoHelper. The camera's output file
 * and URI are kept in fields and in the saved-state bundle, so a result that arrives after the
 * fragment is recreated can still be read.
 */
package com.belrivo.ninjamaskpuzzle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belrivo.ninjamaskpuzzle.logic.PhotoHelper;
import com.belrivo.ninjamaskpuzzle.logic.StoragePermission;
import com.belrivo.ninjamaskpuzzle.photo_puzzle.PhotoView;

import java.io.File;

import static com.belrivo.ninjamaskpuzzle.data.IStrings.TAG;

public final class PhotoMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * Static and shared, so the removeCallbacksAndMessages(null) in openCustomizeDelayed clears
     * pending posts from any instance.
     */
    private static Handler handler = new Handler();
    View rootView;
    PhotoView photoView;
    Button rotateButton;
    Button cameraButton;
    Button galleryButton;
    Button startButton;
    /**
     * Set when the camera is launched and restored in onViewCreated; the camera branch of
     * onActivityResult reads the photo from cameraUri, not from the result intent.
     */
    File cameraFile;
    Uri cameraUri;

    /**
     * A null bitmap from PhotoHelper counts as a failed load: the view keeps its old image and an
     * error toast is shown.
     */
    private void loadImage(Uri fileUri) {

        Bitmap bitmap = PhotoHelper.loadBitmap(getContext(), fileUri);
        if (bitmap != null) {
            photoView.setBitmap(bitmap);
        } else {
            MainActivity activity = (MainActivity) getActivity();
            activity.showToast(getString(R.string.error_load_image));
        }

    }

    void setClickListeners() {
        galleryButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        startButton.setOnClickListener(this);

    }

    /**
     * Clearing the shared handler first means repeated taps leave only one pending open. The post
     * waits a fixed 250 ms, then replaces content_frame with a new CustomizeFragment tagged
     * goToCustomize and adds it to the back stack, so back returns to this menu.
     */
    public void openCustomizeDelayed(int delayMillis, final String fragmentTag, final String attribute) {

        handler.removeCallbacksAndMessages(null);

        Runnable run = new Runnable() {
            @Override
            public void run() {
                MainActivity activity = (MainActivity) getActivity();
                // Gone when the screen was left within the delay: there is nothing to open on.
                if (activity == null) {
                    return;
                }
                FragmentTransaction fragmentTransaction = activity.getFragmentTransaction();
                // The four animations are enter, exit, pop-enter and pop-exit, in that order.
                fragmentTransaction.setCustomAnimations(R.anim.in, R.anim.out, R.anim.in2, R.anim.out2);
                fragmentTransaction.replace(R.id.content_frame, new CustomizeFragment(), "goToCustomize");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        };

        handler.postDelayed(run, 250);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes 1 (gallery) and 0 (camera) must match the ones passed in onClick.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            Uri fileUri = data.getData();
            loadImage(fileUri);
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            loadImage(cameraUri);
            boolean flag = cameraFile.delete();

            Log.d(TAG, "file.delete() = " + flag);
        }

    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();

        switch (viewId) {

            case R.id.buttonStartGallery:

                // Both pickers start only when the storage check returns true; otherwise the tap
                // does nothing more here.
                if (StoragePermission.checkStoragePermission(getContext())) {

                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);

                }
                break;

            case R.id.buttonStartCamera:

                if (StoragePermission.checkStoragePermission(getContext())) {

                    Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file is created before the intent so its URI can go in EXTRA_OUTPUT,
                    // which tells the camera app where to write the photo.
                    cameraFile = PhotoHelper.createImageFile(getContext());
                    cameraUri = Uri.fromFile(cameraFile);
                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(imageCaptureIntent, 0);

                }
                break;

            case R.id.buttonRotate:

                photoView.rotateImage();
                break;

            case R.id.buttonStart:

                MainActivity activity = (MainActivity) getActivity();
                activity.playSoundEffect(2);
                // The cropped bitmap is handed to the activity and then read back with
                // getCachedBitmap. A null there stops the flow with a toast instead of opening the
                // next screen.
                activity.setBackground(photoView.getCroppedBitmap());
                Bitmap bitmap = activity.getCachedBitmap();
                if (bitmap != null) {
                    openCustomizeDelayed(0, "", "");
                } else {
                    activity.showToast(getString(R.string.error_choosing_picture));
                }

                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.photo_menu, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity act = (MainActivity) getActivity();
        act.setRatingVisible(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("fileCamera", cameraFile);
        outState.putParcelable("uriCamera", cameraUri);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        photoView = (PhotoView) rootView.findViewById(R.id.photoView);
        // Restores the camera target saved in onSaveInstanceState, so a camera result delivered
        // after recreation still finds its file.
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("fileCamera");
            cameraUri = savedInstanceState.getParcelable("uriCamera");
        }

        galleryButton = (Button) rootView.findViewById(R.id.buttonStartGallery);
        cameraButton = (Button) rootView.findViewById(R.id.buttonStartCamera);
        rotateButton = (Button) rootView.findViewById(R.id.buttonRotate);
        startButton = (Button) rootView.findViewById(R.id.buttonStart);

        setClickListeners();

    }

}
