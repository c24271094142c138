/*
 * A ContextProvider that also decides whether two RampartSettingValue instances match.
 */
package contract;

import app.rampart.prefs.RampartSettingValue;

public interface ContextComparator extends ContextProvider {
    boolean matches(RampartSettingValue a, RampartSettingValue b);
}
