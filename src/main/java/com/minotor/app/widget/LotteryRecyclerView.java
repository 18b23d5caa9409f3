package com.minotor.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.minotor.app.adapter.LotteryAdapter2;
import com.minotor.app.bean.LuckDrawListBean;

import java.util.List;

/**
 * The lucky draw board: LotteryAdapter2's nine cells on a three-column grid. The draw button
 * reports to the listener's onRefresh; setWin runs the light round the ring three times, slowing
 * down, stops it on the prize drawn and then calls onDraw with it.
 */
public class LotteryRecyclerView extends RecyclerView {
    private static final int LAPS = 3, FAST_DELAY = 60, SLOW_STEPS = 8, SLOW_DELAY = 40;
    private final LotteryAdapter2 adapter = new LotteryAdapter2();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LotteryAdapter2.OnBtnClickListener listener;
    private boolean running;

    public LotteryRecyclerView(Context context) {
        this(context, null);
    }

    public LotteryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        setNestedScrollingEnabled(false);
        setAdapter(adapter);
        adapter.setOnBtnClickListener(new LotteryAdapter2.OnBtnClickListener() {
            @Override
            public void onRefresh() {
                if (!running && listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onDraw(Object data) {
                if (listener != null) {
                    listener.onDraw(data);
                }
            }
        });
    }

    public void setOnBtnClickListener(LotteryAdapter2.OnBtnClickListener listener) {
        this.listener = listener;
    }

    /** The points one draw costs, shown on the button. */
    public void setLuckNumber(String number) {
        adapter.setLuckNumber(number);
    }

    public void setPrizeList(List<LuckDrawListBean.LuckDrawList> prizes) {
        adapter.setPrizes(prizes);
    }

    /** Spins to the prize with win's id (straight to onDraw when the board has no such prize). */
    public void setWin(final LuckDrawListBean.LuckDrawList win) {
        List<LuckDrawListBean.LuckDrawList> prizes = adapter.getPrizes();
        int target = -1;
        for (int i = 0; i < prizes.size(); i++) {
            if (win != null && win.getId() != null && win.getId().equals(prizes.get(i).getId())) {
                target = i;
            }
        }
        if (target < 0) {
            if (listener != null) {
                listener.onDraw(win);
            }
            return;
        }
        running = true;
        final int ring = LotteryAdapter2.PLACES;
        // Place -1 (nothing lit yet) counts as the place before 0.
        int current = (adapter.getLitPlace() + ring) % ring;
        final int steps = LAPS * ring + (target - current + ring) % ring;
        handler.post(new Runnable() {
            int done;

            @Override
            public void run() {
                adapter.setLitPlace((adapter.getLitPlace() + 1) % ring);
                done++;
                if (done >= steps) {
                    running = false;
                    if (listener != null) {
                        listener.onDraw(win);
                    }
                    return;
                }
                int slow = Math.max(0, done - (steps - SLOW_STEPS));
                handler.postDelayed(this, FAST_DELAY + slow * SLOW_DELAY);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        running = false;
    }
}
