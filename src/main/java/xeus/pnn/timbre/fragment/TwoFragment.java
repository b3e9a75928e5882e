/*
 * Shows the news list. onCreateView connects a RecyclerView to an adapter over mNewsList and asks
 * RequestManager for the news. The listener callbacks, which RequestManager posts to the main
 * thread, then refill that same list in place.
 */
package xeus.pnn.timbre.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.ad.util.Logger;
import xeus.pnn.timbre.adapter.NewsAdapter;
import xeus.pnn.timbre.entity.News;
import xeus.pnn.timbre.https.OnNewsListener;
import xeus.pnn.timbre.https.RequestManager;

/**
 * 发现: the news list from the backend. A failed request is logged and leaves the list empty.
 */
public class TwoFragment extends Fragment implements OnNewsListener {
    private String TAG = "TwoFragment";
    /**
     * The adapter is given this list object, so updates clear and refill it rather than assigning
     * a new one.
     */
    private final List<News.ResultBean.Data> mNewsList = new ArrayList<>();
    private NewsAdapter mNewsAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewsAdapter = new NewsAdapter(getActivity(), mNewsList);
        recyclerView.setAdapter(mNewsAdapter);
        // The request is sent after the adapter is set, so the success callback can notify
        // mNewsAdapter. Each view creation sends a new request.
        RequestManager.getInstance().requestNews(this);
        return view;
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> list) {
        // Clearing first replaces the entries instead of appending them, so a repeated request
        // doesn't duplicate news.
        mNewsList.clear();
        mNewsList.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNewsFail(int stateCode, String errorMessage) {
        Logger.outPut(TAG, "onNewsFail = " + errorMessage);
    }
}
