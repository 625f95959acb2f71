/*
 * Concrete subclass that fixes ManagedConfigDnsService's constructor argument at 2.
 */
package com.belvetec.ang.util;

import unnamed.ManagedConfigDnsService;

public final class ManagedConfigDnsService2 extends ManagedConfigDnsService {
    public ManagedConfigDnsService2() {
        super(2);
    }
}
