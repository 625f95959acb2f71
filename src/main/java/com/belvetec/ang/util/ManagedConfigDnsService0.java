/*
 * Concrete subclass that fixes ManagedConfigDnsService's constructor argument at 0.
 */
package com.belvetec.ang.util;

import unnamed.ManagedConfigDnsService;

public final class ManagedConfigDnsService0 extends ManagedConfigDnsService {
    public ManagedConfigDnsService0() {
        super(0);
    }
}
