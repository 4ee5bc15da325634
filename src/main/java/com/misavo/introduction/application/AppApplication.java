/*
 * Sets up process-wide state at start-up. It opens a greenDAO session on "introduction.db" and
 * initialises the image loader with its default configuration. It also installs a handler for
 * uncaught exceptions that logs the stack trace and passes it to CrashActivity, then kills the
 * process. getDaoSession returns the shared session, which stays null until onCreate has run.
 */
package com.misavo.introduction.application;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.misavo.introduction.db.DaoMaster;
import com.misavo.introduction.db.DaoSession;
import com.misavo.introduction.view.CrashActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Opens the local settings database and the image loader, and shows CrashActivity with the
 * report when a thread dies of an uncaught exception.
 */
public class AppApplication extends Application {
    /**
     * Set once in onCreate and shared by every caller of getDaoSession.
     */
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // greenDAO's DevOpenHelper drops and recreates the tables when the schema version rises,
        // so stored rows do not survive an upgrade.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "introduction.db").getWritableDb()).newSession();
        // This must run before any adapter calls displayImage on the ImageLoader singleton.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            StringWriter report = new StringWriter();
            e.printStackTrace(new PrintWriter(report));
            Log.e("AppApplication", report.toString());
            Intent intent = new Intent(this, CrashActivity.class);
            intent.putExtra("extra_errors", report.toString());
            // NEW_TASK is required to start an activity from the Application context. CLEAR_TASK
            // removes the activities that were on screen when the crash happened.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // The handler replaces the default one, so it ends the process itself instead of
            // letting the failed state go on.
            android.os.Process.killProcess(android.os.Process.myPid());
        });
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
