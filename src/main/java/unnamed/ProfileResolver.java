/*
 * Declares one lookup that maps a string to a ResolvedProfile.
 */
package unnamed;

public interface ProfileResolver {
    ResolvedProfile resolveProfile(String string);
}
