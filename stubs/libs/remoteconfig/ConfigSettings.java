// Stand-in for FirebaseRemoteConfigSettings (Firebase Remote Config is not served here).
package remoteconfig;

public class ConfigSettings {

    public ConfigSettings(Builder builder, Object unused) {
    }

    public static class Builder {
    }
}
