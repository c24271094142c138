package app.popup

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.preference.base.BiometricAuthCallback
import app.preference.base.ViewStateListener
import com.samsung.android.rampart.R
import toolkit.DialogCallback

/** The screens' dialogs, the store page and the lock-screen check. */
object PopupUtils {
    /** Opens this app's page in the store app. */
    @JvmStatic
    fun openStoreProductPage(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("rampart", "PopupUtils: no store app: $e")
        }
    }

    /**
     * Asks for the biometrics or the lock-screen credential; [host] must be a ViewStateListener
     * (a RampartActivity). Success runs [onSuccess], an error or a cancel runs [onError].
     */
    @JvmStatic
    fun authenticateWithBiometrics(host: FragmentActivity, onError: Function0<*>?, onSuccess: Function0<*>?) {
        val callback = BiometricAuthCallback(host as ViewStateListener, onError, onSuccess)
        val prompt = BiometricPrompt(host, ContextCompat.getMainExecutor(host), callback)
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(host.getString(R.string.lock_screen_title))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
            .build()
        prompt.authenticate(info)
    }

    /**
     * Asks before protection is turned off: the positive button reports 1 to
     * onDialogResult, a dismissal reports 1 to onDialogDismissed. With [isRampartPermissionApplied]
     * the text tells that the organisation's settings stay in force.
     */
    @JvmStatic
    fun buildConfirmDialog(context: Context, callback: DialogCallback, isRampartPermissionApplied: Boolean): Dialog =
        AlertDialog.Builder(context)
            .setTitle(R.string.confirm_turn_off_title)
            .setMessage(if (isRampartPermissionApplied) R.string.confirm_turn_off_body_managed else R.string.confirm_turn_off_body)
            .setPositiveButton(R.string.button_turn_off) { _, _ -> callback.onDialogResult(1) }
            .setNegativeButton(R.string.button_cancel, null)
            .setOnDismissListener { callback.onDialogDismissed(1) }
            .show()

    /**
     * A required update: "Update" tells the screen (a ViewStateListener) it is finished, which
     * opens the store; "Close" reports 3 to onExitDialogResult. It cannot be cancelled.
     */
    @JvmStatic
    fun buildWarningDialog(context: Context, callback: DialogCallback): Dialog =
        AlertDialog.Builder(context)
            .setTitle(R.string.update_required_title)
            .setMessage(R.string.update_required_body)
            .setCancelable(false)
            .setPositiveButton(R.string.button_update) { _, _ -> (context as? ViewStateListener)?.onFinished() }
            .setNegativeButton(R.string.button_close) { _, _ -> callback.onExitDialogResult(3) }
            .show()

    /**
     * Protection cannot be used here (another user, or the phone is not supported). "Close"
     * reports 2 to onUnsupportedPhoneResult, a dismissal 2 to onDialogDismissed. The text tells
     * whether protection stays on ([isProtectionOn]) and whether the organisation keeps the switch
     * ([switchManaged]).
     */
    @JvmStatic
    fun buildSecurityDialog(context: Context, isProtectionOn: Boolean, switchManaged: Boolean, callback: DialogCallback): Dialog =
        AlertDialog.Builder(context)
            .setTitle(R.string.unsupported_title)
            .setMessage(
                when {
                    switchManaged -> R.string.unsupported_body_managed
                    isProtectionOn -> R.string.unsupported_body_on
                    else -> R.string.unsupported_body
                }
            )
            .setPositiveButton(R.string.button_close) { _, _ -> callback.onUnsupportedPhoneResult(2) }
            .setOnDismissListener { callback.onDialogDismissed(2) }
            .show()
}
