/*
 * Scans Throwable's public methods once, when the class loads, and keeps the addSuppressed method
 * that takes exactly one Throwable in a static field. The field stays null when no such method
 * exists.
 */
package reflect;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class SuppressedReflection {

    // Throwable.addSuppressed(Throwable), or null where it is missing
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(methods);
        int length = methods.length;
        int suppressedIndex = 0;
        int index = 0;
        Method method;
        while (true) {
            // method is reset at the start of each pass, so when the scan runs past the last
            // method the field ends up null.
            method = null;
            Object candidate = null;
            if (index >= length) {
                break;
            }
            method = methods[index];
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // Only a single-parameter overload counts; with any other parameter count,
                // candidate stays null and the scan moves on.
                if (parameterTypes.length == 1) {
                    candidate = parameterTypes[0];
                }
                if (Intrinsics.areEqual(candidate, Throwable.class)) {
                    candidate = method;
                    break;
                }
            }
            index++;
        }
        addSuppressedMethod = method;
        int methodCount = methods.length;
        // getSuppressed is looked up as well, but the result is not kept
        for (; suppressedIndex < methodCount && !Intrinsics.areEqual(methods[suppressedIndex].getName(), "getSuppressed"); suppressedIndex++) {}
    }
}
