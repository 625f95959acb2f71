/*
 * Computes one lazily created value, chosen by the integer kind fixed at construction, with target
 * as the object the chosen branch reads. Kinds 0 and 2 produce data files and enforce an extension
 * rule or a one-open-store-per-path rule. Kind 3 tokenizes a document's text into highlight
 * tokens. Kinds 4, 8, 10 and 11 turn configuration flags into booleans. Kinds 5, 6, 9 and 12
 * create or look up services and clients. Any other kind returns the web view of a host's
 * container. Every throwable escaping invoke is rethrown unchanged, checked or not, so callers see
 * the original exception.
 */
package unnamed;

import kotlin.collections.EmptyList;

import kotlin.Unit;
import android.content.Context;
import android.os.Bundle;

import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CancellationException;

/** Lambda that computes one of several lazily created values, chosen by {@code kind}. */
public final class LazyValueProvider extends kotlin.jvm.internal.Lambda implements Clock {
    /**
     * Selects the branch in invoke; only 0 to 12 have their own case, so negative values and
     * values above 12 go to the web view branch.
     */
    public final int kind;
    /**
     * Its expected runtime type depends on kind, and a mismatch fails with a ClassCastException
     * when invoke casts it.
     */
    public final Object target;

    public LazyValueProvider(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        try {
            int kind = this.kind;
            Object result = null;
            switch (kind) {
                // Accepts the supplied file only when its extension is "preferences_pb". On any
                // other extension the check helper reports the problem, and if that helper
                // returns, null is returned.
                case 0:
                    {
                        File file = (File) ((FileSupplierLambda) this.target).invoke();
                        if (FileUtils.getExtension(file).equals("preferences_pb")) {
                            result = file;
                        } else {
                            Checks.failWithValue(file,
                                    " does not match required extension for Preferences file: preferences_pb",
                                    "File extension for file: ");
                        }
                        return result;
                    }
                case 1:
                    return new SourceWrapper((DataSource) this.target);
                case 2:
                    {
                        // Claims the file's absolute path in a static set shared by all stores, so
                        // a second claim on the same path throws. Nothing in this branch removes
                        // the path again.
                        File file = (File) ((FileDataStore) this.target).produceFile.invoke();
                        String absolutePath = file.getAbsolutePath();
                        // The check and the add run under one lock, so two threads claiming the
                        // same path cannot both pass the contains test.
                        synchronized (FileDataStore.activeFilesLock) {
                            Set activeFiles = FileDataStore.activeFiles;
                            if (activeFiles.contains(absolutePath)) {
                                String message = "There are multiple DataStores active for the same file: " + file
                                        + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";
                                throw new IllegalStateException(message.toString());
                            }
                            absolutePath.getClass();
                            activeFiles.add(absolutePath);
                        }
                        return file;
                    }
                case 3:
                    {
                        SyntaxDocument document = (SyntaxDocument) this.target;
                        Object tokens;
                        // A document with no language produces an empty list without lexing
                        // anything.
                        if (document.getLanguage() != null) {
                            // Makes sure the shared LanguageRegistry exists before lexing; this
                            // check-then-create runs without a lock.
                            if (LanguageRegistry.instance == null) {
                                LanguageRegistry.instance = new LanguageRegistry();
                            }
                            DocumentStructure structure = document.getStructure();
                            structure.getClass();
                            String text = structure.text.toString();
                            ArrayList list = new ArrayList<>();
                            tokens = list;
                            StringReader reader = new StringReader(text);
                            Lexer lexer = new Lexer();
                            // Each lexer gets its own 16384-character read buffer and starts at
                            // index 0 over a reader on a snapshot of the document text.
                            lexer.buffer = new char[16384];
                            lexer.index = 0;
                            lexer.reader = reader;
                            try {
                                // Ordinal 17 marks the end of input.
                                while (true) {
                                    // Each token's ordinal picks its highlight type. For example,
                                    // ordinal 5 becomes OPERATOR and ordinal 11 becomes STRING,
                                    // each recorded with the token's start offset and text.
                                    int ordinal = lexer.nextToken().ordinal();
                                    if (ordinal == 17) {
                                        return tokens;
                                    }
                                    switch (ordinal) {
                                        case 0:
                                            {
                                                TokenType type = TokenType.NUMBER;
                                                list.add(new HighlightToken(type, (int) lexer.tokenStart, lexer.tokenText()));
                                                continue;
                                            }
                                        case 1:
                                        case 2:
                                        case 3:
                                            {
                                                TokenType type = TokenType.LANG_CONST;
                                                list.add(new HighlightToken(type, (int) lexer.tokenStart, lexer.tokenText()));
                                                continue;
                                            }
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                            {
                                                TokenType type = TokenType.OPERATOR;
                                                list.add(new HighlightToken(type, (int) lexer.tokenStart, lexer.tokenText()));
                                                continue;
                                            }
                                        case 10:
                                        case 11:
                                            {
                                                TokenType type = TokenType.STRING;
                                                list.add(new HighlightToken(type, (int) lexer.tokenStart, lexer.tokenText()));
                                                continue;
                                            }
                                        case 12:
                                        case 13:
                                            {
                                                TokenType type = TokenType.COMMENT;
                                                list.add(new HighlightToken(type, (int) lexer.tokenStart, lexer.tokenText()));
                                                continue;
                                            }
                                        // Ordinals 14 to 16 and any other ordinal not listed
                                        // produce no highlight token, and lexing continues.
                                        default:
                                            continue;
                                    }
                                }
                            } catch (Throwable e) {
                                // A lexing failure prints its stack trace and ends the loop; the
                                // list then holds only the tokens added so far.
                                e.printStackTrace();
                            }
                        } else {
                            tokens = EmptyList.INSTANCE;
                        }
                        return tokens;
                    }
                case 4:
                    {
                        // Reads a boolean flag that defaults to false when the flag is not set.
                        dramerex.Flags flags = ((dramerex.ProfileConfig) this.target).flags;
                        flags.getClass();
                        Boolean enabled = (Boolean) flags.get("gads:use_gma_profile:enabled", Boolean.FALSE,
                                dramerex.FlagType.BOOLEAN);
                        enabled.getClass();
                        return enabled;
                    }
                case 5:
                    {
                        // Builds the deep link service from the target's context on every call;
                        // nothing is cached here.
                        DeepLinkService service = HsdpDeepLinkServiceFactory.create(
                                ((dramerex.DeepLinkServiceSource) this.target).context);
                        service.getClass();
                        return service;
                    }
                case 6:
                    {
                        Context context = ((dramerex.ContextHolder) this.target).context;
                        return new ContextBoundService(context, 1);
                    }
                case 7:
                    ((dramerex.ConnectionState) this.target).setState(2);
                    return Unit.INSTANCE;
                case 8:
                    {
                        dramerex.Flags flags = ((dramerex.WebViewStartupConfig) this.target).flags;
                        flags.getClass();
                        Boolean enabled = (Boolean) flags.get("gads:startup_webview_during_initialization:enabled",
                                Boolean.FALSE, dramerex.FlagType.BOOLEAN);
                        enabled.getClass();
                        return enabled;
                    }
                case 9:
                    {
                        dramerex.HttpClientBuilder builder = (dramerex.HttpClientBuilder) this.target;
                        dramerex.HttpClientSelector selector = builder.selector;
                        HttpClient client;
                        // The selector's lazy useCronet value decides which of two client
                        // providers supplies the client.
                        if ((Boolean) selector.useCronet.getValue()) {
                            Object provided = selector.cronetClientProvider.get();
                            provided.getClass();
                            client = (HttpClient) provided;
                        } else {
                            Object provided = selector.defaultClientProvider.get();
                            provided.getClass();
                            client = (HttpClient) provided;
                        }
                        dramerex.RequestCallback callback = builder.callback;
                        // The builder's callback and listener are both optional; each is
                        // registered with the chosen client only when present.
                        if (callback != null) {
                            client.register(callback);
                        }
                        dramerex.RequestListener listener = builder.listener;
                        if (listener != null) {
                            client.register(listener);
                        }
                        return client;
                    }
                case 10:
                    {
                        dramerex.FlagType booleanType = dramerex.FlagType.BOOLEAN;
                        dramerex.CronetProviderConfig config = (dramerex.CronetProviderConfig) this.target;
                        dramerex.DeviceTierManager tierManager = config.deviceTierManager;
                        dramerex.Flags flags = config.flags;
                        Boolean useFallback;
                        // With no tier manager, fallback defaults to true. It becomes false only
                        // when flags exist and the offline-client flag is set to false.
                        if (tierManager == null) {
                            useFallback = flags != null
                                    ? ((Boolean) flags.get("gads:use_cronet_fallback_provider_for_offline_client:enabled",
                                    Boolean.TRUE, booleanType)).booleanValue() : true;
                        } else {
                            // Missing flags count as enabled, so the tier manager is initialized
                            // unless a flag object explicitly turns this off.
                            if (flags == null
                                    || (Boolean) flags.get("gads:initialize_device_tier_manager_in_cronet_provider:enabled",
                                    Boolean.TRUE, booleanType)) {
                                tierManager.initialize();
                            }
                            // Missing flags or an unset flag use the default memory threshold.
                            int threshold = flags != null
                                    ? ((Number) flags.get("gads:cronet_fallback_device_memory_threshold",
                                    Integer.valueOf(dramerex.CronetDefaults.MEMORY_THRESHOLD),
                                    dramerex.FlagType.INTEGER)).intValue()
                                    : dramerex.CronetDefaults.MEMORY_THRESHOLD;
                            // Fallback is chosen for devices at or below the threshold. For
                            // example, a memory tier numbered 2 against a threshold of 3 gives
                            // true, and a tier of 4 gives false.
                            useFallback = ((dramerex.MemoryTier) tierManager.tierProvider.get()).getNumber() <= threshold;
                        }
                        return useFallback;
                    }
                case 11:
                    {
                        dramerex.HttpClientSelector selector = (dramerex.HttpClientSelector) this.target;
                        RequestConfig requestConfig = selector.requestConfigSource.getCurrent();
                        boolean useCronet;
                        // A current request config whose extras carry force_use_cronet=true
                        // chooses Cronet regardless of flags. Otherwise the answer is the
                        // http-client flag, which defaults to false.
                        if (requestConfig == null || !((Bundle) requestConfig.extras).getBoolean("force_use_cronet")) {
                            dramerex.Flags flags = selector.flags;
                            flags.getClass();
                            if (!(Boolean) flags.get("gads:use_cronet_for_http_client:enabled", Boolean.FALSE,
                                    dramerex.FlagType.BOOLEAN)) {
                                useCronet = false;
                            } else {
                                useCronet = true;
                            }
                        } else {
                            useCronet = true;
                        }
                        return useCronet;
                    }
                case 12:
                    {
                        // Looks up the Firebase Analytics instance reflectively inside a trace span.
                        dramerex.FlagType booleanType = dramerex.FlagType.BOOLEAN;
                        dramerex.FirebaseAnalyticsInitializer initializer =
                                (dramerex.FirebaseAnalyticsInitializer) this.target;
                        dramerex.TraceFactory traceFactory = initializer.traceFactory;
                        dramerex.CuiName cuiName = dramerex.CuiName.CUI_NAME_INIT_FIREBASE_ANALYTICS;
                        EmptyList attributes = EmptyList.INSTANCE;
                        dramerex.JVMFunctionsKt traceConfig = new dramerex.JVMFunctionsKt(
                                new dramerex.TraceClock(), new dramerex.TraceIdGenerator(),
                                new dramerex.TraceExporter(), new dramerex.TraceSampler());
                        // With no active span, a new span is created through the trace factory;
                        // otherwise a span is started through the registry, with its third
                        // argument set to true.
                        if (dramerex.TraceRegistry.getInstance().activeSpan == null) {
                            dramerex.TraceSpan span = dramerex.TraceFactory.create(traceFactory, cuiName,
                                    attributes, traceConfig);
                            finished: {
                                disabled: {
                                    try {
                                        try {
                                            dramerex.Flags flags = initializer.flags;
                                            flags.getClass();
                                            // The integration flag defaults to true. When it is
                                            // off, control jumps past the lookup, the span is
                                            // closed, and null is returned.
                                            if (!(Boolean) flags.get("gads:firebase_analytics_integration:enabled",
                                                    Boolean.TRUE, booleanType)) {
                                                break disabled;
                                            }
                                            // Looks the analytics class up by the name held in
                                            // flags and calls its static getInstance(Context) with
                                            // the initializer's context.
                                            result = Class.forName(initializer.flags.getAnalyticsClassName())
                                                    .getMethod("getInstance", Context.class)
                                                    .invoke(null, initializer.context);
                                        } catch (Exception e) {
                                            // Reflection failures are logged and swallowed,
                                            // leaving result null, so the span still closes
                                            // normally.
                                            dramerex.AdsUtil.log(4,
                                                    "Exception while getting Firebase Analytics SDK instance", e);
                                        }
                                        // Only a result of the expected analytics type is
                                        // registered; any other value is still returned to the
                                        // caller.
                                        if (result instanceof dramerex.AnalyticsInstance) {
                                            dramerex.AdsUtil.setAnalytics(
                                                    (dramerex.AnalyticsInstance) result, false);
                                        }
                                        break finished;
                                    } catch (Throwable e) {
                                        try {
                                            span.recordError(e);
                                            // Every throwable is first recorded on the span.
                                            // CloseSignal is rethrown as-is, timeouts and
                                            // cancellations are wrapped without marking the span
                                            // failed, SdkExceptions pass through, and anything
                                            // else becomes an InternalSdkException.
                                            if (e instanceof CloseSignal) {
                                                throw e;
                                            }
                                            if (!(e instanceof TimeoutException2) && !(e instanceof CancellationException)) {
                                                span.markFailed(e);
                                            }
                                            if (e instanceof TimeoutException2) {
                                                throw new dramerex.TimeoutWrapperException((TimeoutException2) e);
                                            }
                                            if (e instanceof CancellationException) {
                                                throw new dramerex.CancelledOperationException(
                                                        (CancellationException) e);
                                            }
                                            if (e instanceof dramerex.SdkException) {
                                                throw e;
                                            }
                                            throw new dramerex.InternalSdkException(e);
                                        } catch (Throwable failure) {
                                            try {
                                                throw failure;
                                            } finally {
                                                // However the failure is rethrown, the span is
                                                // closed with that failure attached before the
                                                // exception leaves.
                                                CloseableUtil.closeFinally(span, failure);
                                            }
                                        }
                                    }
                                }
                                // Reached only when the integration flag is off.
                                span.close();
                                return result;
                            }
                            // Reached after a lookup attempt, whether it succeeded or failed.
                            span.close();
                        } else {
                            // Same flow as the branch above, but on a span started under the
                            // already active one.
                            dramerex.TraceSpan span = dramerex.TraceRegistry.startSpan(cuiName, attributes, true);
                            finished: {
                                disabled: {
                                    try {
                                        try {
                                            dramerex.Flags flags = initializer.flags;
                                            flags.getClass();
                                            if (!(Boolean) flags.get("gads:firebase_analytics_integration:enabled",
                                                    Boolean.TRUE, booleanType)) {
                                                break disabled;
                                            }
                                            result = Class.forName(initializer.flags.getAnalyticsClassName())
                                                    .getMethod("getInstance", Context.class)
                                                    .invoke(null, initializer.context);
                                        } catch (Exception e) {
                                            dramerex.AdsUtil.log(4,
                                                    "Exception while getting Firebase Analytics SDK instance", e);
                                        }
                                        if (result instanceof dramerex.AnalyticsInstance) {
                                            dramerex.AdsUtil.setAnalytics(
                                                    (dramerex.AnalyticsInstance) result, false);
                                        }
                                        break finished;
                                    } catch (Throwable e) {
                                        try {
                                            span.recordError(e);
                                            if (e instanceof CloseSignal) {
                                                throw e;
                                            }
                                            if (!(e instanceof TimeoutException2) && !(e instanceof CancellationException)) {
                                                span.markFailed(e);
                                            }
                                            if (e instanceof TimeoutException2) {
                                                throw new dramerex.TimeoutWrapperException((TimeoutException2) e);
                                            }
                                            if (e instanceof CancellationException) {
                                                throw new dramerex.CancelledOperationException(
                                                        (CancellationException) e);
                                            }
                                            if (e instanceof dramerex.SdkException) {
                                                throw e;
                                            }
                                            throw new dramerex.InternalSdkException(e);
                                        } catch (Throwable failure) {
                                            try {
                                                throw failure;
                                            } finally {
                                                CloseableUtil.closeFinally(span, failure);
                                            }
                                        }
                                    }
                                }
                                span.close();
                                return result;
                            }
                            span.close();
                        }
                        return result;
                    }
                default:
                    {
                        WebViewContainer container = ((dramerex.WebViewHost) this.target).gmaWebViewContainer;
                        // An unset container fails through the helper naming the field. The throw
                        // of null after it ensures this path can never return normally.
                        if (container == null) {
                            CheckUtils.throwUninitialized("gmaWebViewContainer");
                            throw null;
                        }
                        return container.webView;
                    }
            }
        } catch (Throwable thrown) {
            // Catches everything from the branches above, including checked exceptions thrown by
            // reflection, and rethrows it without wrapping.
            throw rethrow(thrown);
        }
    }

    /** Rethrows a throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because the cast to T is unchecked, the original throwable is thrown as-is. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
