/*
 * Plays the picked entry of ListCache's video list under its name, and offers a 拼接 button that
 * opens PinjieActivity with the same list position; the back icon finishes the screen.
 */
package xeus.pnn.timbre.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.entity.VideoShelf;
import xeus.pnn.timbre.util.ListCache;

/**
 * Edit screen of the video picked in ChooseVideoActivity: plays it, and 拼接 opens the join screen
 * with that position, since PinjieActivity lists the same MediaStore query in the same order.
 */
public class VideoClipActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Position in ListCache's video list, read from the "videoID" extra and passed on as
     * PinjieActivity's "type" extra.
     */
    private int videoID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clip);
        // Without a "videoID" extra the first entry is used; ListCache must already hold a list
        // that has this position, or get throws.
        videoID = getIntent().getIntExtra("videoID", 0);
        VideoShelf videoShelf = ListCache.getmVShelfList().get(videoID);

        ImageView toolBar_onBack = findViewById(R.id.toolBar_onBack);
        toolBar_onBack.setImageResource(R.drawable.icon_back);
        toolBar_onBack.setOnClickListener(this);
        TextView toolBar_title = findViewById(R.id.toolBar_title);
        toolBar_title.setText(videoShelf.getName());
        TextView toolbar_sure = findViewById(R.id.toolbar_sure);
        toolbar_sure.setText("拼接");
        toolbar_sure.setVisibility(View.VISIBLE);
        toolbar_sure.setOnClickListener(this);

        VideoView videoView = findViewById(R.id.vv_clip);
        videoView.setVideoPath(videoShelf.getPath());
        // Playback starts as soon as the path is set, and no media controller is attached.
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolBar_onBack:
                finish();
                break;
            case R.id.toolbar_sure:
                Intent intent = new Intent(this, PinjieActivity.class);
                intent.putExtra("type", videoID);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
