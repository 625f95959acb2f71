package unnamed;

import java.io.Serializable;

public abstract class CallableReference implements KotlinCallable, Serializable {

	public static final Object NO_RECEIVER = NoReceiver.INSTANCE;
	private transient KotlinCallable reflected;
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

	public KotlinCallable getReflected() {
		KotlinCallable reflected = this.reflected;
		if (reflected == null) {
			reflected = computeReflected();
			this.reflected = reflected;
		}
		return reflected;
	}

	public abstract KotlinCallable computeReflected();

	public final String getName() {
		return this.name;
	}

	public final ClassProvider getOwnerKotlinClass() {
		Class owner = this.owner;
		if (owner == null) {
			return null;
		}
		if (this.isTopLevel) {
			Reflection.FACTORY.getClass();
			return new TopLevelOwner(owner);
		}
		return Reflection.getKotlinClass(owner);
	}

	public final String getSignature() {
		return this.signature;
	}
}
