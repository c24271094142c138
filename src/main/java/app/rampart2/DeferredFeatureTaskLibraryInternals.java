// Kept out of the build: the body of DeferredFeatureTask.invoke() for kinds other than 0, a
// kotlin-reflect lambda that R8 merged into the class. Nothing in the app builds those kinds.
// These are the original lines, moved here unchanged.
package app.rampart2;

import o3.K_2;

final class DeferredFeatureTaskLibraryInternals {
    Object invokeOtherKind(DeferredFeatureTask task) {
            default: {
                r3.e_2 resolved = ((p3.b_2) this.dependency).F((r3.d_2) this.argument);
                r3.d_2 target = (r3.d_2) this.extra;
                return o3.e_2.m((K_2) this.owner, resolved, target);
            }
    }
}
