// Stand-in for the task behind FirebaseRemoteConfig.setConfigSettingsAsync (not served here).
package remoteconfig;

import java.util.concurrent.Callable;

public class SettingsTask implements Callable<Void> {
    private final RemoteConfig remoteConfig;
    private final ConfigSettings settings;

    public SettingsTask(RemoteConfig remoteConfig, ConfigSettings settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        // Only sets the in-memory field, unlike Firebase Remote Config, which saves the settings
        // to its metadata preferences.
        remoteConfig.settings = settings;
        return null;
    }
}
