/*
 * Drives a repeating timer on the given looper: while running is true, each handled message queues
 * the next one 15 seconds later and posts a TimerEvent to the default EventBus.
 */
package com.lorbevio.brise.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import com.elvedex.events.TimerEvent;

/**
 * 定时刷新消息 调度器
 */
public class PollingHandler extends Handler {

    /**
     * Checked on each handled message, so setting it to false ends the loop at the next tick.
     */
    boolean running = false;


    public PollingHandler(Looper looper) {
        super(looper);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * 运行中时每 15 秒再次触发自身，并发送 TimerEvent
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // Clearing all pending messages first keeps at most one delayed message queued, so extra
        // triggers do not stack into parallel timers.
        this.removeCallbacksAndMessages(null);
        if (running) {
            sendEmptyMessageDelayed(0, 15000);
            EventBus.getDefault().post(new TimerEvent());
        }

    }

}
