package unnamed;

public final class NetworkRequestHolder {
    public final Object value;

    public NetworkRequestHolder(Object value) {
        this.value = value;
    }
}
