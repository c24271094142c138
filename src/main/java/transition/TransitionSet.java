/*
 * Groups child transitions and runs them as one, either all together or one after another in list
 * order. Settings made on the set go to its current children. The flags field records which
 * settings were made (1 interpolator, 2 started, 4 propagation, 8 path motion), so addTransition
 * can replay them on children added later. Value capture forwards only to children that target the
 * view. runAnimators attaches one shared TransitionStepListener, which fires the set's start on
 * the first child start and ends the set when pendingCount reaches zero.
 */
package transition;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import motion.PathMotion;
import propagation.TransitionPropagation;
import values.TransitionValuesMaps;

public final class TransitionSet extends Transition {
    /**
     * Set by the step listener when the first child starts and cleared when the last one ends, so
     * the set's start fires once per run.
     */
    public boolean started;
    /**
     * Bits of settings to replay on added children; the shown code only sets bits and never clears
     * them.
     */
    public int flags;
    public ArrayList transitions = new ArrayList();
    /**
     * False by default, so children run in sequence unless this is set.
     */
    public boolean playTogether;
    /**
     * Number of children that have not yet ended in the current run.
     */
    public int pendingCount;

    public TransitionSet() {
    }

    @Override
    public final void setPropagation(TransitionPropagation transitionPropagation) {
        super.setPropagation(transitionPropagation);
        // Flag 4 lets children added later get the propagation.
        this.flags |= 4;
        if (this.transitions != null) {
            for (int i = 0; i < this.transitions.size(); i++) {
                ((Transition) this.transitions.get(i)).setPropagation(transitionPropagation);
            }
        }
    }

    @Override
    public final void start() {
        // Marking the set as started makes addTransition start any child added afterwards.
        this.flags |= 2;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).start();
        }
    }

    @Override
    public final void setDuration(long duration) {
        // Not pushed to children here; createAnimators applies it to them.
        this.duration = duration;
    }

    @Override
    public final String toString(String indent) {
        // Each child is listed under the set's description, indented two more spaces per level.
        String result = super.toString(indent);
        for (int i = 0; i < this.transitions.size(); i++) {
            result = result + "\n" + ((Transition) this.transitions.get(i)).toString(indent + "  ");
        }
        return result;
    }

    public final void addTransition(Transition transition) {
        this.transitions.add(transition);
        transition.parent = this;
        long startDelay = this.startDelay;
        // Only a non-negative delay is copied to the new child.
        if (startDelay >= 0) {
            transition.setStartDelay(startDelay);
        }
        // Replays the settings made on the set before this child was added.
        if ((this.flags & 1) != 0) {
            transition.setInterpolator(this.interpolator);
        }
        if ((this.flags & 2) != 0) {
            transition.start();
        }
        if ((this.flags & 4) != 0) {
            transition.setPropagation(this.propagation);
        }
        if ((this.flags & 8) != 0) {
            transition.setPathMotion(this.pathMotion);
        }
    }

    @Override
    public final void addListener(TransitionListener transitionListener) {
        // The listener goes to the set only; children do not get it.
        super.addListener(transitionListener);
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        // A view the set itself does not target is skipped for every child.
        if (isValidTarget(transitionValues.view)) {
            Iterator it = this.transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                if (transition.isValidTarget(transitionValues.view)) {
                    transition.captureStartValues(transitionValues);
                    // Records which children captured values for this view.
                    transitionValues.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final void cancel() {
        // Cancels the set first, then each child.
        super.cancel();
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).cancel();
        }
    }

    @Override
    public final void capturePropagationValues(TransitionValues transitionValues) {
        // Unlike value capture, propagation values go to every child with no target check.
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).capturePropagationValues(transitionValues);
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        if (isValidTarget(transitionValues.view)) {
            Iterator it = this.transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                if (transition.isValidTarget(transitionValues.view)) {
                    transition.captureEndValues(transitionValues);
                    transitionValues.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final Transition clone() {
        TransitionSet transitionSet = (TransitionSet) super.clone();
        // A fresh list keeps the clone from sharing children with the original; each child is
        // cloned and pointed at the new set.
        transitionSet.transitions = new ArrayList();
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            Transition clone = ((Transition) this.transitions.get(i)).clone();
            transitionSet.transitions.add(clone);
            clone.parent = transitionSet;
        }
        return transitionSet;
    }

    @Override
    public final void createAnimators(ViewGroup viewGroup, TransitionValuesMaps startValuesMaps, TransitionValuesMaps endValuesMaps, ArrayList arrayList, ArrayList otherList) {
        long duration = this.duration;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            Transition transition = (Transition) this.transitions.get(i);
            // The set's duration replaces every child's. With a set duration of 200, a child of 300
            // and a child without a duration both become 200.
            if (duration > 0) {
                transition.setDuration(duration);
            }
            // All children build their animators into the same shared lists.
            transition.createAnimators(viewGroup, startValuesMaps, endValuesMaps, arrayList, otherList);
        }
    }

    @Override
    public final void onTargetAdded(View view) {
        super.onTargetAdded(view);
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).onTargetAdded(view);
        }
    }

    @Override
    public final void removeListener(TransitionListener transitionListener) {
        super.removeListener(transitionListener);
    }

    @Override
    public final void pause(ViewGroup viewGroup) {
        // Pauses the set first, then each child.
        super.pause(viewGroup);
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).pause(viewGroup);
        }
    }

    @Override
    public final void runAnimators() {
        // An empty set still reports a start and an end, so its listeners see a complete run.
        if (this.transitions.isEmpty()) {
            notifyStart();
            end();
            return;
        }
        // One counting listener is shared by all children and added before any child runs, so no
        // start or end is missed.
        TransitionStepListener transitionStepListener = new TransitionStepListener();
        transitionStepListener.target = this;
        Iterator it = this.transitions.iterator();
        while (it.hasNext()) {
            ((Transition) it.next()).addListener(transitionStepListener);
        }
        // Example: three children set pendingCount to 3, and the set ends after the third child
        // ends.
        this.pendingCount = this.transitions.size();
        // When playTogether is true, all children run at once. Otherwise the loop below chains them
        // in list order.
        if (this.playTogether) {
            Iterator allIterator = this.transitions.iterator();
            while (allIterator.hasNext()) {
                ((Transition) allIterator.next()).runAnimators();
            }
            return;
        }
        // Each child starts the next one when it ends.
        for (int i = 1; i < this.transitions.size(); i++) {
            Transition previous = (Transition) this.transitions.get(i - 1);
            Transition next = (Transition) this.transitions.get(i);
            // Example: with children A, B, C, the end of A runs B and the end of B runs C; only A
            // is run directly.
            previous.addListener(new TransitionStepListener(1, next));
        }
        Transition first = (Transition) this.transitions.get(0);
        if (first != null) {
            first.runAnimators();
        }
    }

    @Override
    public final void setStartDelay(long startDelay) {
        // Stored on the set even when negative, but only a non-negative delay is pushed to the
        // children.
        this.startDelay = startDelay;
        if (startDelay >= 0) {
            ArrayList arrayList = this.transitions;
            if (arrayList != null) {
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((Transition) this.transitions.get(i)).setStartDelay(startDelay);
                }
            }
        }
    }

    @Override
    public final void setPathMotion(PathMotion pathMotion) {
        super.setPathMotion(pathMotion);
        // Flag 8 makes children added later get this path motion.
        this.flags |= 8;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).setPathMotion(pathMotion);
        }
    }

    @Override
    public final void setInterpolator(TimeInterpolator timeInterpolator) {
        // Flag 1 makes children added later get this interpolator; the set's own field is stored
        // after the children are updated.
        this.flags |= 1;
        ArrayList arrayList = this.transitions;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((Transition) this.transitions.get(i)).setInterpolator(timeInterpolator);
            }
        }
        this.interpolator = timeInterpolator;
    }
}
