/*
 * Concrete runtime that passes its context, task scope, settings, services and other collaborators
 * unchanged to the dramerex.uo constructor and adds nothing else.
 */
package unnamed;

import android.content.Context;

public final class AdRuntime extends dramerex.uo {
    public AdRuntime(Context context, AdTaskScope scope, AdRuntimeSettings settings, dramerex.dj0 dj0Var, AdRuntimeServices services, dramerex.jr0 jr0Var, dramerex.qw2 qw2Var, dramerex.g0 g0Var, dramerex.z1 z1Var) {
        super(context, scope, settings, dj0Var, services, jr0Var, qw2Var, g0Var, z1Var);
    }
}
