/*
 * Creates a string LiveData preset to a fixed message at construction and exposes it read-only
 * through getText, so any observer receives that text as soon as it becomes active.
 */
package com.pritetor.dronebuilder.ui.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DashboardViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public DashboardViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
