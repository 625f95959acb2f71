/*
 * Describes a callable by its receiver, owning class, name and signature, and builds its
 * reflective form only on demand. getReflected caches whatever subclasses produce in
 * computeReflected. getOwnerKotlinClass chooses between a top-level owner wrapper and a class
 * lookup.
 */
package unnamed;

import java.io.Serializable;
import kotlin.reflect.KCallable;

public abstract class CallableReference implements KCallable, Serializable {

	public static final Object NO_RECEIVER = kotlin.jvm.internal.CallableReference.NO_RECEIVER;
	/**
	 * Transient cache, so after deserialization it is null and is rebuilt on the next getReflected
	 * call.
	 */
	private transient KCallable reflected;
	protected final Object receiver;

	private final Class owner;

	private final String name;
	private final String signature;

	private final boolean isTopLevel;

	public CallableReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
		this.receiver = receiver;
		this.owner = owner;
		this.name = name;
		this.signature = signature;
		this.isTopLevel = isTopLevel;
	}

	public KCallable getReflected() {
		// Reads the field once into a local so the null check and the returned value see the same
		// reference.
		KCallable reflected = this.reflected;
		if (reflected == null) {
			reflected = computeReflected();
			this.reflected = reflected;
		}
		return reflected;
	}

	public abstract KCallable computeReflected();

	public final String getName() {
		return this.name;
	}

	public final ClassProvider getOwnerKotlinClass() {
		Class owner = this.owner;
		// With no owner class there is nothing to resolve, so callers get null.
		if (owner == null) {
			return null;
		}
		if (this.isTopLevel) {
			// Throws a NullPointerException if the factory is null before the wrapper is built.
			Reflection.FACTORY.getClass();
			return new TopLevelOwner(owner);
		}
		return Reflection.getKotlinClass(owner);
	}

	public final String getSignature() {
		return this.signature;
	}
}
