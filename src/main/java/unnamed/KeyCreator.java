package unnamed;

import java.security.GeneralSecurityException;

public interface KeyCreator {
    KeyList createKey(Primitive primitive) throws GeneralSecurityException;
}
