/*
 * Wraps a single descriptor as a key whose equality and hash both come from that descriptor alone.
 * Its getType and toString both use the value returned by the descriptor's m() method.
 */
package descriptor;

import k2.i_2;

import o3.A_2;
import o3.w_2;

public final class ClassTypeKey implements TypeProvider {

    public final y2.e_2 classDescriptor;

    public ClassTypeKey(B2.c classDescriptor) {
        i_2.f(classDescriptor, "classDescriptor");
        this.classDescriptor = classDescriptor;
    }

    public final boolean equals(Object obj) {
        y2.e_2 otherDescriptor;
        // Any object that is not a ClassTypeKey, including null, is compared as if its descriptor
        // were null.
        ClassTypeKey other = (ClassTypeKey) (!(obj instanceof ClassTypeKey) ? null : obj);
        if (other != null) {
            otherDescriptor = other.classDescriptor;
        } else {
            otherDescriptor = null;
        }
        return i_2.a(this.classDescriptor, otherDescriptor);
    }

    @Override // descriptor.TypeProvider
    public final w_2 getType() {
        A_2 defaultType = this.classDescriptor.m();
        i_2.e(defaultType, "classDescriptor.defaultType");
        return defaultType;
    }

    /**
     * Hashing the same descriptor that equals compares keeps equal keys in the same hash bucket.
     */
    public final int hashCode() {
        return this.classDescriptor.hashCode();
    }

    public final String toString() {
        A_2 defaultType = this.classDescriptor.m();
        i_2.e(defaultType, "classDescriptor.defaultType");
        return "Class{" + defaultType + "}";
    }
}
