/*
 * Tracks one callback registration whose enabled state combines its own active flag with an
 * EnabledSource. Changing that state asks the owning CallbackDispatcher to update. unregister
 * detaches the object from both the registration's callback set and the dispatcher's bookkeeping.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class EnabledRegistration {
    public LoadArgs registration;
    public final RegistrationOwner listener;
    public final EmptyEntries stateA;
    public final EmptyEntries stateB;
    public boolean enabled;
    public final EnabledSource manager;
    public boolean active;

    /**
     * The source's enabled value is sampled once here; a later change in the source is picked up
     * only when setActive is called.
     */
    public EnabledRegistration(EnabledSource enabledSource, RegistrationOwner registrationOwner) {
        boolean isEnabled = enabledSource.isEnabled();
        this.listener = registrationOwner;
        this.stateA = EmptyEntries.INSTANCE;
        this.stateB = EmptyEntries.INSTANCE;
        this.enabled = isEnabled;
        this.manager = enabledSource;
        this.active = true;
    }

    public final void unregister() {
        LoadArgs loadArgs = this.registration;
        // A successful removal gates all cleanup, so a repeat call, or a call with no
        // registration, does nothing.
        if (loadArgs != null && ((LinkedHashSet) loadArgs.callbacks).remove(this)) {
            CallbackDispatcher dispatcher = (CallbackDispatcher) loadArgs.dispatcher;
            dispatcher.getClass();
            // If this object is the dispatcher's current callback, that slot and its state and
            // event are reset first.
            if (this == dispatcher.current) {
                if (dispatcher.currentState == -1) {
                    EnabledSource source = this.manager;
                    source.getClass();
                }
                dispatcher.current = null;
                dispatcher.currentState = 0;
                dispatcher.currentEvent = null;
            }
            dispatcher.enabledCallbacks.remove(this);
            dispatcher.pendingCallbacks.remove(this);
            this.registration = null;
            dispatcher.update();
        }
    }

    /**
     * Only a real change triggers dispatcher.update, and only while a registration with a
     * dispatcher exists.
     */
    public final void setEnabledState(boolean newState) {
        if (this.enabled != newState) {
            this.enabled = newState;
            LoadArgs loadArgs = this.registration;
            if (loadArgs != null) {
                CallbackDispatcher dispatcher = (CallbackDispatcher) loadArgs.dispatcher;
                if (dispatcher != null) {
                    dispatcher.update();
                    return;
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }

    public final void setActive(boolean isActive) {
        this.active = isActive;
        // For example, setActive(false) disables the callback regardless of the source, while
        // setActive(true) enables it only if the source reports enabled.
        setEnabledState(isActive && this.manager.isEnabled());
    }
}
