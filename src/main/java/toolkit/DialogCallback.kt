package toolkit

/**
 * Results of the main screen's dialogs (PopupUtils): the unsupported-phone dialog's button (2),
 * the confirm dialog's positive button (1), the update warning's exit (3), and a dismissal with
 * the dialog's number (1 confirm, 2 unsupported phone, 3 update warning).
 */
interface DialogCallback {
    fun onUnsupportedPhoneResult(result: Int)
    fun onDialogResult(result: Int)
    fun onExitDialogResult(result: Int)
    fun onDialogDismissed(result: Int)
}
