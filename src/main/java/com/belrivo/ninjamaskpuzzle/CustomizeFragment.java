/*
 * Sets up a puzzle before it starts. It shows a preview of the chosen image and lets the player
 * set the difficulty level, grid size and rotation, then opens the game screen. After the view is
 * inflated, onViewCreated reads the arguments, binds the views and builds the preview, in that
 * order, because setupPreview needs both the image source and the bound views. Each control writes
 * straight into the shared GameSettings singleton. The start button packs those settings into a
 * Parameters object that is handed to GameFragment after a short delay.
 */
package com.belrivo.ninjamaskpuzzle;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.belrivo.ninjamaskpuzzle.customize_view.CustomizeView;
import com.belrivo.ninjamaskpuzzle.enums.Level;
import com.belrivo.ninjamaskpuzzle.enums.Rotate;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.support.GameSettings;

import java.io.InputStream;

public final class CustomizeFragment extends Fragment implements View.OnClickListener {
  /**
   * Static, so one handler serves every instance of this fragment. goToPuzzle clears anything it
   * still holds before posting, so repeated taps within the delay open the game once.
   */
  private static Handler uiHandler = new Handler();
  boolean resumed = false;

  View rootView;
  String imagePath;
  Bitmap bitmap;

  Button startButton;
  GameSettings settings;

  CustomizeView preview;
  TextView sizeText;
  Button easyButton;
  Button mediumButton;
  Button hardButton;
  Switch rotateSwitch;
  SeekBar sizeSeekBar;

  int thumbnailSize;

  /**
   * With a "path" argument the image is an asset. With no arguments at all, the bitmap cached on
   * MainActivity is used, and setupPreview picks whichever of the two is set. The thumbnail size
   * must be read before bindViews, because bindViews builds the preview from it.
   */
  private void readArguments(Bundle savedInstanceState) {
    Bundle args = getArguments();
    if (args != null) {
      imagePath = args.getString("path");
    } else {
      bitmap = ((MainActivity) getActivity()).getCachedBitmap();
    }
    thumbnailSize = getResources().getDimensionPixelSize(R.dimen._220sdp);
    bindViews();
  }

  /**
   * Copies the current level, orientation, rotation and grid size from GameSettings, together with
   * imagePath, into the Parameters handed to GameFragment.
   */
  private Parameters buildParameters() {
    return new Parameters(getContext(), imagePath, settings.getLevel(), settings.getOrientation(),
        settings.getRotate(), settings.getGridSize(), false);
  }

  private void updateSizeText() {
    int gridSize = settings.getGridSize();
    sizeText.setText(gridSize + "x" + gridSize);
  }

  private void setupRotateSwitch() {
    if (settings.getRotate() == Rotate.ROTATE_ON)
      rotateSwitch.setChecked(true);
    else
      rotateSwitch.setChecked(false);

    rotateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
          settings.setRotate(Rotate.ROTATE_ON);
        } else {
          settings.setRotate(Rotate.ROTATE_OFF);
        }
      }
    });
  }

  public void bindViews() {
    preview = (CustomizeView) rootView.findViewById(R.id.customizeView);
    sizeText = (TextView) rootView.findViewById(R.id.textViewSize);
    easyButton = (Button) rootView.findViewById(R.id.imageButtonEasy);
    mediumButton = (Button) rootView.findViewById(R.id.imageButtonMedium);
    hardButton = (Button) rootView.findViewById(R.id.imageButtonHard);
    rotateSwitch = (Switch) rootView.findViewById(R.id.buttonRotate);
    sizeSeekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
    startButton = (Button) rootView.findViewById(R.id.buttonStart);

    if (startButton != null) {
      startButton.setOnClickListener(new View.OnClickListener() {
        // Asks MainActivity for an interstitial and hides its rating row before scheduling the
        // switch to the game; onResume shows the row again on return.
        @Override public void onClick(View v) {
          ((MainActivity) getActivity()).showAdIfNeeded();
          ((MainActivity) getActivity()).setRatingVisible(false);
          ((MainActivity) getActivity()).playSoundEffect(2);
          goToPuzzle();
        }
      });
    }

    if (sizeSeekBar != null) {
      sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          onSizeChanged(seekBar, progress);
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override public void onStopTrackingTouch(SeekBar seekBar) {

        }
      });
    }

    setupPreview();
  }

  /**
   * The seek bar starts at 0, so the grid size is progress plus 2. Progress 0 gives a 2x2 grid and
   * progress 4 gives a 6x6 grid; the preview is redrawn with the new size.
   */
  void onSizeChanged(SeekBar seekBar, int progress) {

    settings.setGridSize(2 + progress);

    preview.setLevel(settings.getLevel(), settings.getGridSize());
    updateSizeText();
  }

  public void goToPuzzle() {

    uiHandler.removeCallbacksAndMessages(null);
    Runnable runnable = new Runnable() {
      @Override public void run() {
        // Gone when the screen was left within the delay: there is nothing to open on.
        if (getActivity() == null) {
          return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("par", buildParameters());

        FragmentTransaction transaction =
            ((MainActivity) getActivity()).getFragmentTransaction();
        transaction.setCustomAnimations(R.anim.in, R.anim.out, R.anim.in2, R.anim.out2);
        GameFragment fragment = new GameFragment();
        fragment.setArguments(bundle);
        transaction.replace(R.id.content_frame, fragment, "goToPuzzle");
        // Kept on the back stack so that MainActivity.goBack returns to this screen from the game.
        transaction.addToBackStack(null);
        transaction.commit();
      }
    };

    uiHandler.postDelayed(runnable, 250);
  }

  void setupPreview() {
    Bitmap customBitmap;
    if (bitmap != null) {
      customBitmap = bitmap;
    } else {
      customBitmap = loadDefaultBitmap();
    }

    // Scales the image to a height of 960 pixels while keeping its aspect ratio; the float cast
    // keeps the division from truncating. For a 1920x1080 image the width is 1920 * 960 / 1080 =
    // 1706.67, which the int cast cuts to 1706.
    int previewM = 960;
    customBitmap = Bitmap.createScaledBitmap(customBitmap,
        (int) (customBitmap.getWidth() * (float) previewM / customBitmap.getHeight()), previewM, true);

    // The full-size copy goes to GameSettings for the game, while the preview only gets a square
    // thumbnail of thumbnailSize on each side.
    settings.setBitmap(customBitmap);

    preview.setBitmap(
        Bitmap.createScaledBitmap(customBitmap, thumbnailSize, thumbnailSize, true));
    preview.setLevel(settings.getLevel(), settings.getGridSize());

    setupRotateSwitch();

    // The seek bar listener is already attached. If this changes the progress, onSizeChanged runs
    // and writes back the same grid size (progress + 2).
    sizeSeekBar.setProgress(settings.getGridSize() - 2);

    updateSizeText();

    easyButton.setOnClickListener(this);
    mediumButton.setOnClickListener(this);
    hardButton.setOnClickListener(this);
  }

  /**
   * Decodes the asset named by imagePath. Failures while opening or decoding are swallowed and
   * leave the result null, and the stream is closed on both paths.
   */
  public Bitmap loadDefaultBitmap() {
    Bitmap bitmap1 = null;
    AssetManager mngr = getActivity().getAssets();
    InputStream in = null;

    try {
      in = mngr.open(imagePath);
      bitmap1 = BitmapFactory.decodeStream(in);
    } catch (final Exception e) {
    } catch (final Throwable t) {
      if (in != null) {
        try {
          in.close();
        } catch (final Exception e) {
        }
      }
      return null;
    }

    if (in != null) {
      try {
        in.close();
      } catch (final Exception e) {
      }
    }

    return bitmap1;
  }

  /**
   * Each level button stores its level and redraws the preview with the current grid size. Clicks
   * from any other view only refresh the size label.
   */
  @Override public void onClick(View v) {

    switch (v.getId()) {
      case R.id.imageButtonEasy:
        settings.setLevel(Level.EASY);
        preview.setLevel(settings.getLevel(), settings.getGridSize());

        break;
      case R.id.imageButtonMedium:
        settings.setLevel(Level.MEDIUM);
        preview.setLevel(settings.getLevel(), settings.getGridSize());
        break;
      case R.id.imageButtonHard:
        settings.setLevel(Level.HARD);
        preview.setLevel(settings.getLevel(), settings.getGridSize());
        break;
    }
    updateSizeText();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.customize_menu, container, false);
    settings = GameSettings.getInstance();
    return rootView;
  }

  @Override public void onResume() {
    super.onResume();
    ((MainActivity) getActivity()).setRatingVisible(true);
    if (resumed) {
    }

    resumed = true;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    readArguments(savedInstanceState);
  }
}
