package app.ui.internal;

/**
 * Even types 0 to 10 call d() on the owner. Odd types, and any type outside 0 to 10, call a().
 */
public final class ActivityDelegateLambda extends k2.k_2 implements j2.a_2 {
    public final int type;
    public final androidx.activity.k_2 owner;

    public ActivityDelegateLambda(androidx.activity.k_2 component, int i6) {
        super(0);
        this.type = i6;
        this.owner = component;
    }

    @Override
    public final Object a() {
        androidx.activity.k_2 component = this.owner;
        switch (this.type) {
            case 0:
                return component.d();
            case 1:
                return component.a();
            case 2:
                return component.d();
            case 3:
                return component.a();
            case 4:
                return component.d();
            case 5:
                return component.a();
            case 6:
                return component.d();
            case 7:
                return component.a();
            case 8:
                return component.d();
            case 9:
                return component.a();
            case 10:
                return component.d();
            default:
                break;
        }
        return component.a();
    }
}
