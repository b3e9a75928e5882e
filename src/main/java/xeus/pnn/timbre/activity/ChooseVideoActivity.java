/*
 * Lets the user pick one video from the device's external media store and opens the clip editor
 * with it. onCreate binds the grid, wires the toolbar and reads every video row into mVideoList.
 * Only after that does it build the three-column adapter, so the adapter starts with a filled
 * list. The adapter reports taps back through a listener into mPickedPosition. The done button
 * then sends that position in the intent and the whole list through ListCache to
 * VideoClipActivity, which needs both to find the video.
 */
package xeus.pnn.timbre.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.ad.util.Logger;
import xeus.pnn.timbre.adapter.ChooseVideoAdapter;
import xeus.pnn.timbre.entity.VideoShelf;
import xeus.pnn.timbre.util.ListCache;

public class ChooseVideoActivity extends AppCompatActivity implements View.OnClickListener {
    private List<VideoShelf> mVideoList = new ArrayList<>();
    /**
     * Projection for the media query. getVideos reads only the ID, path, size, title, duration and
     * date-added columns, so each of those must stay in this array, or getColumnIndex returns -1
     * for it.
     */
    private static final String[] sLocalVideoColumns = new String[]{
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.TITLE,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.ARTIST,
            MediaStore.Video.VideoColumns.ALBUM,
            MediaStore.Video.VideoColumns.RESOLUTION,
            MediaStore.Video.VideoColumns.DESCRIPTION,
            MediaStore.Video.VideoColumns.IS_PRIVATE,
            MediaStore.Video.VideoColumns.TAGS,
            MediaStore.Video.VideoColumns.CATEGORY,
            MediaStore.Video.VideoColumns.LANGUAGE,
            MediaStore.Video.VideoColumns.LATITUDE,
            MediaStore.Video.VideoColumns.LONGITUDE,
            MediaStore.Video.VideoColumns.DATE_TAKEN,
            MediaStore.Video.VideoColumns.MINI_THUMB_MAGIC,
            MediaStore.Video.VideoColumns.BUCKET_ID,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.VideoColumns.BOOKMARK
    };
    private ChooseVideoAdapter mChooseVideoAdapter;
    /**
     * Holds the position of the video marked through the adapter's listener; it is 0 while none
     * is marked, so pressing done first sends 0.
     */
    private int mPickedPosition;
    private RecyclerView recyclerView;
    private ImageView mIv_BACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_video);
        recyclerView = findViewById(R.id.recycler_ShootVideo);
        // initData runs before intAdapter so that the adapter is created over the already filled
        // list.
        initView();
        initData();
        intAdapter();
    }

    private void intAdapter() {

        // Three thumbnails per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        mChooseVideoAdapter = new ChooseVideoAdapter(this, mVideoList);
        recyclerView.setAdapter(mChooseVideoAdapter);

        // The adapter reports the tapped video's position here; only the latest tap is kept, and a
        // tap that unmarks the video falls back to 0, as when nothing was tapped.
        mChooseVideoAdapter.setOnLockListener(new ChooseVideoAdapter.OnClickListener() {
            @Override
            public void onClick(int position, boolean lock) {
                mPickedPosition = lock ? position : 0;

            }
        });

    }

    private void initData() {
        getVideos();
    }

    private void initView() {
        // ToolBar初始化
        ImageView onBack = findViewById(R.id.toolBar_onBack);
        onBack.setImageResource(R.drawable.icon_back);
        onBack.setOnClickListener(this);

        TextView title = findViewById(R.id.toolBar_title);
        title.setText("选择视频");

        TextView sure = findViewById(R.id.toolbar_sure);
        sure.setText("完 成");
        sure.setVisibility(View.VISIBLE);


        mIv_BACK = findViewById(R.id.toolBar_onBack);
        mIv_BACK.setOnClickListener(this);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no video on the device there is nothing to edit.
                if (mVideoList.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(ChooseVideoActivity.this, VideoClipActivity.class);
                // The value under the videoID key is a position in mVideoList, not the MediaStore
                // _ID, so the receiver must use it as an index into the list it takes from
                // ListCache.
                intent.putExtra("videoID", mPickedPosition);
                Logger.outPut("debug", "videoID==" + mPickedPosition);
                // The whole list, not only the picked entry, goes through ListCache, because the
                // next screen receives only the position in the intent.
                ListCache.setmVShelfList(mVideoList);
                startActivity(intent);
            }
        });

    }


    private void getVideos() {
        ContentResolver resolver = getContentResolver();
        // With no selection and no sort order, the query returns every video row on external
        // storage in the order the provider chooses, and grid positions follow that order.
        Cursor cursor = resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                sLocalVideoColumns,
                null,
                null,
                null);
        // A null cursor or an empty result leaves mVideoList empty and the grid blank.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // A new VideoShelf is made for each row, so list entries never share one object.
                VideoShelf mVideo = new VideoShelf();
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                // DATE_ADDED is read as text and stored as it is, with no formatting.
                String time = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                mVideo.setVideoId(id);
                mVideo.setPath(path);
                mVideo.setName(title);
                mVideo.setSize(size);
                mVideo.setDuration(duration);
                mVideo.setDate(time);
                // Every entry starts unmarked.
                mVideo.setIsLock(false);
                mVideoList.add(mVideo);
            } while (cursor.moveToNext());
        }
        // The cursor is closed both when it had rows and when it was empty, after the loop has
        // copied all rows out.
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onClick(View view) {

        // Only the back arrow is routed here; the done button has its own listener.
        if (view.getId() == R.id.toolBar_onBack) {
            finish();
        }
    }
}
