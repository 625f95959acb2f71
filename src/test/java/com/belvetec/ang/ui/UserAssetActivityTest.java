package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An asset URL is refused without http(s), then stored and downloaded from a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserAssetActivityTest {
    @Test
    public void addAndDownloadAsset() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("ang.geo.source", base + "/geo");
        try {
            UserAssetUrlActivity u = Robolectric.buildActivity(UserAssetUrlActivity.class).setup().get();
            ((EditText) u.findViewById(com.valrero.proxy.R.id.et_remarks)).setText("rules.dat");
            ((EditText) u.findViewById(com.valrero.proxy.R.id.et_url)).setText("ftp://x");
            assertNull(u.saveAssetUrl());
            ((EditText) u.findViewById(com.valrero.proxy.R.id.et_url)).setText(base + "/rules");
            assertNotNull(u.saveAssetUrl());
            UserAssetActivity a = Robolectric.buildActivity(UserAssetActivity.class).setup().get();
            assertEquals(3, a.assets.size());
            int ok = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> a.downloadAssets(cont));
            assertEquals(3, ok);
            assertEquals("/rules", new String(Files.readAllBytes(new File(a.assetDir(), "rules.dat").toPath()), StandardCharsets.UTF_8));
            assertEquals("/geo/geosite.dat", new String(Files.readAllBytes(new File(a.assetDir(), "geosite.dat").toPath()), StandardCharsets.UTF_8));
        } finally {
            System.clearProperty("ang.geo.source");
            server.stop(0);
        }
    }
}
