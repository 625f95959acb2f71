package unnamed;

import android.util.Log;

import com.belvetec.ang.dto.WebDavConfig;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import kotlin.io.CloseableKt;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public final class WebDavBackup implements MenuPresenter.Callback {
    public static OkHttpClient client;
    public static WebDavConfig config;
    public static final WebDavBackup INSTANCE_1 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_2 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_3 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_4 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_5 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_6 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_7 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_8 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_9 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_10 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_11 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_12 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_13 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_14 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_15 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_16 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_17 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_18 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_19 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_20 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_21 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_22 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_23 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_24 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_25 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_26 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_27 = new WebDavBackup();
    public static final WebDavBackup INSTANCE_28 = new WebDavBackup();

    public static final String buildBackupPath() {
        String baseUrl;
        String baseDir;
        String str;
        WebDavConfig webDavConfig = config;
        String str2 = "";
        if (webDavConfig == null || (baseUrl = webDavConfig.getBaseUrl()) == null || (str = StringUtils.trimEnd(baseUrl, '/')) == null) {
            str = "";
        }
        WebDavConfig webDavConfig2 = config;
        if (webDavConfig2 != null && (baseDir = webDavConfig2.getRemoteBasePath()) != null && (str2 = StringUtils.trim(baseDir, '/')) != null && str2.length() > 0) {
            baseDir = str2;
        } else {
            baseDir = "backups";
        }
        String filename = StringUtils.trimStart("backup_ng.zip", '/');
        if (baseDir.length() == 0) {
            return UrlFormatter.concat3(str, "/", filename);
        }
        return str + '/' + baseDir + '/' + filename;
    }

    public static final void ensureRemoteDirs(String str) {
        OkHttpClient httpClient;
        URL url;
        String currentPath;
        Iterator it2;
        Exception error;
        try {
            httpClient = client;
            if (httpClient == null) {
                return;
            }
            url = new URL(str);
            String path = url.getPath();
            path.getClass();
            Iterable segments = (Iterable) StringUtils.split(path, new String[]{"/"}, 6);
            ArrayList arrayList = new ArrayList();
            for (Object next : segments) {
                if (((String) next).length() > 0) {
                    arrayList.add(next);
                }
            }
            currentPath = "";
            it2 = arrayList.iterator();
        } catch (Exception e) {
            Log.e("Shadowrocket", "WebDAV ensureRemoteDirs error", e);
            return;
        }
        while (true) {
            String dirUrl;
            Response response;
            try {
                if (!it2.hasNext()) {
                    return;
                }
                currentPath = currentPath + "/" + (String) it2.next();
                dirUrl = new URL(url.getProtocol(), url.getHost(), url.getPort() != -1 ? url.getPort() : -1, currentPath).toString();
                dirUrl.getClass();
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(dirUrl);
                    builder.method("MKCOL", null);
                    addAuthHeader(builder);
                    Request request = builder.build();
                    response = httpClient.newCall(request).execute();
                } catch (Exception e) {
                    // a directory that cannot be requested is logged and skipped
                    Log.w("Shadowrocket", "WebDAV MKCOL " + dirUrl + " failed", e);
                    continue;
                }
            } catch (Exception e) {
                error = e;
                break;
            }
            try {
                int code = response.code();
                if (code != 201 && code != 405 && code != 409) {
                    Log.w("Shadowrocket", "WebDAV MKCOL " + dirUrl + " returned " + code);
                }
            } catch (Throwable th) {
                try {
                    CloseableKt.closeFinally(response, th);
                    throw th;
                } catch (Exception ignored) {
                    continue;
                }
            }
            try {
                response.close();
            } catch (Exception ignored) {
                // close failures are ignored
            }
        }
        Log.e("Shadowrocket", "WebDAV ensureRemoteDirs error", error);
    }

    public static void addAuthHeader(Request.Builder builder) {
        WebDavConfig webDavConfig = config;
        String str = null;
        String username = webDavConfig != null ? webDavConfig.getUsername() : null;
        WebDavConfig webDavConfig2 = config;
        if (webDavConfig2 != null) {
            str = webDavConfig2.getPassword();
        }
        if (username != null && username.length() != 0) {
            if (str == null) {
                str = "";
            }
            builder.header("Authorization", Credentials.basic(username, str));
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean z) {
    }
}
