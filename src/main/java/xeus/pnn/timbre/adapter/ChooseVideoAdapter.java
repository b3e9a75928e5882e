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

/**
 * Multi-select grid of local videos. It flips the lock flag on the shared VideoShelf objects that
 * are also handed to ListCache.
 */
public class ChooseVideoAdapter extends RecyclerView.Adapter<ChooseVideoAdapter.ViewHolder> {
    private Context context;
    private List<VideoShelf> mVideoShelfList;
    private OnClickListener listener;

    public ChooseVideoAdapter(Context context, List<VideoShelf> list) {
        this.context = context;
        mVideoShelfList = list;
        // ListCache receives the same list instance, so lock changes made here show up for
        // ListCache readers.
        ListCache.setmVShelfList(mVideoShelfList);


    }

    /**
     * Replaces the list without refreshing or updating ListCache; the caller must call
     * notifyDataSetChanged.
     */
    public void SetBg(List<VideoShelf> list) {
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

        // Binding clears the lock flag after showing the check mark, so a second bind of the same
        // item shows it unchecked.
        if (videoShelf.getIsLock()) {
            viewHolder.mIV_choose.setVisibility(View.VISIBLE);
            videoShelf.setLock(false);
        } else {
            viewHolder.mIV_choose.setVisibility(View.INVISIBLE);
        }
        setToImg(videoShelf.getPath(), viewHolder.mIV_choosevideo);
        viewHolder.mRl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles selection, then rebinds everything. The rebind shows the new state and
                // then clears the flag again per the rule above.
                if (videoShelf.getIsLock()) {
                    videoShelf.setLock(false);
                } else {
                    videoShelf.setLock(true);
                }
                // Rebinding every row also rebinds the tapped row, which turns the flag back off
                // after its mark is drawn.
                notifyDataSetChanged();
                if (listener != null) {
                    // Always passes false for the lock argument, whatever the new state is.
                    listener.onClick(i, false);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return mVideoShelfList.size();
    }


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

    public interface OnClickListener {
        void onClick(int position, boolean lock);
    }

    public void setOnLockListener(OnClickListener listener) {
        this.listener = listener;
    }

    private void setToImg(String mImgUrl, ImageView mIV) {
        // A missing path or file leaves the view showing whatever a recycled holder had drawn
        // before.
        if (TextUtils.isEmpty(mImgUrl)) return;
        File f = new File(mImgUrl);
        if (f.exists()) {
            Glide.with(context)
                    .load(mImgUrl).into(mIV);
        }
    }
}
