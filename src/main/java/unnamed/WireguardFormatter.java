package unnamed;

import com.belvetec.ang.dto.ProfileItem;

/** The wireguard share body: secret key as user, public key, addresses, reserved bytes and MTU as parameters. */
public final class WireguardFormatter {
    public static final WireguardFormatter a = new WireguardFormatter();

    public String h(ProfileItem item) {
        return ShareQuery.body(item, item.getSecretKey(), ShareQuery.map("publickey", item.getPublicKey(), "presharedkey", item.getPreSharedKey(),
                "address", item.getLocalAddress(), "reserved", item.getReserved(), "mtu", item.getMtu()));
    }
}
