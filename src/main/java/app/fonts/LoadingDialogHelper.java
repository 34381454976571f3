/*
 * Bundles many unrelated callbacks into one class. Each constructor picks a kind code and stores
 * its two collaborators in the untyped fields dialog and context, and each interface method casts
 * those fields to the types its kind expects. Calling a method on an instance built for another
 * kind fails with a ClassCastException or acts on the wrong objects. The behaviours include a
 * modal progress dialog, session updates from a Bundle, handling an upload response, cleanup when
 * a task completes, a Glide bitmap encoder, a command table for script values and a trust-anchor
 * lookup through a reflected method.
 */
package app.fonts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.Window;

import com.lorverio.wedesign.R;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import assetpacks.AppContextProvider;
import assetpacks.BundleKeys;
import assetpacks.ChunkState;
import assetpacks.PackState;
import assetpacks.PackStatusRules;
import assetpacks.SessionRegistry;
import assetpacks.SessionState;
import assetpacks.SessionTask;
import assetpacks.SliceState;
import assetpacks.SynchronizedCall;

import client.PendingTaskTracker;

import h6.m1_2;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Provider;
import javax.net.ssl.X509TrustManager;

import messaging.EnhancedIntentService;
import messaging.FcmBroadcastProcessor;

import playtasks.CompletionListener;
import playtasks.PendingSourceHolder;
import playtasks.PlayTask;
import playtasks.PlayTaskCompletionSource;

import okhttp3.internal.tls.TrustRootIndex;

import t4.Call;
import t4.Command;
import t4.Evaluator;
import t4.ScriptState;
import t4.Value;
import t4.r4_2;

import w4.d4_2;
import w4.k3_2;
import w4.m3_2;
import w4.s3_2;
import w4.s6_2;

public class LoadingDialogHelper implements ResourceEncoder, Provider, OnCompleteListener, k3_2, m6.w_2, SynchronizedCall, CompletionListener, Continuation, TrustRootIndex {

    // Selects which of the combined behaviours this instance performs.
    public final int kind;
    /**
     * dialog and context hold whatever the chosen kind needs. Their names fit only kind 0, where
     * they hold the Dialog and the Context.
     */
    public Object dialog;
    public Object context;

    /**
     * Kind 0 starts with no dialog; setLoading creates one on its first true call.
     */
    public LoadingDialogHelper(Context context) {
        kind = 0;
        dialog = null;
        this.context = context;
    }

    /**
     * True dismisses a dialog still showing, then builds a new untitled, non-cancelable,
     * transparent dialog and keeps it in dialog; false dismisses the one last stored. A null
     * argument throws on unboxing.
     */
    public void setLoading(Boolean shouldShow) {
        if (shouldShow) {
            // Dismissing first keeps at most one of this helper's dialogs on screen, since the
            // field is overwritten on the next line.
            if (dialog != null && ((Dialog) dialog).isShowing()) {
                ((Dialog) dialog).dismiss();
            }
            dialog = new Dialog((Context) context);
            ((Dialog) dialog).requestWindowFeature(Window.FEATURE_NO_TITLE);
            ((Dialog) dialog).setContentView(R.layout.popup_progressbar);
            ((Dialog) dialog).setCancelable(false);
            ((Dialog) dialog).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((Dialog) dialog).show();
            ((Dialog) dialog).show();
        } else if (!shouldShow) {
            if (dialog != null && ((Dialog) dialog).isShowing()) {
                ((Dialog) dialog).dismiss();
            }
        }
    }

    /**
     * Kind 3 gets an AtomicReference and a p.a_2. Kind 7 builds the command table: context must be
     * a map before register runs, dialog becomes the fallback evaluator, and seven evaluators are
     * registered in order, so a later one replaces an earlier one for any code they share. Every
     * other value gets two empty HashMaps, which getJobMap returns.
     */
    public LoadingDialogHelper(int kind) {
        this.kind = kind;
        if (kind != 3) {
            if (kind != 7) {
                context = new HashMap<>();
                dialog = new HashMap<>();
                return;
            }
            context = new HashMap<>();
            dialog = new t4.u_2(2);
            register(new t4.s_2(0));
            register(new t4.u_2(0));
            register(new t4.v_2(0));
            register(new t4.u_2(1));
            register(new t4.v_2(1));
            register(new t4.s_2(1));
            register(new t4.v_2(2));
            return;
        }
        context = new AtomicReference<>();
        dialog = new p.a_2<>();
    }

    /**
     * Kind 10 builds an h6.u_2 from the provided context and the other provider's value. Every
     * other kind is handled as a session-registry update and returns whether the bundle was
     * recorded.
     */
    @Override
    public Object a() {
        switch (this.kind) {
            case 10:
                {
                    Context appContext = ((AppContextProvider) this.context).b();
                    Object value = ((m6.w_2) this.dialog).a();
                    return new h6.u_2(appContext, (m1_2) value);
                }
            default:
                {
                    SessionRegistry registry = (SessionRegistry) this.context;
                    Bundle bundle = (Bundle) this.dialog;
                    Objects.requireNonNull(registry);
                    int sessionId = bundle.getInt("session_id");
                    Boolean result;
                    // A session id of 0, which getInt also returns when the key is absent, records
                    // nothing and yields false.
                    if (sessionId == 0) {
                        result = Boolean.FALSE;
                    } else {
                        Map<Integer, SessionState> sessions = registry.sessions;
                        Integer sessionKey = sessionId;
                        if (sessions.containsKey(sessionKey)) {
                            SessionState session = registry.getSession(sessionId);
                            int status = bundle.getInt(BundleKeys.packKey("status", session.packState.packName));
                            // When PackStatusRules.u accepts the stored and incoming statuses, the
                            // stored status is kept and a stale update is logged. A stored status
                            // of 4, 5 or 6 then calls j, h or i on the provided service; any other
                            // status does nothing more.
                            if (PackStatusRules.u(session.packState.status, status)) {
                                SessionRegistry.LOGGER.k("Found stale update for session %s with status %d.", sessionKey, session.packState.status);
                                PackState packState = session.packState;
                                String packName = packState.packName;
                                int packStatus = packState.status;
                                if (packStatus == 4) {
                                    registry.serviceProvider.a().j(sessionId, packName);
                                } else if (packStatus == 5) {
                                    registry.serviceProvider.a().h(sessionId);
                                } else if (packStatus == 6) {
                                    registry.serviceProvider.a().i(Arrays.asList(new String[]{packName}));
                                }
                            } else {
                                // Otherwise the incoming status replaces the stored one. When
                                // v(status) holds, a SessionTask is queued and the listener receives the pack name;
                                // when it does not, chunk progress is merged.
                                session.packState.status = status;
                                if (PackStatusRules.v(status)) {
                                    registry.b(new SessionTask(registry, sessionId, 0));
                                    registry.listener.a(session.packState.packName);
                                } else {
                                    for (SliceState slice : session.packState.slices) {
                                        List<Intent> intents = bundle.getParcelableArrayList(BundleKeys.sliceKey("chunk_intents",
                                                session.packState.packName, slice.sliceId));
                                        if (intents != null) {
                                            // Intents line up with the slice's chunks by index. A
                                            // non-null intent with data marks its chunk extracted,
                                            // and this loop only ever sets the flag, never clears
                                            // it.
                                            for (int index = 0; index < intents.size(); index++) {
                                                if (intents.get(index) != null
                                                        && intents.get(index).getData() != null) {
                                                    slice.chunks.get(index).extracted = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // An unknown id builds a whole new session from the bundle's per-pack
                            // and per-slice keys. A missing slice_ids list gives no slices, and a
                            // missing chunk_intents list gives a slice with no chunks.
                            String packName = SessionRegistry.getPackName(bundle);
                            long packVersion = bundle.getLong(BundleKeys.packKey("pack_version", packName));
                            String versionTag = bundle.getString(BundleKeys.packKey("pack_version_tag", packName), "");
                            int status = bundle.getInt(BundleKeys.packKey("status", packName));
                            long totalBytes = bundle.getLong(BundleKeys.packKey("total_bytes_to_download", packName));
                            List<String> sliceIds = bundle.getStringArrayList(BundleKeys.packKey("slice_ids", packName));
                            ArrayList<SliceState> slices = new ArrayList<>();
                            for (String sliceId : sliceIds == null ? Collections.<String>emptyList() : sliceIds) {
                                List<Intent> intents = bundle.getParcelableArrayList(
                                        BundleKeys.sliceKey("chunk_intents", packName, sliceId));
                                ArrayList<ChunkState> chunks = new ArrayList<>();
                                if (intents == null) {
                                    intents = Collections.emptyList();
                                }
                                for (Intent intent : intents) {
                                    // Here a non-null intent alone marks the chunk extracted, with
                                    // no check of its data as in the merge path.
                                    chunks.add(new ChunkState(intent != null));
                                }
                                String hash = bundle.getString(BundleKeys.sliceKey("uncompressed_hash_sha256", packName, sliceId));
                                long size = bundle.getLong(BundleKeys.sliceKey("uncompressed_size", packName, sliceId));
                                int patchFormat = bundle.getInt(BundleKeys.sliceKey("patch_format", packName, sliceId), 0);
                                SliceState slice;
                                // A nonzero patch format wins and compression is passed as 0;
                                // compression_format is read only when the patch format is 0. For
                                // example, patch 2 passes (0, 2), while patch 0 with compression 1
                                // passes (1, 0), so at most one of the two is nonzero.
                                if (patchFormat != 0) {
                                    slice = new SliceState(sliceId, hash, size, chunks, 0, patchFormat);
                                } else {
                                    int compressionFormat = bundle.getInt(
                                            BundleKeys.sliceKey("compression_format", packName, sliceId), 0);
                                    slice = new SliceState(sliceId, hash, size, chunks, compressionFormat, 0);
                                }
                                slices.add(slice);
                            }
                            PackState packState = new PackState(packName, packVersion, status, totalBytes, slices, versionTag);
                            SessionState session = new SessionState(sessionId, bundle.getInt("app_version_code"), packState);
                            registry.sessions.put(sessionId, session);
                        }
                        // Both known and newly added sessions return true.
                        result = Boolean.TRUE;
                    }
                    return result;
                }
        }
    }

    /**
     * Kind 9 handles an upload result. The ids in service.w are taken and the field cleared first,
     * so each response consumes one batch. Success means code 200 or 204 with no error: it records
     * the time, deletes each uploaded queue row inside a store transaction and reschedules. Any
     * other result records the failure time and passes the ids to store.m. The finally block
     * always clears service.s and calls A, even when an exception escapes.
     */
    @Override
    public void c(String url, int responseCode, Throwable error, byte[] body, Map<String, List<String>> headers) {
        s6_2 service = (s6_2) this.dialog;
        service.b().h();
        service.L();
        try {
            // A null body is replaced so the success log can report a length of 0.
            if (body == null) {
                body = new byte[0];
            }
            List<Long> queuedIds = service.w;
            Objects.requireNonNull(queuedIds, "null reference");
            service.w = null;
            if ((responseCode == 200 || responseCode == 204) && error == null) {
                try {
                    s3_2 lastSuccess = service.i.i;
                    Objects.requireNonNull(service.f());
                    lastSuccess.b(System.currentTimeMillis());
                    service.i.j.b(0L);
                    service.z();
                    service.e().n.g("Successful upload. Got network response. code, size", responseCode,
                            body.length);
                    w4.j_2 store = service.c;
                    s6_2.E(store);
                    store.x();
                    try {
                        for (Long rowId : queuedIds) {
                            try {
                                w4.j_2 queueStore = service.c;
                                s6_2.E(queueStore);
                                long rowIdValue = rowId;
                                queueStore.h();
                                queueStore.i();
                                SQLiteDatabase database = queueStore.A();
                                String[] args = {String.valueOf(rowIdValue)};
                                try {
                                    // Each id must delete exactly one row. Zero rows counts as an
                                    // error, which is logged and rethrown to the handler below.
                                    if (database.delete("queue", "rowid=?", args) != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (SQLiteException e) {
                                    queueStore.a.e().f.f("Failed to delete a bundle in a queue table", e);
                                    throw e;
                                }
                            } catch (SQLiteException e) {
                                // Rows scheduled for retry may already be gone.
                                List<Long> retryIds = service.x;
                                // A failed row that is not listed in service.x aborts the loop.
                                // The exception skips the y call, so only z runs in the finally,
                                // and the outer catch handles the error.
                                if (retryIds == null || !retryIds.contains(rowId)) {
                                    throw e;
                                }
                            }
                        }
                        w4.j_2 queueStore = service.c;
                        s6_2.E(queueStore);
                        queueStore.y();
                    } finally {
                        w4.j_2 queueStore = service.c;
                        s6_2.E(queueStore);
                        queueStore.z();
                    }
                    // x is cleared only after every queued row has been handled.
                    service.x = null;
                    m3_2 network = service.b;
                    s6_2.E(network);
                    // When network.l() and service.y() both hold, g runs. Otherwise the y field is
                    // reset to -1 before z runs.
                    if (network.l() && service.y()) {
                        service.g();
                    } else {
                        service.y = -1L;
                        service.z();
                    }
                    service.n = 0L;
                    return;
                } catch (SQLiteException e) {
                    service.e().f.f("Database error while trying to delete uploaded bundles", e);
                    Objects.requireNonNull(service.f());
                    service.n = SystemClock.elapsedRealtime();
                    service.e().n.f("Disable upload, time", service.n);
                    return;
                }
            }
            service.e().n.g("Network upload failed. Will retry later. code, error", responseCode, error);
            s3_2 lastFailure = service.i.j;
            Objects.requireNonNull(service.f());
            lastFailure.b(System.currentTimeMillis());
            // Codes 503 and 429 also stamp i.h, in addition to the failure time in i.j.
            if (responseCode == 503 || responseCode == 429) {
                s3_2 backoff = service.i.h;
                Objects.requireNonNull(service.f());
                backoff.b(System.currentTimeMillis());
            }
            w4.j_2 store = service.c;
            s6_2.E(store);
            store.m(queuedIds);
            service.z();
        } finally {
            service.s = false;
            service.A();
        }
    }

    @Override
    public void onComplete(Task task) {
        // Kind 6 removes its source from the owner's pendingTasks; kind 13 passes its intent to the receiver.
        switch (kind) {
            // Any kind other than 6 is treated as kind 13, which casts context to
            // EnhancedIntentService.
            case 6:
                {
                    ((PendingTaskTracker) dialog).pendingTasks.remove((TaskCompletionSource) context);
                    return;
                }
            default:
                ((EnhancedIntentService) context).finishTask((Intent) dialog);
                return;
        }
    }

    /**
     * The result is read only on Android O and later, where a null result fails on unboxing.
     * Before O, the task is returned without reading its result.
     */
    @Override
    public Object then(Task task) {
        Context appContext = (Context) this.context;
        Intent intent = (Intent) this.dialog;
        // Only on Android O and later, when the task's Integer result is 402, is a replacement task
        // started, with its continuation run on the completing thread. Otherwise the original task
        // is returned.
        return PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402
                ? FcmBroadcastProcessor.bindToMessagingService(appContext, intent).continueWith(Runnable::run, FcmBroadcastProcessor.afterBindContinuation) : task;
    }

    @Override
    public void onComplete(PlayTask task) {
        PendingSourceHolder owner = (PendingSourceHolder) this.context;
        PlayTaskCompletionSource source = (PlayTaskCompletionSource) this.dialog;
        // pendingSources is changed only while holding owner.lock, the lock that other users of
        // that set are expected to hold.
        synchronized (owner.lock) {
            owner.pendingSources.remove(source);
            return;
        }
    }

    /**
     * Kind 4 calls both providers on each invocation and builds a new j3.g_2 from their results.
     */
    @Override
    public Object get() {
        Context appContext = (Context) ((Provider) context).get();
        Object value = ((Provider) dialog).get();
        return new j3.g_2(appContext, (j3.e_2) value);
    }

    /**
     * Kind 2 wraps the drawable's bitmap in a BitmapResource backed by the stored pool, then hands
     * it to the wrapped encoder. The resource must hold a BitmapDrawable, or the cast fails.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        Resource resource = (Resource) data;
        return ((ResourceEncoder) dialog).encode(new BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), (BitmapPool) context),
                file, options);
    }

    /**
     * A later evaluator replaces an earlier one for the same code, because put overwrites the key.
     */
    public void register(Evaluator evaluator) {
        for (Command command : evaluator.commands) {
            // Keys are the command's code as a decimal string, for example 42 becomes "42", so
            // evaluate matches a call whose name is that string.
            String key = Integer.valueOf(command.code).toString();
            ((Map) context).put(key, evaluator);
        }
    }

    /**
     * Kind 7 calls r4_2.p with the state for every value. A Call whose name is a registered code
     * goes to that evaluator, and any other call name goes to the fallback in dialog with the same
     * name, state and arguments. Values that are not calls come back unchanged.
     */
    public Value evaluate(ScriptState state, Value value) {
        r4_2.p(state);
        if (value instanceof Call) {
            Call call = (Call) value;
            ArrayList<Value> args = call.args;
            String name = call.name;
            return (((Map) this.context).containsKey(name) ? (Evaluator) ((Map) this.context).get(name)
                    : (t4.u_2) dialog).evaluate(name, state, args);
        }
        return value;
    }

    public LoadingDialogHelper(Context context, Intent intent) {
        kind = 14;
        this.context = context;
        this.dialog = intent;
    }

    /**
     * Kind 5 wraps the binder as a Messenger in context or as a MessengerCompat in dialog and
     * leaves the other field null, so callers can tell the two apart by which field is set. Any
     * other descriptor is logged and throws RemoteException.
     */
    public LoadingDialogHelper(IBinder binder) throws RemoteException {
        kind = 5;
        String interfaceDescriptor = binder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            context = new Messenger(binder);
            dialog = null;
        } else {
            if (!"com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
                String descriptor = String.valueOf(interfaceDescriptor);
                Log.w("MessengerIpcClient",
                        descriptor.length() != 0 ? "Invalid interface descriptor: ".concat(descriptor)
                        : new String("Invalid interface descriptor: "));
                throw new RemoteException();
            }
            dialog = new cloudmessaging.MessengerCompat(binder);
            context = null;
        }
    }

    public LoadingDialogHelper(EnhancedIntentService receiver, Intent intent) {
        kind = 13;
        this.context = receiver;
        this.dialog = intent;
    }

    public LoadingDialogHelper(FirebaseMessaging messaging, Task task) {
        kind = 15;
        this.context = messaging;
        this.dialog = task;
    }

    public LoadingDialogHelper(BitmapPool bitmapPool, ResourceEncoder encoder) {
        kind = 2;
        this.context = bitmapPool;
        this.dialog = encoder;
    }

    public LoadingDialogHelper(SessionRegistry registry, Bundle bundle) {
        kind = 11;
        this.context = registry;
        this.dialog = bundle;
    }

    public LoadingDialogHelper(X509TrustManager trustManager, Method method) {
        kind = 16;
        this.dialog = method;
        this.context = trustManager;
    }

    public LoadingDialogHelper(PendingSourceHolder owner, PlayTaskCompletionSource source) {
        kind = 12;
        this.context = owner;
        this.dialog = source;
    }

    public LoadingDialogHelper(m6.w_2 contextProvider, m6.w_2 valueProvider) {
        kind = 10;
        this.context = contextProvider;
        this.dialog = valueProvider;
    }

    public LoadingDialogHelper(d4_2 store, String appId) {
        kind = 8;
        dialog = store;
        context = appId;
    }

    /**
     * Kind 9 is the form c expects, with the service in dialog.
     */
    public LoadingDialogHelper(s6_2 service, String appId) {
        kind = 9;
        dialog = service;
        context = appId;
    }

    public LoadingDialogHelper(Provider contextProvider, Provider valueProvider) {
        kind = 4;
        this.context = contextProvider;
        this.dialog = valueProvider;
    }

    /**
     * Kind 6 stores the owner in dialog and the source in context, the reverse of most
     * two-argument constructors here; onComplete relies on this order.
     */
    public LoadingDialogHelper(PendingTaskTracker owner, TaskCompletionSource source) {
        kind = 6;
        dialog = owner;
        context = source;
    }

    /**
     * Kind 16 invokes the reflected method on the trust manager with the certificate. It returns
     * the anchor's certificate, or null when the method returns null or throws.
     */
    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
        X509Certificate trustedCertificate = null;
        try {
            TrustAnchor anchor = (TrustAnchor) ((Method) dialog).invoke((X509TrustManager) context, certificate);
            if (anchor != null) {
                trustedCertificate = anchor.getTrustedCert();
            }
        } catch (IllegalAccessException e) {
            // An access failure is treated as impossible and surfaces as an AssertionError rather
            // than as null.
            throw new AssertionError();
        } catch (InvocationTargetException e) {
            // No trust anchor for this certificate.
        }
        return trustedCertificate;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // Kind 2 reports whatever strategy the wrapped encoder chooses.
        return ((ResourceEncoder) dialog).getEncodeStrategy(options);
    }

    /**
     * Returns dialog for cached jobs and context otherwise. With the int constructor for kinds
     * other than 3 and 7, these are two separate HashMaps, so cached and uncached jobs never share
     * a map.
     */
    public Map<Key, engine.EngineJob<?>> getJobMap(boolean fromCache) {
        return (Map) (fromCache ? dialog : context);
    }
}
