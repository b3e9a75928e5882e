/*
 * Lets the user join two device videos into one MP4. getVideos fills mVideoList from the
 * MediaStore, and the grid adapter shows that list. The adapter's lock callback records the marked
 * item in mPickedPosition, and the done button opens a StoreDialog. When that dialog calls back,
 * the video at the intent's "type" index and the marked video go, in that order, to
 * VideoClip.appendMp4List, which writes them into the outPath folder under a numbered name. The
 * videoID and outPath fields are shared by the naming steps and last for the life of the activity.
 */
package xeus.pnn.timbre.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.ad.util.Logger;
import xeus.pnn.timbre.adapter.PinjieVideoAdapter;
import xeus.pnn.timbre.dialog.SaveDialog;
import xeus.pnn.timbre.dialog.StoreDialog;
import xeus.pnn.timbre.entity.VideoShelf;
import xeus.pnn.timbre.util.VideoClip;

public class PinjieActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Filled once by getVideos in onCreate. The adapter and the done button both read this same
     * list, so mPosition and mPickedPosition are indexes in query order.
     */
    private List<VideoShelf> mVideoList = new ArrayList<VideoShelf>();
    private PinjieVideoAdapter mPinjieVideoAdapter;
    /**
     * Set on each done click to the entry at mPosition; it becomes the first clip in the joined
     * output.
     */
    private VideoShelf mVideoInfo;
    /**
     * Index of the first clip, read in initView from the launching intent's "type" extra.
     */
    private int mPosition;
    /**
     * Index of the second clip: 0 until the adapter reports a marked item, and 0 again whenever an
     * item is unmarked.
     */
    private int mPickedPosition;
    /**
     * Projection for the MediaStore query; getVideos reads only six of these columns: _ID, DATA,
     * SIZE, TITLE, DURATION and DATE_ADDED.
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
        setContentView(R.layout.activity_pinjie);
        recyclerView = findViewById(R.id.recycler_ShootVideo);
        // initView wires the done button, but the button reads mVideoList only when clicked, so
        // filling the list afterwards in initData is enough.
        initView();
        initData();
        // Runs after initData so the adapter is built over the already filled list.
        intAdapter();
    }

    private void intAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        mPinjieVideoAdapter = new PinjieVideoAdapter(PinjieActivity.this, mVideoList);
        recyclerView.setAdapter(mPinjieVideoAdapter);
        mPinjieVideoAdapter.setOnLockListener(new PinjieVideoAdapter.OnClickListener() {
            @Override
            public void onClick(int pos, boolean islock) {
                // A lock with islock true records that item as the second clip; any unlock falls
                // back to index 0.
                mPickedPosition = islock ? pos : 0;
            }
        });
    }

    private void initData() {
        getVideos();
    }

    /**
     * Creates the folder and any missing parents when path is not already a directory; an existing
     * directory is left as it is.
     */
    public void creatFile(String path) {
        File file = new File(path);
        if (file.isDirectory()) {

        } else {
            file.mkdirs();
        }
    }

    /**
     * 获取文件夹中的所有文件名称
     *
     * @param path 文件夹路径
     */
    public static List<String> getFilesAllName(String path) {
        // Gets its result by listing the folder and collecting each entry's absolute path, in the
        // order File.listFiles gives them. It returns null when listFiles returns null, for
        // example when path is not a directory, and an empty list for an empty folder.
        File file = new File(path);
        Logger.outPut("getFilesAllName:", path);
        File[] files = file.listFiles();
        if (files == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<String> s = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            s.add(files[i].getAbsolutePath());
        }
        return s;
    }

    private void initView() {
        ImageView toolBar_onBack = findViewById(R.id.toolBar_onBack);
        toolBar_onBack.setImageResource(R.drawable.icon_back);
        toolBar_onBack.setOnClickListener(this);
        TextView toolBar_title = findViewById(R.id.toolBar_title);
        toolBar_title.setText("请选择要拼接的视频");
        TextView toolbar_sure = findViewById(R.id.toolbar_sure);
        toolbar_sure.setText("完 成");
        toolbar_sure.setVisibility(View.VISIBLE);
        Intent i = getIntent();
        // Defaults to 0 when the extra is absent, so the first queried video becomes the first
        // clip.
        mPosition = i.getIntExtra("type", 0);
        Log.e("debug", "position=" + mPosition);
        toolbar_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPosition comes from the launching intent with a default of 0. When the query
                // returned fewer videos than that index, including none, there is nothing to join.
                if (mPosition >= mVideoList.size()) {
                    return;
                }
                mVideoInfo = mVideoList.get(mPosition);
                StoreDialog.OnClickListener onClickListener = new StoreDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        try {
                            // Makes sure the output folder exists before it is listed and written
                            // to.
                            creatFile(outPath);
                            // The output file lies in the outPath folder.
                            String OutPutPath = outPath + "video_" + videoID + ".mp4";
                            // An empty or unlistable folder takes this branch, which uses videoID
                            // unchanged: 0 on a fresh activity, so the output is video_0.mp4.
                            if (PinjieActivity.getFilesAllName(outPath) == null || PinjieActivity.getFilesAllName(outPath).size() <= 0) {
                                Logger.outPut("debug", "getFilesAllName=null");
                                List<String> mp4PathList = new ArrayList<String>();
                                mp4PathList.add(mVideoInfo.getPath());
                                // mPickedPosition is the marked video, or 0 while none is marked. If
                                // nothing was picked, the first video in the list is appended.
                                mp4PathList.add(mVideoList.get(mPickedPosition).getPath());
                                Log.e("debug", "mp4PathList=" + mp4PathList.toString() + "Videoid===" + videoID);
                                // The two paths are joined in list order, the mPosition video
                                // first. An IOException from here skips the toast and dialog below
                                // and lands in the catch block.
                                VideoClip.appendMp4List(mp4PathList, OutPutPath, PinjieActivity.this, videoID);
                                Toast.makeText(PinjieActivity.this, "视频拼接成功", Toast.LENGTH_SHORT).show();
                                new SaveDialog(PinjieActivity.this, PinjieActivity.this).show();
                                Logger.outPut("appendMp4:", "合并追加完成");
                            } else {
                                Logger.outPut("debug", "getFilesAllName!=null" + PinjieActivity.getFilesAllName(outPath).toString());
                                // Each getFilesAllName call lists the folder again. The loop runs
                                // up to i equal to the listing size, and a match against
                                // OutPutPath does nothing, so only the pass where i equals the
                                // size writes a file.
                                for (int i = 0; i <= PinjieActivity.getFilesAllName(outPath).size(); i++) {
                                    Logger.outPut("i=" + i, "size=" + PinjieActivity.getFilesAllName(outPath).size());
                                    if (i < PinjieActivity.getFilesAllName(outPath).size()) {
                                        if (PinjieActivity.getFilesAllName(outPath).get(i).equals(OutPutPath)) {
                                        }
                                    } else {
                                        // the new file index is the number of files already in the folder,
                                        // or the next free one when a gap in the numbering makes that a
                                        // work's name
                                        videoID = i;
                                        OutPutPath = outPath + "video_" + videoID + ".mp4";
                                        // Example: the folder holds video_0.mp4 and video_2.mp4,
                                        // so i is 2; video_2.mp4 exists, the loop moves to 3, and
                                        // the output is video_3.mp4.
                                        while (new File(OutPutPath).exists()) {
                                            videoID++;
                                            OutPutPath = outPath + "video_" + videoID + ".mp4";
                                        }
                                        List<String> mp4PathList = new ArrayList<String>();
                                        mp4PathList.add(mVideoInfo.getPath());
                                        mp4PathList.add(mVideoList.get(mPickedPosition).getPath());
                                        Log.e("debug", "mp4PathList=" + mp4PathList.toString() + "Videoid===" + videoID + "OutPutPath=" + OutPutPath);
                                        VideoClip.appendMp4List(mp4PathList, OutPutPath, PinjieActivity.this, videoID);
                                        Toast.makeText(PinjieActivity.this, "视频拼接成功", Toast.LENGTH_SHORT).show();
                                        SaveDialog saveDialog = new SaveDialog(PinjieActivity.this, PinjieActivity.this);
                                        saveDialog.show();
                                        Logger.outPut("appendMp4:", "合并追加完成");
                                        // Without this return the listing, now one entry longer,
                                        // would send the next pass into this branch again and
                                        // write another file.
                                        return;
                                    }
                                }

                            }
                        } catch (IOException e) {
                            // A join that VideoClip reports as an IOException shows an error toast
                            // asking for videos of equal height, and no SaveDialog appears.
                            e.printStackTrace();
                            Toast.makeText(PinjieActivity.this, "请选择相等高度的视频进行合并", Toast.LENGTH_SHORT).show();
                            Logger.outPut("appendMp4:", "异常:视频高度不同");
                        }
                    }
                };
                // The join runs only when StoreDialog calls onClickListener back.
                new StoreDialog(PinjieActivity.this, onClickListener).show();
            }
        });
    }

    /**
     * Every row of the external video store is loaded, unfiltered, in the provider's default
     * order.
     */
    private void getVideos() {
        Cursor videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, sLocalVideoColumns, null, null, null);
        // moveToFirst is false for an empty result, which leaves mVideoList empty.
        if (videoCursor != null && videoCursor.moveToFirst()) {
            do {
                VideoShelf videoShelf = new VideoShelf();
                // Column indexes are looked up by name; all six columns read here are in the
                // projection.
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
                // Every entry starts unmarked; after that, the adapter reports lock changes.
                videoShelf.setIsLock(false);
                mVideoList.add(videoShelf);


            } while (videoCursor.moveToNext());
        }
        if (videoCursor != null) {
            // Closed whether or not any rows were read.
            videoCursor.close();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener; the done button has its own.
        switch (v.getId()) {
            case R.id.toolBar_onBack:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Number used in the output file name. It keeps the value chosen by the last join, so the
     * empty-folder branch reuses it.
     */
    int videoID = 0;
    /**
     * Ends with a slash so that appending video_N.mp4 gives a path inside the folder. It is
     * evaluated when the activity object is constructed.
     */
    String outPath = Environment.getExternalStorageDirectory() + "/DCIM/VideoClip/";
}
