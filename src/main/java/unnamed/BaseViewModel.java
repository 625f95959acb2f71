package unnamed;

import androidx.lifecycle.ViewModel;

import android.app.Application;

import androidx.annotation.NonNull;

public abstract class BaseViewModel extends ViewModel {

    @NonNull
    public final Application application;

    public BaseViewModel(@NonNull Application application) {
        this.application = application;
    }
}
