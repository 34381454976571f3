/*
 * A multi-purpose callback whose behavior is chosen by the int type fixed at construction. Each
 * interface method switches on type, and any type a method does not list falls to that method's
 * default branch. The named constants bind types to roles: stepping a cursor, reporting a lock
 * timeout, reading the target SDK or installer name from a Context, and parsing a file entry from
 * JSON. The task callbacks either do nothing or return an already-completed task. The contexts
 * query here hands its cursor to ResponseMapper.READ_CONTEXTS for row mapping.
 */
package app.ui.helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;

import libversion.FirebaseCommonRegistrar;

import java.io.IOException;
import java.util.Objects;

public final class FirebaseInstallerTransform implements com.google.android.gms.tasks.OnSuccessListener, eventstore.EventStore.Function, com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor, reportjson.ReportJsonParser.ObjectParser, com.google.android.gms.tasks.SuccessContinuation
{
    public static final FirebaseInstallerTransform CURSOR_HAS_NEXT = new FirebaseInstallerTransform(0);
    public static final FirebaseInstallerTransform LOCK_TIMEOUT = new FirebaseInstallerTransform(2);
    public static final FirebaseInstallerTransform TARGET_SDK_EXTRACTOR = new FirebaseInstallerTransform(4);
    public static final FirebaseInstallerTransform INSTALLER_EXTRACTOR = new FirebaseInstallerTransform(5);
    public static final FirebaseInstallerTransform FILE_PARSER = new FirebaseInstallerTransform(6);
    public static final FirebaseInstallerTransform SUCCESS_LISTENER = new FirebaseInstallerTransform(7);
    public static final FirebaseInstallerTransform EMPTY_CONTINUATION = new FirebaseInstallerTransform(8);
    /**
     * Selects the branch in every switch and never changes after construction, so the shared
     * constants hold no mutable state.
     */
    public final int type;

    public FirebaseInstallerTransform(int type)
    {
        this.type = type;
    }

    @Override
    public Object apply(Object input)
    {
        // Type 0, as in CURSOR_HAS_NEXT, reaches the default branch here; every type other than 1
        // and 2 casts its input to a Cursor.
        switch(type)
        {
            case 1:
                SQLiteDatabase database = (SQLiteDatabase)input;
                // Selects each transport context that has at least one event; DISTINCT collapses a
                // context with many events to one row, and the column order matches what
                // READ_CONTEXTS reads at indexes 1 to 3.
                Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                return eventstore.EventStore.withCursor(cursor, ResponseMapper.READ_CONTEXTS);
            case 2:
                Throwable exception = (Throwable)input;
                // Wraps the lock-acquisition failure as the cause and always throws, so this
                // branch never returns.
                throw new com.google.android.datatransport.runtime.synchronization.SynchronizationException("Timed out while trying to acquire the lock.", exception);
            default:
                Cursor cursor2 = (Cursor)input;
                // Advances the cursor and reports whether a row is now current; the result is
                // false at the end and on an empty cursor.
                return cursor2.moveToNext();
        }
    }

    @Override
    public String extract(Object input)
    {
        Context context;

        switch(type)
        {
            case 4:
                context = (Context)input;
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if(applicationInfo!=null)
                {
                    return String.valueOf(applicationInfo.targetSdkVersion);
                }
                // An empty string is returned when no ApplicationInfo is available.
                return "";
            default:
                context = (Context)input;
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                // Null when the platform records no installer for this package; that case yields
                // an empty string below.
                String packageInstallerName = packageManager.getInstallerPackageName(packageName);
                if(packageInstallerName != null)
                {
                    packageInstallerName = FirebaseCommonRegistrar.safeValue(packageInstallerName);
                }
                else
                {
                    packageInstallerName = "";
                }
                return packageInstallerName;
        }
    }

    @Override
    public void onSuccess(Object input)
    {
        // Nothing to do.
    }

    @Override
    public Object readJson(JsonReader reader) throws IOException
    {
        switch(type)
        {
            case 6:
                reader.beginObject();
                byte[] contents = null;
                String name, filename = null;
                while(reader.hasNext())
                {
                    name = reader.nextName();
                    if(!name.equals("filename"))
                    {
                        if(!name.equals("contents"))
                        {
                            // Unknown property names are skipped, so extra fields do not break
                            // parsing.
                            reader.skipValue();
                        }
                        else
                            {
                                // NO_WRAP decoding expects Base64 text without line breaks.
                                contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                                Objects.requireNonNull(contents, "Null contents");
                            }
                    }
                    else
                    {
                        filename = reader.nextString();
                        Objects.requireNonNull(filename, "Null filename");
                    }
                }
                reader.endObject();
                String str5 = "";

                // Every missing property is collected before failing; for example, with both
                // absent the message is "Missing required properties: filename contents".
                if(filename==null)
                {
                    str5 = str5+" filename";
                }

                if(contents==null)
                {
                    str5 = str5+" contents";
                }

                if(!str5.isEmpty())
                {
                    throw new IllegalStateException("Missing required properties:" + str5);
                }
                return new report.FileEntry(filename, contents, null);
            default:
                // Type 7 and any other unlisted type parse a single stack frame.
                return reportjson.ReportJsonParser.parseFrame(reader);
        }
    }

    @Override
    public com.google.android.gms.tasks.Task then(Object input)
    {
        // Returns an already-completed task with a null result, so a chained continuation proceeds
        // at once.
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }
}
