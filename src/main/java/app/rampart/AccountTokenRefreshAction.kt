package app.rampart

import kotlin.jvm.internal.Ref

/**
 * updateManager 결과를 resultHolder에 저장하는 일시중단 람다
 */
fun AccountTokenRefreshAction(
        resultHolder: Ref.ObjectRef<Enum<*>?>,
        updateManager: RampartUpdateManager,
        oaIdSynchronizer: OaIdSynchronizer,
        accountHelper: SamsungAccountHelper
): suspend (Unit) -> Unit = {
    resultHolder.element = updateManager.requestUpdate(oaIdSynchronizer, accountHelper)
}
