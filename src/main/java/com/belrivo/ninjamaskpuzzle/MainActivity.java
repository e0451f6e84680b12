/*
 * Hosts every game screen in one content frame and owns what those screens share: the score bar,
 * the sound toggle, the quit dialog, and the banner and interstitial ads. onCreate runs
 * initServices while layoutTracker is swapped in as the EventBus instance. Each setContentView
 * override then dispatches through layoutTracker. onEvent does the setup that calls findViewById,
 * so it only works once a layout is set. Screens change through the open* methods and goBack,
 * which all share one static Handler: each clears what is pending and posts its transaction 250 ms
 * later, so only the latest request in that window takes effect.
 */
package com.belrivo.ninjamaskpuzzle;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdSize;
import com.belrivo.ninjamaskpuzzle.ads.BannerAd;
import com.belrivo.ninjamaskpuzzle.ads.InterstitialAds;
import com.belrivo.ninjamaskpuzzle.ads.NetworkHelper;
import com.belrivo.ninjamaskpuzzle.ads.SoundManager;
import com.belrivo.ninjamaskpuzzle.events.Event;
import com.belrivo.ninjamaskpuzzle.events.EventBus;
import com.belrivo.ninjamaskpuzzle.events.EventListener;
import com.belrivo.ninjamaskpuzzle.logic.PrefsUtils;
import com.belrivo.ninjamaskpuzzle.logic.PuzzleCount;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.support.RewardStore;

public class MainActivity extends AppCompatActivity
    implements Event, EventListener, View.OnClickListener {
  /**
   * Static and shared by every navigation method here. removeCallbacksAndMessages(null) drops any
   * transaction still waiting, so two taps within 250 ms commit only the second.
   */
  private static Handler uiHandler = new Handler();

  public SharedPreferences preferences;
  public PrefsUtils prefStore;
  public Picasso imageLoader;
  /**
   * Holds an image set through setBackground. CustomizeFragment uses it when it is opened without
   * a path argument.
   */
  public Bitmap cachedBitmap;

  public TextView ratingText;
  public TextView diamondText;

  RewardStore scoreStore;
  LinearLayout ratingLayout;

  /**
   * A separate EventBus instance that acts as the layout dispatcher. onCreate installs it while
   * initServices registers, and the setContentView overrides dispatch through it.
   */
  private final EventBus layoutTracker = new EventBus();

  private AlertDialog quitDialog;
  private Button soundButton;
  private Button exitButton;

  private Intent intent;

  /*
  * Ad variables
  */
  private int defaultLevel = 2;
  private NetworkHelper networkHelper;
  private boolean adsEnabled;
  private String adFlag;
  private String bannerAdId;
  private String interstitialAdId;
  private String interstitialFrequency;
  private String adProvider;
  private BannerAd bannerAd;

  private void findViews() {
    ratingText = (TextView) findViewById(R.id.rating_value);
    diamondText = (TextView) findViewById(R.id.diamon_value);

    soundButton = (Button) findViewById(R.id.btn_setting);
    exitButton = (Button) findViewById(R.id.btn_exit);

    ratingLayout = (LinearLayout) findViewById(R.id.layout_rating);
  }

  /**
   * Runs from onCreate before any layout exists, so it prepares only non-view state. adsEnabled is
   * set once here, from whether the network helper reports online at startup, and nothing else in
   * this class assigns it.
   */
  public void initServices() {
    EventBus.register(this);

    adFlag = "1";
    bannerAdId = getString(R.string.bannerad);
    interstitialAdId = getString(R.string.intersad);
    interstitialFrequency = "0";
    adProvider = "loan";

    networkHelper = new NetworkHelper(getApplicationContext());
    adsEnabled = networkHelper.isOnline();

    preferences = PrefsUtils.getPrefs(this);
    imageLoader = Picasso.with(this);

    scoreStore = RewardStore.getInstance(this);
  }

  public void playSoundEffect(int sfxID) {
    SoundManager.playSound(sfxID);
  }

  public void setBackground(Bitmap b) {
    cachedBitmap = b;
  }

  /**
   * Looks up the views of activity_main, so it depends on setContentView having run. It then
   * starts sound, builds the quit dialog and queues the loading screen. Only when ads were enabled
   * at startup does it create the banner and request an interstitial; otherwise bannerAd stays
   * null.
   */
  @Override public void onEvent(Event event) {
    findViews();

    exitButton.setOnClickListener(this);
    soundButton.setOnClickListener(this);
    Picasso.with(this)
        .load(R.drawable.main_bg)
        .fit()
        .centerCrop()
        .into((ImageView) findViewById(R.id.bg_main));


    // Must come after findViews, because initSound ends in updateSoundIcon, which sets the
    // background of soundButton.
    initSound();
    setupQuitDialog();
    openLoading();

    if (adsEnabled) {
      bannerAd = new BannerAd(this, findViewById(R.id.admob_banner),
          AdSize.SMART_BANNER, adFlag, bannerAdId,
          interstitialFrequency,
          adProvider);
      InterstitialAds.showInterstitial(this, adFlag, interstitialAdId,
          interstitialFrequency, adProvider);
    }

    refreshScores();
  }

  /**
   * Credits the finished puzzle. PuzzleCount derives the diamond and rating amounts from the
   * puzzle's Parameters, and both are added to the RewardStore before the dialog shows them.
   * Closing the dialog goes back one screen through goBack.
   */
  public void showWinDialog(Parameters parameters) {
    int diamon = PuzzleCount.puzzleCount(parameters);
    int rate = PuzzleCount.halfPuzzleCount(parameters);
    scoreStore.addDiamonds(diamon);
    scoreStore.addRating(rate);

    View dialogview = getLayoutInflater().inflate(R.layout.dialog_tips_for_win, null);

    TextView rating = (TextView) dialogview.findViewById(R.id.dialog_rating);
    rating.setText(String.valueOf(rate));
    TextView dialog_diamon = (TextView) dialogview.findViewById(R.id.dialog_diamon);
    dialog_diamon.setText(String.valueOf(diamon));

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setView(dialogview);
    final AlertDialog dialog = builder.create();
    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
    dialog.show();
    dialog.getWindow()
        .setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    Button dialogClose = (Button) dialogview.findViewById(R.id.dialog_close);
    dialogClose.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        MainActivity.this.playSoundEffect(2);
        MainActivity.this.goBack();
        dialog.dismiss();
      }
    });
  }

  /**
   * Opens CustomizeFragment for an asset image, passing the path as the "path" argument that the
   * fragment reads to load the asset. The entry goes on the back stack so that back returns here.
   */
  public void openCustomize(final String path) {
    uiHandler.removeCallbacksAndMessages(null);
    Runnable runnable = new Runnable() {
      @Override public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.in, R.anim.out, R.anim.in2, R.anim.out2);
        CustomizeFragment fragment = new CustomizeFragment();
        fragment.setArguments(bundle);
        transaction.replace(R.id.content_frame, fragment, "goToCustomize");
        transaction.addToBackStack(null);
        transaction.commit();
      }
    };

    uiHandler.postDelayed(runnable, 250);
  }

  /**
   * Uses INVISIBLE rather than GONE, so the hidden row keeps its space and the rest of the bar
   * does not shift.
   */
  public void setRatingVisible(boolean flag) {
    if (flag) {
      ratingLayout.setVisibility(View.VISIBLE);
    } else {
      ratingLayout.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Serves the back key and the exit button. Posting here cancels any navigation still pending.
   * With entries on the back stack it pops one; otherwise it shows the quit dialog.
   */
  public void goBack() {
    uiHandler.removeCallbacksAndMessages(null);
    Runnable runnable = new Runnable() {
      @Override public void run() {
        // Counts the back stack when the delayed task runs, not when back was pressed. openLoading
        // and openPuzzleList commit without a back-stack entry, so neither adds to this count.
        int num = getSupportFragmentManager().getBackStackEntryCount();
        if (num > 0) {
          getSupportFragmentManager().popBackStack();
        } else {
          showQuitDialog();
        }
      }
    };

    uiHandler.postDelayed(runnable, 250);
  }

  public void showToast(String aMessage) {
    Toast.makeText(getApplicationContext(), aMessage, Toast.LENGTH_SHORT).show();
  }

  /**
   * Shows an interstitial only when ads were enabled at startup and adFlag is "1", as initServices
   * sets it; InterstitialAds decides whether one is ready.
   */
  public void showAdIfNeeded() {
    if (adsEnabled) {
      if (adFlag.equals("1")) {
        InterstitialAds.showIfReady(this);
      }
    }
  }

  public void initSound() {
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    SoundManager.getInstance();
    SoundManager.init(this);
    SoundManager.loadSounds();
    updateSoundIcon();
  }

  /**
   * The "sound" preference defaults to true, so a fresh install starts unmuted. The SoundManager
   * mute state and the button icon are both set from it together.
   */
  public void updateSoundIcon() {
    if (preferences.getBoolean("sound", true)) {
      SoundManager.setMuted(false);
      soundButton.setBackgroundResource(R.drawable.sound_on);
    } else {
      SoundManager.setMuted(true);
      soundButton.setBackgroundResource(R.drawable.sound_off);
    }
  }

  /**
   * Flips the stored preference first and then re-reads it through updateSoundIcon, so the
   * preference stays the one record of the sound state.
   */
  public void toggleSound() {
    if (preferences.getBoolean("sound", true)) {
      PrefsUtils.putValue(this, "sound", false);
    } else {
      PrefsUtils.putValue(this, "sound", true);
    }
    updateSoundIcon();
  }

  public void setupQuitDialog() {
    AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);

    // Set the dialog title
    aBuilder.setTitle("Quit");

    // Set the dialog message
    aBuilder.setMessage("Please support us and rate us 5 Stars.");

    // Add the buttons
    aBuilder.setNegativeButton("Rate", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {

        SoundManager.playSound(2);
        // Tries the store app's market: link first. If no activity handles it, startActivity
        // throws ActivityNotFoundException and the same page is opened as a web address instead.
        try {
          intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse("market://details?id=" + getPackageName()));
          startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
          intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
          startActivity(intent);
        }
      }
    });

    aBuilder.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        SoundManager.playSound(2);
        finish();
      }
    });

    aBuilder.setNeutralButton("More Apps", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {

        SoundManager.playSound(2);
        // Uses the same fallback as Rate, here searching the store by the developer name string.
        try {
          intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse("market://search?q=" + getString(R.string.dev_name)));
          startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
          intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse("http://play.google.com/store/search?q=" +
              getString(R.string.dev_name)));
          startActivity(intent);
        }
      }
    });

    // Create the alert dialog
    quitDialog = aBuilder.create();
    // Built once in onEvent and reused by every showQuitDialog call; the window animation set here
    // applies to each showing.
    quitDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
  }

  public void showQuitDialog() {
    quitDialog.show();
  }

  public void openPhotoMenu() {
    uiHandler.removeCallbacksAndMessages(null);
    Runnable runnable = new Runnable() {
      @Override public void run() {
        Bundle bundle = new Bundle();

        FragmentTransaction transaction = getFragmentTransaction();
        transaction.setCustomAnimations(R.anim.in, R.anim.out, R.anim.in2, R.anim.out2);
        PhotoMenuFragment fragment = new PhotoMenuFragment();
        fragment.setArguments(bundle);
        transaction.replace(R.id.content_frame, fragment, "goToPhotoMenu");
        transaction.addToBackStack(null);
        transaction.commit();
      }
    };

    uiHandler.postDelayed(runnable, 250);
  }

  /**
   * Committed without addToBackStack, so it replaces the current screen outright. Back from the
   * list goes wherever the remaining stack leads, or to the quit dialog when the stack is empty.
   */
  public void openPuzzleList() {
    uiHandler.removeCallbacksAndMessages(null);
    Runnable runnable = new Runnable() {
      @Override public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("folder", getString(R.string.folder));
        bundle.putString("title", getString(R.string.app_name));

        FragmentTransaction transaction = getFragmentTransaction();
        transaction.setCustomAnimations(R.anim.in, R.anim.out, R.anim.in2, R.anim.out2);
        PuzzleListFragment fragment = new PuzzleListFragment();
        fragment.setArguments(bundle);
        transaction.replace(R.id.content_frame, fragment, "ListPuzzleActivity");
        transaction.commit();
      }
    };

    uiHandler.postDelayed(runnable, 250);
  }

  /**
   * The first screen, queued from onEvent; it is also kept off the back stack.
   */
  public void openLoading() {
    uiHandler.removeCallbacksAndMessages(null);
    Runnable runnable = new Runnable() {
      @Override public void run() {
        FragmentTransaction transaction = getFragmentTransaction();
        transaction.setCustomAnimations(R.anim.in, R.anim.out, R.anim.in2, R.anim.out2);
        LoadingFragment fragment = new LoadingFragment();
        transaction.replace(R.id.content_frame, fragment, "goToLoading");
        transaction.commit();
      }
    };

    uiHandler.postDelayed(runnable, 250);
  }

  public SharedPreferences getPreferences() {
    return this.preferences;
  }

  public FragmentTransaction getFragmentTransaction() {
    return getSupportFragmentManager().beginTransaction();
  }

  public Bitmap getCachedBitmap() {
    return this.cachedBitmap;
  }

  public void refreshScores() {
    ratingText.setText(Integer.toString(scoreStore.getRating()));
    diamondText.setText(Integer.toString(scoreStore.getDiamonds()));
  }

  @Override public void onBackPressed() {
    goBack();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_setting:
        playSoundEffect(2);
        toggleSound();
        break;
      case R.id.btn_exit:
        playSoundEffect(2);
        goBack();
        break;
    }
  }

  /**
   * initServices, including its EventBus.register(this) call, runs between the two swapInstance
   * calls, while layoutTracker is the instance passed in. The returned instance is put back before
   * setContentView, whose override then dispatches this activity through layoutTracker.
   */
  protected void onCreate(Bundle savedInstanceState) {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    EventBus previousBus = EventBus.swapInstance(layoutTracker);
    initServices();
    super.onCreate(savedInstanceState);
    EventBus.swapInstance(previousBus);
    setContentView(R.layout.activity_main);
  }

  /**
   * bannerAd exists only when ads were enabled in onEvent, hence the null checks here and in
   * onPause and onResume.
   */
  @Override public void onDestroy() {
    if (bannerAd != null) {
      bannerAd.destroy();
    }
    super.onDestroy();
  }

  /**
   * Home finishes the activity, and every other item is also reported as handled.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return true;
  }

  @Override public void onPause() {
    if (bannerAd != null) {
      bannerAd.pause();
    }
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    if (bannerAd != null) {
      bannerAd.resume();
    }
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onStop() {
    super.onStop();
  }

  /**
   * Each setContentView overload calls dispatch on layoutTracker right after the layout is set, so
   * anything reached through that dispatch already sees the inflated views.
   */
  public void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    layoutTracker.dispatch(this);
  }

  public void setContentView(View view) {
    super.setContentView(view);
    layoutTracker.dispatch(this);
  }

  @Override public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    super.setContentView(view, layoutParams);
    layoutTracker.dispatch(this);
  }
}
