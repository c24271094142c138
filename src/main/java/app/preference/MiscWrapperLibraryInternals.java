// Kept out of the build: library internals that R8 merged into app.preference.MiscWrapper
// (CoordinatorLayout insets listener, kotlin-reflect descriptor visitors and builders, a Lock
// wrapper, ProfileInstallReceiver result codes, a dead dialog-callback forwarder). Nothing in
// the app calls them and their types are not on the class path. Original lines, moved here
// unchanged from MiscWrapper.java.
import B2.P_2;
import B2.Q_2;
import B2.a0_2;

import L.N_2;
import L.k0;
import L.m0;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallReceiver;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;
import app.ui.p1_2;

import s2.E_2;
import s2.G;
import s2.J_2;
import s2.L_2;
import s2.X_2;
import s2.d0_2;

import y2.H_2;
import y2.K_2;
// Original declaration; the interfaces below are the library types these members implement.
public class MiscWrapper
        implements p1_2, f0.c, k3.f_2, n3.n_2, y2.r_2, dialog.DialogCallback, y2.l_2, Q2.n_2, x3.a_2, L.o_2 {

    /**
     * Every method below casts the one target field to the type its own role needs, so each works
     * only on an instance whose target has that type; any other target makes the cast throw
     * ClassCastException.
     */
    public MiscWrapper(s2.C_2 container) {
        k2.Intrinsics.f(container, "container");
        this.target = container;
    }

    /**
     * The stored insets are replaced, and a layout requested, only when Objects.equals says they
     * differ, so equal insets delivered again do no work; the incoming insets are returned
     * unchanged either way.
     */
    @Override
    public m0 onApplyWindowInsets(View view, m0 insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;

        if (!Objects.equals(coordinatorLayout.q, insets)) {
            coordinatorLayout.q = insets;
            boolean hasInsets = insets.d() > 0;
            coordinatorLayout.r = hasInsets;
            // The layout is marked as not drawing only when the new insets' d() value is zero or
            // less and there is no background; a background or a d() above zero keeps drawing on.
            coordinatorLayout.setWillNotDraw(!hasInsets && coordinatorLayout.getBackground() == null);
            k0 impl = insets.a;
            if (!impl.j()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap weakHashMap = N_2.a;
                    if (childAt.getFitsSystemWindows()) {
                        if (((y.f_2) childAt.getLayoutParams()).a != null && impl.j()) {
                            break;
                        }
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    /**
     * A, t and y all forward to e, so these three descriptor kinds get the same kind of result
     * that e builds.
     */
    @Override
    public Object A(Q_2 descriptor, Object obj) {
        return e(descriptor, obj);
    }

    /**
     * The modality value goes only to TextFormatter.checkParameter and is not stored; this method
     * and the other ones that return this leave the object unchanged, so any chain of them ends on
     * this same instance.
     */
    @Override
    public y2.r_2 B(int i) {
        text.TextFormatter.checkParameter(i, "modality");
        return this;
    }

    /**
     * C, D, K, a, g, q, u and v return null for any argument, so only the kinds routed through e
     * or w produce a result.
     */
    @Override
    public Object C(a0_2 descriptor, Object obj) {
        return null;
    }

    @Override
    public Object D(H_2 descriptor, Object obj) {
        return null;
    }

    /**
     * The target gets the confirmation first and the turn-off screen event is sent after it, so an
     * exception thrown by the target means no event is sent.
     */
    @Override
    public void onConfirm(int i) {
        ((dialog.DialogCallback) this.target).onConfirm(i);

        List list = app.logging.AnalyticsLogger.senders;
        app.logging.AnalyticsLogger.sendScreenEvent(analytics.ScreenName.TURNOFF_POPUP,
                analytics.ActionName.TURN_OFF_AUTOBLOCKER, 12);
    }

    /**
     * lock2 and unlock2 add no state of their own; how they must be paired, and which thread may
     * unlock, follow the wrapped Lock's rules.
     */
    @Override
    public void unlock2() {
        ((Lock) this.target).unlock();
    }

    /**
     * Asks the package fragments found for the class ID's package in turn, but only those of type
     * l3.c, through their k field; the first non-null answer is returned, and null means no such
     * fragment had the class.
     */
    @Override
    public k3.e_2 F0(X2.b_2 classId) {
        k2.Intrinsics.f(classId, "classId");
        X2.c packageFqName = classId.h();
        k2.Intrinsics.e(packageFqName, "classId.packageFqName");
        for (y2.C_2 fragment : (ArrayList<y2.C_2>) h3.s_2.v((y2.D_2) this.target, packageFqName)) {
            if (fragment instanceof l3.c) {
                l3.c deserializedFragment = (l3.c) fragment;
                k3.e_2 found = deserializedFragment.k.F0(classId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public y2.r_2 G() {
        return this;
    }

    @Override
    public y2.r_2 H() {
        return this;
    }

    @Override
    public y2.r_2 I() {
        return this;
    }

    @Override
    public void lock2() {
        ((Lock) this.target).lock();
    }

    @Override
    public Object K(B2.z_2 descriptor, Object obj) {
        return null;
    }

    @Override
    public y2.r_2 L(z2.h additionalAnnotations) {
        k2.Intrinsics.f(additionalAnnotations, "additionalAnnotations");
        return this;
    }

    @Override
    public y2.r_2 M() {
        return this;
    }

    @Override
    public y2.r_2 N() {
        return this;
    }

    /**
     * Nested classes resolve outside-in: a class with a declaring class first resolves that outer
     * class by recursion, then looks up its simple name in the outer result's scope and keeps the
     * hit only if it is a y2.e_2. Example: for Outer.Inner the call recurses once for Outer, found
     * through its package, then finds Inner in Outer's scope. A null at any step gives null.
     */
    public y2.e_2 resolveClass(E2.o_2 javaClass) {
        X2.c fqName = javaClass.c();
        Class klass = javaClass.a;
        Class declaringClass = klass.getDeclaringClass();
        y2.e_2 result = null;
        E2.o_2 outerClass;
        if (declaringClass != null) {
            outerClass = new E2.o_2(declaringClass);
        } else {
            outerClass = null;
        }
        if (outerClass != null) {
            y2.e_2 outerDescriptor = resolveClass(outerClass);
            h3.t_2 scope = outerDescriptor != null ? outerDescriptor.Q() : null;
            y2.g_2 classifier = null;
            if (scope != null) {
                classifier = scope.b(X2.f_2.e(klass.getSimpleName()), G2.b_2.FROM_JAVA_LOADER);
            }
            return classifier instanceof y2.e_2 ? (y2.e_2) classifier : result;
        }
        // Top-level classes are looked up by simple name in the package fragment that W1.m_2.Z0
        // picks from those returned for the parent name; when that gives null the result stays
        // null.
        X2.c parentFqName = fqName.e();
        k2.Intrinsics.e(parentFqName, "fqName.parent()");
        L2.r_2 packageFragment = (L2.r_2) W1.m_2.Z0(((K2.d_2) this.target).a(parentFqName));
        if (packageFragment != null) {
            L2.w_2 packageScope = packageFragment.k.d;
            result = packageScope.v(X2.f_2.e(klass.getSimpleName()), javaClass);
        }
        return result;
    }

    @Override
    public Object a(y2.e_2 descriptor, Object obj) {
        return null;
    }

    @Override
    public y2.r_2 b(int i) {
        text.TextFormatter.checkParameter(i, "kind");
        return this;
    }

    @Override
    public void c() {
    }

    @Override
    public y2.r_2 d(H2.o_2 visibility) {
        k2.Intrinsics.f(visibility, "visibility");
        return this;
    }

    /**
     * obj plays no part: each call builds a new E_2 over the target container and the descriptor,
     * so repeated calls, also those through A, t and y, never return the same object.
     */
    @Override
    public Object e(y2.s_2 descriptor, Object obj) {
        V1.Unit unit = (V1.Unit) obj;
        k2.Intrinsics.f(descriptor, "descriptor");
        return new E_2((s2.C_2) this.target, descriptor);
    }

    @Override
    public y2.r_2 f() {
        return this;
    }

    @Override
    public Object g(m3.s_2 descriptor, Object obj) {
        return null;
    }

    @Override
    public void h(int i) {
    }

    @Override
    public y2.s_2 i() {
        return (q3.b_2) this.target;
    }

    @Override
    public y2.r_2 j(B2.z_2 descriptor) {
        return this;
    }

    /**
     * onSetInt and onSetIntAlt pass the value straight on to the target callback and do nothing
     * else.
     */
    @Override
    public void onSetInt(int i) {
        ((dialog.DialogCallback) this.target).onSetInt(i);
    }

    @Override
    public y2.r_2 l(y2.j_2 owner) {
        k2.Intrinsics.f(owner, "owner");
        return this;
    }

    @Override
    public void onSetIntAlt(int i) {
        ((dialog.DialogCallback) this.target).onSetIntAlt(i);
    }

    @Override
    public y2.r_2 n() {
        return this;
    }

    @Override
    public y2.r_2 o(o3.w_2 type) {
        k2.Intrinsics.f(type, "type");
        return this;
    }

    @Override
    public y2.r_2 p(List list) {
        return this;
    }

    @Override
    public Object q(y2.Q_2 descriptor, Object obj) {
        return null;
    }

    /**
     * The switch only picks a name for the log line; codes 6, 7 and 8 go to the error log with obj
     * as the throwable, all others to the debug log. Any code, even 9, which logs an empty
     * message, is still set as the receiver's result code. Example: r(7, e) logs
     * RESULT_IO_EXCEPTION at error level with e and sets code 7.
     */
    @Override
    public void r(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
        }
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    /**
     * Each supertype of the class descriptor in obj is mapped through the owner's f; those whose
     * classifier is missing or not a y2.e_2, or for which f gives null, are dropped, so the list
     * can be shorter than the supertypes.
     */
    @Override
    public Iterable s(Object obj) {
        x2.m_2 owner = (x2.m_2) this.target;
        k2.Intrinsics.f(owner, "this$0");
        Iterable supertypes = ((y2.e_2) obj).F().i();
        k2.Intrinsics.e(supertypes, "it.typeConstructor.supertypes");
        ArrayList arrayList = new ArrayList();
        Iterator it = supertypes.iterator();
        while (it.hasNext()) {
            o3.w_2 supertype = (o3.w_2) it.next();
            L2.j_2 javaClassDescriptor = null;
            y2.g_2 classifier = supertype.C0().h();
            y2.g_2 original = classifier != null ? classifier.a() : null;
            y2.e_2 classDescriptor = original instanceof y2.e_2 ? (y2.e_2) original : null;
            if (classDescriptor != null) {
                javaClassDescriptor = owner.f(classDescriptor);
            }
            if (javaClassDescriptor != null) {
                arrayList.add(javaClassDescriptor);
            }
        }
        return arrayList;
    }

    @Override
    public Object t(y2.i_2 descriptor, Object obj) {
        return e(descriptor, obj);
    }

    @Override
    public Object u(y2.C_2 descriptor, Object obj) {
        return null;
    }

    @Override
    public Object v(Object obj, y2.x_2 descriptor) {
        return null;
    }

    /**
     * The result class depends on whether S() is true and on i, the count of non-null values among
     * D() and b0(), which is 0, 1 or 2. Example: S() false with only D() set gives i = 1 and an
     * s2.a0_2; S() true with both set gives i = 2 and an L_2.
     */
    @Override
    public Object w(K_2 descriptor, Object obj) {
        V1.Unit unit = (V1.Unit) obj;
        k2.Intrinsics.f(descriptor, "descriptor");
        int i = (descriptor.D() != null ? 1 : 0) + (descriptor.b0() != null ? 1 : 0);
        boolean isVar = descriptor.S();
        s2.C_2 container = (s2.C_2) this.target;
        if (!isVar) {
            if (i == 0) {
                return new X_2(container, descriptor);
            }
            if (i == 1) {
                return new s2.a0_2(container, descriptor);
            }
            if (i == 2) {
                return new d0_2(container, descriptor);
            }
        } else {
            if (i == 0) {
                return new G(container, descriptor);
            }
            if (i == 1) {
                return new J_2(container, descriptor);
            }
            if (i == 2) {
                return new L_2(container, descriptor);
            }
        }
        throw new A3.w_2("Unsupported property: " + descriptor, 3);
    }

    /**
     * The target's b flag is set only when the class ID equals H2.x_2.b, and null is returned for
     * every class ID, so the only effect of a call is that flag.
     */
    @Override
    public Q2.l_2 x(X2.b_2 classId, D2.b_2 source) {
        if (k2.Intrinsics.a(classId, H2.x_2.b)) {
            ((k2.p_2) this.target).b = true;
        }
        return null;
    }

    @Override
    public Object y(P_2 descriptor, Object obj) {
        return e(descriptor, obj);
    }

    @Override
    public y2.r_2 z(X2.f_2 name) {
        k2.Intrinsics.f(name, "name");
        return this;
    }


}
