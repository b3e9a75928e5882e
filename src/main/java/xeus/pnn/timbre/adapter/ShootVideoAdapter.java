/*
 * Fills each row of the short-video list from a VideoShelf: a Glide thumbnail from the file path,
 * the name, and the duration formatted by Tool.generateTime. Tapping a row stores the whole list
 * in ListCache and opens VideoPlayActivity with the row index as "pos", so that index points into
 * the list just stored.
 */
package xeus.pnn.timbre.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.activity.VideoPlayActivity;
import xeus.pnn.timbre.ad.util.Tool;
import xeus.pnn.timbre.entity.VideoShelf;
import xeus.pnn.timbre.util.ListCache;

/**
 * One row a short video; a tap hands the list to ListCache and plays that entry.
 */
public class ShootVideoAdapter extends RecyclerView.Adapter<ShootVideoAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; the object handed to ListCache on a tap is this same list.
     */
    private List<VideoShelf> mVideoShelfList;

    public ShootVideoAdapter(Context context, List<VideoShelf> list) {
        this.context = context;
        mVideoShelfList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        VideoShelf videoShelf = mVideoShelfList.get(i);
        // Glide is given the video's path, so the thumbnail comes from the video file itself.
        Glide.with(context).load(videoShelf.getPath()).into(viewHolder.mIv_video);
        viewHolder.mTv_name.setText(videoShelf.getName());
        viewHolder.mTv_duration.setText(Tool.generateTime(videoShelf.getDuration()));
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row.
        viewHolder.mRl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListCache.setmVShelfList(mVideoShelfList);
                Intent intent = new Intent(context, VideoPlayActivity.class);
                // The position captured at bind time, e.g. 2 for the third row of mVideoShelfList.
                intent.putExtra("pos", i);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVideoShelfList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRl_video;
        private ImageView mIv_video;
        private TextView mTv_name;
        private TextView mTv_duration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRl_video = itemView.findViewById(R.id.rl_item_video);
            mIv_video = itemView.findViewById(R.id.iv_video);
            mTv_name = itemView.findViewById(R.id.tv_video_name);
            mTv_duration = itemView.findViewById(R.id.tv_video_duration);
        }
    }
}
