package task

/**
 * Observer slot of ConfigHelper.launchWithTimeout; every caller passes null.
 */
interface TaskObserver
