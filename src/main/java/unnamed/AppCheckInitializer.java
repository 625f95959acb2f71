/*
 * Builds the token store and executors for a token source, then starts an initial task on the
 * lightweight executor. The store's preferences name is the fixed prefix plus the app's storage
 * key, and it is opened lazily through LazyValue. The application context is passed to
 * BackgroundStateMonitor, which gets a listener for background changes. The executors are assigned
 * before the PooledTask is submitted, so the task can use them.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AppCheckInitializer implements AppCheckTokenSource {
    public final TokenProvider provider;
    public final TokenStore storageBuilder;
    public final Executor blockingExecutor;
    public final Executor backgroundExecutor;
    public final Executor lightweightExecutor;

    public AppCheckInitializer(AppHandle app, TokenProvider provider, Executor blockingExecutor, Executor backgroundExecutor, Executor lightweightExecutor, ScheduledExecutorService scheduledExecutorService) {
        CoroutineIntrinsics.checkNotNull(app);
        CoroutineIntrinsics.checkNotNull(provider);
        this.provider = provider;
        new ArrayList<>();
        new ArrayList<>();

        Object lock = TokenStore.lock;
        // verifyState is called before reading the context and storage key, and again before the
        // monitor setup below.
        app.verifyState();
        Context context = app.context;
        String storageKey = app.getStorageKey();

        TokenStore storageBuilder = new TokenStore();
        CoroutineIntrinsics.checkNotNull(context);
        // An empty key would give every app the same store name, so it must be non-empty.
        CoroutineIntrinsics.checkNotEmpty(storageKey);

        String storeName = "com.google.firebase.appcheck.store.".concat(storageKey);
        // Wrapping in LazyValue delays creating the store until the preferences are first needed.
        storageBuilder.preferences = new LazyValue(new StoreInitializer(1, context, storeName));

        this.storageBuilder = storageBuilder;

        app.verifyState();
        Object install = InstallDefaults.INSTANCE;
        new RetryCallback2(12);
        new SdkHelper(6);
        BackgroundStateMonitor.initialize((Application) context.getApplicationContext());
        BackgroundStateMonitor.instance.addListener(new BackgroundListener());

        this.blockingExecutor = blockingExecutor;
        this.backgroundExecutor = backgroundExecutor;
        this.lightweightExecutor = lightweightExecutor;

        PendingResult so = new PendingResult();

        // The task gets this instance and a new PendingResult, which it can complete once the
        // first load finishes.
        lightweightExecutor.execute(new PooledTask(this, 25, so));
    }
}
