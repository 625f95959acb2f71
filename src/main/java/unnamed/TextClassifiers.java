/*
 * Looks up the text classifier for a TextView through its context's system service.
 */
package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public abstract class TextClassifiers {
   public static TextClassifier resolveTextClassifier(TextView textView) {
      TextClassificationManager manager = textView.getContext().getSystemService(TextClassificationManager.class);
      TextClassifier classifier;
      // Falls back to TextClassifier.NO_OP when the service is not available, so callers never
      // handle a missing manager.
      if (manager != null) {
         classifier = manager.getTextClassifier();
      } else {
         classifier = TextClassifier.NO_OP;
      }

      return classifier;
   }
}
