package app.rampart

import kotlin.jvm.internal.Ref

/**
 * provider 결과를 resultHolder에 저장하는 일시중단 람다
 */
fun AccountTokenRefreshAction(
        resultHolder: Ref.ObjectRef<Enum<*>?>,
        provider: RampartUpdateManager,
        settings: OaIdSynchronizer,
        accountHelper: SamsungAccountHelper
): suspend (Unit) -> Unit = {
    resultHolder.element = provider.requestUpdate(settings, accountHelper)
}
