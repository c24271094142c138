/*
 * Holds one Float given at construction and returns it from getValue. verificationMode is checked,
 * but only the value is kept.
 */
package app.window;

import app.popup.ActivityLauncher;

public final class ValueHolder extends ActivityLauncher {
    public final Object value;

    public ValueHolder(Float value, int verificationMode, Logger logger) {
        super();
        util.TextFormatter.checkNotNull(verificationMode, "verificationMode");
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
