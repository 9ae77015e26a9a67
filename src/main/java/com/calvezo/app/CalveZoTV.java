package com.calvezo.app;

import android.app.Application;

/**
 * The app's Application, named by the manifest; Android creates it and it keeps itself in onCreate.
 */
public class CalveZoTV extends Application {
    private static CalveZoTV sInstance;

    public static CalveZoTV getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
