/*
 * Runs one job against the single target object, chosen by the integer tag given at construction.
 * The jobs are JSON and serializer-backed file loads, a crash-marker check, an HTTP settings
 * request, a network reachability probe over TLS, broadcast receiver registration, two
 * initialization sequences, and several one-line wraps into adapters. The target must have the
 * runtime type the chosen case casts it to, or call fails with a ClassCastException. The task
 * keeps no state of its own. Cases 0, 12, 15 and the default lock the object they work on while
 * they use it.
 */
package unnamed;

import kotlin.Result.Failure;

import kotlin.Unit;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.net.Network;
import android.util.Log;

import dramerex.AppInfoInitializer;
import dramerex.Component;
import dramerex.ConfigSource;
import dramerex.EventChannel;
import dramerex.EventId;
import dramerex.EventTracker;
import dramerex.FileLoader;
import dramerex.Initializer;
import dramerex.ReceiverHolder;
import dramerex.SetupHolder;
import dramerex.SetupManager;

import com.belvetec.ang.service.V2RayVpnService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

public final class CallableTask implements Callable {
    /**
     * Selects the case in call. Values 0 to 15 have their own case, and every other value falls to
     * the SetupHolder initialization in default.
     */
    public final int taskType;
    public final Object target;

    public CallableTask(int type, Object instance) {
        this.taskType = type;
        this.target = instance;
    }

    @Override
    public final Object call() throws IOException {
        int operation = this.taskType;
        Object self = target;

        switch (operation) {
            case 0: {
                FileHolder holder = (FileHolder) self;
                // Locks the holder so this read does not interleave with other code that
                // synchronizes on the same holder. The buffer is sized from available(), filled
                // with one read, decoded as UTF-8 and parsed as a JSON object. A missing file or
                // malformed JSON returns null, while other I/O errors, including one from close,
                // propagate as IOException.
                synchronized (holder) {
                    FileInputStream stream = null;
                    try {
                        stream = holder.context.openFileInput(holder.fileName);
                        int length = stream.available();
                        byte[] buffer = new byte[length];
                        stream.read(buffer, 0, length);
                        String json = new String(buffer, "UTF-8");
                        return RolloutParser.fromJson(new JSONObject(json));
                    } catch (JSONException | FileNotFoundException e) {
                        return null;
                    } finally {
                        if (stream != null) {
                            stream.close();
                        }
                    }
                }
            }
            case 1: {
                ReportHolder localHolder = (ReportHolder) self;
                ReportManager manager = localHolder.manager;
                // Must run off the main thread; the marker file name and root directory come from
                // the manager's key list.
                ConnectionHolder.assertBackgroundThread();
                KeyList keyList = manager.keyList;
                FileStore store = (FileStore) keyList.fileStore;
                String filename = (String) keyList.fileName;
                store.getClass();
                // An existing marker file is deleted and reported as true, whatever the session
                // state.
                if (new File((File) store.rootDir, filename).exists()) {
                    Log.isLoggable("FirebaseCrashlytics", 2);
                    new File((File) ((FileStore) keyList.fileStore).rootDir, filename).delete();
                    return true;
                }
                // Without a marker, a null current session id gives false; otherwise the result is
                // true only if the session store contains that id.
                String uuid = manager.currentSessionId();
                return uuid != null && manager.sessionStore.contains(uuid);
            }
            case 2:
                return new JsReplyProxyAdapter((JsReplyProxyBoundaryInterface) self);
            case 3:
                return ResponseDecoder.decode((ByteArrayInputStream) self, null);
            case 4:
                return new PageAdapter((PageWrapper) self);
            case 5: {
                NavigationAdapter adapter = new NavigationAdapter();
                adapter.boundaryInterface = (WebViewNavigationBoundaryInterface) self;
                return adapter;
            }
            case 6:
                return new PageAdapter2((WebViewPageBoundaryInterface) self);
            case 7:
                return ((StatusProvider) self).compute();
            case 8: {
                // The target is a TaggedDispatcher whose payload carries the requester and the
                // settings data used to build the request.
                ProviderHolder holder = (ProviderHolder) ((TaggedDispatcher) self).payload;
                SettingsRequester requester = (SettingsRequester) holder.requester;
                SettingsData settingsData = (SettingsData) holder.settingsData;
                Object result = null;
                requester.getClass();
                ConnectionHolder.assertBlockingThread();
                try {
                    // Query parameters derived from the settings data go into the builder with the
                    // requester's base URL. The two fixed headers are set first and the
                    // settings-specific headers after them.
                    HashMap headers = SettingsRequester.buildQueryParams(settingsData);
                    String baseUrl = requester.url;
                    MatchResultHolder requestBuilder = new MatchResultHolder(baseUrl, headers);
                    requestBuilder.header("User-Agent", "Crashlytics Android SDK/19.3.0");
                    requestBuilder.header("X-CRASHLYTICS-DEVELOPER-TOKEN", "");
                    SettingsRequester.applyHeaders(requestBuilder, settingsData);
                    Log.isLoggable("FirebaseCrashlytics", 3);
                    headers.toString();
                    Log.isLoggable("FirebaseCrashlytics", 2);
                    // Executes the request and lets the requester turn the response into the
                    // result. An IOException here or while building is logged and null is returned
                    // instead.
                    result = requester.parseResponse(requestBuilder.execute());
                } catch (IOException e) {
                    Log.e("FirebaseCrashlytics", "Settings request failed.", e);
                }
                return result;
            }
            case 9:
                return (AssetFileDescriptor) self;
            case 10: {
                // Probes whether the service's underlying network reaches a TLS endpoint directly.
                // It returns DIRECT_OK on a completed handshake and BLOCKED when resolution yields
                // nothing or an I/O step fails. It returns UNKNOWN when no network is found, the
                // socket cannot be bound or protected, or a non-I/O exception occurs.
                ConnectionState result = ConnectionState.BLOCKED;
                ConnectionState unknown = ConnectionState.UNKNOWN;
                V2RayVpnService service = (V2RayVpnService) self;
                Network targetNetwork = service.underlyingNetwork;
                // Without a fixed underlying network, the active network is used if the filter
                // accepts it, else the first network from getAllNetworks that it accepts. Any
                // throwable during this search leaves targetNetwork null, which ends in UNKNOWN.
                if (targetNetwork == null) {
                    // Invoked on each candidate network and expected to return a Boolean.
                    CallbackDispatcher filter = new CallbackDispatcher(29, service);
                    Network bestNetwork = null;
                    Object resolutionResult;
                    try {
                        targetNetwork = service.connectivityManager().getActiveNetwork();
                        if (targetNetwork != null && ((Boolean) filter.invoke(targetNetwork)).booleanValue()) {
                            bestNetwork = targetNetwork;
                        }
                        if (bestNetwork == null) {
                            Network[] availableNetworks = service.connectivityManager().getAllNetworks();
                            for (Network candidate : availableNetworks) {
                                if (((Boolean) filter.invoke(candidate)).booleanValue()) {
                                    bestNetwork = candidate;
                                    break;
                                }
                            }
                        }
                        resolutionResult = bestNetwork;
                    } catch (Throwable cause) {
                        resolutionResult = new Failure(cause);
                    }
                    if (resolutionResult instanceof Failure) {
                        targetNetwork = null;
                    } else {
                        targetNetwork = (Network) resolutionResult;
                    }
                }
                if (targetNetwork != null) {
                    try {
                        Socket socket = new Socket();
                        ConnectionState checkState;
                        try {
                            Object checkUnit;
                            try {
                                // Binding routes the socket over the chosen network, and protect
                                // keeps it out of the VPN's own routing, so the probe measures the
                                // direct path.
                                targetNetwork.bindSocket(socket);
                                checkUnit = Unit.INSTANCE;
                            } catch (Throwable error) {
                                checkUnit = new Failure(error);
                            }
                            if (checkUnit instanceof Failure || !service.protect(socket)) {
                                checkState = unknown;
                            } else {
                                // Resolves through the chosen network's DNS and tries only the
                                // first address; an empty result maps to BLOCKED.
                                InetAddress[] addresses = targetNetwork.getAllByName("");
                                InetAddress firstAddress = (InetAddress) ArraysUtil.firstOrNull(addresses);
                                if (firstAddress == null) {
                                    checkState = result;
                                } else {
                                    // Connect and reads both time out after 1500 ms; a timeout
                                    // surfaces as an IOException and so maps to BLOCKED.
                                    socket.connect(new InetSocketAddress(firstAddress, 443), 1500);
                                    socket.setSoTimeout(1500);
                                    SocketFactory factory = SSLSocketFactory.getDefault();
                                    // The TLS socket wraps the connected socket with autoClose
                                    // set, so closing it also closes the underlying socket.
                                    Socket sslBase = ((SSLSocketFactory) factory).createSocket(socket, "", 443, true);
                                    sslBase.getClass();
                                    SSLSocket sslSocket = (SSLSocket) sslBase;
                                    try {
                                        sslSocket.setSoTimeout(1500);
                                        // A handshake failure closes the TLS socket and is
                                        // rethrown to the outer handlers, where SSL exceptions,
                                        // being IOExceptions, become BLOCKED.
                                        sslSocket.startHandshake();
                                    } catch (Throwable sslError) {
                                        CloseableUtil.closeFinally(sslSocket, sslError);
                                        throw sslError;
                                    }
                                    sslSocket.close();
                                    checkState = ConnectionState.DIRECT_OK;
                                }
                            }
                        } catch (Throwable error) {
                            // A failure after the socket is created closes it before being
                            // rethrown, so the socket is released on every path.
                            CloseableUtil.closeFinally(socket, error);
                            throw error;
                        }
                        socket.close();
                        return checkState;
                    } catch (IOException ioError) {
                        return result;
                    } catch (Exception e) {
                        return unknown;
                    }
                }
                return unknown;
            }
            case 11: {
                RendererAdapter adapter = new RendererAdapter();
                adapter.boundaryInterface = (WebViewRendererBoundaryInterface) self;
                return adapter;
            }
            case 12: {
                FileLoader loader = (FileLoader) self;
                // Locks the loader while its file is read, and try-with-resources closes the
                // stream before the lock is released. A missing file yields the serializer's
                // default value. A LoadException goes to the error handler as is, and any other
                // IOException is wrapped in a LoadException first, so the handler sees one
                // exception type.
                synchronized (loader) {
                    try {
                        try (FileInputStream fileStream = new FileInputStream(loader.file)) {
                            return loader.serializer.readFrom(fileStream);
                        }
                    } catch (FileNotFoundException e) {
                        return loader.serializer.defaultValue();
                    } catch (LoadException cause) {
                        return loader.errorHandler.apply(cause);
                    } catch (IOException e) {
                        return loader.errorHandler.apply(new LoadException(e));
                    }
                }
            }
            case 13:
                return (Component) ((ResultSupplier) self).get();
            case 14: {
                ReceiverHolder holder = (ReceiverHolder) self;
                // Registers the holder itself on its own context as a receiver for USER_PRESENT
                // and SCREEN_OFF broadcasts.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.USER_PRESENT");
                intentFilter.addAction("android.intent.action.SCREEN_OFF");
                holder.context.registerReceiver(holder, intentFilter);
                return null;
            }
            case 15: {
                AppInfoInitializer initializer = (AppInfoInitializer) self;
                ProgressCallback fetchOperation = new ProgressCallback(2, initializer);
                // Under the initializer's lock, a completer and its future are created and passed
                // to AppInfoInitializer.attach. If attach throws, the future is failed with that
                // exception instead of the exception escaping call.
                synchronized (initializer) {
                    EventChannel eventChannel = initializer.eventChannel;
                    EventId trackEventId = EventId.EVENT_ID_INIT_APP_INFO_TRACKER;
                    Context ctx = initializer.context;
                    ConfigSource source = initializer.configSource;
                    FutureCompleter jsonBuilder = new FutureCompleter();
                    jsonBuilder.cancellationFuture = new ResolvableValue();
                    CompleterFuture innerInitializer = new CompleterFuture(jsonBuilder);
                    jsonBuilder.future = innerInitializer;
                    jsonBuilder.tag = AppInfoCallback.class;
                    try {
                        AppInfoInitializer.attach(ctx, source, jsonBuilder);
                        jsonBuilder.tag = "";
                    } catch (Exception ex) {
                        innerInitializer.setException(ex);
                    }
                    // The future is chained with the ProgressCallback on the initializer's
                    // executor, tracked on the event channel under the app-info event id, and
                    // stored in pending.
                    Chain pipeline = FutureChains.transform(innerInitializer, fetchOperation, initializer.executor);
                    eventChannel.track(trackEventId, (TrackableFuture) pipeline);
                    initializer.pending = pipeline;
                }
                return "";
            }
            default: {
                SetupHolder holder = (SetupHolder) self;
                ((Initializer) holder.initializerProvider.get()).initialize();
                SetupManager setupManager = (SetupManager) holder.managerProvider.get();
                // Under the manager's lock the tracker brackets loading, registering and fallback,
                // and initialized becomes true only if all three finish. A SetupException is
                // recorded and swallowed, leaving initialized unchanged, while any other throwable
                // is recorded and rethrown. finish runs in every case.
                synchronized (setupManager) {
                    EventTracker tracker = new EventTracker(EventId.EVENT_ID_FALLBACK_INIT_METHOD_PROVIDER, setupManager.eventChannel.scheduler, setupManager.eventChannel.reporter);
                    try {
                        try {
                            tracker.start();
                            setupManager.loadProviders();
                            setupManager.registerProviders();
                            setupManager.applyFallback();
                            setupManager.initialized = true;
                        } catch (SetupException setupError) {
                            tracker.fail(setupError);
                        } catch (Throwable cause) {
                            tracker.fail(cause);
                            throw cause;
                        }
                    } finally {
                        tracker.finish();
                    }
                }
                return null;
            }
        }
    }
}
