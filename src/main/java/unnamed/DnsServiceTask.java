/*
 * Runnable that applies one of two updates to an fp2 connection for its lp2 owner. kind 0 selects
 * the first branch and any other value selects the second. Neither branch does anything unless
 * lp2.r passes for the connection.
 */
package unnamed;

public final class DnsServiceTask implements Runnable {

    public final int kind;

    public final boolean success;

    public final fp2 connection;

    public final lp2 owner;

    public DnsServiceTask(lp2 owner, fp2 connection, boolean z, int i) {

        kind = i;

        this.owner = owner;

        this.connection = connection;

        success = z;

    }

    @Override
    public final void run() {

        int taskKind = kind;

        boolean z = success;

        fp2 target = connection;

        lp2 service = owner;

        switch (taskKind) {

            case 0:

                if (lp2.r(target)) {

                    target.h = false;

                    // h is cleared and z is called with 0L in every case, but g is cleared and i
                    // is set only on success.
                    if (z) {

                        target.g = false;

                        target.i = true;

                    }

                    service.z(target, 0L);

                }

                return;

            default:

                // f and g are set before the outcome is checked, so they hold after a failed bind
                // too.
                if (lp2.r(target)) {

                    target.f = true;

                    target.g = true;

                    // A failed bind is reported through lp2.l and handed to y. A successful one
                    // goes on to G and then z only while e is set.
                    if (!z) {

                        lp2.l(target, "Could not bind isolated DNS service");

                        service.y(target);

                    } else if (target.e.get()) {

                        service.G(target);

                        service.z(target, 0L);

                    }

                }

        }

    }

}
