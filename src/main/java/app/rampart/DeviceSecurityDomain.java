package app.rampart;

/**
 * Receiver-driven domain for the device-security package; like the other receiver domains its
 * context is set by initialize when the application starts and cleared by close.
 */
public final class DeviceSecurityDomain extends ContextBoundDomain {
    @Override // app.rampart.ContextBoundDomain
    public String getDomainName() {
        return "DeviceSecurityDomain";
    }
}
