/*
 * Shows local video thumbnails in a grid where a tap leaves at most one item marked, the mark
 * being the lock flag on each VideoShelf. A tap clears the flag on every other item, flips it on
 * the tapped one, rebinds all rows, and reports the position and the new flag to the single
 * registered listener. The constructor passes the same list object to ListCache.setmVShelfList.
 */
package xeus.pnn.timbre.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.entity.VideoShelf;
import xeus.pnn.timbre.util.ListCache;

public class PinjieVideoAdapter extends RecyclerView.Adapter<PinjieVideoAdapter.ViewHolder> {
    private Context context;
    private List<VideoShelf> mVideoShelfList;
    private OnClickListener listener;

    public PinjieVideoAdapter(Context context, List<VideoShelf> list) {
        this.context = context;
        mVideoShelfList = list;
        ListCache.setmVShelfList(mVideoShelfList);
    }


    /**
     * Swaps the list without notifying the RecyclerView, so the caller must call
     * notifyDataSetChanged afterwards. The list given to ListCache in the constructor is not
     * changed here.
     */
    public void setVideoList(List<VideoShelf> list) {
        mVideoShelfList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choosevideo, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        final VideoShelf videoShelf = mVideoShelfList.get(i);

        // The check mark shows the lock flag, which binding leaves as it is.
        if (videoShelf.getIsLock()) {
            viewHolder.mIV_choose.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIV_choose.setVisibility(View.INVISIBLE);
        }
        setToImg(videoShelf.getPath(), viewHolder.mIV_choosevideo);
        // The listener captures i and videoShelf at bind time. The notifyDataSetChanged call below
        // rebinds every row, which installs fresh listeners.
        viewHolder.mRl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles selection and unmarks every other item, then rebinds all rows to show the
                // new state.
                for (VideoShelf other : mVideoShelfList) {
                    if (other != videoShelf) {
                        other.setLock(false);
                    }
                }
                if (videoShelf.getIsLock()) {
                    videoShelf.setLock(false);
                } else {
                    videoShelf.setLock(true);
                }
                notifyDataSetChanged();
                if (listener != null) {
                    // The lock argument is the new state, so a tap that unmarks the item picks
                    // nothing.
                    listener.onClick(i, videoShelf.getIsLock());
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return mVideoShelfList.size();
    }


    /**
     * Holds the thumbnail, check-mark and clickable container views, found once per holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIV_choosevideo;
        private ImageView mIV_choose;
        private RelativeLayout mRl_choose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIV_choosevideo = itemView.findViewById(R.id.iv_choose_video);
            mIV_choose = itemView.findViewById(R.id.iv_choose);
            mRl_choose = itemView.findViewById(R.id.rl_item_choose);

        }
    }

    /**
     * position is the adapter index from the row's last bind; lock is the flag after the toggle.
     */
    public interface OnClickListener {
        void onClick(int position, boolean lock);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops the callbacks.
     */
    public void setOnLockListener(OnClickListener listener) {
        this.listener = listener;
    }

    private void setToImg(String mImgUrl, ImageView mIV) {
        // An empty path or a missing file leaves the view empty, not showing the image from the
        // recycled holder.
        Glide.clear(mIV);
        if (TextUtils.isEmpty(mImgUrl)) return;
        File f = new File(mImgUrl);
        // The file is checked on the thread doing the binding, which for RecyclerView is the UI
        // thread.
        if (f.exists()) {
            Glide.with(context)
                    .load(mImgUrl).into(mIV);
        }
    }
}
