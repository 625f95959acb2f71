package unnamed;

import java.util.Set;

public interface ClientConnection {
    Set getScopes();

    void connect(ConnectCallbacks callbacks);

    void disconnect(String reason);

    ApiFeature[] getAvailableFeatures();

    void getEndpointPackageName();

    String getLastDisconnectMessage();

    int getMinApkVersion();

    void getRemoteService(AccountAccessor accessor, Set scopes);

    boolean isConnected();

    boolean isConnecting();

    void onUserSignOut(SignOutCallbacks callbacks);

    boolean requiresSignIn();
}
