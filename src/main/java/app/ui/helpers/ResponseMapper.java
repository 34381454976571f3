/*
 * A multi-role callback for the event store and crash-report pipeline, configured by an int type.
 * apply maps cursors and crash reports to results or raises a db-open timeout, extract reads the
 * minimum SDK, and readJson parses key-value pairs, threads and frames. Each interface method
 * switches on type and sends any type it does not list to its default branch. The thread parser
 * feeds FRAME_PARSER to the array parser, and the contexts query in FirebaseInstallerTransform
 * feeds its cursor to READ_CONTEXTS. The remaining callbacks do nothing or return a completed
 * task.
 */
package app.ui.helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ResponseMapper implements com.google.android.gms.tasks.OnFailureListener, eventstore.EventStore.Function, com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor, com.google.firebase.inject.Deferred.DeferredHandler, reportjson.ReportJsonParser.ObjectParser, com.google.android.datatransport.Transformer, com.google.android.gms.tasks.SuccessContinuation
{
    public static final ResponseMapper REPORT_ENCODER = new ResponseMapper(0);
    public static final ResponseMapper OPEN_DB_TIMEOUT = new ResponseMapper(1);
    public static final ResponseMapper READ_CONTEXTS = new ResponseMapper(2);
    public static final ResponseMapper READ_BLOBS = new ResponseMapper(3);
    public static final ResponseMapper MIN_SDK_EXTRACTOR = new ResponseMapper(4);
    public static final ResponseMapper FAILURE_LISTENER = new ResponseMapper(5);
    public static final ResponseMapper KEY_VALUE_PARSER = new ResponseMapper(6);
    public static final ResponseMapper THREAD_PARSER = new ResponseMapper(7);
    public static final ResponseMapper FRAME_PARSER = new ResponseMapper(8);
    public static final ResponseMapper EMPTY_CONTINUATION = new ResponseMapper(9);
    public static final ResponseMapper DEFERRED_HANDLER = new ResponseMapper(10);
    /**
     * Set once at construction and read by every switch, so the shared constants hold no mutable
     * state.
     */
    public final int type;

    public ResponseMapper(int type)
    {
        this.type = type;
    }

    @Override
    public Object apply(Object input)
    {
        // Type 0 (REPORT_ENCODER) and every type above 3 take the default branch, which encodes a
        // crash report.
        switch(type)
        {
            case 1:
                Throwable ex = (Throwable)input;
                // Always throws with the failure as its cause, so this branch never returns a
                // value.
                throw new com.google.android.datatransport.runtime.synchronization.SynchronizationException("Timed out while trying to open db.", ex);
            case 2:
                Cursor cursor = (Cursor)input;
                List<Object> list = new ArrayList<>();
                // Visits each row once; an empty cursor yields an empty list.
                while(cursor.moveToNext())
                {
                    contexts.BackendContext.Builder builder = contexts.BackendContext.builder();
                    // Column 0, the id, is not read; columns 1 to 3 are the backend name, priority
                    // and extras, in the query's order.
                    builder.setBackendName(cursor.getString(1));
                    // The stored integer is turned back into a priority value through
                    // PriorityMapping.
                    builder.setPriority(com.google.android.datatransport.runtime.util.PriorityMapping.valueOf(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    byte[] bytes2;
                    // A NULL extras column stays null instead of being decoded.
                    if (string == null)
                    {
                        bytes2 = null;
                    }
                    else
                    {
                        bytes2 = Base64.decode(string, Base64.DEFAULT);
                    }
                    // Extras are set on the implementation builder's field, which requires
                    // builder() to return a BackendContextImpl.Builder; otherwise the cast throws
                    // ClassCastException.
                    contexts.BackendContextImpl.Builder implBuilder = (contexts.BackendContextImpl.Builder)builder;
                    implBuilder.extras = bytes2;
                    list.add(implBuilder.build());
                }
                return list;
            case 3:
                Cursor cursor0 = (Cursor)input;
                List<byte[]> list0 = new ArrayList<>();
                int size = 0;
                // The first pass keeps each blob and sums the lengths, so the result can be
                // allocated once.
                while(cursor0.moveToNext())
                {
                    byte[] bytes3 = cursor0.getBlob(0);
                    list0.add(bytes3);
                    size = size + bytes3.length;
                }
                // Join all blobs into one array
                byte[] bytes5 = new byte[size];
                int offset = 0;
                // The second pass copies blobs in row order; for example, blobs of 3 and 5 bytes
                // give an 8-byte array with the second starting at offset 3, and no rows give an
                // empty array.
                for(int i = 0; i < list0.size(); ++i)
                {
                    byte[] bytes7 = list0.get(i);
                    System.arraycopy(bytes7, 0, bytes5, offset, bytes7.length);
                    offset += bytes7.length;
                }
                return bytes5;
            default:
                report.CrashReport crashReport = (report.CrashReport)input;
                // Serializes the report to JSON text and returns its UTF-8 bytes.
                return encoding.ReportJsonEncoder.ENCODER.encode(crashReport).getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override
    public String extract(Object input)
    {
        Context context = (Context)input;
        ApplicationInfo info = context.getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only on API 24 (N) and later, so older devices and
        // a missing ApplicationInfo both return an empty string.
        if((info==null) || !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N))
        {
            return "";
        }
        return String.valueOf(info.minSdkVersion);
    }

    @Override
    public void handle(com.google.firebase.inject.Provider provider)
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
                String saver = null;
                String saver2 = null;
                String name;
                while(reader.hasNext())
                {
                    name = reader.nextName();
                    if(!name.equals("key"))
                    {
                        if(!name.equals("value"))
                        {
                            // Unrecognized names are skipped, so extra fields are tolerated.
                            reader.skipValue();
                        }
                        else
                            {
                                saver2 = reader.nextString();
                                Objects.requireNonNull(saver2, "Null value");
                            }
                    }
                    else
                    {
                        saver = reader.nextString();
                        Objects.requireNonNull(saver, "Null key");
                    }

                }
                reader.endObject();
                String str5 = "";

                // With both properties absent, the message reads "Missing required properties: key
                // value"; with one absent, only that one is named.
                if(saver==null)
                {
                    str5 = str5 + " key";
                }

                if(saver2==null)
                {
                    str5 = str5 + " value";
                }

                if(str5.isEmpty())
                {
                    return new report.KeyValueEntry(saver, saver2, null);
                }
                throw new IllegalStateException("Missing required properties:" + str5);
            case 7:
                reader.beginObject();
                String str = null;
                Integer num = null;
                report.ItemList frames = null;

                while(reader.hasNext())
                {
                    String name2 = reader.nextName();
                    switch(name2)
                    {
                        case "frames":
                            // Frames form a JSON array, and each element is parsed by
                            // FRAME_PARSER, whose type 8 reaches parseFrame below.
                            frames = reportjson.ReportJsonParser.parseArray(reader, ResponseMapper.FRAME_PARSER);
                            break;
                        case "name":
                            str = reader.nextString();
                            Objects.requireNonNull(str, "Null name");
                            break;
                        case "importance":
                            // importance stays null only when the property is absent, which then
                            // fails the check below.
                            num = reader.nextInt();
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }

                reader.endObject();
                // Missing properties are listed in the order name, importance, frames; for
                // example, "Missing required properties: importance frames".
                String str3 = "";
                if (str == null) {
                    str3 = str3 + " name";
                }

                if (num == null) {
                    str3 = str3 + " importance";
                }

                if (frames == null) {
                    str3 = str3 + " frames";
                }

                if (str3.isEmpty()) {
                    return new report.ThreadEntry(str, num, frames, null);
                }

                throw new IllegalStateException("Missing required properties:" + str3);
            default:
                // Type 8 and any other unlisted type parse a single stack frame.
                return reportjson.ReportJsonParser.parseFrame(reader);
        }
    }

    @Override
    public com.google.android.gms.tasks.Task then(Object input)
    {
        // Returns an already-completed task holding null, so dependent continuations run
        // immediately.
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    @Override
    public void onFailure(Exception e)
    {
        // Nothing to do.
    }
}
