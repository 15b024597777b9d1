/*
 * Inflates the how-to layout as this fragment's view. It first fetches a HowToViewModel scoped to
 * this fragment and keeps it in a field, then returns the view without further setup.
 */
package com.pritetor.dronebuilder.ui.howto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.pritetor.dronebuilder.R;

public class HowToFragment extends Fragment {

    private HowToViewModel howToViewModel;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        howToViewModel = ViewModelProviders.of(this).get(HowToViewModel.class);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_howto, container, false);

        return root;
    }
}
