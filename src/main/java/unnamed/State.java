/*
 * Value pair of two strings, services and store, with equality, hashing and toString over both
 * fields.
 */
package unnamed;

public final class State {

    public final String services;

    public final String store;

    public State(String str, String str2) {

        services = str;

        store = str2;

    }

    @Override
    public final boolean equals(Object other) {

        if (this != other) {

            if (other instanceof State) {

                State state = (State) other;

                // Both fields are dereferenced, so neither may be null for equals or hashCode to
                // work.
                if (services.equals(state.services) && store.equals(state.store)) {

                    return true;

                }

            }

            return false;

        } else {

            return true;

        }

    }

    @Override
    public final int hashCode() {

        // For example, services "a" (hash 97) and store "b" (hash 98) give 97*31 + 98 = 3105.
        return store.hashCode() + (services.hashCode() * 31);

    }

    @Override
    public final String toString() {

        return StringHelpers.concatFive("State(services=", services, ", store=", store, ")");

    }

}
