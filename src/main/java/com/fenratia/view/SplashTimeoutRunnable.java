package com.fenratia.view;

class SplashTimeoutRunnable implements Runnable {
    final SplashScreenActivity activity;

    SplashTimeoutRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Launching needs both this flag and configLoaded, and launched stops a second start. A
        // splash screen the user has left opens nothing.
        activity.delayElapsed = true;

        // wait for the config too
        if (activity.configLoaded && !activity.launched && !activity.isFinishing()) {
            activity.openActivity(MainActivity.class);

            activity.finishAnimated(false);
        }
    }
}
