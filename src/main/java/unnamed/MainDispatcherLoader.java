/*
 * Builds the main-thread coroutine dispatcher once, when the class loads. It reads dispatcher
 * factories from a fixed one-element list, takes the first one, and wraps the main looper in a
 * handler context. If no factory or no main looper is found, it calls the failure helper instead;
 * if that call returns, the field is left null.
 */
package unnamed;

import android.os.Looper;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.SystemPropsKt;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
	public static final HandlerContext mainDispatcher;

	static {
		int initValue = SystemPropsKt.getAVAILABLE_PROCESSORS();
		Object factory = null;
		HandlerContext dispatcher = null;

		String fastLoader = null;
		// A security manager can deny reading the property; that case is treated the same as the
		// property being unset.
		try {
			fastLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
		} catch (SecurityException e) {
		}

		if(fastLoader != null) {
			Boolean.parseBoolean(fastLoader);
		}

		Iterator<AndroidDispatcherFactory> iterator;
		try {
			iterator = Arrays.asList(new AndroidDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
		} catch (Throwable e) {
			throw new ServiceConfigurationError(e.getMessage(), e);
		}

		iterator.getClass();
		kotlin.sequences.Sequence source = SequencesKt.asSequence(iterator);
		// constrainOnce allows the sequence to be iterated only once, so it is copied into a list
		// before the factories are walked.
		Iterator factories = ((Iterable)SequencesKt.toList(SequencesKt.constrainOnce(source))).iterator();
		if(factories.hasNext()) {
			factory = factories.next();
			if(factories.hasNext()) {
				((AndroidDispatcherFactory)factory).getClass();

				do {
					((AndroidDispatcherFactory)factories.next()).getClass();
				} while(factories.hasNext());
			}
		}

		if((AndroidDispatcherFactory)factory != null) {
			Looper mainLooper = Looper.getMainLooper();
			if(mainLooper != null) {
				// Passing true asks for an async handler, whose messages are not held back by
				// synchronization barriers.
				dispatcher = new HandlerContext(HandlerDispatcherKt.asHandler(mainLooper, true), null);
			} else {
				Preconditions.fail("The main looper is not available");
			}
		} else {
			Preconditions.fail("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. \'kotlinx-coroutines-android\' and ensure it has the same version as \'kotlinx-coroutines-core\'");
		}

		mainDispatcher = dispatcher;
	}
}
