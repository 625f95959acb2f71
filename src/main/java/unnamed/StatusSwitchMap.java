package unnamed;

/** MainActionHandler's switch over ServiceStatus: stopping (1, 2), connecting (3), idle (4). */
final class StatusSwitchMap {
    static final int[] $SwitchMap$unnamed$ServiceStatus = new int[ServiceStatus.values().length];

    static {
        $SwitchMap$unnamed$ServiceStatus[ServiceStatus.STOPPING.ordinal()] = 1;
        $SwitchMap$unnamed$ServiceStatus[ServiceStatus.STOPPING_TIMED_OUT.ordinal()] = 2;
        $SwitchMap$unnamed$ServiceStatus[ServiceStatus.CONNECTING.ordinal()] = 3;
        $SwitchMap$unnamed$ServiceStatus[ServiceStatus.IDLE.ordinal()] = 4;
    }
}
