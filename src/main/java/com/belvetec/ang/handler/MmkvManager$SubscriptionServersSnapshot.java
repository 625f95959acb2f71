package com.belvetec.ang.handler;

import java.util.ArrayList;
import java.util.List;

/** A subscription's servers, the whole server order and the selection, as read at one moment. */
public final class MmkvManager$SubscriptionServersSnapshot {
    private final String subscriptionId;
    private final ArrayList<String> serverOrder;
    private final String selectedGuid;
    private final List<MmkvManager$StoredServerSnapshot> servers;

    public MmkvManager$SubscriptionServersSnapshot(String subscriptionId, List<String> serverOrder, String selectedGuid,
            List<MmkvManager$StoredServerSnapshot> servers) {
        this.subscriptionId = subscriptionId;
        this.serverOrder = new ArrayList<>(serverOrder);
        this.selectedGuid = selectedGuid;
        this.servers = servers;
    }

    public String getSubscriptionId() { return subscriptionId; }
    public ArrayList<String> getServerOrder() { return serverOrder; }
    public String getSelectedGuid() { return selectedGuid; }
    public List<MmkvManager$StoredServerSnapshot> servers() { return servers; }
    public List<MmkvManager$StoredServerSnapshot> getServers() { return servers; }
}
