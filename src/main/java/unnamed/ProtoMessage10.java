/*
 * A protobuf-style message with two message fields and an int mode, built from a registered
 * default instance. Static setters write a field and set its presence bit. dynamicMethod answers
 * the runtime's requests for schema info, new instances, builders or the default.
 */
package unnamed;

public final class ProtoMessage10 extends DefaultMessage {

	private static final ProtoMessage10 DEFAULT_INSTANCE;

	static {
		// Created and registered during class initialization, so newBuilder and dynamicMethod
		// always find the default present.
		ProtoMessage10 protoMessage10 = new ProtoMessage10();
		DEFAULT_INSTANCE = protoMessage10;
		DefaultMessage.registerDefaultInstance(ProtoMessage10.class, protoMessage10);
	}

	public static Message10Builder newBuilder() {
		return (Message10Builder) DEFAULT_INSTANCE.createBuilder();
	}

	public static void setTarget(ProtoMessage10 command, StringFieldMessage target) {

		command.target = target;
		command.bitField0 |= 1;
	}

	public static void setOther(ProtoMessage10 command, StringFieldMessage other) {

		command.other = other;
		command.bitField0 |= 2;
	}

	public static void setMode(ProtoMessage10 command, int i) {
		// Stored one lower than passed, so 1 becomes 0; presence bit 4 is then set.
		command.mode = i - 1;

		command.bitField0 |= 4;
	}

	@Override
	public final Object dynamicMethod(int method) {
		// Request numbers start at one, so method 3 hits case 2 and returns schema info, and
		// method 1 returns 1. Unknown numbers throw a NullPointerException.
		switch (method - 1) {
			case 2:
				Object[] objects = {"", "", "", "", ModeType.VERIFIER};
				ProtoMessage10 message10Default = DEFAULT_INSTANCE;
				return new RawMessageInfo(message10Default,
					"",
					objects);
			case 3:
				return new ProtoMessage10();
			case 4:
				return new Message10Builder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 0:
				return (byte) 1;
			default:
				throw null;
		}
	}

	/**
	 * Presence bits: 1 for target, 2 for other, 4 for mode.
	 */
	private int bitField0;
	private StringFieldMessage target;

	private StringFieldMessage other;
	private int mode;
}
