package xeus.pnn.timbre.https;

import java.util.List;

import xeus.pnn.timbre.entity.News;

/**
 * Answer of the news request, on the main thread.
 */
public interface OnNewsListener {
    void onNewsSuccess(List<News.ResultBean.Data> list);

    /**
     * stateCode is the HTTP status, or -1 when no HTTP answer came.
     */
    void onNewsFail(int stateCode, String errorMessage);
}
