/*
 * Inflates the fragment_notifications2 layout as this fragment's view. Before that it fetches a
 * NotificationsViewModel2 scoped to this fragment and stores it in a field; the view is returned
 * with no further binding.
 */
package com.pritetor.dronebuilder.ui.teamPitch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.pritetor.dronebuilder.R;

public class NotificationsFragment2 extends Fragment {

    private NotificationsViewModel2 notificationsViewModel2;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        notificationsViewModel2 =
                ViewModelProviders.of(this).get(NotificationsViewModel2.class);
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View root = inflater.inflate(R.layout.fragment_notifications2, container, false);

        return root;
    }




}
