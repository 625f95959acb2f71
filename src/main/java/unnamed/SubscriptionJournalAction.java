package unnamed;

import kotlin.Unit;

import android.os.Bundle;
import android.util.Log;

import com.belvetec.ang.handler.MmkvManager$SubscriptionServersSnapshot;

public final class SubscriptionJournalAction implements Invokable {
    public final int kind;
    public final Object payload;
    public final long size;

    public SubscriptionJournalAction(MmkvManager$SubscriptionServersSnapshot snapshot, long size) {
        this.kind = 2;
        this.payload = snapshot;
        this.size = size;
    }

    public SubscriptionJournalAction(long j, String str, int i) {
        this.kind = i;
        this.size = j;
        this.payload = str;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            Object result;
            switch (this.kind) {
                case 0: {
                    SqlConnection connection = (SqlConnection) obj;
                    SqlStatement statement = connection.prepare("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
                    try {
                        statement.bindLong(1, this.size);
                        statement.bindText(2, (String) this.payload);
                        statement.step();
                        result = CoroutineIntrinsics.changes(connection);
                    } finally {
                        statement.close();
                    }
                    break;
                }
                case 1: {
                    SqlConnection connection2 = (SqlConnection) obj;
                    SqlStatement statement2 = connection2.prepare("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
                    try {
                        statement2.bindLong(1, this.size);
                        statement2.bindText(2, (String) this.payload);
                        statement2.step();
                    } finally {
                        statement2.close();
                    }
                    result = Unit.INSTANCE;
                    break;
                }
                default: {
                    MmkvManager$SubscriptionServersSnapshot snapshot = (MmkvManager$SubscriptionServersSnapshot) this.payload;
                    ErrorKind errorKind = (ErrorKind) obj;
                    String str = errorKind.wireName;
                    int size = snapshot.getServers().size();
                    long j = this.size;
                    String str2 = j < 1048576 ? "lt_1m" : j < 4194304 ? "1m_4m" : j <= 8388608 ? "4m_8m" : j < 16777216 ? "8m_16m" : j < 33554432 ? "16m_32m" : j < 67108864 ? "32m_64m" : "64m_plus";
                    StringBuilder sb = new StringBuilder("Subscription replacement journal skipped: reason=");
                    sb.append(str);
                    sb.append(" servers=");
                    sb.append(size);
                    sb.append(" size=");
                    sb.append(str2);
                    Log.w("Shadowrocket", sb.toString());
                    Bundle bundle = new Bundle();
                    bundle.putString("reason", TextLimits.truncate(32, str));
                    bundle.putInt("server_count", size);
                    bundle.putString("size_bucket", TextLimits.truncate(16, str2));
                    CrashReporter.logEvent("subscription_journal_skipped", bundle);
                    CrashReporter.logMessage("Subscription replacement journal skipped: reason=" + str + " servers=" + size + " size=" + str2);
                    result = Unit.INSTANCE;
                    break;
                }
            }
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
