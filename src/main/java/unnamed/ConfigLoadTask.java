/*
 * Performs one synchronous font fetch through FontLoader.getFontSync when called, on whatever
 * thread runs the task. kind decides how item is read: 0 treats it as a single FontSourceItem, any
 * other value as a ready list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ConfigLoadTask implements Callable {
   public final int kind;
   public final String path;
   public final Context context;
   public final Object item;
   public final int option;

   public ConfigLoadTask(String path, Context context, Object item, int option, int kind) {
      this.kind = kind;
      this.path = path;
      this.context = context;
      this.item = item;
      this.option = option;
   }

   @Override
   public final Object call() {
      switch(this.kind) {
         case 0:
            FontSourceItem fontSourceItem = (FontSourceItem)this.item;
            ArrayList items = new ArrayList<>(1);
            // A null item throws NullPointerException here, and this case has no catch, so the
            // exception escapes call().
            Objects.requireNonNull(fontSourceItem);
            items.add(fontSourceItem);
            return FontLoader.getFontSync(this.path, this.context, Collections.unmodifiableList(items), this.option);
         default:
            try {
               return FontLoader.getFontSync(this.path, this.context, (ArrayList)this.item, this.option);
            } catch (Throwable e) {
               // Any failure in the list case, including a ClassCastException from a wrong item
               // type, yields FontSpec(-3) instead of an exception.
               return new FontSpec(-3);
            }
      }
   }
}
