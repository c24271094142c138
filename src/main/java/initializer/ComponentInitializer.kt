package initializer

import adapter.DomainAdapter
import android.content.ContentProvider
import rampart.base.FeatureToggles

/**
 * Builds a provider's DomainAdapter lazily, once the provider has its context. kind names the
 * provider (11 MainSettingProvider, 12 RampartEpisodeProvider); both get the same adapter. The
 * provider's context is the application, whose updates go through the application settings
 * domain, so the first lookup here starts that domain.
 */
class ComponentInitializer(val kind: Int, val owner: ContentProvider) : () -> Any {
    override fun invoke(): Any {
        FeatureToggles.getApplicationSettingDataManager()
        return DomainAdapter(owner.context, 0)
    }
}
