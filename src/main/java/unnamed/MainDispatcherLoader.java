package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
	public static final CoroutineContext3 mainDispatcher;

	static {
		int initValue = CoroutineProps.initValue;
		Object factory = null;
		CoroutineContext3 dispatcher = null;

		String fastLoader = null;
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
		SequenceSource source = new SequenceSource(4, iterator);
		Iterator factories = ((Iterable)SequenceUtils.toList(new OnceSequence(source))).iterator();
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
				dispatcher = new CoroutineContext3(HandlerFactory.createAsync(mainLooper), false);
			} else {
				Preconditions.fail("The main looper is not available");
			}
		} else {
			Preconditions.fail("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. \'kotlinx-coroutines-android\' and ensure it has the same version as \'kotlinx-coroutines-core\'");
		}

		mainDispatcher = dispatcher;
	}
}
