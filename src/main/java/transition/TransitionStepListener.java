/*
 * Listens to a child transition and acts when it ends, with the action chosen by mode. Modes 0 and
 * 1 act once and then detach. Mode 2 is the counting listener that TransitionSet.runAnimators
 * shares across its children: it fires the set's start on the first child start and ends the set
 * when the pending count reaches zero.
 */
package transition;

import android.view.View;

// Mode 0 restores a view's alpha, mode 1 runs the next transition, mode 2 tracks the owning set.
public final class TransitionStepListener extends TransitionListenerAdapter {
    public final int mode;
    public Object target;

    public TransitionStepListener() {
        // The no-argument form is mode 2; the caller sets target to the set afterwards.
        this.mode = 2;
    }

    public TransitionStepListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (this.mode) {
            case 0:
                ((View) this.target).setTransitionAlpha(1.0f);
                transition.removeListener(this);
                return;
            case 1:
                ((Transition) this.target).runAnimators();
                transition.removeListener(this);
                return;
            default:
                TransitionSet transitionSet = (TransitionSet) this.target;
                // Example: a pendingCount of 2 becomes 1 on the first end and 0 on the second,
                // which ends the set.
                int remaining = transitionSet.pendingCount - 1;
                transitionSet.pendingCount = remaining;
                if (remaining == 0) {
                    // Clearing started lets the next run fire its start again.
                    transitionSet.started = false;
                    transitionSet.end();
                }
                transition.removeListener(this);
                return;
        }
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // Only mode 2 reacts to starts.
        if (this.mode != 2) {
            return;
        }
        if (!((TransitionSet) this.target).started) {
            TransitionSet transitionSet = (TransitionSet) this.target;
            transitionSet.notifyStart();
            transitionSet.started = true;
        }
    }
}
