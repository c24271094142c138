package app.rampart;

/**
 * Receiver-driven domain for settings updates; like the other receiver domains its context is set
 * by initialize when the application starts and cleared by close.
 */
public final class SettingsPredicate extends ContextBoundDomain {
    @Override // app.rampart.ContextBoundDomain
    public String getDomainName() {
        return "SettingsPredicate";
    }
}
