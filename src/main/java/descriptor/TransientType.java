/*
 * Holds a w_2 through its superclass and prints it prefixed with "{Transient} : ".
 */
package descriptor;

import o3.w_2;

public final class TransientType extends R2.b_2 {
    public TransientType(w_2 type) {
        super(type);
    }

    public final String toString() {
        return "{Transient} : " + getType();
    }
}
