/*
 * Shows the puzzles of one asset folder in a two-column grid with full-width ad views mixed in.
 * onViewCreated reads the folder and title arguments. When preferences already hold a JSON list
 * under the folder name, the grid is built from it at once; otherwise loadFolderInBackground scans
 * the assets, stores that JSON and then builds the grid. Both paths end with buildItems, addAds
 * and puzzleAdapter.addItems on the shared items list. buildItems re-reads lock, rating and
 * difficulty from preferences, so the cached list only supplies titles, paths and ad flags.
 */
package com.belrivo.ninjamaskpuzzle;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivo.ninjamaskpuzzle.adapter.PuzzleAdapter;
import com.belrivo.ninjamaskpuzzle.events.Dispatcher;
import com.belrivo.ninjamaskpuzzle.events.TaskRunner;
import com.belrivo.ninjamaskpuzzle.model.ImagePuzzle;
import com.belrivo.ninjamaskpuzzle.support.RewardStore;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PuzzleListFragment extends Fragment {

    String folder;
    RewardStore rewardStore;
    PuzzleAdapter puzzleAdapter;
    int[] adsFlags;
    String title;
    View rootView;
    private RecyclerView recyclerView;
    private List<Object> items = new ArrayList<>();
    private List<ImagePuzzle> puzzles;
    private SharedPreferences prefs;

    // Inserts an ad view at every seventh position of the list.
    private void addAds() {
        // The bound is re-read after each insert, so the count depends on the growing list. With 5
        // items (header plus four puzzles), i=0 inserts to make size 6, then 7 > 6 stops, giving
        // one ad. With 13 items, ads go in at 0, 7 and 14 (sizes 14, 15, 16), then 21 > 16 stops.
        // Inserting at 0 moves the null header to position 1.
        for (int i = 0; i <= items.size(); i += 7) {
            NativeExpressAdView adView = new NativeExpressAdView(getActivity());
            items.add(i, adView);
        }
    }

    /**
     * Position 0 gets a null header, then puzzle i (1-based) follows. Each puzzle is compared
     * against a rising rating threshold. The first puzzle whose threshold exceeds the stored
     * rating sets belowThreshold, has its lock key re-read with default true, and is still added;
     * once the flag is set, puzzles from the fourth on are skipped. A stored difficulty outside
     * 0..3 leaves the puzzle out. Each item carries, as a string, the threshold it was compared
     * against.
     */
    private void buildItems() {
        items.clear();
        int belowThreshold = 0;
        int ratingThreshold = 0;
        int totalRating = rewardStore.getRating();
        int puzzleCount = puzzles.size();

        for (int i = 0; i < puzzleCount + 1; i++) {

            if (i == 0) {
                items.add(0, null);
                continue;
            }

            if (belowThreshold != 0 && i >= 4)
                continue;

            boolean unlock = prefs.getBoolean("lock_" + puzzles.get(i - 1).getPath(), false);
            if (totalRating < ratingThreshold) {
                unlock = prefs.getBoolean("lock_" + puzzles.get(i - 1).getPath(), true);
                belowThreshold = 1;
            }
            int rating = prefs.getInt("rating_" + puzzles.get(i - 1).getPath(), 0);
            int game = i - 1;
            int difficulty = prefs.getInt("difficult" + puzzles.get(i - 1).getPath(), 1);
            if (difficulty == 0) {
                ImagePuzzle puzzle = new ImagePuzzle(puzzles.get(i - 1).getTitle(), puzzles.get(i - 1).getPath(),
                        unlock, game, rating, puzzles.get(i - 1).getAds(), String.valueOf(ratingThreshold));
                items.add(puzzle);
            } else if (difficulty == 1) {
                ImagePuzzle puzzle = new ImagePuzzle(puzzles.get(i - 1).getTitle(), puzzles.get(i - 1).getPath(),
                        unlock, game, rating, puzzles.get(i - 1).getAds(), String.valueOf(ratingThreshold));
                items.add(puzzle);
            } else if (difficulty == 2) {
                ImagePuzzle puzzle = new ImagePuzzle(puzzles.get(i - 1).getTitle(), puzzles.get(i - 1).getPath(),
                        unlock, game, rating, puzzles.get(i - 1).getAds(), String.valueOf(ratingThreshold));
                items.add(puzzle);
            } else if (difficulty == 3) {
                ImagePuzzle puzzle = new ImagePuzzle(puzzles.get(i - 1).getTitle(), puzzles.get(i - 1).getPath(), unlock,
                        game, rating, puzzles.get(i - 1).getAds(), String.valueOf(ratingThreshold));
                items.add(puzzle);
            }
            // Raise the threshold that the rating is compared against for the next puzzle.
            if (i <= 1) {
                ratingThreshold = ratingThreshold;
            } else {
                // Before puzzle i the threshold is 0 for puzzles 1 and 2, then 5, 15, 30 for
                // puzzles 3 to 5. It grows by (i-1)*5 after puzzles 2..9 and by (i-9)*45 from
                // puzzle 10 on, so 180 before puzzle 10 and 225 before puzzle 11. With a rating of
                // 20, puzzles 1–4 pass, puzzle 5 (threshold 30) is the first below, and puzzles 6
                // onward are skipped.
                ratingThreshold = i < 10 ?
                        ratingThreshold + (i - 1) * 5 : ratingThreshold + (i - 9) * 45;
            }
        }
    }

    /**
     * Throws IOException when the asset folder cannot be listed. An unset lock key reads as false
     * for the first file and true for every other file. For the first file, a stored false fails
     * the condition and is then read back as false by the general branch, so only the unset case
     * differs. The list is stored as JSON under the folder name, and later visits build from that
     * cache instead of scanning the assets.
     */
    private void loadFolder() throws IOException {

        String[] files = getActivity().getAssets().list(folder);

        int i = 0;
        List<ImagePuzzle> list = new ArrayList<>();

        for (String name : files) {

            if (i == 0 && prefs.getBoolean("lock_" + folder + "/" + name, true)) {
                boolean unlock = prefs.getBoolean("lock_" + folder + "/" + name, false);
                int rating = prefs.getInt("rating_" + folder + "/" + name, 0);
                ImagePuzzle puzzle = new ImagePuzzle(name, folder + "/" + name, unlock, i, rating, false, null);
                list.add(puzzle);
                i++;
                continue;
            }

            boolean unlock = prefs.getBoolean("lock_" + folder + "/" + name, true);
            int rating = prefs.getInt("rating_" + folder + "/" + name, 0);
            ImagePuzzle puzzle = new ImagePuzzle(name, folder + "/" + name, unlock, i, rating, false, null);
            list.add(puzzle);
            i++;
        }

        puzzles = list;

        String json = new Gson().toJson(puzzles);
        savePuzzles(json, folder);

        int[] adsList = new int[puzzles.size()];
        for (int i2 = 0; i2 < puzzles.size(); i2++) {
            if (puzzles.get(i2).getAds()) {
                adsList[i2] = 1;
            } else {
                adsList[i2] = 0;
            }
        }
        adsFlags = adsList;

        buildItems();
        addAds();
        puzzleAdapter.addItems(items);
    }

    /**
     * The task itself only posts loadFolder through Dispatcher.postKeyed, so the scan and the
     * adapter update run in that posted runnable. An IOException is printed and leaves the grid
     * empty, while any other Throwable from posting goes to the default uncaught-exception
     * handler.
     */
    protected void loadFolderInBackground() {
        final String localTaskId = "1.0";
        String identityKey = "1.0";
        long delayMillis = 0;
        TaskRunner.enqueue(new TaskRunner.Task(localTaskId, delayMillis, identityKey) {
            @Override
            public void execute() {
                try {
                    Dispatcher.postKeyed(localTaskId, new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loadFolder();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 0L);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Writes to the activity's preferences, the same store that prefs is taken from in
     * onViewCreated, so hasSavedPuzzles finds the list on the next visit.
     */
    public void savePuzzles(String json, String key) {
        MainActivity activity = (MainActivity) getActivity();
        SharedPreferences.Editor editor = activity.getPreferences().edit();
        editor.putString(key, json);
        editor.commit();
    }

    /**
     * "0" is the absent marker shared with loadPuzzles; any stored string other than "0" counts as
     * saved.
     */
    public boolean hasSavedPuzzles(String key) {
        String puzzles = prefs.getString(key, "0");
        return !puzzles.equals("0");
    }

    public List<ImagePuzzle> loadPuzzles(String key) {
        Gson gson = new Gson();
        String puzzlesJson = prefs.getString(key, "0");
        Type type = new TypeToken<List<ImagePuzzle>>() {
        }.getType();
        return gson.fromJson(puzzlesJson, type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_puzzle, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity act = (MainActivity) getActivity();
        act.setRatingVisible(true);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rewardStore = RewardStore.getInstance(getContext());

        MainActivity act = (MainActivity) getActivity();
        // prefs must be set before hasSavedPuzzles and buildItems below, since both read it.
        prefs = act.getPreferences();

        if (getArguments() != null) {
            folder = getArguments().getString("folder");
            title = getArguments().getString("title");
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.alth_recycler_view);

        TextView titleText = (TextView) rootView.findViewById(R.id.titleText);
        titleText.setText(title);

        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return i % 7 == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        puzzleAdapter = new PuzzleAdapter(getActivity());
        recyclerView.setAdapter(puzzleAdapter);

        boolean flag = hasSavedPuzzles(folder);
        if (flag) {
            puzzles = loadPuzzles(folder);
            buildItems();
            addAds();
            puzzleAdapter.addItems(items);
        } else {
            loadFolderInBackground();
        }

    }

}
