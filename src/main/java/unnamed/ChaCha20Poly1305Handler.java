/*
 * Groups several unrelated callbacks behind many interfaces, and a caller reaches one by the
 * interface method it invokes. Most of the methods handle ChaCha20-Poly1305 keys in Tink's proto
 * form: they parse and serialize parameters and keys, and build a cipher primitive from key data.
 * The others build an empty collection chosen by the type field, encode a Message as UTF-8 JSON,
 * supply a SurfaceTexture-backed Surface for a request, and close an image left acquired on a
 * holder. Static helpers build an exception message by concatenation and throw it.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final public class ChaCha20Poly1305Handler implements ByteConverter, ParametersParser, ValueFactory, KeySerializer, PrimitiveFactory, CollectionFactory, Releasable, SurfaceProvider, ParametersSerializer {
	/**
	 * Selects the collection that construct builds; only the values 12 through 19 pick a specific
	 * type.
	 */
	public final int type;
	
	/**
	 * The holder is ignored and type is fixed at 3, for which construct returns an ArrayDeque.
	 */
	public ChaCha20Poly1305Handler(ConnectionHolder holder) {
		type = 3;
	}
	
	public ChaCha20Poly1305Handler(int type) {
		this.type = type;
	}
	
	/**
	 * The message is the prefix followed by first and second with no separators; for example
	 * prefix "x", 1 and 2 give "x12".
	 */
	public static void throwIllegalState(Object first, Object second, String prefix) {
		String message = new StringBuilder(prefix).append(first).append(second).toString();
		throw new IllegalStateException(message.toString());
	}
	
	public static void throwValidationError(Object value, String prefix) {
		// value.toString() is called directly, so a null value raises NullPointerException instead
		// of ValidationException.
		throw new ValidationException(new StringBuilder(prefix).append((Object) value.toString()).toString());
	}
	
	public static void throwIllegalArgument(String prefix, Object first, Object second, Object third) {
		throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
	}
	
	public static void throwIllegalArgumentJoined(String prefix, Object part1, Object part2, Object part3, Object part4, Object part5, Object part6, Object part7) {
		String message = new StringBuilder(prefix).append(part1).append(part2).append(part3).append(part4).append(part5).append(part6).append(part7)
				.toString();
		throw new IllegalArgumentException(message);
	}
	
	/**
	 * The value is appended to the caller's own builder, so that builder is changed before the
	 * throw.
	 */
	public static void appendAndThrow(StringBuilder builder, Object value) {
		builder.append(value);
		String message = builder.toString();
		throw new IllegalArgumentException(message);
	}
	
	@Override
	public void onSurfaceRequested(SurfaceRequest request) {
		// The buffer is sized to the requested resolution before a Surface wraps the texture. The
		// surface and texture then go to a SurfaceReleaser, which is handed over as the completion
		// listener to run on CheckUtils.executor().
		SurfaceTexture texture = new SurfaceTexture(0);
		texture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
		texture.detachFromGLContext();
		Surface surface = new Surface(texture);
		request.provideSurface(surface, CheckUtils.executor(), new SurfaceReleaser(surface, 0, texture));
	}
	
	@Override
	public Object apply(Object obj) {
		Message message = (Message) obj;
		// getClass() only forces a NullPointerException if the registry instance is null; the
		// encoding itself goes through the shared JsonCodec.
		CodecRegistry.instance.getClass();
		byte[] encoded = JsonCodec.shared.encodeToString(message).getBytes(Charset.forName("UTF-8"));
		return encoded;
	}
	
	@Override
	public KeyParameters create(KeyList serialization) throws GeneralSecurityException {
		ChaChaKeyProto template = (ChaChaKeyProto) serialization.template;
		if (!template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
			Reporter.throwIllegalArgument(template.getTypeUrl(), "Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseParameters: ");
			return null;
		}
		try {
			ChaCha20Keys.parseFrom(template.getValue(), ExtensionRegistry.getEmptyRegistry());
			Variant variant = KeyUtil.toVariant(template.getOutputPrefixType());
			return new ChaCha20Parameters(variant);
		} catch (InvalidProtoException e) {
			throw new GeneralSecurityException("Parsing ChaCha20Poly1305Parameters failed: ", e);
		}
	}
	
	@Override
	public Object create(KeyHandle handle) {
		try {
			ChaCha20KeyData key = (ChaCha20KeyData) handle;
			try {
				ChaCha20Jce.getCipher();
			} catch (GeneralSecurityException unused) {
				KeyPart part = key.keyBytes;
				byte[] bytes = ((SecretBytes) part.value).toByteArray();
				key.outputPrefix.toByteArray();
				ChaCha20Primitive primitive = new ChaCha20Primitive();
				new KeyCheck(bytes, 0);
				return primitive;
			}
			Cipher cipher = ChaCha20Jce.getCipher();
			KeyPart part = key.keyBytes;
			byte[] keyBytes = ((SecretBytes) part.value).toByteArray();
			key.outputPrefix.toByteArray();
			cipher.getProvider();
			ChaCha20Jce jce = new ChaCha20Jce();
			if (Tasks.isFipsCompatible(1)) {
				if (keyBytes.length != 32) {
					throw new InvalidKeyException("The key length in bytes must be 32.");
				}
				new SecretKeySpec(keyBytes, "ChaCha20");
				return jce;
			}
			// The return after this line is reached only if the helper comes back without
			// throwing.
			Reporter.throwSecurityError("Can not use ChaCha20Poly1305 in FIPS-mode.");
			return null;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	@Override
	public KeyEntry serializeKey(KeyHandle handle) {
		ChaCha20KeyData key = (ChaCha20KeyData) handle;
		ProtoBuilder builder = ChaCha20KeyProto.newBuilder();
		KeyPart part = key.keyBytes;
		byte[] bytes = ((SecretBytes) part.value).toByteArray();
		PayloadBytes keyValue = Payload.copyFrom(bytes, 0, bytes.length);
		// copyOnWrite comes before the static setter so that the builder owns its instance before
		// it is changed.
		builder.copyOnWrite();
		ChaCha20KeyProto.setKeyValue((ChaCha20KeyProto) builder.instance, keyValue);
		PayloadBytes serialized = ((ChaCha20KeyProto) builder.build()).toByteString();
		KeySettings settings = KeyUtil.toOutputPrefix(key.parameters.variant);
		Integer idRequirement = key.idRequirement;
		return KeyEntry.create("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", serialized, KeyKind.SYMMETRIC, settings, idRequirement);
	}
	
	@Override
	public Object construct() {
		// Each call returns a new empty collection. Example: type 13 yields a LinkedHashMap and 17
		// an ArrayList, while any value outside 12 to 19, such as the 3 set by the first
		// constructor, falls to ArrayDeque.
		switch (type) {
			case 12: {
				return new TreeBackedMap(true);
			}
			case 13: {
				return new LinkedHashMap();
			}
			case 14: {
				return new TreeMap();
			}
			case 15: {
				return new ConcurrentHashMap();
			}
			case 16: {
				return new ConcurrentSkipListMap();
			}
			case 17: {
				return new ArrayList();
			}
			case 18: {
				return new LinkedHashSet();
			}
			case 19: {
				return new TreeSet();
			}
			default: {
				return new ArrayDeque();
			}
		}
	}
	
	@Override
	public KeyHandle parseKey(KeyInput input) {
		try {
			KeyEntry entry = (KeyEntry) input;
			if (!entry.typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
				Preconditions.throwIllegalArgument("Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseKey");
				return null;
			}
			try {
				ChaCha20KeyProto proto = ChaCha20KeyProto.parseFrom(entry.value, ExtensionRegistry.getEmptyRegistry());
				if (proto.getVersion() != 0) {
					throw new GeneralSecurityException("Only version 0 keys are accepted");
				}
				Variant variant = KeyUtil.toVariant(entry.outputPrefixType);
				KeyPart part = new KeyPart(9, SecretBytes.copyFrom(proto.getKeyValue().toByteArray()));
				ChaCha20KeyData key = ChaCha20KeyData.create(variant, part, entry.idRequirement);
				return key;
			} catch (InvalidProtoException unused) {
				Reporter.throwSecurityError("Parsing ChaCha20Poly1305Key failed");
				return null;
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	@Override
	public void release(ImageHolder holder) {
		try {
			try {
				// An image still held by the holder is logged and then closed, so it does not stay
				// open after release.
				AutoCloseable image = holder.acquireImage();
				if (image != null) {
					Registry.logger();
					ChannelFactory.log("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + image);
					image.close();
				}
			} catch (IllegalStateException ignored) {
				// No image could be acquired, so there is nothing to discard.
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	@Override
	public KeyList serializeParameters(KeyParameters parameters) {
		ChaCha20Parameters chaChaParameters = (ChaCha20Parameters) parameters;
		
		
		ChaChaKeyProtoBuilder builder = ChaChaKeyProto.newBuilder();
		builder.setName("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
		builder.setPayload(ChaCha20Keys.getDefaultInstance().toByteString());
		builder.setSettings(KeyUtil.toOutputPrefix(chaChaParameters.variant));
		return KeyList.of((ChaChaKeyProto) builder.build());
	}
	
	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
