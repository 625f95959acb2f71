/*
 * Holds one fixed object and returns it from get. The no-argument constructor supplies a fresh
 * Object, and obtainCollectionItemInfo wraps an accessibility CollectionItemInfo built from the
 * given row, column, heading and selection values.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class ContextModule implements InstanceProvider {
   public final Object value;

   public ContextModule() {
      this.value = new Object();
   }

   public ContextModule(Object obj) {
      this.value = obj;
   }

   public static ContextModule obtainCollectionItemInfo(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
      return new ContextModule(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected));
   }

   @Override
   public Object get() {
      return this.value;
   }
}
