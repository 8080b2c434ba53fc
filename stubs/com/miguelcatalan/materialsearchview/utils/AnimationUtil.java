package com.miguelcatalan.materialsearchview.utils;

/**
 * Stand-in for the animation helper of the material search view library (not served here).
 * Only the listener type that app.search.SearchViewRef implements; this stand-in shows and hides
 * the search bar without animation, so no listener method is ever called.
 */
public final class AnimationUtil {
    private AnimationUtil() {
    }

    public interface AnimationListener {
    }
}
