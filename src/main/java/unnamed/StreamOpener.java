/*
 * Declares a single open call that takes a Continuation, returns an Object, and may throw
 * FileNotFoundException.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import java.io.FileNotFoundException;

import androidx.annotation.NonNull;

/**
 * Opens a file-backed resource.
 */
public interface StreamOpener {
    abstract Object open(@NonNull Continuation continuation) throws FileNotFoundException;
}
