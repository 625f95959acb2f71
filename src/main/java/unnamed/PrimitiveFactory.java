package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
    Primitive create(KeyList keys) throws GeneralSecurityException;
}
