/*
 * Lazily supplies one of two values for the app picker screen, chosen by the selector fixed at
 * construction. Selector 0 builds the view binding, and any other selector reads the package list
 * passed in by the launching intent.
 */
package unnamed;

import kotlin.collections.EmptyList;

import kotlin.jvm.functions.Function0;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrero.proxy.R;
import com.belvetec.ang.databinding.ActivityAppPickerBinding;
import com.belvetec.ang.ui.AppPickerActivity;

public final class AppPickerSupplier implements Function0 {
   public final int selector;
   public final AppPickerActivity activity;

   public AppPickerSupplier(AppPickerActivity activity, int selector) {
      this.selector = selector;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      switch(this.selector) {
         case 0:
            LayoutInflater inflater = this.activity.getLayoutInflater();
            ActivityAppPickerBinding binding = null;
            // Inflated with no parent, so the root is the layout's RecyclerView itself; the cast
            // below fails with ClassCastException if the root is any other view.
            View root = inflater.inflate(R.layout.activity_app_picker, null, false);
            if (root != null) {
               RecyclerView recyclerView = (RecyclerView)root;
               binding = ActivityAppPickerBinding.bind(recyclerView);
            } else {
               ProtoLog.throwUninitialized("rootView");
            }
            return binding;
         default:
            Object packages = this.activity.getIntent().getStringArrayListExtra("selected_packages");
            // An intent without this extra yields an empty list, never null.
            return packages == null ? EmptyList.INSTANCE : packages;
      }
   }
}
