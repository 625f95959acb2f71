package unnamed;

/** IpAddressUtils.pickBestAddress's view of a candidate address: usable, left out by the user, or preferred. */
public final class AddressStatus {
    public boolean available;
    public boolean excluded;
    public boolean preferred;
}
