package adapter

/**
 * The providers' domain adapter: the ContextComparator over the provider's context that
 * control.updateSettingData, FeatureSettingsRepo.of and the DeviceConfigUtil checks take.
 */
typealias DomainAdapter = action.SettingChangeHandler
