// Stand-in for firebase-crashlytics' CrashlyticsReportJsonTransform. Compile-only: the real library holds it, and no job of the app reaches it.
package reportjson;

import android.util.JsonReader;

public class ReportJsonParser {
    public static Object parseEntry(JsonReader reader) {
        return null;
    }

    public static Object parseFrame(JsonReader reader) {
        return null;
    }

    public static report.ItemList parseArray(JsonReader reader, ObjectParser parser) {
        return null;
    }

    public interface ObjectParser {
        default Object parse(JsonReader reader) throws java.io.IOException {
            return null;
        }

        default Object readJson(JsonReader reader) throws java.io.IOException {
            return null;
        }
    }
}
