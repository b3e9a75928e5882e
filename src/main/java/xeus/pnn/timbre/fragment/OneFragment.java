/*
 * Inflates the home page and routes a tap on each of its three entries to ShootVideoActivity,
 * ChooseVideoActivity or VideoLibaryActivity, with the fragment itself as the click listener.
 */
package xeus.pnn.timbre.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.activity.ChooseVideoActivity;
import xeus.pnn.timbre.activity.ShootVideoActivity;
import xeus.pnn.timbre.activity.VideoLibaryActivity;

/**
 * 主页: the entries to short videos, the video editor and the works library.
 */
public class OneFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        // Listeners are set on each newly created view, so a recreated view gets them again.
        view.findViewById(R.id.tv_shoot_video).setOnClickListener(this);
        view.findViewById(R.id.tv_video_clip).setOnClickListener(this);
        view.findViewById(R.id.tv_video_libary).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any id other than the three registered ones does nothing.
        switch (v.getId()) {
            case R.id.tv_shoot_video:
                // The fragment's startActivity goes through its host activity, which also serves
                // as the Intent's context.
                startActivity(new Intent(getActivity(), ShootVideoActivity.class));
                break;
            case R.id.tv_video_clip:
                startActivity(new Intent(getActivity(), ChooseVideoActivity.class));
                break;
            case R.id.tv_video_libary:
                startActivity(new Intent(getActivity(), VideoLibaryActivity.class));
                break;
            default:
                break;
        }
    }
}
