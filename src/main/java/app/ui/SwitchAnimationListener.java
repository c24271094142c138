/*
 * Listens to a switch animation and, when it ends, moves the SwitchCompat's thumb to the checked
 * or unchecked end according to a target fixed at construction.
 */
package app.ui;

import android.view.animation.Animation;

import androidx.appcompat.widget.SwitchCompat;

public final class SwitchAnimationListener implements Animation.AnimationListener {
    public final SwitchCompat switchView;
    public final boolean targetChecked;

    public SwitchAnimationListener(SwitchCompat switchView, boolean targetChecked) {
        this.switchView = switchView;
        this.targetChecked = targetChecked;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The listener acts only if the ending animation is the one held in the switch's M field,
        // and then sets M to null. A target of true puts the thumb at 1.0 and false puts it at
        // 0.0.
        if (switchView.M == animation) {
            switchView.setThumbPosition(targetChecked ? 1.0f : 0.0f);
            switchView.M = null;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
