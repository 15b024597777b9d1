/*
 * Creates a string LiveData preset to a fixed message in the constructor and exposes it read-only
 * through getText for observers.
 */
package com.pritetor.dronebuilder.ui.teamPitch;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class NotificationsViewModel2 extends ViewModel {

    private MutableLiveData<String> mText;

    public NotificationsViewModel2() {
        mText = new MutableLiveData<>();
        // setValue must run on the main thread; construction through ViewModelProviders from a
        // fragment happens there.
        mText.setValue("This is notifications fragment 2222!");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
