/*
 * Immutable value pairing a nonzero int type code with an optional co error; equality, hashing and
 * toString cover both fields, and the error is compared null-safely.
 */
package unnamed;

public final class CameraState {

    public final co error;

    public final int type;

    public CameraState(int type, co error) {

        // A zero type is rejected: af5.u gets a message and throw null raises a
        // NullPointerException, so no instance is built with type 0.
        if (type == 0) {

            af5.u("Null type");

            throw null;

        } else {

            this.type = type;

            this.error = error;

        }

    }

    @Override
    public final boolean equals(Object obj) {

        if (obj == this) {

            return true;

        }

        if (!(obj instanceof CameraState)) {

            return false;

        }

        CameraState cameraState = (CameraState) obj;

        if (!kh5.e(type, cameraState.type)) {

            return false;

        }

        co ownError = error;

        co otherError = cameraState.error;

        return ownError == null ? otherError == null : ownError.equals(otherError);

    }

    @Override
    public final int hashCode() {

        // The type's hash is mixed with the 1000003 multiplier and then XORed with the error's
        // hash, and a null error adds 0, so equal types with null errors hash alike.
        int hash = (kh5.y(type) ^ 1000003) * 1000003;

        co err = error;

        return (err == null ? 0 : err.hashCode()) ^ hash;

    }

    @Override
    public final String toString() {

        return "CameraState{type=" + kh5.B(type) + ", error=" + error + "}";

    }

}
