package com.fenratia.view;

class SplashTimeoutRunnable implements Runnable {
    final SplashScreenActivity activity;

    SplashTimeoutRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Launching needs both this flag and configLoaded, and launched stops a second start.
        activity.delayElapsed = true;

        // wait for the config too
        if (activity.configLoaded && !activity.launched) {
            activity.openActivity(MainActivity.class);

            activity.finishAnimated(false);
        }
    }
}
