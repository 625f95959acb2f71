/*
 * Runs one WebDAV backup transfer as a coroutine body and returns Boolean.TRUE or Boolean.FALSE.
 * Mode 0 downloads the remote backup into the local file; any other mode uploads the local file
 * with PUT. Both directions read the HTTP client, credentials and remote path from WebDavBackup's
 * shared state, and a null client returns false before any request is made. Request and I/O
 * exceptions are logged and reported as false. The download writes to a .part sibling first, so a
 * failure during the transfer itself leaves the existing file in place.
 */
package unnamed;

import kotlin.io.FilesKt;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.text.StringsKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import android.util.Log;

import com.belvetec.ang.dto.WebDavConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

public final class WebDavTransfer extends SuspendLambda implements Function2 {
    /** 0 downloads the backup into {@link #file}; any other value uploads {@link #file}. */
    public final int mode;
    /**
     * Destination of a download and source of an upload; the download also puts its temporary part
     * file in the same directory.
     */
    public final File file;

    public WebDavTransfer(File file, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.file = file;
    }

    /**
     * The copy keeps the direction: mode 0 stays 0 and every other mode becomes 1. The value
     * argument is not used.
     */
    @Override
    public final Continuation create(Continuation continuation, Object value) {
        switch (mode) {
            case 0:
                return new WebDavTransfer(file, continuation, 0);
            default:
                return new WebDavTransfer(file, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation cont = (Continuation) continuation;
        switch (mode) {
            case 0:
                return ((WebDavTransfer) create(cont, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((WebDavTransfer) create(cont, coroutineScope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (mode) {
            case 0: {
                CoroutineUtils.throwOnFailure(result);
                String path = WebDavBackup.buildBackupPath();
                // Sibling file named after the destination plus .part, for example
                // backup.zip.part, so the final rename stays within one directory.
                File partFile = new File(file.getParentFile(), Tasks.concat(file.getName(), ".part"));
                // Set only after the rename succeeds; while it is still false, the finally block
                // deletes the part file.
                boolean success = false;
                try {
                    OkHttpClient client = WebDavBackup.client;
                    if (client == null) {
                        return Boolean.FALSE;
                    }
                    Request.Builder builder = new Request.Builder();
                    builder.url(path);
                    builder.get();
                    WebDavBackup.addAuthHeader(builder);
                    Request request = builder.build();
                    // try-with-resources closes the response on every exit, including the early
                    // returns below.
                    try (Response response = client.newCall(request).execute()) {
                        ResponseBody body = response.body();
                        if (!response.isSuccessful()) {
                            Log.e("Shadowrocket", "WebDAV download failed: " + path + " (HTTP " + response.code() + ")");
                            return Boolean.FALSE;
                        }
                        // OkHttp reports -1 when the length is unknown, and -1 passes this check;
                        // the byte count in the copy loop enforces the same limit while the data
                        // streams.
                        long contentLength = body.contentLength();
                        // 64 MiB limit
                        if (contentLength > 67108864L) {
                            Log.e("Shadowrocket", "WebDAV download exceeds size limit: " + contentLength);
                            return Boolean.FALSE;
                        }
                        // Removes a part file left by an earlier run before the new copy starts.
                        partFile.delete();
                        try (InputStream input = body.source().inputStream()) {
                            File parentFile = file.getParentFile();
                            // Creates any missing directories, because the part file is opened
                            // there next.
                            if (parentFile != null) {
                                parentFile.mkdirs();
                            }
                            try (FileOutputStream output = new FileOutputStream(partFile)) {
                                byte[] buffer = new byte[8192];
                                long total = 0;
                                for (int n; (n = input.read(buffer)) != -1; output.write(buffer, 0, n)) {
                                    // The running total catches bodies whose header understated or
                                    // left out the length: at 67108865 bytes it throws, the
                                    // exception is caught below, and the method returns false.
                                    if ((total += n) > 67108864L) throw new java.io.IOException("WebDAV download exceeds size limit");
                                }
                            }
                        }
                        // An existing destination is deleted before the rename; if it cannot be
                        // deleted, the download returns false.
                        if (file.exists() && !file.delete()) {
                            return Boolean.FALSE;
                        }
                        if (!partFile.renameTo(file)) {
                            return Boolean.FALSE;
                        }
                        success = true;
                    }
                    return Boolean.TRUE;
                } catch (Exception e) {
                    Log.e("Shadowrocket", "WebDAV download exception: ".concat(path), e);
                    return Boolean.FALSE;
                } finally {
                    // The partial file is kept only once it has replaced the destination.
                    if (!success) {
                        partFile.delete();
                    }
                }
            }
            default: {
                CoroutineUtils.throwOnFailure(result);
                String path = WebDavBackup.buildBackupPath();
                try {
                    OkHttpClient client = WebDavBackup.client;
                    if (client == null) {
                        return Boolean.FALSE;
                    }
                    // Directory part of the remote path: a/b/c.zip gives a/b. With no slash, the
                    // whole path comes back, equals path, and no directories are created.
                    String parentPath = StringsKt.substringBeforeLast(path, '/', path);
                    if (!parentPath.equals(path)) {
                        WebDavBackup.ensureRemoteDirs(parentPath);
                    }
                    // Lower-cased with Locale.ROOT, so BACKUP.JSON maps to application/json on any
                    // device locale. Unknown or missing extensions fall back to
                    // application/octet-stream.
                    String extension = FilesKt.getExtension(file).toLowerCase(Locale.ROOT);
                    String contentType;
                    switch (extension) {
                        case "json":
                            contentType = "application/json";
                            break;
                        case "zip":
                            contentType = "application/zip";
                            break;
                        case "txt":
                            contentType = "text/plain";
                            break;
                        default:
                            contentType = "application/octet-stream";
                            break;
                    }
                    String password = null;
                    MediaType mediaType = null;
                    try {
                        mediaType = MediaType.get(contentType);
                    } catch (IllegalArgumentException e) {
                        // sent without a content type
                    }
                    Request.Builder builder = new Request.Builder();
                    builder.url(path);
                    builder.method("PUT", RequestBody.create(file, mediaType));
                    WebDavConfig config = WebDavBackup.config;
                    String username;
                    // Credentials are read from the shared config here instead of through
                    // addAuthHeader. The header is added only for a non-empty username, and a null
                    // password is sent as an empty one.
                    if (config != null) {
                        username = config.getUsername();
                    } else {
                        username = null;
                    }
                    WebDavConfig currentConfig = WebDavBackup.config;
                    if (currentConfig != null) {
                        password = currentConfig.getPassword();
                    }
                    if (username != null && username.length() != 0) {
                        builder.header("Authorization", Credentials.basic(username, password == null ? "" : password));
                    }
                    Request request = builder.build();
                    boolean uploaded;
                    // Any 2xx status counts as uploaded, and the response is closed before the
                    // method returns.
                    try (Response response = client.newCall(request).execute()) {
                        uploaded = response.isSuccessful();
                        if (!uploaded) {
                            Log.e("Shadowrocket", "WebDAV upload failed: " + path + " (HTTP " + response.code() + ")");
                        }
                    }
                    return uploaded;
                } catch (Exception e) {
                    Log.e("Shadowrocket", "WebDAV upload exception: ".concat(path), e);
                    return Boolean.FALSE;
                }
            }
        }
    }
}
