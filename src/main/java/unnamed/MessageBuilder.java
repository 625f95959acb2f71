/*
 * Builder that edits an ho1 message in place and hands it out once finished. buildPartial runs
 * step a, from the handler ah3.c gives for the message class, once on instance and then sets
 * built. Edits after that need ensureMutable first.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable {

    public final ho1 defaultInstance;

    public ho1 instance;

    public boolean built;

    public MessageBuilder(ho1 defaultInstance) {

        this.defaultInstance = defaultInstance;

        instance = (ho1) defaultInstance.d(4);

        built = false;

    }

    public static void mergeFrom(ho1 target, ho1 source) {

        ah3 registry = ah3.c;

        registry.getClass();

        registry.a(target.getClass()).e(target, source);

    }

    public final ho1 build() {

        // build adds a g() check on top of buildPartial and throws rt4 when the check fails. At
        // that point the message is already marked built.
        ho1 hoVar = buildPartial();

        boolean g = hoVar.g();

        if (g) {

            return hoVar;

        } else {

            throw new rt4();

        }

    }

    public final ho1 buildPartial() {

        if (built) {

            return instance;

        }

        instance.getClass();

        ah3 registry = ah3.c;

        registry.getClass();

        registry.a(instance.getClass()).a(instance);

        built = true;

        return instance;

    }

    public final void ensureMutable() {

        // When built is set, ensureMutable copies instance into a fresh d(4) instance through
        // mergeFrom and edits that copy, so a message already handed out is not changed.
        if (built) {

            ho1 mutableCopy = (ho1) instance.d(4);

            mergeFrom(mutableCopy, instance);

            instance = mutableCopy;

            built = false;

        }

    }

    @Override
    public final Object clone() {

        MessageBuilder messageBuilder = (MessageBuilder) defaultInstance.d(5);

        // This buildPartial call also marks the current builder built. The new builder from d(5)
        // receives a merged copy in its own instance.
        ho1 buildPartial = buildPartial();

        messageBuilder.ensureMutable();

        mergeFrom(messageBuilder.instance, buildPartial);

        return messageBuilder;

    }

}
