/*
 * Fills each row of the works list from a SaveVideo with a Glide thumbnail from its path and its
 * name, reusing the item_video layout while leaving its duration text untouched. Tapping a row
 * puts this list into ListCache's library slot and opens VideoPlay1Activity with the row index as
 * "pos".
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
import xeus.pnn.timbre.activity.VideoPlay1Activity;
import xeus.pnn.timbre.entity.SaveVideo;
import xeus.pnn.timbre.util.ListCache;

/**
 * One row a saved work; a tap hands the list to ListCache and plays that work.
 */
public class VideoLibaryAdapter extends RecyclerView.Adapter<VideoLibaryAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; the same object goes to ListCache on a tap.
     */
    private List<SaveVideo> mSaveVideoList;

    public VideoLibaryAdapter(Context context, List<SaveVideo> list) {
        this.context = context;
        mSaveVideoList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        SaveVideo saveVideo = mSaveVideoList.get(i);
        // The thumbnail is decoded by Glide from the saved file's path.
        Glide.with(context).load(saveVideo.getPath()).into(viewHolder.mIv_video);
        viewHolder.mTv_name.setText(saveVideo.getName());
        viewHolder.mRl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the activity is launched, so the list is already in ListCache when
                // VideoPlay1Activity starts.
                ListCache.setmLibarList(mSaveVideoList);
                Intent intent = new Intent(context, VideoPlay1Activity.class);
                // The row index, e.g. 0 for the first row, which is the oldest work when the list
                // comes from VideoDb.searAll.
                intent.putExtra("pos", i);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSaveVideoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRl_video;
        private ImageView mIv_video;
        private TextView mTv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRl_video = itemView.findViewById(R.id.rl_item_video);
            mIv_video = itemView.findViewById(R.id.iv_video);
            mTv_name = itemView.findViewById(R.id.tv_video_name);
        }
    }
}
