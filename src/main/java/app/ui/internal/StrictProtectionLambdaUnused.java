package app.ui.internal;

// Kept out of the build (README): the cases of StrictProtectionLambda that the screen no longer
// calls. Case 3 is the compiled "agree" lambda of an earlier terms dialog (the .kt now passes
// { viewModel.toggleSecurityLevel() }); the default case is the view-model factory lambda (the
// .kt now passes ViewModelFactory(application)). Their lines as they stood:
final class StrictProtectionLambdaUnused {
    Object a(StrictProtectionActivity strictProtectionActivity, Object unit) {
        switch (0) {
            case 3:
                StrictProtectionViewModel viewModel = strictProtectionActivity.getViewModel();
                SettingsObserverManager settings = viewModel.settings;
                ((PreferenceStore) settings.preferenceStore.getValue()).putBoolean("shared_pref_key_first_time_turn_on_rampart", false);
                if (settings.syncPermissions) {
                    ProviderBackedRepo repo = settings.getProviderRepo();
                    repo.putBoolean("permission_function_agree_or_disagree", true);
                    repo.putBoolean("permission_scloud_usage_user_decided", true);
                }
                // State is refreshed and the agree event sent only after the flags are stored.
                viewModel.updateState();
                List list = AnalyticsLogger.senders;
                AnalyticsLogger.sendScreenEvent(ScreenName.MCAFEE_POPUP, ActionName.AGREE_MCAFEE, 12);
                return unit;
            default:
                int i6 = StrictProtectionActivity.INITIAL_STATE;
                return new ViewModelFactory(new Object[]{strictProtectionActivity.getRampartApplication()});
        }
    }
}
