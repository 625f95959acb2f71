/*
 * Declares a single lookup that resolves a given key to an asynchronous Task.
 */
package unnamed;

public interface ResponseSource {
    com.google.android.gms.tasks.Task resolve(Object givenKey);
}
