package components

import android.view.View

/** Told which link of a markup text was tapped: its view, its index (from 0) and its text. */
interface MarkupClickListener {
    fun onMarkupClick(view: View, index: Int, clickedText: String)
}
