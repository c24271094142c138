/*
 * Domain holding nullable Boolean caches for build facts, where null means not yet read;
 * isEngOrUserdebug fills its cache on the first call.
 */
package app.rampart;

import platform.SystemProperties;
import kotlin.jvm.internal.Intrinsics;

public final class BuildTypeSettings extends BaseDomainManager {
    public Boolean messagingAvailableCache;
    public Boolean unknownAppsBlockingCache;
    public Boolean alternateDescriptionCache;
    public Boolean cachedD;
    public Boolean cachedE;
    public Boolean cachedF;
    public Boolean cachedG;
    public Boolean cachedIsDebug;
    public Boolean cachedH;
    public Boolean cachedI;
    public Boolean cachedDeviceIdServiceSupported;
    public Boolean cachedRampartNotSupported;
    public Boolean tcmInstalled;

    public final boolean isEngOrUserdebug() {
        Boolean cached = this.cachedIsDebug;
        if (cached != null) {
            return cached.booleanValue();
        }
        // Debug when ro.build.type is eng or userdebug, or when ro.product_ship is exactly
        // "false"; e.g. type user with product_ship true gives false, while type user with
        // product_ship false gives true.
        boolean isDebug = true;
        if (!Intrinsics.areEqual(SystemProperties.get("ro.build.type", ""), "eng") && !Intrinsics.areEqual(SystemProperties.get("ro.build.type", ""), "userdebug")) {
            if (!Intrinsics.areEqual(SystemProperties.get("ro.product_ship", ""), "false")) {
                isDebug = false;
            }
        }
        // Cached for the life of this object, so later property changes are not seen.
        this.cachedIsDebug = Boolean.valueOf(isDebug);
        return isDebug;
    }
}
