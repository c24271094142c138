package w2

import W1.u_2
import app.popup.i_2
import app.popup.s_2
import n3.o_2
import y2.e_2

internal class f_2(
    storageManager: o_2,
    declarationDescriptor: e_2
) : i_2(storageManager, declarationDescriptor) {

    /**
     * b must be a FunctionClassDescriptor, or the cast throws. The ordinal of h picks the
     * supertype.
     */
    override fun h(): List<*> {
        val descriptor = b as FunctionClassDescriptor
        // only the first two kinds get a supertype, the first without and the second with the flag
        return when (descriptor.h.ordinal) {
            0 -> P1.c.Q(s_2.f(descriptor, false))
            1 -> P1.c.Q(s_2.f(descriptor, true))
            else -> u_2.b
        }
    }

}
