/*
 * Sends GET requests to the backend through one shared OkHttpClient. Each public request method
 * names a path and supplies an Answer that parses the body and forwards the result to its
 * listener. get enqueues the call, parses the body on OkHttp's callback thread, and posts success
 * or fail to the main looper, so listeners run on the main thread.
 */
package xeus.pnn.timbre.https;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import xeus.pnn.timbre.ad.util.Constants;
import xeus.pnn.timbre.entity.News;

/**
 * Requests to the app backend at Constants.BASE_URL. Answers are parsed off the main thread and
 * handed to the listener on the main thread; an HTTP error, a failed call or an unreadable answer
 * goes to the listener's fail method.
 */
public class RequestManager {
    /**
     * Created lazily under the class lock in getInstance, so all callers share one client and one
     * Gson.
     */
    private static RequestManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * The remote switch: the answer's int "code".
     */
    public void requestOFF(final OnOFFListener listener) {
        get("api/switch", new Answer<Integer>() {
            @Override
            Integer parse(String body) {
                // A body that isn't JSON, or that lacks a "code" field, throws a RuntimeException
                // here. get catches it and reports a fail with the HTTP status.
                return gson.fromJson(body, JsonObject.class).get("code").getAsInt();
            }

            @Override
            void success(Integer code) {
                listener.onOffSuccess(code);
            }

            @Override
            void fail(int stateCode, String errorMessage) {
                listener.onOffFail(stateCode, errorMessage);
            }
        });
    }

    public void requestNews(final OnNewsListener listener) {
        get("api/news", new Answer<List<News.ResultBean.Data>>() {
            @Override
            List<News.ResultBean.Data> parse(String body) {
                // Follows result, then data. A missing result object throws a
                // NullPointerException, which get turns into a fail call.
                return gson.fromJson(body, News.class).getResult().getData();
            }

            @Override
            void success(List<News.ResultBean.Data> list) {
                listener.onNewsSuccess(list);
            }

            @Override
            void fail(int stateCode, String errorMessage) {
                listener.onNewsFail(stateCode, errorMessage);
            }
        });
    }

    /**
     * Splits each request into parsing, which runs on the OkHttp thread, and the two outcomes,
     * which run on the main thread.
     */
    private abstract static class Answer<T> {
        abstract T parse(String body);

        abstract void success(T value);

        abstract void fail(int stateCode, String errorMessage);
    }

    private <T> void get(String path, final Answer<T> answer) {
        // Bound to the main looper, so every outcome is posted there whatever thread calls get.
        final Handler handler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(Constants.BASE_URL + path).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Here no HTTP answer arrived at all, for example a refused connection or a
                // timeout. It is reported with state code -1 and the exception message, or "null"
                // if the exception has none.
                handler.post(() -> answer.fail(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Read before the try so the catch can also report the HTTP status, e.g. 200 when
                // a successful body fails to parse.
                final int code = response.code();
                // try-with-resources closes the body on every path, including the early return for
                // an error status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        final String message = response.message();
                        handler.post(() -> answer.fail(code, message));
                        return;
                    }
                    // Parsing stays on this background thread, and only the finished value crosses
                    // to the main thread.
                    final T value = answer.parse(body.string());
                    handler.post(() -> answer.success(value));
                } catch (IOException | RuntimeException e) {
                    handler.post(() -> answer.fail(code, String.valueOf(e.getMessage())));
                }
            }
        });
    }
}
