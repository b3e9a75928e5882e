/*
 * Builds the settings page: inflates its layout, fills the version text from Tool.getVersionName,
 * and opens a UserPolicyDialog each time the policy text is tapped.
 */
package xeus.pnn.timbre.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.ad.util.Tool;
import xeus.pnn.timbre.dialog.UserPolicyDialog;

/**
 * 设置: the user policy again, and the app's version.
 */
public class ThreeFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        TextView version = view.findViewById(R.id.tv_version);
        version.setText(Tool.getVersionName(getActivity()));
        // A new dialog is built on each tap, with null as its second argument, and the fragment
        // keeps no reference to it.
        view.findViewById(R.id.tv_policy).setOnClickListener(v -> new UserPolicyDialog(getActivity(), null).show());
        return view;
    }
}
