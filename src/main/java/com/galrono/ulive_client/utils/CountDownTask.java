/*
 * Runs a once-per-second countdown on a TextView: it disables the view and shows the remaining
 * seconds through the format string, and at zero restores the original text and enables it again.
 * start saves the text, loads remainingSeconds from duration and posts the task. Each run shows
 * the value, decrements it and reposts itself after 1000 ms. finish, reached at zero or called
 * directly, restores the view and removes pending callbacks. For example, duration 3 shows 3, 2,
 * 1, and the fourth run, about three seconds after start, calls finish.
 */
package com.galrono.ulive_client.utils;

import android.os.Handler;
import android.widget.TextView;

public class CountDownTask implements Runnable {

    // 传入的TextView
    private TextView textView;
    // 倒计时文字格式
    private String format;
    // 倒计时秒数
    private int duration;
    // 还剩余的秒数
    private int remainingSeconds;
    // 原始text
    private String originalText;
    // 消息处理器
    private Handler handler;

    private boolean running;

    private CountDownListener listener;

    private ViewProvider viewProvider;

    // 构造方法
    public CountDownTask(TextView textView, String format, int duration) {
        super();
        this.textView = textView;
        this.format = format;
        this.duration = duration;
        // new Handler() binds to the Looper of the constructing thread, so the task must be
        // created on a thread that has one, normally the main thread.
        handler = new Handler();
    }

    // 构造方法
    public CountDownTask(ViewProvider viewProvider, String format, int duration) {
        super();
        this.viewProvider = viewProvider;
        this.format = format;
        this.duration = duration;
        handler = new Handler();
    }

    public CountDownTask(TextView textView, String format) {
        this(textView, format, 60);
    }

    public CountDownTask(ViewProvider viewProvider, String format) {
        this(viewProvider, format, 60);
    }

    private TextView getTargetView() {
        // A TextView passed directly wins; otherwise the provider is asked on every call. With
        // neither, run, start and finish throw.
        return textView != null ? textView : (viewProvider != null ? viewProvider.getView() : null);
    }

    // 每秒更新一次倒计时
    @Override
    public void run() {
        if (remainingSeconds > 0) {
            getTargetView().setEnabled(false);
            getTargetView().setText(String.format(format, remainingSeconds));
            if (listener != null) {
                listener.onUpdate(remainingSeconds);
            }
            remainingSeconds--;
            handler.postDelayed(this, 1000);
        } else {
            finish();
        }
    }

    public void start() {
        originalText = getTargetView().getText().toString();
        remainingSeconds = duration;
        // Removing pending callbacks first stops a restart from running two tick chains at once.
        handler.removeCallbacks(this);
        handler.post(this);
        if (listener != null) {
            listener.onStart();
        }
        running = true;
    }

    public void finish() {
        getTargetView().setEnabled(true);
        getTargetView().setText(originalText);
        handler.removeCallbacks(this);
        if (listener != null) {
            listener.onFinish();
        }
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public int getDuration() {
        return duration;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setRemainingSeconds(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public interface ViewProvider {
        public TextView getView();
    }

    public interface CountDownListener {

        public void onStart();

        public void onFinish();

        public void onUpdate(int remainingSeconds);

    }
}
