package unnamed;

import com.belvetec.ang.dto.ConfigResponse;
import com.belvetec.ang.ui.MainActivity;

public final class MainActivityFunctionRef extends an1 implements om1 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ConfigResponse.Version version = (ConfigResponse.Version) obj;
        wi0 continuation = (wi0) obj2;
        return MainActivity.handleVersion((MainActivity) receiver, version, continuation);
    }

    public MainActivityFunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
