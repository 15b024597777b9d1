/*
 * Declares a ViewModel holding a single private string LiveData field.
 */
package com.pritetor.dronebuilder.ui.howto;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HowToViewModel extends ViewModel {

    private MutableLiveData<String> mText;
}
