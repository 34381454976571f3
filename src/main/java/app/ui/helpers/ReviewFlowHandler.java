/*
 * Holds two objects whose meaning depends on the constructor used: an activity and a review
 * manager, an uploader and a transport context, or two deferred handlers. Each method casts first
 * and second to the types it needs, so it must only be called on an instance built with matching
 * objects. apply and execute both answer whether events are stored for a transport context.
 */
package app.ui.helpers;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorverio.wedesign.ui.activities.HomeActivity;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import persistence.EventStore;
import scheduling.Uploader;

public final class ReviewFlowHandler implements OnCompleteListener<ReviewInfo>, SynchronizationGuard.CriticalSection, EventStore.Mapper, Deferred.DeferredHandler {
   public final Object first;
   public final Object second;

   @Override
   public Object apply(Object input) {
      EventStore store = (EventStore)this.first;
      TransportContext context = (TransportContext)this.second;
      SQLiteDatabase database = (SQLiteDatabase)input;
      // The context's id is looked up in the given database; a null id gives false without
      // querying events.
      Long contextId = store.getTransportContextId(database, context);
      Boolean hasEvents;
      if (contextId == null) {
         hasEvents = Boolean.FALSE;
      } else {
         // LIMIT 1 stops at the first matching event, so moveToNext alone tells whether any exist;
         // finally closes the cursor even if that call throws.
         Cursor cursor = store.getDatabase()
               .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
         try {
            hasEvents = cursor.moveToNext();
         } finally {
            cursor.close();
         }
      }

      return hasEvents;
   }

   @Override
   public Object execute() {
      Uploader uploader = (Uploader)this.first;
      TransportContext context = (TransportContext)this.second;
      // Asks the uploader's store the same question for the stored context.
      return uploader.store.hasPendingEventsFor(context);
   }

   @Override
   public void handle(Provider provider) {
      Deferred.DeferredHandler firstHandler = (Deferred.DeferredHandler)this.first;
      Deferred.DeferredHandler secondHandler = (Deferred.DeferredHandler)this.second;
      // Both handlers get the same provider, first then second, so the pair acts as one handler;
      // if the first throws, the second never runs.
      firstHandler.handle(provider);
      secondHandler.handle(provider);
   }

   // Launches the in-app review flow once the review info request succeeded.
   @Override
   public void onComplete(Task<ReviewInfo> task) {
      Activity activity = (HomeActivity)this.first;
      ReviewManager launcher = (ReviewManager)this.second;
      // When the review-info request failed, nothing is launched and no error is reported.
      if (task.isSuccessful()) {
         ReviewInfo info = (ReviewInfo)task.getResult();
         // The outcome of the review flow is ignored.
         launcher.launchReviewFlow(activity, info);
      }
   }

   public ReviewFlowHandler(HomeActivity activity, ReviewManager launcher) {
      this.first = activity;
      this.second = launcher;
   }

   public ReviewFlowHandler(Uploader uploader, TransportContext context) {
      this.first = uploader;
      this.second = context;
   }

   public ReviewFlowHandler(Deferred.DeferredHandler firstHandler, Deferred.DeferredHandler secondHandler) {
      this.first = firstHandler;
      this.second = secondHandler;
   }
}
