package app.logging;

/**
 * The analytics destinations AnalyticsLogger sends each event to; one, so each event is sent once.
 */
public enum AnalyticsSender {
    DEFAULT
}
