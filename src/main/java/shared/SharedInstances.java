/*
 * Holds a single SharedObject, created when this class is first initialized.
 */
package shared;

import common.SharedObject;

public abstract class SharedInstances {

    public static final SharedObject instance = new SharedObject();
}
