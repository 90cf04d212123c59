package uk.co.pridania.aventurine.controller.activities;

/**
 * Resets the pending flag of Main Activity
 */
class MainDrawerResetRunnable implements Runnable {
    final MainActivity activity;

    MainDrawerResetRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Clears actionPending on the main activity when run, and does nothing else.
     */
    @Override
    public void run() {
        //when the runnable is run, reset the boolean
        activity.actionPending = false;
    }
}
