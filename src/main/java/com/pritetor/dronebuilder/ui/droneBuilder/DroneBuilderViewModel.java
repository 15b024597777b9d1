/*
 * Declares a ViewModel that keeps a private string LiveData and exposes it read-only through
 * getText.
 */
package com.pritetor.dronebuilder.ui.droneBuilder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DroneBuilderViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public LiveData<String> getText() {
        return mText;
    }

}
