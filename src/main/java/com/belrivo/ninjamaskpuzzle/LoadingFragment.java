/*
 * Shows the loading layout, then asks MainActivity to open the puzzle list after a random delay in
 * milliseconds drawn by NetworkHelper.randomInt from 2550 and 3000. onDestroyView removes that
 * pending post if the view goes away first.
 */
package com.belrivo.ninjamaskpuzzle;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrivo.ninjamaskpuzzle.ads.NetworkHelper;

public class LoadingFragment extends Fragment {

    /**
     * Static, so one handler serves every instance; its posts would outlive this fragment's view,
     * so onDestroyView removes this one's.
     */
    private static Handler handler = new Handler();
    View rootView;
    /**
     * Kept in a field so onDestroyView can remove exactly this runnable from the shared handler.
     */
    Runnable openList;

    private void scheduleMainScreen() {
        NetworkHelper networkHelper = new NetworkHelper(getActivity());
        int time = networkHelper.randomInt(2550, 3000);
        openList = new Runnable() {
            @Override
            public void run() {
                MainActivity activity = (MainActivity) getActivity();
                activity.openPuzzleList();
            }
        };
        handler.postDelayed(openList, time);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_loading_ads, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view schedules one open and each destroyed view removes it, so an instance has
        // at most one open pending.
        scheduleMainScreen();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(openList);
        super.onDestroyView();
    }

}
