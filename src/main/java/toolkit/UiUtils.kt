package toolkit

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

object UiUtils {
    /** Titles the screen's toolbar (the action bar) and shows its up button. */
    @JvmStatic
    fun setupToolbar(activity: Activity, titleRes: Int) {
        activity.title = activity.getString(titleRes)
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Shows a dialog with [title], [message] and a positive and negative button; [onDismiss] runs
     * whenever it goes away. [contentView] (when given) is shown below the message. [type] and
     * [flags] are the caller's dialog kind and option bits; the plain dialog uses neither.
     */
    @JvmStatic
    fun showDialog(activity: Activity, type: Int, title: String, message: CharSequence, positive: String,
                   negative: String?, onPositive: (() -> Unit)?, onNegative: (() -> Unit)?,
                   onDismiss: (() -> Unit)?, contentView: View?, cancelable: Boolean, flags: Int): Dialog {
        val builder = AlertDialog.Builder(activity).setTitle(title).setCancelable(cancelable)
            .setPositiveButton(positive) { _, _ -> onPositive?.invoke() }
        if (contentView != null) builder.setView(contentView) else builder.setMessage(message)
        if (negative != null) builder.setNegativeButton(negative) { _, _ -> onNegative?.invoke() }
        val dialog = builder.setOnDismissListener { onDismiss?.invoke() }.create()
        dialog.show()
        // Links in the message are clickable.
        dialog.findViewById<android.widget.TextView>(android.R.id.message)?.movementMethod =
            android.text.method.LinkMovementMethod.getInstance()
        return dialog
    }

    /** A dialog that shows [contentView] under [title] with one button; [onDismiss] runs when it goes away. */
    @JvmStatic
    fun showDialog(activity: Activity, type: Int, title: String, message: String, positive: String,
                   contentView: View?, onDismiss: (() -> Unit)?, onPositive: (() -> Unit)?, flags: Int): Dialog =
        showDialog(activity, type, title, message, positive, null, onPositive, null, onDismiss, contentView, true, flags)
}
