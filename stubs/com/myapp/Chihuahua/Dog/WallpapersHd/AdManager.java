package com.myapp.Chihuahua.Dog.WallpapersHd;

/**
 * Stand-in for the ad service, which this build does not include: it shows no ad and only counts
 * the load requests it receives.
 */
public final class AdManager {
    static int loadRequests;

    public static void load() {
        loadRequests++;
    }
}
