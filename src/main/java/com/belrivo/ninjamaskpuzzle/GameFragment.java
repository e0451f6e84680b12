/*
 * Hosts one puzzle game screen, from loading the pieces to saving them when the screen goes away.
 * onCreateView reads the Parameters passed under "par" and fetches shared helpers. onViewCreated
 * finds the board and ad views and calls scheduleHelp, which after a short random delay enqueues a
 * TaskRunner task that generates the pieces and hands them to startGame. startGame posts, through
 * Dispatcher, the setup that builds the GameController and attaches it to the board. The help
 * button opens a dialog that spends diamonds to show the ghost image, and onDestroy cancels
 * pending posts and saves or clears progress once a controller exists.
 */
package com.belrivo.ninjamaskpuzzle;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.belrivo.ninjamaskpuzzle.events.Dispatcher;
import com.belrivo.ninjamaskpuzzle.events.TaskRunner;
import com.belrivo.ninjamaskpuzzle.generator.PuzzleGenerator;
import com.belrivo.ninjamaskpuzzle.game_area.BoardBitmaps;
import com.belrivo.ninjamaskpuzzle.game_area.GameArea;
import com.belrivo.ninjamaskpuzzle.game_area.GameController;
import com.belrivo.ninjamaskpuzzle.logic.ConnectGroups;
import com.belrivo.ninjamaskpuzzle.logic.ParametersCodec;
import com.belrivo.ninjamaskpuzzle.logic.PrefsUtils;
import com.belrivo.ninjamaskpuzzle.logic.PuzzleAnimations;
import com.belrivo.ninjamaskpuzzle.logic.PuzzleCount;
import com.belrivo.ninjamaskpuzzle.logic.PuzzleStorage;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;
import com.belrivo.ninjamaskpuzzle.support.DeviceSize;
import com.belrivo.ninjamaskpuzzle.support.RewardStore;
import com.belrivo.ninjamaskpuzzle.support.SavedGames;

import java.util.List;
import java.util.Random;

public final class GameFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so one handler is shared by every instance; removeCallbacksAndMessages(null) in
     * scheduleHelp and onDestroy drops pending posts from any instance, not only this one's.
     */
    private static Handler handler = new Handler();
    protected boolean active;
    protected GameController gameManager;
    protected GameArea gameArea;
    protected AdView adView;
    Button helpButton;
    protected Parameters parameters;
    DeviceSize deviceSize;
    SavedGames savedGames;
    String pictureNumber;
    RewardStore coinStore;
    View rootView;

    private boolean saveOnDestroy;

    public GameFragment() {
        super();
        active = true;
        saveOnDestroy = true;
    }

    /**
     * readParameters must run first, because pictureNumber is taken from parameters; with no
     * arguments, parameters stays null and getPictureNumber throws. The saved-state bundle is not
     * consulted.
     */
    private void initHelpers(Bundle savedInstanceState) {
        readParameters();

        deviceSize = DeviceSize.getInstance(getContext());
        savedGames = SavedGames.getInstance(getContext());
        pictureNumber = parameters.getPictureNumber();
        coinStore = RewardStore.getInstance(getContext());

    }

    private GameController createGameManager(List<Puzzle> puzzles) {

        return new GameController(getContext(), parameters, puzzles, new BoardBitmaps(getContext(),
                parameters), ConnectGroups.createConnect(puzzles));

    }

    private void readParameters() {
        Bundle args = getArguments();

        if (args != null) {
            parameters = (Parameters) args.getSerializable("par");
        }

    }

    /**
     * There are two outcomes. When PuzzleStorage.allAnchored reports true, scores are refreshed;
     * for a game with a picture number, the stored pieces are also cleared and rating 5 is written
     * under "rating_" plus that number, in the same activity preferences and under the same prefix
     * that PuzzleListFragment reads. Otherwise the pieces are stored under the key built from the
     * parameters, but only when a picture number exists.
     */
    private void saveProgress() {

        List<Puzzle> puzzles = gameManager.getPuzzles();
        if (PuzzleStorage.allAnchored(puzzles)) {

            MainActivity act = (MainActivity) getActivity();
            act.refreshScores();
            if (pictureNumber != null) {
                PuzzleStorage.clearSaved(getContext(), ParametersCodec.toKey(parameters));
                SharedPreferences.Editor prefs = act.getPreferences().edit();
                prefs.putInt("rating_" + pictureNumber, 5);
                prefs.commit();
            }

        } else if (pictureNumber != null) {
            PuzzleStorage.savePuzzles(getContext(), ParametersCodec.toKey(parameters), puzzles);
        }

    }

    /**
     * Besides wiring the help button, this starts the board load. It first clears earlier pending
     * posts so only one load is waiting, then posts loadPuzzlesAsync. nextInt(250) gives 0..249,
     * so the delay is 750..999 ms; a draw of 100 waits 850 ms.
     */
    protected void scheduleHelp() {
        helpButton = (Button) rootView.findViewById(R.id.btn_help);
        helpButton.setOnClickListener(this);
        handler.removeCallbacksAndMessages(null);
        Random random = new Random();
        int milliseconds = random.nextInt(250) + 750;

        Runnable run = new Runnable() {
            @Override
            public void run() {
				loadPuzzlesAsync();
            }
        };

        handler.postDelayed(run, milliseconds);
    }

    /**
     * The price comes from PuzzleCount.fixedPuzzleCount, and the balance is read once, when the
     * dialog opens, so the yes handler compares against that snapshot. With 10 diamonds and a
     * price of 12, 10 - 12 = -2 fails the check and only a toast is shown. With 12 diamonds, the
     * price is spent, the ghost is shown and the help button is removed from the layout. Both
     * buttons dismiss the dialog.
     */
    public void showHelpDialog(Parameters parameters) {

        final int totalCoins = coinStore.getDiamonds();
        final int piecesCoins = PuzzleCount.fixedPuzzleCount(parameters);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_tips_for_help, null);
        TextView diamond = (TextView) dialogView.findViewById(R.id.dialog_diamon);
        diamond.setText(String.valueOf(piecesCoins));

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setView(dialogView);
        final AlertDialog alertHelpDialog = dialog.create();
        // The window animation is set before show() so it applies to the opening; the size is set
        // after show(), once the window exists.
        alertHelpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        alertHelpDialog.show();

        alertHelpDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        Button yesButton = (Button) dialogView.findViewById(R.id.help_yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity act = (MainActivity) getActivity();
                act.playSoundEffect(2);

                if (totalCoins - piecesCoins >= 0) {
                    coinStore.spendDiamonds(piecesCoins);
                    gameManager.setGhostVisible(true);
                    helpButton.setVisibility(View.GONE);
                    act.refreshScores();
                } else {
                    act.showToast("Enought Coins");
                }

                alertHelpDialog.dismiss();
            }
        });

        Button noButton = (Button) dialogView.findViewById(R.id.help_no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity act = (MainActivity) getActivity();
                act.playSoundEffect(2);

                alertHelpDialog.dismiss();
            }
        });

    }

    /**
     * Runs once the pieces exist, posting the setup under key "1.0" with no delay. Inside it,
     * onGameReady runs before the controller is built, the solved flag is cleared, the board
     * receives the controller, and the opening animation starts with no delay.
     */
    protected void startGame(final List<Puzzle> puzzles) {
        final String taskId = "1.0";
        Dispatcher.postKeyed(taskId, new Runnable() {
            @Override
            public void run() {
                // The screen was left while the pieces were made: there is no board to set up.
                if (getActivity() == null) {
                    return;
                }
                onGameReady();
                gameManager = createGameManager(puzzles);
                gameManager.setSolved(false);
                gameArea.setGameController(gameManager);
                PuzzleAnimations.animateBoard(getContext(), gameManager, savedGames, 0L);
                boolean flag = (Boolean) PrefsUtils.getValue(getContext(), "ads_flag", Boolean.valueOf(false));
                if (flag) {
                    // INVISIBLE hides the ad while keeping its space in the layout.
                    adView.setVisibility(View.INVISIBLE);
                }
            }
        }, 0L);
    }

    /**
     * Generation runs inside a TaskRunner task rather than in the caller. Any Throwable, including
     * an Error, is passed to the thread's default uncaught-exception handler instead of ending
     * silently in the task.
     */
    protected void loadPuzzlesAsync() {
        final String localTaskId = "1.0";
        String identityKey = "1.0";
        long delayMillis = 0;
        TaskRunner.enqueue(new TaskRunner.Task(localTaskId, delayMillis, identityKey) {
            @Override
            public void execute() {
                try {
					startGame(PuzzleGenerator.generate(getContext(), parameters));
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    protected void onGameReady() {
    }

    @Override
    public void onClick(View view) {

        int switchId = view.getId();

        switch (switchId) {
            case R.id.btn_help:

                MainActivity act = (MainActivity) getActivity();
                act.playSoundEffect(2);

                showHelpDialog(parameters);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set here, since onViewCreated and scheduleHelp look up views through it
        // rather than through their view argument.
        rootView = inflater.inflate(R.layout.portrait_game, container, false);

        initHelpers(savedInstanceState);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A board that was never built has nothing to save, and its pending load is dropped.
        handler.removeCallbacksAndMessages(null);
        if (saveOnDestroy && gameManager != null) {
            saveProgress();
        }
    }

    /**
     * The board and ad views are looked up before scheduleHelp, because the delayed load ends in
     * startGame, which uses both.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        gameArea = (GameArea) rootView.findViewById(R.id.gameArea);
        adView = (AdView) rootView.findViewById(R.id.adView);
        scheduleHelp();
    }

}
