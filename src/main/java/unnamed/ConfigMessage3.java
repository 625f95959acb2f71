/*
 * Protobuf-lite message holding two boolean flags and a bit field, with a single default instance
 * built and registered when the class loads.
 */
package unnamed;

public final class ConfigMessage3 extends GeneratedMessageLite {
	private static final ConfigMessage3 DEFAULT_INSTANCE;
	private int bitField;
	private boolean flagOne;
	private boolean flagTwo;

	static {
		ConfigMessage3 defaultInstance = new ConfigMessage3();
		DEFAULT_INSTANCE = defaultInstance;
		GeneratedMessageLite.registerDefaultInstance(ConfigMessage3.class, defaultInstance);
	}

	@Override
	public final Object dispatchMethod(int method) {
		// Cases are shifted down by one: method 1 returns byte 1, 3 the message info, 4 a new
		// empty message, 5 a wrapper around the default, 6 the default itself; any other value
		// throws.
		switch (method - 1) {
			case 0:
				return (byte) 1;
			case 2:
				Object[] objects = {"", "", ""};
				ConfigMessage3 instance = DEFAULT_INSTANCE;
				return new RawMessageInfo2(instance, "", objects);
			case 3:
				return new ConfigMessage3();
			case 4:
				return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				throw null;
		}
	}
}
