package unnamed;

/** Whether a socket is protected from the VPN or left on the system default route. */
public enum SocketProtectionMode {
    PROTECTED,
    SYSTEM_DEFAULT
}
