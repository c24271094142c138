/*
 * Asks requestSaAccessToken for a new token, passing the stored token value.
 */
package app.rampart

suspend fun SamsungAccountHelper.refreshStoredAccessToken() {
    requestSaAccessToken(host.context, sharedPrefs.getString("shared_pref_key_sa_access_token", ""), null)
}
