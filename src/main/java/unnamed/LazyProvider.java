/*
 * Runs one of two deferred actions for an app-open ad manager, chosen by type.
 */
package unnamed;

import kotlin.Unit;
public final class LazyProvider implements Clock {
	public final int type;
	public final AppOpenAdManager owner;

	public LazyProvider(AppOpenAdManager owner, int type) {
		this.type = type;
		this.owner = owner;
	}

	@Override
 public final Object invoke() {
		int type = this.type;
		AppOpenAdManager owner = this.owner;
		// Type 0 returns the manager's private preferences file; any other type registers the
		// manager for activity and process lifecycle callbacks and returns Unit.
		switch(type) {
		case 0:
			return owner.application.getSharedPreferences("app_open_ad_prefs", 0);
		default:
			owner.application.registerActivityLifecycleCallbacks(owner);
			ProcessLifecycle.INSTANCE.registry.addObserver(owner);
			return Unit.INSTANCE;
		}
	}
}
