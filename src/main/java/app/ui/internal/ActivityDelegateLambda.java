/*
 * One lambda class stands in for many provider callbacks on a component activity; the type given
 * at construction picks which of two objects each invoke() call returns, read from the owner every
 * time rather than stored.
 */
package app.ui.internal;

/**
 * Even types 0 to 10 give the owner's view model store. Odd types, and any type outside 0 to 10,
 * give its default view model factory (lifecycle 2.3.1 has no creation extras).
 */
public final class ActivityDelegateLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final androidx.activity.ComponentActivity owner;

    public ActivityDelegateLambda(androidx.activity.ComponentActivity component, int type) {
        super(0);
        this.type = type;
        this.owner = component;
    }

    @Override
    public final Object invoke() {
        androidx.activity.ComponentActivity component = this.owner;
        // For example type 4 returns the store and type 7 the factory; type 12, though even,
        // breaks out of the switch and gets the factory at the end.
        switch (this.type) {
            case 0:
                return component.getViewModelStore();
            case 1:
                return component.getDefaultViewModelProviderFactory();
            case 2:
                return component.getViewModelStore();
            case 3:
                return component.getDefaultViewModelProviderFactory();
            case 4:
                return component.getViewModelStore();
            case 5:
                return component.getDefaultViewModelProviderFactory();
            case 6:
                return component.getViewModelStore();
            case 7:
                return component.getDefaultViewModelProviderFactory();
            case 8:
                return component.getViewModelStore();
            case 9:
                return component.getDefaultViewModelProviderFactory();
            case 10:
                return component.getViewModelStore();
            default:
                break;
        }
        return component.getDefaultViewModelProviderFactory();
    }
}
