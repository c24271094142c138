/*
 * Base settings screen that loads its preferences from the XML resource returned by
 * getPreferenceXmlResId and listens to the hosting activity's view model. onCreate registers the
 * fragment as an observer, inflates the resource and walks the whole preference tree through
 * onBindPreference. onDestroy removes the registration, and model changes reach subclasses through
 * onViewModelChanged.
 */
package app.preference.base

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.RecyclerView
import viewmodel.ViewModelEvent

abstract class BasePreferenceFragment : PreferenceFragmentCompat(), ViewModelObserver {
    open fun onBindPreference(preference: Preference) {}
    open fun onBindLayout(holder: PreferenceViewHolder) {}
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {}

    final override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
        return PreferenceListAdapter(this, preferenceScreen)
    }

    override fun onViewModelChanged(args: ViewModelEvent) {
    }

    /**
     * The walk is depth-first with each parent before its children, and the root screen and every
     * nested group are passed to onBindPreference too. A hook therefore sees categories as well as
     * the entries inside them.
     */
    private fun applyToPreferenceTree(preference: Preference) {
        onBindPreference(preference)
        if (preference is PreferenceGroup) {
            for (i in 0 until preference.preferenceCount) {
                applyToPreferenceTree(preference.getPreference(i))
            }
        }
    }

    val rampartActivity: RampartActivity
        get() = (activity as RampartActivity?)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment for view model change callbacks.
        val observers = rampartActivity.viewModel.observers
        // The contains check keeps at most one registration of this fragment in the observer list.
        if (!observers.contains(this)) {
            observers.add(this)
        }
        // The screen must be inflated before the walk, because applyToPreferenceTree starts from
        // preferenceScreen.
        addPreferencesFromResource(getPreferenceXmlResId())
        applyToPreferenceTree(preferenceScreen)
    }

    final override fun onDestroy() {
        super.onDestroy()
        val observers = rampartActivity.viewModel.observers
        if (observers.contains(this)) {
            observers.remove(this)
        }
    }

    abstract fun getPreferenceXmlResId(): Int
}
