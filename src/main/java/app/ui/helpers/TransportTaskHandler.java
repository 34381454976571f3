/*
 * Callback object whose taskType, fixed by the constructor's parameter type, selects one of
 * several transport, crash-report, update and config jobs. apply uploads a batch over HTTP (type
 * 1), runs a SQL statement and then prunes events (type 6), or groups metadata rows by event id.
 * execute runs a store task (type 2) or schedules every active context. then(Task) finishes a
 * crash-report enqueue (type 8) or releases a latch. onSuccess starts an immediate app update.
 * Checked exceptions from apply leave unchecked through sneakyThrow.
 */
package app.ui.helpers;

import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import cct.TransportBackend;
import cctmodel.ParsedServerResponse;
import cctmodel.ServerResponse;
import com.lorverio.wedesign.ui.activities.HomeActivity;
import config.ConfigSnapshot;
import crash.ReportUploader;
import crash.SessionReport;
import crashfiles.ReportFileStore;
import crashfiles.SessionFileFilter;
import persistence.EventStore;
import persistence.StoreInitializer;
import persistence.StoreTask;
import scheduling.WorkInitializer;
import strings.NewStringBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// One class serving several callback roles; the task type picks the behaviour.
public final class TransportTaskHandler implements OnSuccessListener<AppUpdateInfo>, SynchronizationGuard.CriticalSection, EventStore.Producer, EventStore.Mapper, Continuation, SuccessContinuation {
   /**
    * Each method switches on this value and casts payload to the type its branch expects, so the
    * payload's runtime type must match that branch.
    */
   public final int taskType;
   public final Object payload;

   @Override
   public Object apply(Object input) {
      try {
         switch(this.taskType) {
         case 1: {
            TransportBackend backend = (TransportBackend)this.payload;
            TransportBackend.Request request = (TransportBackend.Request)input;
            // Type 1 posts a batched log request and reports the outcome as a Response holding the
            // status code, an optional redirect URL and a wait time in milliseconds.
            Logging.d("CctTransportBackend", "Making request to: %s", request.url);
            HttpURLConnection connection = (HttpURLConnection)request.url.openConnection();
            // Connect timeout is fixed at 30000 ms and read timeout comes from the backend;
            // redirects are not followed automatically, so 3xx codes reach the handling below.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(backend.readTimeout);
            connection.setDoOutput(true);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
            // The body is gzip-compressed, and Accept-Encoding allows a gzip reply, which is
            // unwrapped below only when the response declares it.
            connection.setRequestProperty("Content-Encoding", "gzip");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept-Encoding", "gzip");
            String apiKey = request.apiKey;
            if (apiKey != null) {
               connection.setRequestProperty("X-Goog-Api-Key", apiKey);
            }

            // Encoding runs inside this block, so failures while opening or writing are caught by
            // the handlers that follow; the gzip stream closes before the connection stream.
            try (OutputStream outputStream = connection.getOutputStream();
                 OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
               DataEncoder encoder = backend.encoder;
               BatchedLogRequest body = request.body;
               BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
               encoder.encode(body, writer);
            } catch (ConnectException | UnknownHostException e) {
               Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
               return new TransportBackend.Response(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L);
            } catch (EncodingException | IOException e) {
               Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
               return new TransportBackend.Response(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L);
            }

            int responseCode = connection.getResponseCode();
            Logging.i("CctTransportBackend", "Status Code: " + responseCode);
            Logging.i("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
            Logging.i("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
            // Codes 302, 301 and 307 skip to the redirect branch at the end; any other code except
            // 200 is returned with zero wait.
            if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP && responseCode != HttpURLConnection.HTTP_MOVED_PERM && responseCode != 307) {
               if (responseCode != HttpURLConnection.HTTP_OK) {
                  return new TransportBackend.Response(responseCode, null, 0L);
               }

               // Only a 200 body is read, unzipped only when the response's Content-Encoding is
               // gzip; the parsed nextRequestWaitMillis becomes the Response's wait.
               try (InputStream inputStream = connection.getInputStream();
                    InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                          ? new GZIPInputStream(inputStream) : inputStream) {
                  long waitMillis = ((ParsedServerResponse)ServerResponse.parse(
                        new BufferedReader(new InputStreamReader(responseStream)))).nextRequestWaitMillis;
                  return new TransportBackend.Response(responseCode, null, waitMillis);
               }
            }

            // The Location header becomes the Response's redirect URL, with zero wait.
            String location = connection.getHeaderField("Location");
            return new TransportBackend.Response(responseCode, new URL(location), 0L);
         }
         case 6: {
            // Type 6 executes the SQL held in payload, then deletes every event whose num_attempts
            // is 16 or more, both on the database passed in and in that order.
            String sql = (String)this.payload;
            SQLiteDatabase database = (SQLiteDatabase)input;
            database.compileStatement(sql).execute();
            database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
            return null;
         }
         default: {
            // The default branch expects a Map payload and groups rows by event id: rows (5,a,b),
            // (5,c,d) and (9,e,f) leave id 5 with two entries and id 9 with one.
            Map metadata = (Map)this.payload;
            Cursor cursor = (Cursor)input;
            while(cursor.moveToNext()) {
               long eventId = cursor.getLong(0);
               // The long id is boxed to a Long key; a new HashSet is stored the first time an id
               // appears, so later rows for it add to the same set.
               Set entries = (Set)metadata.get(eventId);
               if (entries == null) {
                  entries = new HashSet<>();
                  metadata.put(eventId, entries);
               }

               entries.add(new EventStore.MetadataEntry(cursor.getString(1), cursor.getString(2), null));
            }

            return null;
         }
         }
      } catch (Throwable thrown) {
         // Any Throwable, checked ones included, is rethrown unchanged instead of wrapped, which
         // is why apply needs no throws clause.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public Object execute() {
      switch(this.taskType) {
      case 2:
         return ((StoreTask)this.payload).run();
      default: {
         // Other types expect a WorkInitializer: every active context loaded from its store is
         // passed to the scheduler with the argument 1.
         WorkInitializer initializer = (WorkInitializer)this.payload;
         for (TransportContext context : initializer.store.loadActiveContexts()) {
            initializer.scheduler.schedule(context, 1);
         }

         return null;
      }
      }
   }

   @Override
   public void onSuccess(AppUpdateInfo info) {
      HomeActivity activity = (HomeActivity)this.payload;
      // An immediate update starts when one is available and immediate updates are allowed, or
      // whenever a developer-triggered update is already in progress.
      int availability = info.updateAvailability();
      boolean updateInProgress = availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS;
      if ((availability == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) || updateInProgress) {
         try {
            // A SendIntentException is only printed, and the activity goes on without the update.
            activity.updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 1);
         } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   public Object then(Task task) {
      switch(this.taskType) {
      case 8: {
         // Type 8: after a successful enqueue, the session's files are deleted from all three
         // report directories and true is returned; on failure a warning is logged, the files
         // stay, and the result is false.
         ReportUploader uploader = (ReportUploader)this.payload;
         boolean enqueued = false;
         if (task.isSuccessful()) {
            SessionReport report = (SessionReport)task.getResult();
            String message = NewStringBuilder.of("Crashlytics report successfully enqueued to DataTransport: ")
                  .append(report.getSessionId()).toString();
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
               Log.d("FirebaseCrashlytics", message, null);
            }

            ReportFileStore fileStore = uploader.fileStore;
            String sessionId = report.getSessionId();
            SessionFileFilter filter = new SessionFileFilter(sessionId);
            // The three filtered listings are merged into one list; the double cast lets the loop
            // treat it as File elements, and results of delete are not checked.
            for (File file : (ArrayList<File>)(ArrayList)ReportFileStore.combineLists(
                  ReportFileStore.listFiles(fileStore.reportsDir, filter),
                  ReportFileStore.listFiles(fileStore.nativeReportsDir, filter),
                  ReportFileStore.listFiles(fileStore.priorityReportsDir, filter))) {
               file.delete();
            }

            enqueued = true;
         } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
         }

         return enqueued;
      }
      default: {
         // Other types expect a CountDownLatch and count it down once when the task completes,
         // successful or not, releasing a thread waiting on it.
         CountDownLatch latch = (CountDownLatch)this.payload;
         latch.countDown();
         return null;
      }
      }
   }

   @Override
   public Task then(Object input) {
      // Whatever snapshot arrives, the result is an already completed task holding the fetch
      // response given at construction.
      ConfigFetchHandler.FetchResponse response = (ConfigFetchHandler.FetchResponse)this.payload;
      ConfigSnapshot config = (ConfigSnapshot)input;
      return Tasks.forResult(response);
   }

   /**
    * Only types 1, 2, 6 and 8 appear as switch cases; every other type reaches a default branch or
    * a method that does not switch.
    */
   public TransportTaskHandler(SQLiteDatabase database) {
      this.taskType = 5;
      this.payload = database;
   }

   public TransportTaskHandler(HomeActivity activity) {
      this.taskType = 0;
      this.payload = activity;
   }

   public TransportTaskHandler(ConfigFetchHandler.FetchResponse response) {
      this.taskType = 10;
      this.payload = response;
   }

   public TransportTaskHandler(ReportUploader uploader) {
      this.taskType = 8;
      this.payload = uploader;
   }

   public TransportTaskHandler(TransportBackend backend) {
      this.taskType = 1;
      this.payload = backend;
   }

   public TransportTaskHandler(String sql) {
      this.taskType = 6;
      this.payload = sql;
   }

   public TransportTaskHandler(Map metadata) {
      this.taskType = 7;
      this.payload = metadata;
   }

   public TransportTaskHandler(CountDownLatch latch) {
      this.taskType = 9;
      this.payload = latch;
   }

   public TransportTaskHandler(WorkInitializer initializer) {
      this.taskType = 3;
      this.payload = initializer;
   }

   public TransportTaskHandler(StoreTask storeTask) {
      this.taskType = 2;
      this.payload = storeTask;
   }

   public TransportTaskHandler(StoreInitializer initializer) {
      this.taskType = 4;
      this.payload = initializer;
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so this unchecked cast lets a checked
      // Throwable through; no value is ever returned.
      throw (T)thrown;
   }
}
