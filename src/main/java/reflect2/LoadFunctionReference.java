/*
 * Two-argument Kotlin function reference to loadFunction on k3.t_2, so that function can be passed
 * as a value. invoke checks both arguments for null and delegates to e on the first. getOwner,
 * getName and getSignature describe the target for Kotlin reflection.
 */
package reflect2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class LoadFunctionReference extends FunctionReference implements Function2 {
    /**
     * Shared instance; arity 2 matches Function2.
     */
    public static final LoadFunctionReference LOAD_FUNCTION = new LoadFunctionReference(2);

    @Override
    public final Object invoke(Object obj, Object other) {
        // Arguments of the wrong type fail here with ClassCastException, before the null checks.
        k3.t_2 deserializer = (k3.t_2) obj;
        S2.y_2 function = (S2.y_2) other;
        Intrinsics.checkNotNullParameter(deserializer, "p0");
        Intrinsics.checkNotNullParameter(function, "p1");
        return deserializer.e(function);
    }

    public LoadFunctionReference(int i) {
        super(i);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(k3.t_2.class);
    }

    @Override
    public final String getName() {
        return "loadFunction";
    }

    @Override
    public final String getSignature() {
        // JVM descriptor: one ProtoBuf$Function parameter and a SimpleFunctionDescriptor result.
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
    }
}
