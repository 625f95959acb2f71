/*
 * Protobuf lite builder whose setFormat stores a converted format code on the message and ORs 8
 * into the message's flag bits.
 */
package unnamed;

public final class ProtoOptionsBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
	public ProtoOptionsBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
		super(defaultInstance);
	}

	public final void setFormat(int i) {
		b();
		dramerex.yl0 message = (dramerex.yl0) this.b;
		message.getClass();
		dramerex.yl0.d(message, FormatCodes.fromNumber(i));
		int flags = dramerex.yl0.b(message);
		dramerex.yl0.c(message, flags | 8);
	}
}
