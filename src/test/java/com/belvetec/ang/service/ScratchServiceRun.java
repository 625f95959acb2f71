package com.belvetec.ang.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import unnamed.VpnManager2;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ScratchServiceRun {
    @Test
    public void run() throws Exception {
        HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/", ex -> { ex.sendResponseHeaders(204, -1); ex.close(); });
        srv.start();
        System.setProperty("libv2ray.test.url", "http://127.0.0.1:" + srv.getAddress().getPort() + "/generate_204");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("start=" + VpnManager2.startVpn(app, "g1", "{\"outbounds\":[{\"protocol\":\"freedom\"}]}", true));
        Intent started = shadowOf(app).getNextStartedService();
        System.out.println("intent=" + started);
        ServiceController<V2RayProxyOnlyService> c = Robolectric.buildService(V2RayProxyOnlyService.class, started).create().startCommand(0, 1);
        System.out.println("running=" + VpnManager2.isRunning() + " guid=" + VpnManager2.getRunningServerGuid());
        System.out.println("delay=" + VpnManager2.getCoreController().measureDelay("https://www.google.com/generate_204"));
        for (Intent b : shadowOf(app).getBroadcastIntents()) System.out.println("bc " + b.getAction() + " key=" + b.getIntExtra("key", 0));
        VpnManager2.stopVpn(app);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after stop running=" + VpnManager2.isRunning() + " core=" + VpnManager2.isCoreRunning());
        ServiceController<V2RayVpnService> v = Robolectric.buildService(V2RayVpnService.class).create().startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("vpn running=" + VpnManager2.isRunning());
        for (Intent b : shadowOf(app).getBroadcastIntents()) System.out.println("bc " + b.getAction() + " key=" + b.getIntExtra("key", 0) + " " + b.getStringExtra("content"));
        srv.stop(0);
    }
}
