/*
 * Shows the device's external videos that last at most one minute, in a vertical list. onCreate
 * sets up the toolbar, fills mVideoList through a MediaStore query, then hands the filtered list
 * to ShootVideoAdapter. The list is read once and is not refreshed while the screen is open.
 */
package xeus.pnn.timbre.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.adapter.ShootVideoAdapter;
import xeus.pnn.timbre.entity.VideoShelf;

public class ShootVideoActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Holds only the rows that passed the duration filter, in query order.
     */
    private List<VideoShelf> mVideoList = new ArrayList<VideoShelf>();
    private ShootVideoAdapter mShootVideoAdapter;
    /**
     * Projection for the query; getVideos reads six of these columns.
     */
    private static final String[] sLocalVideoColumns = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.ARTIST, MediaStore.Video.Media.ALBUM, MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.DESCRIPTION, MediaStore.Video.Media.IS_PRIVATE, MediaStore.Video.Media.TAGS,
            MediaStore.Video.Media.CATEGORY, MediaStore.Video.Media.LANGUAGE, MediaStore.Video.Media.LATITUDE,
            MediaStore.Video.Media.LONGITUDE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.MINI_THUMB_MAGIC,
            MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BOOKMARK};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoot_video);
        recyclerView = findViewById(R.id.recycler_ShootVideo);
        initView();
        initData();
        // Called after initData so that the adapter and the view cache size both see the filled
        // list.
        intAdapter();

    }

    private void intAdapter() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mShootVideoAdapter = new ShootVideoAdapter(ShootVideoActivity.this, mVideoList);
        recyclerView.setAdapter(mShootVideoAdapter);
        // Keeps an off-screen view for every row, so rows scrolled back into view are not rebound;
        // the cache grows with the number of videos.
        recyclerView.setItemViewCacheSize(mVideoList.size());
    }

    private void initData() {
        getVideos();
    }

    private void initView() {
        ImageView toolBar_onBack = findViewById(R.id.toolBar_onBack);
        toolBar_onBack.setImageResource(R.drawable.icon_back);
        toolBar_onBack.setOnClickListener(this);
        TextView toolBar_title = findViewById(R.id.toolBar_title);
        toolBar_title.setText("短视频");
        TextView toolbar_sure = findViewById(R.id.toolbar_sure);
        // INVISIBLE hides the button but keeps its space in the toolbar layout.
        toolbar_sure.setVisibility(View.INVISIBLE);
    }

    /**
     * Same MediaStore query as the join screen. Rows are kept only after the duration filter
     * below.
     */
    private void getVideos() {
        Cursor videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, sLocalVideoColumns, null, null, null);
        // A null cursor or an empty result skips the loop and leaves the list empty.
        if (videoCursor != null && videoCursor.moveToFirst()) {
            do {
                // Each row builds an entry first, and the duration test at the end decides whether
                // it is added. DURATION is in milliseconds and integer division truncates: 60999
                // ms gives 60 and is kept, while 61000 ms gives 61 and is dropped.
                VideoShelf videoShelf = new VideoShelf();
                int index = videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media._ID));
                String path = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                long size = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                String name = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                long duration = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                String date = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                videoShelf.setVideoId(index);
                videoShelf.setPath(path);
                videoShelf.setName(name);
                videoShelf.setSize(size);
                videoShelf.setDuration(duration);
                videoShelf.setDate(date);
                // only videos of at most one minute
                if (duration / 1000 <= 60)
                    mVideoList.add(videoShelf);

            } while (videoCursor.moveToNext());

        }
        // Closed whether or not any rows were read.
        if (videoCursor != null) {
            videoCursor.close();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back icon uses this listener.
        switch (v.getId()) {
            case R.id.toolBar_onBack:
                finish();
                break;
            default:
                break;
        }

    }
}
