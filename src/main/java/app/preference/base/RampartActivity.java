/*
 * Base activity that ties each screen to a FeatureToggles view model and manages the window's
 * chrome. onCreate registers the activity as an observer and onDestroy removes it; onPause and
 * onResume forward to the view model. Content is drawn edge to edge, with an InsetsListener on the
 * content view, set in onCreate and again on every configuration change. Unless the status bar is
 * fixed, it is hidden in landscape and shown otherwise, both on resume and after a rotation.
 * lastConfiguration, saved on resume and on each change, is what a rotation is detected against.
 */
package app.preference.base;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.samsung.android.rampart.RampartApplication;
import com.samsung.android.rampart.ui.widgets.MainToggleView;

import insets.InsetsListener;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import rampart.base.FeatureToggles;
import viewmodel.ViewModelEvent;

public abstract class RampartActivity extends AppCompatActivity implements ViewModelObserver {
    /**
     * Copy of the last seen configuration; null until the first onResume or configuration change.
     */
    public Configuration lastConfiguration;
    /**
     * When false, onCreateOptionsMenu empties the menu and reports that it should not be shown.
     */
    public boolean menuEnabled = true;

    public abstract FeatureToggles getViewModel();

    /**
     * True only when previousConfig exists and differs from newConfig in a bit of mask. Example:
     * with mask CONFIG_ORIENTATION, portrait to landscape gives true, a locale-only change gives
     * false, and a null previousConfig gives false.
     */
    public static boolean hasConfigurationChange(Configuration previousConfig, Configuration newConfig, int mask) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        if (previousConfig == null || (mask & previousConfig.diff(newConfig)) == 0) {
            return false;
        }
        return true;
    }

    public final String getClassTag() {
        // Kotlin gives no simple name for some classes, such as anonymous ones; an empty tag is
        // used then.
        String name = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
        return name == null ? "" : name;
    }

    // Recreates the screen when it is small and the toggle has no end margin yet.
    public final void handleToggleMargin(int width, int height, MainToggleView mainToggleView) {
        int marginEnd;
        // Acts only on a small screen, one with width below 411 or height below 589. Example: 400
        // by 800 goes on, while 411 by 589 returns here.
        if (!(height < 589 || width < 411)) {
            return;
        }
        // Layout params that carry no margins count as a zero end margin.
        if (mainToggleView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            marginEnd = ((ViewGroup.MarginLayoutParams) mainToggleView.getLayoutParams()).getMarginEnd();
        } else {
            marginEnd = 0;
        }
        if (marginEnd == 0) {
            recreate();
        }
    }

    @Override
    public void onViewModelChanged(ViewModelEvent viewModelEvent) {
        Intrinsics.checkNotNullParameter(viewModelEvent, "args");
        // Base handling only logs the event; subclasses such as ModelChangeHandler call this first
        // and then act on it.
        Log.d("rampart", getClassTag() + ": onViewModelChanged");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Only a rotation since the last seen configuration touches the status bar.
        if (hasConfigurationChange(this.lastConfiguration, newConfig, ActivityInfo.CONFIG_ORIENTATION)) {
            FeatureToggles viewModel = getViewModel();
            // Throws NullPointerException if the subclass supplies no view model.
            Objects.requireNonNull(viewModel);
            if (!FeatureToggles.isStatusBarFixed()) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // The controller may be null; the status bar is then left as it is.
                    WindowInsetsController windowInsetsController = getWindow().getDecorView().getWindowInsetsController();
                    if (windowInsetsController != null) {
                        windowInsetsController.hide(WindowInsets.Type.statusBars());
                    }
                } else {
                    WindowInsetsController windowInsetsController = getWindow().getDecorView().getWindowInsetsController();
                    if (windowInsetsController != null) {
                        windowInsetsController.show(WindowInsets.Type.statusBars());
                    }
                }
            }
        }
        // Saved after the check, so the comparison above uses the previous configuration; the copy
        // keeps it independent of newConfig.
        this.lastConfiguration = new Configuration(newConfig);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        // Edge-to-edge drawing and the insets listener are reapplied on every configuration change.
        View contentView = findViewById(android.R.id.content);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(...)");
        WindowCompat.setDecorFitsSystemWindows(window, false);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, new InsetsListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeatureToggles viewModel = getViewModel();
        Objects.requireNonNull(viewModel);
        // The contains check keeps the activity from being added twice to the observers list.
        if (!viewModel.observers.contains(this)) {
            viewModel.observers.add(this);
        }
        // Hides non-system overlay windows while this window is shown.
        getWindow().setHideOverlayWindows(true);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        View contentView = findViewById(android.R.id.content);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(...)");
        // With decor fitting off, content draws under the system bars and the insets listener
        // handles the padding.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, new InsetsListener());
    }

    public final RampartApplication getRampartApplication() {
        Application application = getApplication();
        RampartApplication rampartApplication;
        if (application != null) {
            rampartApplication = (RampartApplication) application;
        } else {
            rampartApplication = null;
        }
        // Throws if the application is missing; an application of another type fails earlier, at
        // the cast.
        Intrinsics.checkNotNull(rampartApplication);
        return rampartApplication;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        if (this.menuEnabled) {
            return super.onCreateOptionsMenu(menu);
        }
        // Clearing removes any items already added, and returning false keeps the menu from being
        // shown.
        menu.clear();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FeatureToggles viewModel = getViewModel();
        Objects.requireNonNull(viewModel);
        if (viewModel.observers.contains(this)) {
            viewModel.observers.remove(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onActivityResumed, which onResume calls last.
        getViewModel().onActivityPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        FeatureToggles viewModel = getViewModel();
        Objects.requireNonNull(viewModel);
        if (!FeatureToggles.isStatusBarFixed()) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                WindowInsetsController windowInsetsController = getWindow().getDecorView().getWindowInsetsController();
                if (windowInsetsController != null) {
                    windowInsetsController.hide(WindowInsets.Type.statusBars());
                }
            } else {
                WindowInsetsController windowInsetsController = getWindow().getDecorView().getWindowInsetsController();
                if (windowInsetsController != null) {
                    windowInsetsController.show(WindowInsets.Type.statusBars());
                }
            }
        }
        // Refreshed on each resume, so the next onConfigurationChanged compares against the
        // configuration the screen resumed with.
        this.lastConfiguration = new Configuration(getResources().getConfiguration());
        getViewModel().onActivityResumed();
    }
}
