package com.belvetec.ang.handler;

import java.util.ArrayList;
import java.util.List;

/** The server configs of the real-ping batch being run. */
public final class PingBatchRegistry {
    private static volatile List<?> batch = new ArrayList<>();

    private PingBatchRegistry() { }

    public static void register(List<?> servers) { batch = new ArrayList<>(servers); }

    public static List<?> current() { return batch; }
}
