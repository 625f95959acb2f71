/*
 * Models one connection point on a layout widget: an anchor may point at a target anchor with a
 * margin, and that target keeps a set of the anchors that depend on it. connect adds this anchor
 * to the target's dependents set and reset takes it out again, clearing the stored values.
 * resolveDependents and hasResolvedDependents both walk that set. A resolved position can be
 * cached with setFinalValue and read back with getFinalValue, and getMargin picks between margin
 * and goneMargin from the f0 fields of the owners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ConstraintAnchor {
    public final sh0 owner;
    /**
     * Created lazily by connect on the target side and set back to null when emptied, so null
     * means no dependents.
     */
    public HashSet dependents = null;
    public final int type;
    public m94 solverVariable;
    public ConstraintAnchor target;
    public int margin = 0;
    /**
     * Integer.MIN_VALUE means no gone margin was given, and getMargin then falls back to margin.
     */
    public int goneMargin = Integer.MIN_VALUE;
    public boolean hasFinalValue;
    public int finalValue;

    public ConstraintAnchor(sh0 owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * A null target behaves exactly like reset. Otherwise this anchor is added to the target's
     * dependents set, which is created on first use.
     */
    public final void connect(ConstraintAnchor toAnchor, int margin, int goneMargin) {
        if (toAnchor == null) {
            reset();
            return;
        }
        this.target = toAnchor;
        if (toAnchor.dependents == null) {
            toAnchor.dependents = new HashSet();
        }
        HashSet hashSet = this.target.dependents;
        if (hashSet != null) {
            hashSet.add(this);
        }
        this.margin = margin;
        this.goneMargin = goneMargin;
    }

    /**
     * Does nothing when no anchor depends on this one; otherwise hands each dependent's owner to
     * c12.m with the same orientation, list and group.
     */
    public final void resolveDependents(int orientation, o65 group, ArrayList list) {
        HashSet hashSet = this.dependents;
        if (hashSet != null) {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                c12.m(((ConstraintAnchor) it.next()).owner, orientation, list, group);
            }
        }
    }

    /**
     * Returns 0 both when the cached value is 0 and when none was set, so callers that must tell
     * these apart check hasFinalValue.
     */
    public final int getFinalValue() {
        if (this.hasFinalValue) {
            return this.finalValue;
        }
        return 0;
    }

    /**
     * Example: if this owner's f0 is 8 the result is 0. With margin 10 and goneMargin 5 the result
     * is 5 only when the target's owner has f0 8; otherwise it is 10. The result is also 10 when
     * goneMargin was never set or there is no target.
     */
    public final int getMargin() {
        if (this.owner.f0 == 8) {
            return 0;
        }
        int gone = this.goneMargin;
        if (gone == Integer.MIN_VALUE || this.target == null || this.target.owner.f0 != 8) {
            return this.margin;
        }
        return gone;
    }

    // True when the anchor opposite to any dependent on that dependent's owner is connected.
    public final boolean hasResolvedDependents() {
        HashSet hashSet = this.dependents;
        if (hashSet != null) {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                ConstraintAnchor constraintAnchor = (ConstraintAnchor) it.next();
                sh0 widget = constraintAnchor.owner;
                int anchorType = constraintAnchor.type;
                // The ordinal from kh5.y for the dependent's type picks which anchor of the
                // dependent's owner is checked for a connection.
                switch (kh5.y(anchorType)) {
                    case 0:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        constraintAnchor = null;
                        break;
                    case 1:
                        constraintAnchor = widget.J;
                        break;
                    case 2:
                        constraintAnchor = widget.K;
                        break;
                    case 3:
                        constraintAnchor = widget.H;
                        break;
                    case 4:
                        constraintAnchor = widget.I;
                        break;
                    default:
                        // An ordinal outside the listed cases passes its name to ThrowHelpers.j,
                        // and the method then reports false.
                        ThrowHelpers.j(kh5.w(anchorType));
                        return false;
                }
                if (constraintAnchor.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return this.target != null;
    }

    /**
     * Removes this anchor from its target's set and drops that set once it is empty, which keeps
     * the rule that an empty dependents set is stored as null.
     */
    public final void reset() {
        HashSet hashSet;
        ConstraintAnchor constraintAnchor = this.target;
        if (constraintAnchor != null && (hashSet = constraintAnchor.dependents) != null) {
            hashSet.remove(this);
            if (this.target.dependents.size() == 0) {
                this.target.dependents = null;
            }
        }
        // Only this anchor's own set is discarded; anchors that were in it keep their target
        // field.
        this.dependents = null;
        this.target = null;
        this.margin = 0;
        this.goneMargin = Integer.MIN_VALUE;
        this.hasFinalValue = false;
        this.finalValue = 0;
    }

    /**
     * Reuses an existing solver variable by calling its c() method, and creates one with m94(1)
     * only on the first call.
     */
    public final void ensureSolverVariable() {
        m94 variable = this.solverVariable;
        if (variable == null) {
            this.solverVariable = new m94(1);
        } else {
            variable.c();
        }
    }

    public final void setFinalValue(int value) {
        this.finalValue = value;
        this.hasFinalValue = true;
    }

    @Override
    public final String toString() {
        // Renders as the owner's g0, a colon, and the name kh5.w gives for the anchor type.
        return this.owner.g0 + ":" + kh5.w(this.type);
    }
}
