/*
 * Base for view models that need the application: the constructor passes it to AndroidViewModel
 * and also keeps it in a public final field.
 */
package unnamed;

import androidx.lifecycle.AndroidViewModel;

import android.app.Application;

import androidx.annotation.NonNull;

public abstract class BaseViewModel extends AndroidViewModel {

    @NonNull
    public final Application application;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }
}
