package dramerex;

import java.util.Map;

public final class fn1 {
    public final Map a;

    public fn1(Map map) {
        this.a = map;
    }
}
