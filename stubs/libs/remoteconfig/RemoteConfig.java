// Stand-in for Firebase Remote Config (FirebaseRemoteConfig), which no registry here serves.
// It serves the values set on this machine: a properties file named by the system property
// "wedesign.remoteconfig", then system properties "wedesign.remoteconfig.<key>"; defaults otherwise.
package remoteconfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.Executor;

public class RemoteConfig {
    private static final String PREFIX = "wedesign.remoteconfig";

    public final Executor executor = Runnable::run;
    public ConfigSettings settings;

    public static RemoteConfig getInstance() {
        return new RemoteConfig();
    }

    private String value(String key) {
        String value = System.getProperty(PREFIX + "." + key);
        String file = System.getProperty(PREFIX);
        if (value == null && file != null) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                return "";
            }
            value = properties.getProperty(key);
        }
        return value == null ? "" : value.trim();
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(value(key));
    }

    public String getString(String key) {
        return value(key);
    }
}
