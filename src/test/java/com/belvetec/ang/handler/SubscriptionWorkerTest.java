package com.belvetec.ang.handler;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.belvetec.ang.dto.SubscriptionItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** The periodic worker updates its subscription from the subscription's URL (a server on this machine). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionWorkerTest {
    static ListenableWorker.Result run(Context app, String subId) throws Exception {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), new Data.Builder().putString("subId", subId).build(), List.of(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, Dispatchers.getIO(), new WorkManagerTaskExecutor(Runnable::run),
                new WorkerFactory() {
                    @Override public ListenableWorker createWorker(Context c, String n, WorkerParameters p) { return null; }
                }, null, null);
        SubscriptionUpdater.UpdateTask worker = new SubscriptionUpdater.UpdateTask(app, params);
        return (ListenableWorker.Result) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> worker.doWork(cont));
    }

    @Test
    public void workerStoresTheSubscriptionsServers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        com.blankj.utilcode.util.Utils.init((android.app.Application) app); // the library's provider does this on a device
        HttpServer server = ImportJobsTest.serve("/sub", (ImportJobsTest.VLESS + "\n" + ImportJobsTest.TROJAN).getBytes(StandardCharsets.UTF_8));
        try {
            SubscriptionItem item = new SubscriptionItem();
            item.w("auto");
            item.y("http://127.0.0.1:" + server.getAddress().getPort() + "/sub");
            item.setEnabled(true);
            item.setAllowInsecure(true);
            item.setAutoUpdate(true);
            String id = ProfileManager.K("", item);
            // auto update is off in the settings: the worker does nothing
            assertEquals(ListenableWorker.Result.failure(), run(app, id));
            assertEquals(0, MmkvManager.decodeServerListViaSub(id).size());
            MmkvManager.settings().encode("pref_auto_update_subscription", true);
            assertEquals(ListenableWorker.Result.success(), run(app, id));
            assertEquals(2, MmkvManager.decodeServerListViaSub(id).size());
        } finally {
            server.stop(0);
        }
    }
}
