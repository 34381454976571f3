/*
 * Callback object whose mode, set once in the constructor, changes the result of apply and parse.
 * apply reads one long from column 0 of the next cursor row. parse reads either a report entry or
 * a single binary image JSON object and checks its required keys. extract names the device type
 * from system features, and then returns an already completed task.
 */
package app.ui.helpers;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import persistence.EventStore;
import playtasks.CompletionListener;
import playtasks.PlayTask;
import reportjson.ReportJsonParser;
import reportmodel.BinaryImage;
import reportmodel.ReportEncoding;
import strings.StringConcat;

import java.io.IOException;
import java.util.Objects;

// One class serving several callback roles; the mode picks the behaviour.
public final class MultiModeHelper implements CompletionListener, LibraryVersionComponent.VersionExtractor, EventStore.Mapper, TransportScheduleCallback, ReportJsonParser.ObjectParser, SuccessContinuation {
   /**
    * Shared instances, one per mode value; apply and parse are the only methods that switch, and
    * only modes 3 and 6 take a branch of their own.
    */
   public static final MultiModeHelper nullInstance = new MultiModeHelper(0);
   public static final MultiModeHelper nullableLongReader = new MultiModeHelper(2);
   public static final MultiModeHelper longOrZeroReader = new MultiModeHelper(3);
   public static final MultiModeHelper auxiliaryInstance = new MultiModeHelper(4);
   public static final MultiModeHelper fallbackInstance = new MultiModeHelper(5);
   public static final MultiModeHelper reportEntryParser = new MultiModeHelper(6);
   public static final MultiModeHelper mainInstance = new MultiModeHelper(7);
   public static final MultiModeHelper lastInstance = new MultiModeHelper(8);
   public final int mode;

   @Override
   public Object apply(Object input) {
      switch(this.mode) {
      case 3: {
         // Mode 3 reads only the next row: if its column 0 holds 42 the result is 42L, and if no
         // row is left the result is 0L.
         Cursor cursor = (Cursor)input;
         long value;
         if (cursor.moveToNext()) {
            value = cursor.getLong(0);
         } else {
            value = 0L;
         }

         return value;
      }
      default: {
         // Every other mode reads the same way but returns null for an empty cursor, so a missing
         // row differs from a stored 0.
         Cursor cursor = (Cursor)input;
         Long value;
         if (!cursor.moveToNext()) {
            value = null;
         } else {
            value = cursor.getLong(0);
         }

         return value;
      }
      }
   }

   @Override
   public String extract(Object input) {
      // Features are checked in a fixed order and the first match wins, so a device reporting both
      // television and watch is "tv"; with no match the result is the empty string.
      Context context = (Context)input;
      int sdkInt = Build.VERSION.SDK_INT;
      String deviceType;
      if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
         deviceType = "tv";
      } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
         deviceType = "watch";
      } else if (sdkInt >= Build.VERSION_CODES.M && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
         deviceType = "auto";
      } else if (sdkInt >= Build.VERSION_CODES.O && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
         deviceType = "embedded";
      } else {
         deviceType = "";
      }

      return deviceType;
   }

   @Override
   public Object parse(JsonReader reader) throws IOException {
      switch(this.mode) {
      case 6:
         // Mode 6 hands the whole object to ReportJsonParser.parseEntry.
         return ReportJsonParser.parseEntry(reader);
      default:
         Long baseAddress = null;
         String uuid = null;
         String name = null;
         Long size = null;
         // Keys may come in any order, and unknown keys are skipped with skipValue, so extra
         // fields do not stop parsing.
         reader.beginObject();

         while(reader.hasNext()) {
            String key = reader.nextName();
            switch(key) {
            case "name":
               name = reader.nextString();
               Objects.requireNonNull(name, "Null name");
               break;
            case "size":
               size = reader.nextLong();
               break;
            case "uuid":
               // uuid is base64 text without line wrapping; it is decoded to bytes and then to a
               // string in the report charset, and unlike the other three keys it is optional.
               uuid = new String(Base64.decode(reader.nextString(), Base64.NO_WRAP), ReportEncoding.CHARSET);
               break;
            case "baseAddress":
               baseAddress = reader.nextLong();
               break;
            default:
               reader.skipValue();
            }
         }

         reader.endObject();
         // Each absent required key among baseAddress, size and name adds its name to missing; for
         // an object holding only name and uuid, the exception lists both baseAddress and size.
         String missing = "";
         if (baseAddress == null) {
            missing = "" + " baseAddress";
         }

         String checked = missing;
         if (size == null) {
            checked = StringConcat.concat(missing, " size");
         }

         missing = checked;
         if (name == null) {
            missing = StringConcat.concat(checked, " name");
         }

         if (!missing.isEmpty()) {
            throw new IllegalStateException(StringConcat.concat("Missing required properties:", missing));
         } else {
            return new BinaryImage(baseAddress, size, name, uuid, null);
         }
      }
   }

   @Override
   public Task then(Object input) {
      // Any input that is not a FetchResponse makes the cast throw; otherwise the result is an
      // already successful task holding null.
      ConfigFetchHandler.FetchResponse response = (ConfigFetchHandler.FetchResponse)input;
      return Tasks.forResult(null);
   }

   public MultiModeHelper(int mode) {
      this.mode = mode;
   }

   @Override
   public void onSchedule(Exception error) {
   }

   @Override
   public void onComplete(PlayTask task) {
      // Completion has no effect.
   }
}
