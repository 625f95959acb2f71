/*
 * Combines two separately animated values into one by building a value from each source and
 * pairing the two in a ka4.
 */
package unnamed;

import java.util.List;

public final class AnimatableSplitDimensionPathValue implements af {
  public final te a;
  public final te b;

  public AnimatableSplitDimensionPathValue(te a, te b) {
    this.a = a;
    this.b = b;
  }

  @Override public final bu b() {
    rg1 x = (rg1) a.b();
    rg1 y = (rg1) b.b();
    return new ka4(x, y);
  }

  @Override public final List getKeyframes() {
    throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  /**
   * True only when both sources return true; the call on b is skipped when a returns false.
   */
  @Override public final boolean i() {
    return a.i() && b.i();
  }
}
