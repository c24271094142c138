/*
 * A single-method contract returning a w_2, which ClassTypeKey implements.
 */
package descriptor;

import o3.w_2;

public interface TypeProvider {
    w_2 getType();
}
