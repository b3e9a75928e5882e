/*
 * Hosts the three main pages in a swipe-locked pager driven by a bottom TabLayout. onCreate fills
 * the fragment list, adds three custom tabs and attaches the listener that moves the pager to the
 * selected tab. Only then does it set the adapter and select tab 0, which needs the tabs to exist.
 * On first start it shows the user policy dialog. The back key is intercepted so that a second
 * press within two seconds opens an exit dialog.
 */
package xeus.pnn.timbre.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.ad.util.Constants;
import xeus.pnn.timbre.ad.util.SharedPreUtils;
import xeus.pnn.timbre.adapter.ViewPagerAdapter;
import xeus.pnn.timbre.dialog.ExitDialog;
import xeus.pnn.timbre.dialog.UserPolicyDialog;
import xeus.pnn.timbre.fragment.OneFragment;
import xeus.pnn.timbre.fragment.ThreeFragment;
import xeus.pnn.timbre.fragment.TwoFragment;
import xeus.pnn.timbre.view.NoScrollViewPager;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.tab_vp)
    NoScrollViewPager mNoScrollView;
    @BindView(R.id.tab_tl_indicator)
    TabLayout mTab;


    //定义一个待切换的碎片集合
    private ArrayList<Fragment> mFragmentArrayList = new ArrayList<>();

    //底部菜单的背景图片
    private int[] bgs = new int[]{R.drawable.selector_one, R.drawable.selector_two, R.drawable.selector_three};

    //底部菜单标题
    private String[] tvs = new String[]{"主页", "发现", "设置"};

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        //初始化碎片集合
        initFragmentList();
        //初始化TabLayout
        initTabLyout();
        //初始化tabLayout监听器
        initTabLayouListener();
        //初始化主界面
        initWidget();
        //设置ViewPager预加载数量
        mNoScrollView.setOffscreenPageLimit(3);


    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initWidget() {

        /***
         * ViewPager添加碎片，通过传递Fragment集合到适配器中进行添加
         */
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(mFragmentArrayList);
        mNoScrollView.setAdapter(adapter);
        // The tabs must already be added here, because getTabAt(0) returns null on an empty
        // TabLayout.
        mTab.getTabAt(0).select();//让第一个Item选中
        // The pager is moved directly, because selecting a tab that is already selected need not
        // reach onTabSelected.
        mNoScrollView.setCurrentItem(mTab.getSelectedTabPosition());
        //判断第一次启动
        if(!SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START,false)){
            new UserPolicyDialog(this,null).show();
        }

    }

    protected void initTabLyout() {
        // The bound 3 matches the lengths of bgs, tvs and the fragment list, so a fourth tab needs
        // an entry in all three.
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = mTab.newTab();
            View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
            ImageView imageView = view.findViewById(R.id.iv_tab_item);
            TextView textView = view.findViewById(R.id.tv_tab_item);
            imageView.setImageResource(bgs[i]);
            textView.setText(tvs[i]);
            tab.setCustomView(view);
            if (i == 0) {
                imageView.setFocusable(true);
            }
            mTab.addTab(tab);
        }

    }

    protected void initTabLayouListener() {
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is read from the TabLayout rather than from the tab argument; both
                // refer to the newly selected tab.
                int position = mTab.getSelectedTabPosition();
                mNoScrollView.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /***
     * 初始化所有Fragment数据，
     */

    private void initFragmentList() {
        OneFragment oneFragment = new OneFragment();
        TwoFragment twoFragment = new TwoFragment();
        ThreeFragment threeFragment = new ThreeFragment();

        // The order of adding fixes the page order and must match the order of bgs and tvs.
        mFragmentArrayList.add(oneFragment);
        mFragmentArrayList.add(twoFragment);
        mFragmentArrayList.add(threeFragment);
    }

    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at 10000 ms, with mExitTime still 0, gives a gap over 2000,
            // so the toast shows and 10000 is stored. A second press at 11500 gives 1500, so the
            // exit dialog opens. Returning true keeps the default back action from closing the
            // activity.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                new ExitDialog(this).show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
