package rampart.worker

/** Ids of the app's notifications. */
object NotificationIds {
    // The worker's reminder; posted and cancelled under 2.
    const val TURN_ON_RAMPART = 2
}
