/*
 * Keeps the player's rating and diamond counts in a process-wide instance. Each change is written
 * straight through to preferences under amountRating and amountDiamonds. The first getInstance
 * call loads both values, passing 0 as the default, and later calls return the same instance.
 * spendDiamonds subtracts whatever it is given, so callers must check getDiamonds first or the
 * count can go negative.
 */
package com.belrivo.ninjamaskpuzzle.support;

import android.content.Context;

import com.belrivo.ninjamaskpuzzle.logic.PrefsUtils;

public class RewardStore {
    private static RewardStore instance;
    Context context;
    private int rating;
    private int diamonds;

    private RewardStore(Context context) {
        this.context = context;
    }

    public static RewardStore getInstance(Context context) {
        if(instance == null){
            instance = new RewardStore(context.getApplicationContext());
            instance.initialize();
        }
        return instance;
    }

    private void initialize() {
        load();
    }

    /**
     * Package-private, so code in this package can reload both counts from preferences, replacing
     * the in-memory values.
     */
    void load() {
        rating = (Integer) PrefsUtils.getValue(context, "amountRating", Integer.valueOf(0));
        diamonds = (Integer) PrefsUtils.getValue(context, "amountDiamonds", Integer.valueOf(0));
    }

    public void addRating(int amount){
        rating += amount;
        // Every change is written at once, so the stored value follows memory. E.g. rating 10
        // followed by addRating(5) stores 15.
        PrefsUtils.putValue(context, "amountRating", Integer.valueOf(rating));
    }
    public int getRating(){
        return rating;
    }

    public void addDiamonds(int amount){
        diamonds += amount;
        PrefsUtils.putValue(context, "amountDiamonds", Integer.valueOf(diamonds));
    }

    public int getDiamonds(){
        return diamonds;
    }

    public void spendDiamonds(int amount){
        diamonds -= amount;
        PrefsUtils.putValue(context, "amountDiamonds", Integer.valueOf(diamonds));
    }
}
