/*
 * A thread factory whose kind, fixed at construction, picks the name of every thread it creates.
 * Kinds 0 to 6 each get their own fixed name and are marked daemon, so these threads don't keep
 * the JVM running. Any other kind gets an empty name and no daemon call.
 */
package unnamed;

import com.belvetec.ang.service.V2RayVpnService;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(final Runnable r) {
        Thread thread;
        switch (kind) {
            case 0: {
                thread = new Thread(r, "ad-connectivity-diagnostics");
                thread.setDaemon(true);
                break;
            }
            case 1: {
                thread = new Thread(r, "fd-pressure");
                thread.setDaemon(true);
                break;
            }
            case 2: {
                thread = new Thread(r, "managed-config-http");
                thread.setDaemon(true);
                break;
            }
            case 3: {
                thread = new Thread(r, "managed-config-dns");
                thread.setDaemon(true);
                break;
            }
            case 4: {
                thread = new Thread(r, "subscription-scheduler");
                thread.setDaemon(true);
                break;
            }
            case 5: {
                // Reading this static Companion field makes sure its declaring class is
                // initialized before the thread is created.
                final Object companion = V2RayVpnService.Companion;
                thread = new Thread(r, "ad-probe");
                thread.setDaemon(true);
                break;
            }
            case 6: {
                final Object companion2 = V2RayVpnService.Companion;
                thread = new Thread(r, "vpn-tunnel-teardown");
                thread.setDaemon(true);
                break;
            }
            default: {
                // Unknown kinds skip setDaemon, so the thread inherits daemon status from the
                // thread that calls newThread.
                thread = new Thread(r, "");
                break;
            }
        }
        return thread;
    }
}
