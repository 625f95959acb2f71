package unnamed;

import java.io.Serializable;

public abstract class Optional2 implements Serializable {
    public abstract Object get();

    public abstract boolean isPresent();
}
