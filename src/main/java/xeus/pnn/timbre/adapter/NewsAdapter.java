/*
 * Binds news items to rows: title and author text, up to three thumbnail images loaded with Glide,
 * and a tap that opens WebActivity with the item's url. Position 0 and every even position also
 * get an info-flow ad, placed into the row's FrameLayout through InformationFlowHelper; odd
 * positions have that frame emptied. Each bind records its holder and position in shared fields. A
 * message with what 1 sent to mHandler then re-runs the image and ad loading for that last bound
 * row only.
 */
package xeus.pnn.timbre.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.activity.WebActivity;
import xeus.pnn.timbre.ad.helper.InformationFlowHelper;
import xeus.pnn.timbre.ad.util.Logger;
import xeus.pnn.timbre.ad.util.Tool;
import xeus.pnn.timbre.entity.News;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    private Context context;
    private List<News.ResultBean.Data> mNewsList;
    private Activity activity;

    /**
     * The list is kept by reference and its size is logged at once, so a null list throws
     * NullPointerException here.
     */
    public NewsAdapter(Context context, List<News.ResultBean.Data> newsList) {
        this.context = context;
        mNewsList = newsList;
        Logger.outPut("debug", mNewsList.size() + "zzzzzz");

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, viewGroup, false);
        return new ViewHolder(view);
    }

    private ViewHolder mLastHolder;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the adapter; that thread must have a looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setGlide(mLastHolder, mLastPosition);
            }
            super.handleMessage(msg);
        }
    };
    private int mLastPosition;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // These are recorded before loading so that a later what-1 message reloads this row. Each
        // bind overwrites the previous row's values.
        mLastHolder = viewHolder;
        mLastPosition = i;

        setGlide(viewHolder, i);
        //初始化数据
        Logger.outPut("debug", "position=" + mLastPosition);

        viewHolder.mNews_title.setText(mNewsList.get(i).getTitle());
        viewHolder.mNews_author_name.setText(mNewsList.get(i).getAuthor_name());

        // The listener keeps the position from bind time but reads the list when tapped, so it
        // opens the url of whatever item sits at that index then.
        viewHolder.mLl_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", mNewsList.get(i).getUrl());
                context.startActivity(intent);

            }
        });

    }

    /**
     * Every lookup goes through mNewsList.get(i), so i must be a valid index of the current list,
     * or this throws IndexOutOfBoundsException.
     */
    public void setGlide(@NonNull ViewHolder viewHolder, final int i) {
        Logger.outPut("debug", "" + mNewsList.get(i).getThumbnail_pic_s());
        Logger.outPut("debug", "" + mNewsList.get(i).getThumbnail_pic_s02());
        Logger.outPut("debug", "" + mNewsList.get(i).getThumbnail_pic_s03());

        // Absent image 2 and 3 are hidden, and an absent image 1 is cleared, so a recycled view
        // keeps no older picture.
        if (mNewsList.get(i).getThumbnail_pic_s() != null) {
            // Images are kept in the disk cache as both source and resized versions but bypass the
            // memory cache, so each bind reloads them from disk or network.
            Glide.with(context).load(mNewsList.get(i).getThumbnail_pic_s())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(viewHolder.mNews_iv1);
        } else {
            Glide.clear(viewHolder.mNews_iv1);
        }
        if (mNewsList.get(i).getThumbnail_pic_s02() != null) {
            viewHolder.mNews_iv2.setVisibility(View.VISIBLE);
            Glide.with(context).load(mNewsList.get(i).getThumbnail_pic_s02())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(viewHolder.mNews_iv2);
        } else {
            viewHolder.mNews_iv2.setVisibility(View.GONE);
        }
        if (mNewsList.get(i).getThumbnail_pic_s03() != null) {
            viewHolder.mNews_iv3.setVisibility(View.VISIBLE);
            Glide.with(context).load(mNewsList.get(i).getThumbnail_pic_s03())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(viewHolder.mNews_iv3);
        } else {
            viewHolder.mNews_iv3.setVisibility(View.GONE);
        }
        // Position 0 is even too, so both ad branches call the same code. The ad width is the
        // screen width in dp: 1080 px at density 3.0 gives 360.
        if (i == 0) {
            InformationFlowHelper.create(context).showInfoAd(viewHolder.mADLayout, Tool.px2dip(context, Tool.getScreenWidth(context)), 0, activity);
        } else {
            // Odd rows clear mADLayout, so a recycled holder shows no ad from an even row.
            if (i % 2 == 0) {
                InformationFlowHelper.create(context).showInfoAd(viewHolder.mADLayout, Tool.px2dip(context, Tool.getScreenWidth(context)), 0, activity);
            } else {
                viewHolder.mADLayout.removeAllViews();
            }
        }


    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }


    /**
     * Looks up the row's views once, when the holder is created, so binding only sets their
     * content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mNews_title;
        private TextView mNews_author_name;
        private ImageView mNews_iv1;
        private ImageView mNews_iv2;
        private ImageView mNews_iv3;
        private LinearLayout mLl_news;
        private FrameLayout mADLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mNews_title = itemView.findViewById(R.id.tv_news_title);
            mNews_author_name = itemView.findViewById(R.id.tv_author_name);
            mNews_iv1 = itemView.findViewById(R.id.iv_news_1);
            mNews_iv2 = itemView.findViewById(R.id.iv_news_2);
            mNews_iv3 = itemView.findViewById(R.id.iv_news_3);
            mLl_news = itemView.findViewById(R.id.ll_news);
            mADLayout = itemView.findViewById(R.id.frame_ad);

        }
    }
}
