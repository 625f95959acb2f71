/*
 * Declares what a Google Play services client connection offers: connecting with progress
 * callbacks, disconnecting with a reason, reporting connection state, features and minimum APK
 * version, and getting the remote service for an account and a set of scopes.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public interface ClientConnection {
    Set getScopes();

    void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks);

    void disconnect(String reason);

    Feature[] getAvailableFeatures();

    void getEndpointPackageName();

    String getLastDisconnectMessage();

    int getMinApkVersion();

    void getRemoteService(IAccountAccessor accessor, Set scopes);

    boolean isConnected();

    boolean isConnecting();

    void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks);

    boolean requiresSignIn();
}
