// Kept out of the build: the library part of LocaleChangeReceiver.onReceive (kind != 0), an
// R8-merged receiver of an AndroidX library that the app never builds. Lines kept as they were.
package action;

import androidx.fragment.app.f_2;

final class LocaleChangeReceiverLibraryInternals {
    public final Object target = null;

    final void onReceiveDefaultKind() {
                ((f_2) this.target).j();
    }
}
