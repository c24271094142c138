/*
 * Base for domains that broadcast ChangeEvents to a list of FeatureToggles observers; start does
 * nothing and stop drops every observer.
 */
package app.rampart;

import contract.ChangeEvent;
import contract.Lifecycle;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;
import rampart.base.FeatureToggles;

public abstract class ObserverHub implements Lifecycle {
    // Copy-on-write: a worker thread may notify while a screen adds or removes itself on the main thread.
    public final CopyOnWriteArrayList<FeatureToggles> observers = new CopyOnWriteArrayList<>();

    @Override // contract.Lifecycle
    public void start() {
    }

    @Override // contract.Lifecycle
    public void stop() {
        this.observers.clear();
    }

    /**
     * Iterates a snapshot of the list, so observers added or removed during handleEvent count from
     * the next notification.
     */
    public final void notifyObservers(ChangeEvent event) {
        for (FeatureToggles observer : this.observers) {
            observer.handleEvent(event);
        }
    }

    public final void addObserver(FeatureToggles observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        // Duplicates are ignored, so an observer gets each event once.
        if (this.observers.contains(observer)) {
            return;
        }
        this.observers.add(observer);
    }

    public final void removeObserver(FeatureToggles observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        if (this.observers.contains(observer)) {
            this.observers.remove(observer);
        }
    }
}
