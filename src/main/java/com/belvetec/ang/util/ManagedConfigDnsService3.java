/*
 * Concrete subclass that fixes ManagedConfigDnsService's constructor argument at 3.
 */
package com.belvetec.ang.util;

import unnamed.ManagedConfigDnsService;

public final class ManagedConfigDnsService3 extends ManagedConfigDnsService {
    public ManagedConfigDnsService3() {
        super(3);
    }
}
