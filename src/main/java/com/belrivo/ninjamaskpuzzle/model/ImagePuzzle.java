/*
 * Holds one picture entry's display data: title, asset-relative path, lock state, level, rating,
 * ads flag and color string. Only title, path, level and lock state have setters, so rating, ads
 * and color stay as given to the constructor.
 */
package com.belrivo.ninjamaskpuzzle.model;

/**
 * Model
 */
public class ImagePuzzle {

    private String title;
    private String path;
    private boolean locked = true;
    private int level;
    private int rating;
    private boolean ads;

    private String color;

    public ImagePuzzle(String title, String path, boolean locked, int level, int rating, boolean ads, String color) {
        this.title = title;
        this.path = path;
        this.locked = locked;
        this.level = level;
        this.rating = rating;
        this.ads = ads;
        this.color = color;
    }

    public boolean getAds() {
        return ads;
    }

    public String getColor() {
        return color;
    }

    /**
     * Prepends the Android asset URI prefix to the stored relative path, so the result can be
     * loaded from the app's bundled assets. A null path yields the prefix followed by the text
     * "null".
     */
    public String getFullPath() {
        return "file:///android_asset/" + path;
    }

    public int getLevel() {
        return level;
    }

    public String getPath() {
        return path;
    }

    public int getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
