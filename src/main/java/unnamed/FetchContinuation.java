/*
 * Continuation that runs once the installation ID and auth token tasks finish. A failure of either
 * becomes a failed task; otherwise the handler performs the fetch. A non-zero response status is
 * returned as it is, while a zero status first stores the fetched configs and then continues on
 * the handler's executor.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class FetchContinuation implements Producer {
    public final ScannerBinding fetchHandler;
    public final Task installationIdTask;
    public final Task authTokenTask;
    public final Date fetchTime;
    public final HashMap customHeaders;

    public FetchContinuation(ScannerBinding fetchHandler, ListenableTask installationIdTask, ListenableTask authTokenTask, Date date, HashMap hashMap) {
        this.fetchHandler = fetchHandler;
        this.installationIdTask = installationIdTask;
        this.authTokenTask = authTokenTask;
        this.fetchTime = date;
        this.customHeaders = hashMap;
    }

    @Override
    public final Object produce(Task task) {
        ListenableTask result;
        ScannerBinding handler = this.fetchHandler;
        Date date = this.fetchTime;
        HashMap hashMap = this.customHeaders;
        Task idTask = this.installationIdTask;
        // The ID task is checked first, so when both tasks failed only the ID failure is reported.
        if (!idTask.isSuccessful()) {
            return ToastUtils.forException(new FetchException("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        }
        Task tokenTask = this.authTokenTask;
        if (!tokenTask.isSuccessful()) {
            return ToastUtils.forException(new FetchException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        }
        String installationId = (String) idTask.getResult();
        String token = ((InstallationTokenResult) tokenTask.getResult()).token;
        try {
            FetchResponse response = handler.fetch(installationId, token, date, hashMap);
            // Status 0 is the only case that writes configs to the store before completing; any
            // other status skips the store.
            if (response.status != 0) {
                result = ToastUtils.forResult(response);
            } else {
                result = ((BackendClient) handler.store).put(response.configs)
                        .onSuccessTask((Executor) handler.executor, new NetworkBinder(5, response));
            }
        } catch (FetchFailure e) {
            result = ToastUtils.forException(e);
        }
        return result;
    }
}
