/*
 * Broadcast receiver whose mode is set by the chosen constructor. In mode 0 it turns the intent's
 * int extra "key" into a ServiceStopState and sends Unit into a SuspendState only when the stop
 * succeeded and the "content" extra equals the expected text. In mode 1 it compares the
 * scheme-specific part of the intent's data URI with a fixed package string.
 */
package unnamed;

import kotlin.Unit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ServiceStatusReceiver extends BroadcastReceiver {
    public final int type;
    public Object expectedContent;
    public final Object target;

    public ServiceStatusReceiver(SuspendState producerScope, String expectedContent) {
        this.type = 0;
        this.expectedContent = expectedContent;
        this.target = producerScope;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String stringExtra;
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                // A null intent yields a null code, which ends up as NONE.
                Integer code = intent != null ? Integer.valueOf(intent.getIntExtra("key", 0)) : null;
                ServiceStopState status = ServiceStopState.STOP_SUCCESS;
                // Code 41 keeps STOP_SUCCESS, 12 gives NOT_RUNNING, and any other value, including
                // the default 0, gives NONE.
                if (code == null || code.intValue() != 41) {
                    if (code == null || code.intValue() != 12) {
                        status = ServiceStopState.NONE;
                    } else {
                        status = ServiceStopState.NOT_RUNNING;
                    }
                }
                String expected = (String) this.expectedContent;
                stringExtra = intent != null ? intent.getStringExtra("content") : null;
                // A missing content extra becomes an empty string, which can only equal a blank
                // expectation, and the check below rejects a blank one.
                String content = stringExtra == null ? "" : stringExtra;
                expected.getClass();
                // For example, key 41 with content "abc" and expected "abc" sends; key 12 with the
                // same strings does not.
                if (!StringUtils.isBlank(expected) && status == ServiceStopState.STOP_SUCCESS && content.equals(expected)) {
                    ((SuspendState) obj).send(Unit.INSTANCE);
                    return;
                }
                return;
            default:
                Uri data = intent.getData();
                if ("com.google.android.gms".equals(data != null ? data.getSchemeSpecificPart() : null)) {
                    // The decompiler lost this block (it read CameraCacheHolder.lock, out of the build); nothing constructs type 1.
                    throw null;
                }
                return;
        }
    }

    /**
     * This mode leaves expectedContent null and stores the given holder as the target.
     */
    public ServiceStatusReceiver(Object cameraCacheHolder) {
        this.type = 1;
        this.target = cameraCacheHolder;
    }
}
