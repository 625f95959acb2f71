/*
 * Packs several unrelated roles into one object: the int kind and the chosen constructor decide
 * what the untyped primary and secondary fields hold, and each method casts them to the types it
 * needs, so a method only works on an instance built for its role. One group completes a WebSocket
 * handshake and then runs its read loop on the calling thread. Another handles
 * trigger-registration results with retry and backoff, and another relays billing reconnection
 * results to a callback. Further roles back a saved-state registry, keep an int slot array that
 * uses -1 as its empty marker together with position references that inserts and removes keep in
 * step, notify pending results and tasks, resolve camera stream specs, and run script callbacks
 * that can roll back selection state. The slot methods go through ensureCapacity to size the array
 * before shifting it.
 */
package unnamed;

import kotlin.text.MatchResult;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every method reads primary and secondary through casts, so calling a method on an instance built
 * for a different role throws ClassCastException instead of doing anything useful.
 */
public final class DynamicStateHolder implements ResultCallback, HttpCallback, InsetsListener, ValueBinder,
        ReconnectionListener, TaskListener {

    /**
     * Besides steering the first constructor, kind splits onFailure(Throwable) and onSuccess: 5
     * takes the completer path, and any other value takes the trigger-registrar path, which
     * expects a TriggerRequest in primary and a TriggerRegistrar in secondary.
     */
    public final int kind;
    /**
     * Role-specific payloads, for example the WebSocket session and its HttpRequest, the trigger
     * request and its registrar, or the int slot array and its list of SlotRef entries.
     */
    public Object primary;
    public Object secondary;

    /**
     * Only kinds 6, 10 and 11 pre-populate the fields; every other kind leaves both null, which
     * the slot methods treat as "no array yet" until ensureCapacity allocates one.
     */
    public DynamicStateHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                // For kind 6 the map in secondary is the one addVcardTypeHandler groups handlers
                // in, keyed by upper-cased type name.
                secondary = new HashMap<>();
                primary = AgeGroup.OLD;
                return;
            case 10:
                // The synchronized wrappers let notifyResults lock each map while it copies it;
                // the weak keys allow entries to disappear once their keys are otherwise
                // unreachable.
                primary = Collections.synchronizedMap(new WeakHashMap<>());
                secondary = Collections.synchronizedMap(new WeakHashMap<>());
                return;
            case 11:
                // The TreeMaps make applyBindings run its callbacks in ascending Integer key
                // order.
                primary = new TreeMap<>();
                secondary = new TreeMap<>();
                return;
            default:
                return;
        }
    }

    /**
     * The arguments are taken secondary first, then primary, which is the reverse of the
     * three-argument constructor below.
     */
    public DynamicStateHolder(Object secondaryValue, Object primaryValue, int kind, boolean unused) {
        this.kind = kind;
        primary = primaryValue;
        secondary = secondaryValue;
    }

    public DynamicStateHolder(MainThreadTarget target) {
        kind = 14;
        // The handler is bound to the main looper, so anything posted through it runs on the main
        // thread.
        secondary = new Handler(Looper.getMainLooper());
        this.primary = target;
    }

    public DynamicStateHolder(Object primaryValue, int kind, Object secondaryValue) {
        this.kind = kind;
        primary = primaryValue;
        secondary = secondaryValue;
    }

    /**
     * Leaves secondary null; registerRecreatableClass creates the ClassRecreator there on first
     * use.
     */
    public DynamicStateHolder(StateRegistryCore registry) {
        kind = 1;
        this.primary = registry;
    }

    /**
     * secondary is meant to hold the SupportedCombinations table, and resolveSurfaceCombination
     * stops with "Required value was null." while it is still null.
     */
    public DynamicStateHolder(CameraInternals cameraInternals) {
        kind = 4;
        this.primary = cameraInternals;
        secondary = null;
    }

    public DynamicStateHolder(SignalSource source) {
        kind = 9;
        // The flag starts out true, and primary is left null for this kind.
        secondary = new AtomicBoolean(true);
    }

    public DynamicStateHolder(AgeGroup group) {
        kind = 7;
        primary = new ArrayList<>();
        // secondary starts as a one-element list holding the given group, while primary starts
        // empty.
        ArrayList list = new ArrayList<>();
        secondary = list;
        list.add(group);
    }

    @Override
    public void onFailure(HttpCall call, IOException e) {
        // Called when the HTTP call fails before there is any response, so the failure reaches the
        // session with a null response.
        WebSocketSession.failWebSocket((WebSocketSession) primary, e, null, 6);
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        // Runs on the thread that delivers the response and stays there for the whole read loop at
        // the end, so this method only returns once reading stops.
        ConnectionExchange exchange;
        try {
            // checkUpgrade throws IOException for a response that is not a valid upgrade; in that
            // case the session is failed, then the response and any exchange source and sink are
            // closed before returning.
            exchange = ((WebSocketSession) this.primary).checkUpgrade(response);
        } catch (IOException e) {
            WebSocketSession.failWebSocket((WebSocketSession) this.primary, e, response, 4);
            // The exchange streams are closed one at a time, each after a null check, because the
            // exchange or either stream may be absent.
            HttpUtil.closeQuietly(response);
            ConnectionExchange responseExchange = response.exchange;
            if (responseExchange != null) {
                DataSource source = responseExchange.source();
                if (source != null) {
                    HttpUtil.closeQuietly(source);
                }
            }
            ConnectionExchange responseExchange1 = response.exchange;
            if (responseExchange1 != null) {
                DataSink sink = responseExchange1.sink();
                if (sink != null) {
                    HttpUtil.closeQuietly(sink);
                }
            }
            return;
        }
        HeaderList headers = response.headers;
        int size = headers.size();
        // These locals collect what the server negotiated; unexpectedValues marks any duplicate,
        // malformed or unknown entry rather than stopping the parse.
        boolean perMessageDeflate = false;
        boolean clientNoContextTakeover = false;
        boolean serverNoContextTakeover = false;
        boolean unexpectedValues = false;
        Integer clientMaxWindowBits = null;
        Integer serverMaxWindowBits = null;
        // Parse the negotiated extensions; anything repeated or unknown is flagged as unexpected.
        for (int i = 0; i < size; i++) {
            if (headers.name(i).equalsIgnoreCase("Sec-WebSocket-Extensions")) {
                String header = headers.value(i);
                int pos = 0;
                while (pos < header.length()) {
                    // extensionEnd bounds one comma-separated extension, and extensionTokenEnd
                    // stops at its first semicolon, so the text before it is the extension name
                    // and its parameters lie between the two; for "permessage-deflate;
                    // client_no_context_takeover, x" the name is permessage-deflate, it has one
                    // parameter, and x is read as the next extension.
                    int extensionEnd = HttpUtil.indexOfDelimiter(header, ',', pos, 0, 4);
                    int extensionTokenEnd = HttpUtil.delimiterOffset(header, ';', pos, extensionEnd);
                    int extensionStart = HttpUtil.skipLeadingWhitespace(pos, header, extensionTokenEnd);
                    String extension = header.substring(extensionStart,
                            HttpUtil.skipTrailingWhitespace(extensionStart, header, extensionTokenEnd));
                    // Moves past the semicolon that ended the name, to the start of the first
                    // parameter.
                    pos = extensionTokenEnd + 1;
                    if (extension.equalsIgnoreCase("permessage-deflate")) {
                        // A repeated permessage-deflate is flagged but still parsed, and its
                        // parameters overwrite the ones already recorded.
                        if (perMessageDeflate) {
                            unexpectedValues = true;
                        }
                        while (pos < extensionEnd) {
                            int parameterEnd = HttpUtil.delimiterOffset(header, ';', pos, extensionEnd);
                            // A parameter may be just a name or name=value; equalsIndex only
                            // counts when it lies before parameterEnd.
                            int equalsIndex = HttpUtil.delimiterOffset(header, '=', pos, parameterEnd);
                            int nameStart = HttpUtil.skipLeadingWhitespace(pos, header, equalsIndex);
                            String name = header.substring(nameStart,
                                    HttpUtil.skipTrailingWhitespace(nameStart, header, equalsIndex));
                            String value;
                            // A value is trimmed and stripped of surrounding double quotes, so
                            // "15" and 15 parse the same; a bare name yields null.
                            if (equalsIndex < parameterEnd) {
                                equalsIndex++;
                                int valueStart = HttpUtil.skipLeadingWhitespace(equalsIndex, header, parameterEnd);
                                value = StringUtil.removeSurrounding(header.substring(valueStart,
                                        HttpUtil.skipTrailingWhitespace(valueStart, header, parameterEnd)), "\"", "\"");
                            } else {
                                value = null;
                            }
                            // Steps past the semicolon so the next iteration starts at the
                            // following parameter.
                            parameterEnd++;
                            boolean isClientMaxWindowBits = name.equalsIgnoreCase("client_max_window_bits");
                            // A value that parses as a base-10 int is kept and parsing continues;
                            // a missing or non-numeric value leaves null and falls through to the
                            // unexpected flag below, and even a valid value later makes the
                            // response unacceptable, because the acceptance check requires
                            // clientMaxWindowBits to be null.
                            if (isClientMaxWindowBits) {
                                if (clientMaxWindowBits != null) {
                                    unexpectedValues = true;
                                }
                                if (value != null) {
                                    clientMaxWindowBits = NumberParsing.toIntOrNull(10, value);
                                } else {
                                    clientMaxWindowBits = null;
                                }
                                if (clientMaxWindowBits != null) {
                                    pos = parameterEnd;
                                    continue;
                                }
                            } else {
                                // The no_context_takeover flags must appear once and carry no
                                // value; either violation is flagged, but the flag is still set to
                                // true.
                                if (name.equalsIgnoreCase("client_no_context_takeover")) {
                                    if (clientNoContextTakeover) {
                                        unexpectedValues = true;
                                    }
                                    if (value != null) {
                                        unexpectedValues = true;
                                    }
                                    pos = parameterEnd;
                                    clientNoContextTakeover = true;
                                    continue;
                                }
                                if (!name.equalsIgnoreCase("server_max_window_bits")) {
                                    if (name.equalsIgnoreCase("server_no_context_takeover")) {
                                        if (serverNoContextTakeover) {
                                            unexpectedValues = true;
                                        }
                                        if (value != null) {
                                            unexpectedValues = true;
                                        }
                                        pos = parameterEnd;
                                        serverNoContextTakeover = true;
                                        continue;
                                    }
                                } else {
                                    // Same handling as client_max_window_bits: a repeat is
                                    // flagged, and only a parsable integer avoids the fall-through
                                    // flag.
                                    if (serverMaxWindowBits != null) {
                                        unexpectedValues = true;
                                    }
                                    if (value != null) {
                                        serverMaxWindowBits = NumberParsing.toIntOrNull(10, value);
                                    } else {
                                        serverMaxWindowBits = null;
                                    }
                                    if (serverMaxWindowBits != null) {
                                        pos = parameterEnd;
                                        continue;
                                    }
                                }
                            }
                            // Reached for an unknown parameter name or a window-bits parameter
                            // without a parsable number.
                            pos = parameterEnd;
                            unexpectedValues = true;
                        }
                        perMessageDeflate = true;
                        continue;
                    }
                    // Any extension name other than permessage-deflate is unexpected.
                    unexpectedValues = true;
                }
            }
        }
        ExtensionSettings extensions = new ExtensionSettings(perMessageDeflate, clientMaxWindowBits,
                clientNoContextTakeover, serverMaxWindowBits, serverNoContextTakeover, unexpectedValues);
        ((WebSocketSession) this.primary).extensions = extensions;
        // Accepted only with no unexpected entries, no client window bits, and server window bits
        // either absent or from 8 to 15; for example server_max_window_bits=15 passes, while 16 or
        // 7 fails.
        boolean acceptable = !unexpectedValues && clientMaxWindowBits == null
                && (serverMaxWindowBits == null || (8 <= serverMaxWindowBits && serverMaxWindowBits < 16));
        if (!acceptable) {
            WebSocketSession session = (WebSocketSession) this.primary;
            // On rejection, queued outgoing messages are cleared under the session lock before
            // close is requested with 1010, the WebSocket code for an extension the client cannot
            // accept; the setup below still runs afterwards.
            synchronized (session) {
                session.messageQueue.clear();
                session.close(1010, "unexpected Sec-WebSocket-Extensions in response header");
            }
        }
        // Needs secondary to hold the original HttpRequest; the name combines the user-agent
        // constant with the redacted URL and also prefixes the ping task name.
        String name = HttpInfo.USER_AGENT + " WebSocket " + ((HttpRequest) this.secondary).url.redacted();
        WebSocketSession session = (WebSocketSession) this.primary;
        StreamPair streams = new StreamPair(exchange);
        ExtensionSettings settings = session.extensions;
        // These getClass() calls work only as null checks and throw NullPointerException if the
        // value is null.
        settings.getClass();
        // Name, streams, writer, writer task and ping schedule are all set under the session lock;
        // if messages were queued before this point, runWriter is called to start sending them.
        synchronized (session) {
            session.name = name;
            session.streams = streams;
            session.writer = new FrameWriter((BufferedOutput) streams.sink, session.random, settings.perMessageDeflate,
                    settings.clientNoContextTakeover, session.deflateThreshold);
            session.writerTask = new WriterTask(session);
            long pingIntervalMillis = session.pingIntervalMillis;
            // An interval of 0 turns pinging off; otherwise the first ping is scheduled one
            // interval from now, so 30000 ms becomes 30,000,000,000 ns.
            if (pingIntervalMillis != 0L) {
                long pingIntervalNanos = TimeUnit.MILLISECONDS.toNanos(pingIntervalMillis);
                ScheduledQueue queue = session.taskQueue;
                String taskName = name.concat(" ping");
                PingTask ping = new PingTask(2, pingIntervalNanos, session);
                queue.getClass();
                queue.schedule(new NamedTask(taskName, ping), pingIntervalNanos);
            }
            if (!session.messageQueue.isEmpty()) {
                session.runWriter();
            }
        }
        // The reader reads from the exchange source and is given the session, using the
        // server-side context-takeover setting.
        session.reader = new FrameReader((BufferedInput) streams.source, session, settings.perMessageDeflate,
                settings.serverNoContextTakeover);
        WebSocketSession openedSession = (WebSocketSession) this.primary;
        // onOpen runs before the first frame is read, and frames are then processed on this thread
        // until receivedCloseCode changes from -1; any exception fails the session, and
        // finishReader runs on every exit because it is in finally.
        try {
            openedSession.listener.onOpen(openedSession, response);
            while (openedSession.receivedCloseCode == -1) {
                FrameReader reader = openedSession.reader;
                reader.getClass();
                reader.processNextFrame();
            }
        } catch (Exception e) {
            WebSocketSession.failWebSocket(openedSession, e, null, 6);
            return;
        } finally {
            openedSession.finishReader();
        }
    }

    @Override
    public void onFailure(Throwable e) {
        switch (kind) {
            // Cancellation cancels the future in secondary without interrupting it, while any
            // other error completes the completer in primary with null, so the error is not passed
            // on as an exception; the boolean each call returns is passed to AppState.checkResult.
            case 5:
                if (e instanceof OperationCancelled) {
                    AppState.checkResult(null, ((ResultFuture) this.secondary).cancel(false));
                } else {
                    AppState.checkResult(null, ((CallbackCompleter) this.primary).set(null));
                }
                return;
            default:
                {
                    TriggerRequest request = (TriggerRequest) this.primary;
                    TriggerRegistrar registrar = (TriggerRegistrar) this.secondary;
                    // Must run on the registrar's worker thread; registering is cleared before any
                    // outcome is handled.
                    registrar.checkOnWorkerThread();
                    registrar.registering = false;
                    ServiceHost host = (ServiceHost) registrar.host;
                    // With retry disabled, the next request starts and the error is only logged;
                    // the failed request is not queued again.
                    if (!host.config.isEnabled(null, CacheRegistry.TRIGGER_RETRY)) {
                        registrar.processNext();
                        registrar.logger().error.log(e, "registerTriggerAsync failed with throwable");
                    } else {
                        // 1 = retriable, 2 = dropped, 3 = retry with backoff
                        int outcome;
                        // With classification off, or when the message is null, the outcome is 2.
                        // IllegalStateException, a message mentioning garbage collection, or a
                        // class named ServiceUnavailableException gives 1, and a message that also
                        // contains "Background" sets backgroundBlocked. A SecurityException whose
                        // message does not end in READ_DEVICE_CONFIG gives 3, and anything else
                        // gives 2.
                        if (host.config.isEnabled(null, CacheRegistry.ERROR_CLASSIFICATION)) {
                            String message = e.getMessage();
                            registrar.backgroundBlocked = false;
                            if (message != null) {
                                if (e instanceof IllegalStateException || message.contains("garbage collected")
                                        || e.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                                    if (message.contains("Background")) {
                                        registrar.backgroundBlocked = true;
                                    }
                                    outcome = 1;
                                } else if (e instanceof SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                                    outcome = 3;
                                } else {
                                    outcome = 2;
                                }
                            } else {
                                outcome = 2;
                            }
                        } else {
                            outcome = 2;
                        }
                        // Going by the branches below, outcome 1 re-queues the request with the
                        // delay reset, outcome 2 re-queues it with exponential backoff, and
                        // outcome 3 logs a drop, records the request's slot and moves on.
                        int outcomeIndex = outcome - 1;
                        if (outcomeIndex != 0) {
                            if (outcomeIndex != 1) {
                                // The request's key and value are written into the stored slot
                                // array as on success, the delay goes back to 1, and the next
                                // request starts.
                                if (outcomeIndex == 2) {
                                    registrar.logger().error.logPair(LogArgs.of(host.appInfo().getAppId()), e,
                                            "registerTriggerAsync failed. Dropping URI. App ID, Throwable");
                                    SparseArray slots = registrar.slotStore().loadSlots();
                                    slots.put(request.key, request.value);
                                    registrar.slotStore().saveSlots(slots);
                                    registrar.retryDelay = 1;
                                    registrar.processNext();
                                }
                            } else {
                                // The delay doubles after each scheduled retry (1, 2, 4, 8, 16, 32
                                // seconds); once it reaches 64 it resets to 1 and nothing is
                                // scheduled here, leaving the request queued. For example, a
                                // retryDelay of 8 schedules the retry after 8000 ms and becomes
                                // 16.
                                registrar.pendingRequests().add(request);
                                if (registrar.retryDelay > 32) {
                                    registrar.retryDelay = 1;
                                    registrar.logger().warning.logPair(LogArgs.of(host.appInfo().getAppId()),
                                            LogArgs.of(e.toString()),
                                            "registerTriggerAsync failed. May try later. App ID, throwable");
                                } else {
                                    registrar.logger().warning.logArgs(
                                            "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                                            LogArgs.of(host.appInfo().getAppId()),
                                            LogArgs.of(String.valueOf(registrar.retryDelay)),
                                            LogArgs.of(e.toString()));
                                    int delaySeconds = registrar.retryDelay;
                                    // The retry task is created once and reused for every later
                                    // backoff.
                                    if (registrar.retryTask == null) {
                                        registrar.retryTask = new RetryTask(registrar, host, 0);
                                    }
                                    registrar.retryTask.schedule(delaySeconds * 1000);
                                    registrar.retryDelay <<= 1;
                                }
                            }
                        } else {
                            registrar.logger().warning.logPair(LogArgs.of(host.appInfo().getAppId()),
                                    LogArgs.of(e.toString()),
                                    "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable");
                            // The delay resets and the request is queued; this branch neither
                            // schedules a retry nor calls processNext.
                            registrar.retryDelay = 1;
                            registrar.pendingRequests().add(request);
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 5:
                {
                    // On the completer path the result must be a Void, and the completer is set to
                    // null.
                    Void ignored = (Void) result;
                    AppState.checkResult(null, ((CallbackCompleter) this.primary).set(null));
                    return;
                }
            default:
                {
                    TriggerRequest request = (TriggerRequest) this.primary;
                    String uri = request.uri;
                    TriggerRegistrar registrar = (TriggerRegistrar) this.secondary;
                    registrar.checkOnWorkerThread();
                    // With retry enabled, the request's key and value are recorded in the stored
                    // slot array and the delay resets before the next request starts; with it
                    // disabled, only the flag and the queue move on.
                    if (((ServiceHost) registrar.host).config.isEnabled(null, CacheRegistry.TRIGGER_RETRY)) {
                        SparseArray slots = registrar.slotStore().loadSlots();
                        slots.put(request.key, request.value);
                        registrar.slotStore().saveSlots(slots);
                        registrar.registering = false;
                        registrar.retryDelay = 1;
                        registrar.logger().verbose.log(uri, "Successfully registered trigger URI");
                        registrar.processNext();
                    } else {
                        registrar.registering = false;
                        registrar.processNext();
                        registrar.logger().verbose.log(uri, "registerTriggerAsync ran. uri");
                    }
                    return;
                }
        }
    }

    /**
     * Hands the handler a new PaddingState copied from the initial values on each call, so changes
     * the handler makes to it do not carry into the copy passed on the next call.
     */
    @Override
    public InsetsSnapshot applyInsets(View view, InsetsSnapshot insets) {
        InsetsHandler handler = (InsetsHandler) this.primary;
        PaddingState initial = (PaddingState) this.secondary;
        PaddingState padding = new PaddingState();
        padding.start = initial.start;
        padding.top = initial.top;
        padding.end = initial.end;
        padding.bottom = initial.bottom;
        return handler.apply(view, insets, padding);
    }

    @Override
    public Scope bind(ScriptValue value) {
        // The variable named by secondary is declared on a new child of the scope in primary,
        // marked true in its bindingFlags, and that child is returned.
        Scope scope = ((Scope) primary).createChild();
        String variableName = (String) this.secondary;
        scope.declare(variableName, value);
        ((HashMap) scope.bindingFlags).put(variableName, Boolean.TRUE);
        return scope;
    }

    @Override
    public void onBillingResult(ResponseStatus billingResult) {
        // Completes the future in primary first, logging rather than throwing if that fails, so
        // the callback step below still runs.
        BillingLog.debug("BillingClient", "Reconnection finished with result: " + billingResult.code);
        try {
            ((ResultCompleter) primary).set(billingResult);
        } catch (Throwable e) {
            BillingLog.warn("BillingClient", "Exception setting completer.", e);
        }
        BillingClientWrapper client = (BillingClientWrapper) this.secondary;
        if (client.reconnectionCallback != null) {
            TaskRunnable task = new TaskRunnable(this, 16, billingResult);
            // When a reconnection callback is registered, the task runs right away if this is the
            // main thread; otherwise it is posted through client.handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                client.handler.post(task);
            }
        }
    }

    @Override
    public void onReconnectionFailed() {
        // Same flow as onBillingResult, except the future is completed with the fixed
        // RECONNECT_FAILED result.
        BillingLog.debug("BillingClient", "Reconnection attempt failed.");
        try {
            ((ResultCompleter) primary).set(BillingResults.RECONNECT_FAILED);
        } catch (Throwable e) {
            BillingLog.warn("BillingClient", "Exception setting completer.", e);
        }
        BillingClientWrapper client = (BillingClientWrapper) this.secondary;
        if (client.reconnectionCallback != null) {
            CallbackRunnable task = new CallbackRunnable(4, this);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                client.handler.post(task);
            }
        }
    }

    /**
     * provider.getClass() rejects a null provider; a key that is already registered throws
     * IllegalArgumentException and keeps the existing provider; the check and the insert share
     * registry.lock, so they happen as one step.
     */
    public void registerSavedStateProvider(String key, StateProvider provider) {
        provider.getClass();
        StateRegistryCore registry = (StateRegistryCore) this.primary;
        synchronized (registry.lock) {
            if (registry.providers.containsKey(key)) {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            }
            registry.providers.put(key, provider);
        }
    }

    /**
     * Works only once restored is set, and otherwise goes to Checks.failState. Each key can be
     * consumed once because it is removed from the bundle, and the bundle itself is dropped once
     * it is empty: with {a, b}, consuming a leaves {b}, consuming b sets restoredState to null,
     * and later calls return null.
     */
    public Bundle consumeRestoredState(String key) {
        StateRegistryCore registry = (StateRegistryCore) this.primary;
        if (registry.restored) {
            Bundle restoredState = registry.restoredState;
            if (restoredState == null) {
                return null;
            }
            Bundle bundle = restoredState.containsKey(key) ? MiscUtils.getRequiredBundle(key, restoredState) : null;
            restoredState.remove(key);
            if (restoredState.isEmpty()) {
                registry.restoredState = null;
            }
            return bundle;
        }
        Checks.failState("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
        return null;
    }

    /**
     * Makes sure index position exists in primary. The first call allocates max(position, 10) + 1
     * entries, so position 3 gives 11 and position 25 gives 26. Later growth doubles the length
     * until it exceeds position, so length 11 with position 30 grows to 22 and then 44. New cells
     * hold -1 as the empty marker.
     */
    public void ensureCapacity(int position) {
        int[] slots = (int[]) this.primary;
        if (slots == null) {
            int[] created = new int[Math.max(position, 10) + 1];
            this.primary = created;
            Arrays.fill(created, -1);
            return;
        }
        if (position >= slots.length) {
            int length;
            for (length = slots.length; length <= position; length *= 2) {}
            // Old values are copied to the front of the larger array, and only the part beyond the
            // old length is filled with -1.
            System.arraycopy(slots, 0, this.primary = new int[length], 0, slots.length);
            int[] grown = (int[]) this.primary;
            Arrays.fill(grown, slots.length, grown.length, -1);
        }
    }

    /**
     * Under the lock, scans providers for the entry whose key is the SavedStateHandlesProvider
     * name and returns its provider, or null if none matches; a matching key with a null provider
     * does not end the scan.
     */
    public StateProvider findSavedStateProvider() {
        StateRegistryCore registry = (StateRegistryCore) this.primary;
        synchronized (registry.lock) {
            Iterator iterator = registry.providers.entrySet().iterator();
            StateProvider found;
            do {
                boolean hasNext = iterator.hasNext();
                found = null;
                if (!hasNext) {
                    return found;
                }
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                StateProvider value = (StateProvider) entry.getValue();
                if (ObjectUtil.areEqual(key, "androidx.lifecycle.internal.SavedStateHandlesProvider")) {
                    found = value;
                }
            } while (found == null);
            return found;
        }
    }

    /**
     * Allowed only while savingAllowed is true. It creates the ClassRecreator on first use, checks
     * that AutoRecreated has a no-argument constructor, and adds its class name to the recreator's
     * LinkedHashSet, so repeated calls store the name once.
     */
    public void registerRecreatableClass() {
        if (((StateRegistryCore) primary).savingAllowed) {
            ClassRecreator recreator = (ClassRecreator) this.secondary;
            this.secondary = recreator == null ? new ClassRecreator(this) : recreator;
            try {
                AutoRecreated.class.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Class " + AutoRecreated.class.getSimpleName()
                        + " must have default constructor in order to be automatically recreated", e);
            }
            ClassRecreator current = (ClassRecreator) this.secondary;
            if (current != null) {
                String name = AutoRecreated.class.getName();
                ((LinkedHashSet) current.classNames).add(name);
            }
            return;
        }
        Checks.failState("Can not perform this action after onSaveInstanceState");
    }

    public void addVcardTypeHandler(String name, AgeGroup group) {
        // The inner map for the VCARD key is created on first use, and a repeated name replaces
        // the group stored earlier.
        HashMap handlers = (HashMap) this.secondary;
        String vcardKey = "VCARD".toUpperCase();
        Map typeMap = (Map) handlers.get(vcardKey);
        if (typeMap == null) {
            typeMap = new HashMap<>();
            handlers.put(vcardKey, typeMap);
        }
        typeMap.put(name, group);
    }

    /**
     * Copies both maps under their own locks and then iterates the copies without holding the
     * locks, so changes made to the originals during notification do not affect this loop. Entries
     * whose Boolean value is false are skipped unless force is true.
     */
    public void notifyResults(boolean force, Status status) {
        HashMap pendingResults;
        synchronized ((Map) primary) {
            pendingResults = new HashMap<>((Map) primary);
        }
        HashMap pendingTasks;
        synchronized ((Map) this.secondary) {
            pendingTasks = new HashMap<>((Map) this.secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingResults.entrySet()) {
            if (!force && !(Boolean) entry.getValue()) {
                continue;
            }
            // Each selected result key is only null-checked before PendingResults.notifyPending is
            // called.
            entry.getKey().getClass();
            PendingResults.notifyPending();
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingTasks.entrySet()) {
            if (!force && !(Boolean) entry.getValue()) {
                continue;
            }
            ((TaskBridge) entry.getKey()).fail(new StatusError(status));
        }
    }

    /**
     * Keeps the current specs of already attached use cases and resolves specs for new ones
     * against the camera's combination table in secondary. It returns the table's frame-rate
     * limit, or Integer.MAX_VALUE when there are no new use cases, along with specs for every use
     * case.
     */
    public ResolvedSpecs resolveSurfaceCombination(int cameraMode, CameraDetails cameraDetails, ArrayList newUseCases,
            ArrayList attachedUseCases, CameraSettings settings, Range targetFrameRate, boolean strictFrameRate) {
        cameraDetails.getClass();
        settings.getClass();
        targetFrameRate.getClass();
        ArrayList attachedSurfaces = new ArrayList<>();
        String cameraId = cameraDetails.getCameraId();
        cameraId.getClass();
        Map specsByUseCase = new LinkedHashMap<>();
        Map useCasesBySurface = new LinkedHashMap<>();
        // Every attached use case must have a stream spec with a resolution, and the table must
        // exist; a surface entry is built for each one, recording which use case and spec it came
        // from.
        for (CameraUseCase useCase : (ArrayList<CameraUseCase>) attachedUseCases) {
            StreamSettings streamSpec = useCase.attachedStreamSpec;
            if (streamSpec != null) {
                SupportedCombinations combinations = (SupportedCombinations) this.secondary;
                if (combinations != null) {
                    int format = useCase.currentConfig.getInputFormat();
                    StreamSettings currentSpec = useCase.attachedStreamSpec;
                    Size resolution;
                    if (currentSpec != null) {
                        resolution = currentSpec.resolution;
                    } else {
                        resolution = null;
                    }
                    if (resolution != null) {
                        CaptureKind captureKind = useCase.currentConfig.getCaptureKind();
                        CombinationTable table = (CombinationTable) combinations.tablesByCameraId.get(cameraId);
                        boolean knownCamera = table != null;
                        // Fails unless the table has an entry for this camera id; the table lookup
                        // on the next line depends on this check.
                        AppState.require("No such camera id in supported combination list: ".concat(cameraId), knownCamera);
                        SizeDefinition sizeDefinition = table.sizeDefinition(format);
                        CaptureKind defaultKind = SurfaceSpec.DEFAULT_KIND;
                        SurfaceSpec surfaceSpec = SurfaceSpecs.create(format, resolution, sizeDefinition, cameraMode,
                                TableSource.CAPTURE_SESSION_TABLES, captureKind);
                        int surfaceFormat = useCase.currentConfig.getInputFormat();
                        StreamSettings surfaceSpecSettings = useCase.attachedStreamSpec;
                        Size surfaceSize;
                        if (surfaceSpecSettings != null) {
                            surfaceSize = surfaceSpecSettings.resolution;
                        } else {
                            surfaceSize = null;
                        }
                        surfaceSize.getClass();
                        DynamicRangeValue dynamicRange = streamSpec.dynamicRange;
                        ArrayList captureTypes = UseCaseTypes.collect(useCase);
                        OptionBundle options = streamSpec.options;
                        int priority = (Integer) useCase.currentConfig.retrieveOption(UseCaseOptions.OPTION_PRIORITY, 0);
                        UseCaseSettings config = useCase.currentConfig;
                        Range defaultFrameRate = StreamSettings.DEFAULT_FRAME_RATE;
                        // The frame range falls back to StreamSettings.DEFAULT_FRAME_RATE, so the
                        // null check below catches only a null returned by the option lookup
                        // itself.
                        Range frameRange = (Range) config.retrieveOption(UseCaseOptions.OPTION_FRAME_RANGE, defaultFrameRate);
                        if (frameRange != null) {
                            Boolean flag = (Boolean) useCase.currentConfig.retrieveOption(UseCaseOptions.OPTION_FLAG, Boolean.FALSE);
                            Objects.requireNonNull(flag);
                            boolean flagValue = flag;
                            AttachedSurfaceEntry surface = new AttachedSurfaceEntry(surfaceSpec, surfaceFormat, surfaceSize,
                                    dynamicRange, captureTypes, options, priority, frameRange, flagValue);
                            attachedSurfaces.add(surface);
                            useCasesBySurface.put(surface, useCase);
                            specsByUseCase.put(useCase, streamSpec);
                            continue;
                        }
                        Checks.fail("Required value was null.");
                        return null;
                    }
                    Checks.fail("Attached surface resolution cannot be null for already attached use cases.");
                    return null;
                }
                Checks.failState("Required value was null.");
                return null;
            }
            Checks.fail("Attached stream spec cannot be null for already attached use cases.");
            return null;
        }
        // first maps each attached use case to its spec, and second maps each attached surface
        // entry back to its use case.
        Pair pair = new Pair<>(specsByUseCase, useCasesBySurface);
        Object second = pair.second;
        second.getClass();
        Map attachedBySurface = (Map) second;
        HashMap configs = UseCaseConfigs.createConfigs(newUseCases,
                (ConfigFactory) settings.retrieveOption(CameraSettings.OPTION_CONFIG_FACTORY, ConfigFactory.DEFAULT),
                (CameraInternals) this.primary, targetFrameRate);
        String newCameraId = cameraDetails.getCameraId();
        newCameraId.getClass();
        Map resolvedSpecs = new LinkedHashMap<>();
        int frameRateLimit;
        if (!newUseCases.isEmpty()) {
            LinkedHashMap useCasesByConfig = new LinkedHashMap<>();
            LinkedHashMap selectionsByConfig = new LinkedHashMap<>();
            Rect sensorRect = null;
            try {
                // A NullPointerException from getSensorRect is swallowed, leaving the sensor size
                // unknown (null).
                sensorRect = cameraDetails.getSensorRect();
            } catch (NullPointerException e) {}
            Size sensorSize = sensorRect != null ? RectUtil.toSize(sensorRect) : null;
            SelectionGuard guard = new SelectionGuard(cameraDetails, sensorSize);
            boolean hasStreamMode = false;
            // Each new use case must have a config pair from createConfigs. Its merged config
            // becomes the key for both the use case and the guard's selection, in insertion order,
            // and any merged config with stream mode 2 sets hasStreamMode.
            for (CameraUseCase useCase : (ArrayList<CameraUseCase>) newUseCases) {
                Object pairValue = configs.get(useCase);
                if (pairValue != null) {
                    ConfigPair configPair = (ConfigPair) pairValue;
                    UseCaseOptions merged = useCase.mergeConfig(cameraDetails, configPair.extendedConfig, configPair.defaultConfig);
                    merged.getClass();
                    useCasesByConfig.put(merged, useCase);
                    selectionsByConfig.put(merged, guard.select(merged));
                    if (merged.getStreamMode() == 2) {
                        hasStreamMode = true;
                    }
                    continue;
                }
                Checks.fail("Required value was null.");
                return null;
            }
            SupportedCombinations combinations = (SupportedCombinations) this.secondary;
            if (combinations == null) {
                Checks.failState("Required value was null.");
                return null;
            }
            Collection attachedKeys = (Collection) attachedBySurface.keySet();
            ArrayList attachedList = new ArrayList<>(attachedKeys);
            // Stops at the first new use case that needs a special stream, and false results only
            // when none does.
            Iterator iterator = newUseCases.iterator();
            boolean hasSpecialStream;
            while (true) {
                if (!iterator.hasNext()) {
                    hasSpecialStream = false;
                    break;
                }
                if (UseCaseConfigs.requiresSpecialStream((CameraUseCase) iterator.next())) {
                    hasSpecialStream = true;
                    break;
                }
            }
            AppState.require("No new use cases to be bound.", !selectionsByConfig.isEmpty());
            CombinationTable table = (CombinationTable) combinations.tablesByCameraId.get(newCameraId);
            boolean knownCamera = table != null;
            AppState.require("No such camera id in supported combination list: ".concat(newCameraId), knownCamera);
            // The table is given the attached surfaces along with the selections for the new
            // configs, and returns specs for the new configs, updated specs for attached surfaces,
            // and a frame-rate limit.
            ResolutionResult resolution = table.resolve(cameraMode, attachedList, selectionsByConfig, hasStreamMode,
                    hasSpecialStream, strictFrameRate);
            HashMap specsByNewConfig = resolution.specsByNewConfig;
            HashMap specsByAttached = resolution.specsByAttached;
            frameRateLimit = resolution.frameRateLimit;
            // Every new config must get a spec from the table, or the method fails.
            for (Map.Entry entry : (Set<Map.Entry>) useCasesByConfig.entrySet()) {
                Object useCase = entry.getValue();
                Object spec = specsByNewConfig.get(entry.getKey());
                if (spec != null) {
                    resolvedSpecs.put(useCase, spec);
                    continue;
                }
                Checks.fail("Required value was null.");
                return null;
            }
            // Updated specs whose surface is one of the attached entries are mapped back to their
            // use case; other keys are ignored.
            for (Map.Entry entry : (Set<Map.Entry>) specsByAttached.entrySet()) {
                if (attachedBySurface.containsKey(entry.getKey())) {
                    Object useCase = attachedBySurface.get(entry.getKey());
                    if (useCase != null) {
                        resolvedSpecs.put(useCase, entry.getValue());
                        continue;
                    }
                    Checks.fail("Required value was null.");
                    return null;
                }
            }
        } else {
            frameRateLimit = Integer.MAX_VALUE;
        }
        Object first = pair.first;
        first.getClass();
        Map attachedSpecs = (Map) first;
        // Attached use cases start with their current specs, and resolved specs overwrite them, so
        // a use case present in both ends up with the resolved one.
        AbstractMap allSpecs = new LinkedHashMap<>(attachedSpecs);
        allSpecs.putAll(resolvedSpecs);
        return new ResolvedSpecs(frameRateLimit, allSpecs);
    }

    /**
     * Runs the callbacks in primary in ascending key order, each after cloning the guard state. A
     * result of 2, or a non-numeric result (code -1), restores that clone and undoes the
     * callback's changes; any other code, such as 0, keeps them. The callbacks in secondary then
     * run without any rollback. All callbacks share one argument wrapping the guard, so a restore
     * is visible to the callbacks that follow.
     */
    public void applyBindings(Scope scope, SelectionGuard guard) {
        TreeMap afterCallbacks = (TreeMap) this.secondary;
        SelectionArgument argument = new SelectionArgument(guard);
        TreeMap beforeCallbacks = (TreeMap) this.primary;
        for (Integer key : (Set<Integer>) beforeCallbacks.keySet()) {
            SelectionState saved = (SelectionState) ((SelectionState) guard.state).clone();
            ScriptValue result = ((ScriptCallable) beforeCallbacks.get(key)).call(scope, Collections.singletonList(argument));
            int code;
            if (result instanceof NumericValue) {
                code = NumberConversions.toInt(((NumericValue) result).number);
            } else {
                code = -1;
            }
            if (code != 2 && code != -1) {
                continue;
            }
            // Restore the state captured before the callback ran.
            guard.state = saved;
        }
        for (Integer key : (Set<Integer>) afterCallbacks.keySet()) {
            ScriptValue result = ((ScriptCallable) afterCallbacks.get(key)).call(scope, Collections.singletonList(argument));
            if (result instanceof NumericValue) {
                NumberConversions.toInt(((NumericValue) result).number);
            }
        }
    }

    public TaskResult startActivityTask(Activity activity, TaskOptions options) throws TaskException {
        options.getClass();
        // matched is true when DebugFlags forces it or when the device id for the matcher's
        // context is in its deviceIds list; the result is wrapped with the options in an
        // ActivityTask, which is submitted immediately.
        Application application = (Application) this.primary;
        DeviceMatcher matcher = new DeviceMatcher(application);
        boolean matched = DebugFlags.isForced()
                || ((ArrayList) matcher.deviceIds).contains(DeviceIds.of((Context) matcher.context));
        MatchResult matchResult = new MatchResult(matched, matcher);
        return ActivityTask.submit(new ActivityTask(this, activity, matchResult, options));
    }

    /**
     * Resets every slot to -1 without changing the array size, and drops the reference list.
     */
    public void clearSlots() {
        int[] slots = (int[]) this.primary;
        if (slots != null) {
            Arrays.fill(slots, -1);
        }
        secondary = null;
    }

    /**
     * Opens count empty slots at position and shifts later entries right; it does nothing when
     * there is no array or position is past its end. The last count entries fall off the end, and
     * refs at or after position move up by count. For example, insertSlots(1, 2) on length 11
     * moves indexes 1–8 to 3–10 and sets 1 and 2 to -1.
     */
    public void insertSlots(int position, int count) {
        int[] slots = (int[]) this.primary;
        if (slots != null && position < slots.length) {
            int end = position + count;
            ensureCapacity(end);
            int[] current = (int[]) this.primary;
            System.arraycopy(current, position, current, end, current.length - position - count);
            Arrays.fill((int[]) this.primary, position, end, -1);
            List refs = (ArrayList) this.secondary;
            if (refs != null) {
                for (int index = refs.size() - 1; index >= 0; index--) {
                    SlotRef ref = (SlotRef) ((ArrayList) this.secondary).get(index);
                    int refPosition = ref.position;
                    if (refPosition >= position) {
                        ref.position = refPosition + count;
                    }
                }
            }
        }
    }

    /**
     * Deletes count slots at position by shifting later entries left and filling the freed tail
     * with -1. Refs inside the removed range are dropped, and refs after it move down by count.
     * Walking backward keeps list indexes valid while removing. For example, removeSlots(2, 3) on
     * length 11 moves 5–10 to 2–7, sets 8–10 to -1, removes a ref at 3, and moves a ref at 6 to 3.
     */
    public void removeSlots(int position, int count) {
        int[] slots = (int[]) this.primary;
        if (slots != null && position < slots.length) {
            int end = position + count;
            ensureCapacity(end);
            int[] current = (int[]) this.primary;
            System.arraycopy(current, end, current, position, current.length - position - count);
            int[] shifted = (int[]) this.primary;
            Arrays.fill(shifted, shifted.length - count, shifted.length, -1);
            List refs = (ArrayList) this.secondary;
            if (refs != null) {
                for (int index = refs.size() - 1; index >= 0; index--) {
                    SlotRef ref = (SlotRef) ((ArrayList) this.secondary).get(index);
                    int refPosition = ref.position;
                    if (refPosition >= position) {
                        if (refPosition < end) {
                            ((ArrayList) this.secondary).remove(index);
                        } else {
                            ref.position = refPosition - count;
                        }
                    }
                }
            }
        }
    }
}
