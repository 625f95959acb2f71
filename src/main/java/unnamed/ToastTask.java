package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/** Shows a short toast if its context is still alive. */
public final class ToastTask implements Runnable {
    public final String message;
    public final WeakReference<Context> context;

    public ToastTask(String message, WeakReference<Context> context) {
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        Context c = context.get();
        if (c != null) Toast.makeText(c, message, Toast.LENGTH_SHORT).show();
    }
}
