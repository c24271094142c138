/*
 * Keeps a parent's layout suppressed only while its transition runs. A pause or a cancel lifts
 * suppression and a resume restores it. The end lifts it too, unless a cancel already has.
 */
package transition;

import android.view.ViewGroup;

public final class SuppressLayoutListener extends TransitionListenerAdapter {
    public final ViewGroup parent;
    public boolean cancelled = false;

    public SuppressLayoutListener(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public final void onTransitionCancel() {
        this.parent.suppressLayout(false);
        // Marks the cancel so that onTransitionEnd does not lift suppression a second time.
        this.cancelled = true;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        if (!this.cancelled) {
            this.parent.suppressLayout(false);
        }
        // Detaches at the end, so the listener serves a single run.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionPause() {
        this.parent.suppressLayout(false);
    }

    @Override
    public final void onTransitionResume() {
        this.parent.suppressLayout(true);
    }
}
