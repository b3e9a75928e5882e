/*
 * Lists the saved works returned by VideoDb.searAll in a vertical list. When there are none, a
 * VideoLibaryDialog appears, and its success callback closes this screen and opens
 * ChooseVideoActivity.
 */
package xeus.pnn.timbre.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.adapter.VideoLibaryAdapter;
import xeus.pnn.timbre.db.VideoDb;
import xeus.pnn.timbre.dialog.VideoLibaryDialog;
import xeus.pnn.timbre.entity.SaveVideo;

public class VideoLibaryActivity extends AppCompatActivity implements View.OnClickListener {
    private VideoLibaryAdapter videoLibaryAdapter;
    private RecyclerView recyclerView;
    private List<SaveVideo> mSaveVideoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_libary);
        // initView must run first, because it assigns recyclerView, which intAdapter uses.
        initView();
        intAdapter();
    }

    private void intAdapter() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        VideoDb videoDb=VideoDb.getInstance(this);
        // Read once here; the list is not reloaded while the screen stays open.
        mSaveVideoList=videoDb.searAll();
        videoLibaryAdapter = new VideoLibaryAdapter(VideoLibaryActivity.this,mSaveVideoList);
        recyclerView.setAdapter(videoLibaryAdapter);
        // Keeps an off-screen view for every saved work, so rows are not rebound when scrolled
        // back into view.
        recyclerView.setItemViewCacheSize(mSaveVideoList.size());
        // An empty library shows the dialog over the empty list.
        if (mSaveVideoList.size()==0){
        VideoLibaryDialog   videoLibaryDialog=new VideoLibaryDialog(VideoLibaryActivity.this, new VideoLibaryDialog.OnRemoteListener(){
              @Override public void onRemoteSuccess() {
                  // finish only marks the activity to close, so the startActivity below still
                  // launches from it.
                  finish();
                  Intent intent =new Intent(VideoLibaryActivity.this,ChooseVideoActivity.class);
                  startActivity(intent);
              }
          });
           videoLibaryDialog.show();
        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycler_ShootVideo);
        ImageView toolBar_onBack = findViewById(R.id.toolBar_onBack);
        toolBar_onBack.setImageResource(R.drawable.icon_back);
        TextView toolBar_title = findViewById(R.id.toolBar_title);
        toolBar_title.setText("作品库");
        TextView toolbar_sure = findViewById(R.id.toolbar_sure);
        toolbar_sure.setVisibility(View.INVISIBLE);
        // The back icon is the only view wired to this activity's onClick.
        toolBar_onBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolBar_onBack:
                finish();
                break;
            default:
                break;
        }

    }
}
