/*
 * Turns Tink Parameters into a ProtoParametersSerialization, signalling failure with
 * GeneralSecurityException.
 */
package unnamed;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoParametersSerialization;
import java.security.GeneralSecurityException;

public interface KeyCreator {
    ProtoParametersSerialization createKey(Parameters primitive) throws GeneralSecurityException;
}
