package initializer

import adapter.DomainAdapter
import android.content.ContentProvider

/**
 * Builds a provider's DomainAdapter lazily, once the provider has its context. kind names the
 * provider (11 MainSettingProvider, 12 RampartEpisodeProvider); both get the same adapter.
 */
class ComponentInitializer(val kind: Int, val owner: ContentProvider) : () -> Any {
    override fun invoke(): Any = DomainAdapter(owner.context, 0)
}
