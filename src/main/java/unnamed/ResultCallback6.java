package unnamed;

import java.util.List;

public interface ResultCallback6 {
    void onResult(gw responseStatus, List list);
}
