/*
 * A clickable text span that, when tapped, asks the node-info provider to perform the stored
 * accessibility action. The Bundle it passes carries spanId under ACCESSIBILITY_CLICKABLE_SPAN_ID,
 * so the action can tell which span was clicked.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Custom implementation of [ClickableSpan] which calls the accessibility action.
 */
public final class AccessibilityActionSpan extends ClickableSpan {
  public final int spanId;
  public final androidx.core.view.accessibility.AccessibilityNodeInfoCompat provider;
  public final int action;

  public AccessibilityActionSpan(int spanId, androidx.core.view.accessibility.AccessibilityNodeInfoCompat provider, int accessibilityActionId) {
    this.spanId = spanId;
    this.provider = provider;
    action = accessibilityActionId;
  }

  @Override
  public void onClick(View view) {
    // A fresh Bundle is built on every click, so each performAction call gets its own arguments.
    final Bundle arguments = new Bundle();
    arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
    provider.performAction(action, arguments);
  }
}
