/*
 * Gathers the package-private constant values shared across the app: an intent action, the main
 * activity class name, and the foreground service notification ids.
 */
package com.cyrotec.totalbt;

/**
 * Common app constants.
 *
 */
class Constants {
    // Action to send an intent to disconnect.
    static final String INTENT_ACTION_DISCONNECT = "com.cyrotec.totalbt.Disconnect";
    // Class name of the Main Activity. Needs to match the real name.
    static final String INTENT_CLASS_MAIN_ACTIVITY = "com.cyrotec.totalbt.MainActivity2";
    // Id to identify the foreground service, used by the Notification Manager.
    static final int NOTIFY_MANAGER_START_FOREGROUND_SERVICE = 1001;
    // Id of the notification channel of the foreground service.
    static final String NOTIFICATION_CHANNEL = "com.cyrotec.totalbt.Channel";

    /**
     * The private constructor keeps the class from being instantiated, so only its static fields
     * are used.
     */
    private Constants() {}
}
