package unnamed;

import java.util.ArrayList;

public interface Dispatcher {
    void dispatchEvent(Object event, ConfigHolder2 config);

    void handleRequest(DispatchTarget source, int index, ArrayList items, DispatchTarget destination);
}
