/*
 * Concrete subclass that fixes ManagedConfigDnsService's constructor argument at 1.
 */
package com.belvetec.ang.util;

import unnamed.ManagedConfigDnsService;

public final class ManagedConfigDnsService1 extends ManagedConfigDnsService {
    public ManagedConfigDnsService1() {
        super(1);
    }
}
