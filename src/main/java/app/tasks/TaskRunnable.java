/*
 * Wraps one of eighteen deferred actions in a single Runnable: each constructor fixes an integer
 * kind and two objects, and run() switches on the kind, casts the objects back and performs that
 * action. The actions include finishing a messenger connection, completing sign-in, scheduled
 * uploads, measurement event handling, screen reporting, chaining task continuations, delivering
 * failure callbacks, forwarding intents and reports, and draining the extraction task loop. All
 * three fields are final, so an instance can be built on one thread and posted to an executor or
 * scheduler to run later. Kind 2 may post itself again and so run twice. Any locking is taken per
 * case on the objects involved, not by this class.
 */
package app.tasks;

import accounts.ResolveAccountResponse;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import app.fonts.LoadingDialogHelper;

import client.ServiceConnector;
import client.SignInCallback;
import client.SignInCoordinator;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import measurement.AppMeasurementDynamiteService;

import events.ServiceEventSink;

import extractor.EventTaskReporter;
import extractor.ExtractionException;
import extractor.ExtractionTask;
import extractor.ExtractorChunkTask;
import extractor.ExtractorEventTask;
import extractor.ExtractorLoop;
import extractor.ExtractorLoopRunner;
import extractor.ExtractorMetadataTask;
import extractor.ExtractorSampleTask;
import extractor.ExtractorSourceTask;
import extractor.ExtractorTrackTask;
import extractor.MetadataTaskReporter;
import extractor.StateUpdateForwarder;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import logging.Logger;

import measurement.AppMeasurementService;
import measurement.EventBatch;
import measurement.EventRecord;
import measurement.ScreenCallback;
import measurement.ScreenInfo;
import measurement.ScreenTracker;
import measurement.ServiceBinder;
import measurement.ServiceHolder;
import measurement.ServiceRequest;
import measurement.ServiceUploader;

import playtasks.FailureEntry;
import playtasks.FailureListener;
import playtasks.PlayTask;

import response.SignInResponse;

import task.ContinuationListener;
import task.OnCompleteDispatcher;
import task.OverloadMarker;
import task.TaskExecutors;

import threads.ThreadChecks;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch of run(). Constructors assign 0 to 17, and run() sends any value not
     * matched by cases 0 to 16 to the PlayTask branch.
     */
    public final int kind;

    /**
     * Kinds 0, 7 and 13 to 16 store their second constructor parameter here. Every other kind
     * stores its first.
     */
    public final Object target;

    /**
     * Holds the other constructor parameter. Each case in run() casts both fields back to exactly
     * the types its constructor took, so moving a value between slots in a constructor means
     * changing the matching case too.
     */
    public final Object argument;

    // MessengerConnection
    public TaskRunnable(MessengerConnection connection, IBinder binder) {
        kind = 0;
        argument = connection;
        target = binder;
    }

    // SignInCoordinator
    public TaskRunnable(SignInCoordinator coordinator, SignInResponse signInResponse) {
        kind = 1;
        target = coordinator;
        argument = signInResponse;
    }

    // ServiceUploader
    public TaskRunnable(ServiceUploader serviceUploader, ServiceRequest serviceRequest) {
        kind = 2;
        target = serviceUploader;
        argument = serviceRequest;
    }

    // ServiceHolder
    public TaskRunnable(ServiceHolder serviceHolder, EventBatch eventBatch) {
        kind = 3;
        target = serviceHolder;
        argument = eventBatch;
    }

    // ServiceHolder
    public TaskRunnable(ServiceHolder serviceHolder, EventRecord eventRecord) {
        kind = 4;
        target = serviceHolder;
        argument = eventRecord;
    }

    // ScreenTracker
    public TaskRunnable(ScreenTracker screenTracker, ScreenInfo screenInfo) {
        kind = 5;
        target = screenTracker;
        argument = screenInfo;
    }

    // ServiceBinder
    public TaskRunnable(ServiceBinder serviceBinder, ComponentName componentName) {
        kind = 6;
        target = serviceBinder;
        argument = componentName;
    }

    // AppMeasurementService
    public TaskRunnable(AppMeasurementService appMeasurementService, Runnable runnable) {
        kind = 7;
        target = runnable;
        argument = appMeasurementService;
    }

    // AppMeasurementDynamiteService
    public TaskRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService,
            ServiceListener serviceListener) {
        kind = 8;
        target = appMeasurementDynamiteService;
        argument = serviceListener;
    }

    // AppMeasurementDynamiteService
    public TaskRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService,
            ServiceEventSink serviceEventSink) {
        kind = 9;
        target = appMeasurementDynamiteService;
        argument = serviceEventSink;
    }

    // Tasks
    public TaskRunnable(ContinuationListener continuationListener, Task task) {
        kind = 10;
        target = continuationListener;
        argument = task;
    }

    // Tasks
    public TaskRunnable(OnCompleteDispatcher onCompleteDispatcher, Task task) {
        kind = 11;
        target = onCompleteDispatcher;
        argument = task;
    }

    // Tasks; the last parameter only selects this overload
    public TaskRunnable(ContinuationListener continuationListener, Task task,
            OverloadMarker marker) {
        kind = 12;
        target = continuationListener;
        argument = task;
    }

    // ExtractorLoop
    public TaskRunnable(ExtractorLoopRunner loopRunner, Bundle bundle) {
        kind = 13;
        argument = loopRunner;
        target = bundle;
    }

    // StateUpdateForwarder
    public TaskRunnable(StateUpdateForwarder forwarder, Intent intent) {
        kind = 14;
        argument = forwarder;
        target = intent;
    }

    // MetadataTaskReporter
    public TaskRunnable(MetadataTaskReporter metadataReporter,
                        ExtractorMetadataTask extractorMetadataTask) {
        kind = 15;
        argument = metadataReporter;
        target = extractorMetadataTask;
    }

    // EventTaskReporter
    public TaskRunnable(EventTaskReporter eventReporter,
                        ExtractorEventTask extractorEventTask) {
        kind = 16;
        argument = eventReporter;
        target = extractorEventTask;
    }

    // PlayTask
    public TaskRunnable(FailureEntry failureEntry, PlayTask playTask) {
        kind = 17;
        target = failureEntry;
        argument = playTask;
    }

    @Override
    public void run() {
        // Every case ends in a return or reaches the end of the method, and default is last, so no
        // case falls through into another.
        switch (kind) {
            case 0: // MessengerConnection
                MessengerConnection connection = (MessengerConnection) argument;
                IBinder service = (IBinder) target;
                // Holding the connection's monitor makes setting messenger and state, or calling
                // fail, one step with respect to any other block synchronized on the same
                // connection.
                synchronized (connection) {
                    String message;
                    if (service != null) {
                        try {
                            // The wrapper is built before anything is assigned, so if it throws
                            // RemoteException, messenger and state stay unchanged and only the
                            // exception message is kept for fail.
                            connection.messenger = new LoadingDialogHelper(service);
                            connection.state = 2;
                            // The follow-up ConnectionRunnable is queued on the owner's executor
                            // instead of run inline. The return that follows skips the fail call
                            // below.
                            connection.owner.executor.execute(
                                    new ConnectionRunnable(connection, 1));
                            return;
                        } catch (RemoteException e) {
                            message = e.getMessage();
                        }
                    } else {
                        message = "Null service connection";
                    }
                    // Reached both for a null binder and for a RemoteException, with code 0 and
                    // the matching message.
                    connection.fail(0, message);
                }
                return;
            case 1: // SignInCoordinator
                SignInCoordinator coordinator = (SignInCoordinator) target;
                SignInResponse signInResponse = (SignInResponse) argument;
                // Success needs two checks: first the sign-in result, then the account-resolution
                // result nested in it. A failure at either level goes to the connector's
                // handleFailure with that level's ConnectionResult. Every path then disconnects
                // the sign-in client before returning.
                ConnectionResult connectionResult = signInResponse.connectionResult;
                if (connectionResult.isSuccess()) {
                    ResolveAccountResponse resolveAccountResponse = signInResponse.resolveAccountResponse;
                    // A successful sign-in must carry a resolve response. If it is null,
                    // NullPointerException is thrown here and the disconnect at the end is not
                    // reached.
                    Objects.requireNonNull(resolveAccountResponse, "null reference");
                    connectionResult = resolveAccountResponse.connectionResult;
                    if (connectionResult.isSuccess()) {
                        SignInCallback callback = coordinator.callback;
                        IAccountAccessor account = resolveAccountResponse.getAccount();
                        Set<Scope> set = coordinator.scopes;
                        ServiceConnector connector = (ServiceConnector) callback;
                        Objects.requireNonNull(connector);
                        // Account and scopes are stored on the connector only when both are
                        // non-null. The remote service is requested right away only if the
                        // connector is already ready; otherwise the values are just stored.
                        if (account != null && set != null) {
                            connector.account = account;
                            connector.scopes = set;
                            if (connector.ready) {
                                connector.client.getRemoteService(account, set);
                            }
                        } else {
                            // Missing account or scopes is logged through Log.wtf with a fresh
                            // Exception for its stack trace, then reported as a failure with a new
                            // ConnectionResult(4).
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess",
                                    new Exception());
                            connector.handleFailure(new ConnectionResult(4));
                        }
                    } else {
                        String resultText = String.valueOf(connectionResult);
                        // The fixed prefix appended next is exactly 48 characters, so this
                        // capacity fits the prefix plus the result text without the builder
                        // growing.
                        StringBuilder sb = new StringBuilder(resultText.length() + 48);
                        sb.append("Sign-in succeeded with resolve account failure: ");
                        sb.append(resultText);
                        Log.wtf("SignInCoordinator", sb.toString(), new Exception());
                        ((ServiceConnector) coordinator.callback).handleFailure(connectionResult);
                    }
                } else {
                    ((ServiceConnector) coordinator.callback).handleFailure(connectionResult);
                }
                ((BaseGmsClient) coordinator.client).disconnect();
                return;
            case 2: // ServiceUploader
                ((ServiceRequest) argument).ensureInitialized();
                // On the main thread this same runnable is posted to the request's scheduler and
                // the call ends. The work below runs only on a call made off the main thread.
                if (ThreadChecks.isMainThread()) {
                    ((ServiceRequest) argument).scheduler().post(this);
                } else {
                    // A non-zero scheduledTime marks a pending run, and it is cleared before
                    // runScheduled. Example: scheduledTime 1500 gives scheduled true, the field
                    // becomes 0 and runScheduled runs once; an immediate repeat sees 0 and does
                    // nothing.
                    boolean scheduled = ((ServiceUploader) target).scheduledTime != 0;
                    ((ServiceUploader) target).scheduledTime = 0L;
                    if (scheduled) {
                        ((ServiceUploader) target).runScheduled();
                    }
                }
                return;
            case 3: // ServiceHolder
                ((ServiceHolder) target).appMeasurement.checkInitialized();
                // A null property value selects removeEntry and any other value selects
                // applyEntry. Both branches otherwise make the same appId lookup.
                if (((EventBatch) argument).property.getValue() == null) {
                    AppMeasurementService holderService = ((ServiceHolder) target).appMeasurement;
                    EventBatch batch = (EventBatch) argument;
                    Objects.requireNonNull(holderService);
                    String appId = batch.appId;
                    // A null appId throws NullPointerException here. When getAppInfo finds no
                    // record for the appId, neither method is called and the batch has no effect.
                    Objects.requireNonNull(appId, "null reference");
                    EventRecord record = holderService.getAppInfo(appId);
                    if (record != null) {
                        holderService.removeEntry(batch, record);
                    }
                } else {
                    AppMeasurementService holderService = ((ServiceHolder) target).appMeasurement;
                    EventBatch batch = (EventBatch) argument;
                    Objects.requireNonNull(holderService);
                    String appId = batch.appId;
                    Objects.requireNonNull(appId, "null reference");
                    EventRecord record = holderService.getAppInfo(appId);
                    if (record != null) {
                        holderService.applyEntry(batch, record);
                    }
                }
                return;
            case 4: // ServiceHolder
                ((ServiceHolder) target).appMeasurement.checkInitialized();
                AppMeasurementService appMeasurementService = ((ServiceHolder) target).appMeasurement;
                EventRecord eventRecord = (EventRecord) argument;
                // The scheduler thread check and verifyState both run before the record is
                // touched. checkNotEmpty then throws for a null or empty appId, so processRecord
                // never sees one.
                appMeasurementService.scheduler().checkOnThread();
                appMeasurementService.verifyState();
                Preconditions.checkNotEmpty(eventRecord.appId);
                appMeasurementService.processRecord(eventRecord);
                return;
            case 5: // ScreenTracker
                ScreenTracker screenTracker = (ScreenTracker) target;
                ScreenCallback screenCallback = ((ScreenTracker) target).callback;
                // Without a callback nothing is sent, and the failure is only logged.
                if (screenCallback == null) {
                    screenTracker.host.logger().error.logMessage("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenInfo screenInfo = (ScreenInfo) argument;
                    String name;
                    String className;
                    long id;
                    // A null ScreenInfo still produces a call, with id 0 and null name and class
                    // name.
                    if (screenInfo == null) {
                        id = 0;
                        name = null;
                        className = null;
                    } else {
                        id = screenInfo.id;
                        name = screenInfo.name;
                        className = screenInfo.className;
                    }
                    // The host context's package name is sent along. onServiceCalled runs only if
                    // sendCurrentScreen returns without a RemoteException.
                    screenCallback.sendCurrentScreen(id, name, className,
                            ((ScreenTracker) target).host.context.getPackageName());
                    ((ScreenTracker) target).onServiceCalled();
                    return;
                } catch (RemoteException e) {
                    // The RemoteException is logged together with the exception object and not
                    // rethrown.
                    screenTracker.host.logger().error.logWithValue("Failed to send current screen to the service", e);
                    return;
                }
            case 6: // ServiceBinder
                // Delegates to the static handler with the tracker held by the binder and the
                // disconnected component name.
                ScreenTracker.onServiceDisconnected(((ServiceBinder) target).tracker,
                        (ComponentName) argument);
                return;
            case 7: // AppMeasurementService
                ((AppMeasurementService) argument).checkInitialized();
                AppMeasurementService measurementService = (AppMeasurementService) argument;
                // checkOnThread runs first, so creating the pending list on first use, appending
                // the runnable and asking processPending to work through the list all happen on
                // the scheduler thread.
                measurementService.scheduler().checkOnThread();
                if (measurementService.pendingRunnables == null) {
                    measurementService.pendingRunnables = new ArrayList<>();
                }
                measurementService.pendingRunnables.add((Runnable) target);
                ((AppMeasurementService) argument).processPending();
                return;
            case 8: // AppMeasurementDynamiteService
                ((AppMeasurementDynamiteService) target).a.s().p((ServiceListener) argument);
                return;
            // Forwards the stored ServiceEventSink together with a second value read through the
            // same service field; nothing else is done here.
            case 9: // AppMeasurementDynamiteService
                ((AppMeasurementDynamiteService) target).a.t().T(
                        (ServiceEventSink) argument,
                        ((AppMeasurementDynamiteService) target).a.i());
                return;
            case 10: // Tasks
                ContinuationListener continuationListener = (ContinuationListener) target;
                Task then;
                // The continuation receives the finished task itself, whether it succeeded or not,
                // so the continuation decides what a failure means.
                try {
                    then = (Task) ((Continuation) continuationListener.continuation).then(
                            (Task) argument);
                } catch (RuntimeExecutionException e) {
                    // A RuntimeExecutionException is unwrapped, so the completion fails with its
                    // cause when that cause is an Exception. A cause that is an Error or null
                    // leaves the wrapper itself as the failure.
                    Throwable cause = e.getCause();
                    if (!(cause instanceof Exception)) {
                        continuationListener.completion.setException(e);
                        return;
                    }
                    continuationListener.completion.setException(
                            (Exception) cause);
                    return;
                } catch (Exception e) {
                    // Any other exception thrown by then() becomes the completion's failure
                    // directly.
                    continuationListener.completion.setException(e);
                    return;
                }
                // A null returned task is reported through onFailure with a NullPointerException
                // instead of having listeners registered on it.
                if (then == null) {
                    continuationListener.onFailure(
                            new NullPointerException("Continuation returned null"));
                    return;
                }
                // The same listener is attached for success, failure and cancellation of the
                // returned task on the default executor, so however that task ends, its outcome
                // reaches the listener.
                Executor executor = TaskExecutors.DEFAULT;
                then.addOnSuccessListener(executor, continuationListener);
                then.addOnFailureListener(executor, continuationListener);
                then.addOnCanceledListener(executor, continuationListener);
                return;
            case 11: // Tasks
                // Under the dispatcher's lock the listener is called only if it is still set. The
                // task is expected to have failed, because a null exception throws
                // NullPointerException here.
                synchronized (((OnCompleteDispatcher) target).lock) {
                    if (((OnCompleteDispatcher) target).listener != null) {
                        Exception exception = ((Task) argument).getException();
                        Objects.requireNonNull(exception, "null reference");
                        ((OnCompleteDispatcher) target).listener.onFailure(exception);
                    }
                }
                return;
            case 12: // Tasks
                ContinuationListener successListener = (ContinuationListener) target;
                Task nextTask;
                try {
                    // Unlike kind 10, the continuation gets the task's result rather than the
                    // task. getResult throws RuntimeExecutionException for a failed task and
                    // CancellationException for a canceled one, and the catches below turn these
                    // into a failure or a cancellation.
                    nextTask = ((SuccessContinuation) successListener.continuation).then(
                            ((Task) argument).getResult());
                } catch (RuntimeExecutionException e) {
                    // Uses the same unwrapping as kind 10, but reports through onFailure instead
                    // of setting the completion directly.
                    Throwable cause = e.getCause();
                    if (!(cause instanceof Exception)) {
                        successListener.onFailure(e);
                        return;
                    }
                    successListener.onFailure((Exception) cause);
                    return;
                } catch (CancellationException e) {
                    ContinuationListener cancelledListener = (ContinuationListener) target;
                    // Both branches cancel the completion, so a cancellation marks it canceled
                    // whatever kind the listener has.
                    switch (cancelledListener.kind) {
                        case 1:
                            cancelledListener.completion.setCanceled();
                            break;
                        default:
                            cancelledListener.completion.setCanceled();
                            break;
                    }
                    return;
                } catch (Exception e) {
                    successListener.onFailure(e);
                    return;
                }
                // A null next task is a failure. Otherwise listeners are attached on the default
                // executor, as in kind 10.
                if (nextTask == null) {
                    successListener.onFailure(
                            new NullPointerException("Continuation returned null"));
                    return;
                }
                Executor callbackExecutor = TaskExecutors.DEFAULT;
                nextTask.addOnSuccessListener(callbackExecutor, successListener);
                nextTask.addOnFailureListener(callbackExecutor, successListener);
                nextTask.addOnCanceledListener(callbackExecutor, successListener);
                return;
            case 13: // ExtractorLoop
                ExtractorLoopRunner loopRunner = (ExtractorLoopRunner) argument;
                Bundle bundle = (Bundle) target;
                // The loop runs only when the registry's synchronized check for this bundle returns
                // true.
                if (((Boolean) loopRunner.registry.runSynchronized(
                        new LoadingDialogHelper(loopRunner.registry, bundle))).booleanValue()) {
                    // The loop object must be non-null. The info line is logged before the guard,
                    // so every attempt is logged, including ones that find the loop already
                    // running.
                    ExtractorLoop extractorLoop = loopRunner.extractorLoop;
                    Objects.requireNonNull(extractorLoop);
                    Logger logger = ExtractorLoop.LOGGER;
                    logger.info("Run extractor loop");
                    // Only one caller may run the loop at a time
                    if (extractorLoop.looping.compareAndSet(false, true)) {
                        // Drains tasks until nextTask returns null or throws. An error from
                        // nextTask also ends the loop, because the task is then set to null.
                        while (true) {
                            ExtractionTask extractionTask;
                            try {
                                extractionTask = extractorLoop.taskFinder.nextTask();
                            } catch (ExtractionException e) {
                                ExtractorLoop.LOGGER.error("Error while getting next extraction task: %s",
                                        e.getMessage());
                                // Only a non-negative sessionId is tied to a session. Example:
                                // sessionId 3 notifies the listener and marks session 3 failed,
                                // while sessionId -1 only produces the log line.
                                if (e.sessionId >= 0) {
                                    extractorLoop.listenerProvider.get().onSessionFailed(e.sessionId);
                                    extractorLoop.markSessionFailed(e.sessionId, e);
                                }
                                extractionTask = null;
                            }
                            if (extractionTask == null) {
                                break;
                            }
                            try {
                                // Each task goes to the handler for its concrete type, tested in
                                // this order. continue moves on to fetch the next task.
                                if (extractionTask instanceof ExtractorChunkTask) {
                                    extractorLoop.chunkHandler.handle((ExtractorChunkTask) extractionTask);
                                    continue;
                                }
                                if (extractionTask instanceof ExtractorSampleTask) {
                                    extractorLoop.sampleHandler.handle((ExtractorSampleTask) extractionTask);
                                    continue;
                                }
                                if (extractionTask instanceof ExtractorSourceTask) {
                                    extractorLoop.sourceHandler.handle((ExtractorSourceTask) extractionTask);
                                    continue;
                                }
                                if (extractionTask instanceof ExtractorMetadataTask) {
                                    extractorLoop.metadataHandler.handle((ExtractorMetadataTask) extractionTask);
                                    continue;
                                }
                                if (extractionTask instanceof ExtractorTrackTask) {
                                    extractorLoop.trackHandler.handle((ExtractorTrackTask) extractionTask);
                                    continue;
                                }
                                if (extractionTask instanceof ExtractorEventTask) {
                                    extractorLoop.eventHandler.handle((ExtractorEventTask) extractionTask);
                                    continue;
                                }
                                // A task of no known type is logged and skipped, and the loop
                                // keeps going.
                                ExtractorLoop.LOGGER.error("Unknown task type: %s",
                                        extractionTask.getClass().getName());
                            } catch (Exception e) {
                                // A handler exception fails only that task's session, and the loop
                                // continues with the next task.
                                ExtractorLoop.LOGGER.error("Error during extraction task: %s", e.getMessage());
                                extractorLoop.listenerProvider.get().onSessionFailed(extractionTask.sessionId);
                                extractorLoop.markSessionFailed(extractionTask.sessionId, e);
                            }
                        }
                        // Clears the flag so that a later call can start the loop again.
                        extractorLoop.looping.set(false);
                        return;
                    }
                    // A call that loses the compareAndSet logs and returns without waiting for the
                    // running loop.
                    logger.debug("runLoop already looping; return");
                }
                return;
            case 14: // StateUpdateForwarder
                StateUpdateForwarder forwarder = (StateUpdateForwarder) argument;
                Intent intent = (Intent) target;
                // Passes the stored intent to the forwarder's handler along with the forwarder's
                // own context.
                forwarder.handler.onReceive(
                        forwarder.context, intent);
                return;
            case 15: // MetadataTaskReporter
                MetadataTaskReporter metadataReporter = (MetadataTaskReporter) argument;
                ExtractorMetadataTask extractorMetadataTask = (ExtractorMetadataTask) target;
                // Hands the task's pack name, version code and slice id to the reporter's
                // callback, in that order.
                metadataReporter.callback.report(extractorMetadataTask.packName,
                        extractorMetadataTask.versionCode, extractorMetadataTask.sliceId);
                return;
            case 16: // EventTaskReporter
                EventTaskReporter eventReporter = (EventTaskReporter) argument;
                ExtractorEventTask extractorEventTask = (ExtractorEventTask) target;
                // Passes the same three fields as kind 15, taken from the event task instead.
                eventReporter.callback.report(extractorEventTask.packName, extractorEventTask.versionCode,
                        extractorEventTask.sliceId);
                return;
            default: // PlayTask
                // Reached for kind 17. The entry's lock is held through the listener call, and the
                // task's lock is taken inside it only to read exception, so the lock order is
                // entry then task. The callback fires only if the listener is still set.
                synchronized (((FailureEntry) target).lock) {
                    if (((FailureEntry) target).listener != null) {
                        FailureListener failureListener = (FailureListener) ((FailureEntry) target).listener;
                        PlayTask playTask = (PlayTask) argument;
                        Exception exception;
                        synchronized (playTask.lock) {
                            exception = playTask.exception;
                        }
                        failureListener.onFailure(exception);
                    }
                }
        }
    }

}
