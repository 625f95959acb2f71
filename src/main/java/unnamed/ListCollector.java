/*
 * Callback that appends each String it receives to the shared list and returns Unit; both kind
 * values behave the same.
 */
package unnamed;

import kotlin.Unit;
import java.util.ArrayList;

public final class ListCollector implements SuspendFunction1 {
	public final int kind;
	public final ArrayList items;

	public ListCollector(int kind, ArrayList items) {
		this.kind = kind;
		this.items = items;
	}

	@Override
	public final Object invoke(Object obj) {
		int i = this.kind;
		Unit unit = Unit.INSTANCE;
		ArrayList arrayList = this.items;
		String it = (String) obj;
		switch (i) {
			case 0:
				// getClass throws NullPointerException on null, so a null is never added.
				it.getClass();
				arrayList.add(it);
				return unit;
			default:
				it.getClass();
				arrayList.add(it);
				return unit;
		}
	}
}
