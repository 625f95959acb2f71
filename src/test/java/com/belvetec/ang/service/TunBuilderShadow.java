package com.belvetec.ang.service;

import android.net.IpPrefix;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** Test shadow of VpnService.Builder (its real one needs Android's InetAddress): records what the service asks for and gives a file as the tun. */
@Implements(VpnService.Builder.class)
public class TunBuilderShadow {
    public static final List<String> calls = new ArrayList<>();
    @RealObject VpnService.Builder real;

    private VpnService.Builder add(String call) { calls.add(call); return real; }

    @Implementation protected VpnService.Builder addAddress(String a, int n) { return add("address " + a + "/" + n); }
    @Implementation protected VpnService.Builder addRoute(String a, int n) { return add("route " + a + "/" + n); }
    @Implementation protected VpnService.Builder excludeRoute(IpPrefix p) { return add("exclude " + p); }
    @Implementation protected VpnService.Builder addDnsServer(String a) { return add("dns " + a); }
    @Implementation protected VpnService.Builder addAllowedApplication(String app) { return add("allow " + app); }
    @Implementation protected VpnService.Builder addDisallowedApplication(String app) { return add("disallow " + app); }

    @Implementation protected ParcelFileDescriptor establish() throws Exception {
        return ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
