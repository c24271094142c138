package app.rampart;

import contract.ChangeEvent;
import contract.Lifecycle;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;
import rampart.base.FeatureToggles;

/**
 * Base lifecycle holding an ordered observer list. start does nothing by default; stop drops every
 * observer.
 */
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
     * Observers are called in registration order on the caller's thread.
     */
    public final void notifyObservers(ChangeEvent changeEvent) {
        for (FeatureToggles featureToggles : this.observers) {
            featureToggles.handleEvent(changeEvent);
        }
    }

    public final void addObserver(FeatureToggles featureToggles) {
        Intrinsics.checkNotNullParameter(featureToggles, "observer");
        // Adding an observer twice is a no-op, so each one receives an event once.
        if (this.observers.contains(featureToggles)) {
            return;
        }
        this.observers.add(featureToggles);
    }

    public final void removeObserver(FeatureToggles featureToggles) {
        Intrinsics.checkNotNullParameter(featureToggles, "observer");
        // Removing an observer that was never added is ignored.
        if (this.observers.contains(featureToggles)) {
            this.observers.remove(featureToggles);
        }
    }
}
