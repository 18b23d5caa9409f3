/*
 * Builds a centered, non-cancelable dialog that lists lesson ranking entries in a vertical
 * RecyclerView. It also has a friend-referral line, an activity-time line, a rules link and a
 * close icon. The constructor installs a LessonRankingAdapter over an empty list, so
 * setRankingData only has to swap in new entries. The text setters turn null or empty input into
 * an empty string before adding fixed wording, and clicks are forwarded to a RankingListener.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.adapter.LessonRankingAdapter;
import com.minotor.app.bean.LessonRankingData;

import java.util.ArrayList;
import java.util.List;

public class LessonRankingDialogs {
    public interface RankingListener {
        void onRuleClick();

        void onCancel();
    }

    public static final class LessonRankingDialog extends BaseDialogFragment.DialogFragmentBuilder<LessonRankingDialog> implements View.OnClickListener {
        private String TAG = LessonRankingDialogs.class.getSimpleName();
        private RankingListener listener;
        private Context context;
        private TextView friendText;
        private RecyclerView rankingList;
        private TextView timeText;
        private LinearLayout ruleLayout;
        private ImageView cancelView;
        private LessonRankingAdapter adapter;

        public LessonRankingDialog(FragmentActivity activity) {
            super(activity);
            context = activity;
            setContentLayout(R.layout.dialog_lesson_ranking);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            // Back presses and outside touches do not close the dialog; inside this class, only
            // the close-icon branch of onClick dismisses it.
            setCancelable(false);
            // initViews has to run before the click listeners and layout manager below, which use
            // the fields it assigns.
            initViews();
            ruleLayout.setOnClickListener(this);
            cancelView.setOnClickListener(this);
            LinearLayoutManager m = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rankingList.setLayoutManager(m);
            // Starting from an empty list lets the dialog be shown before data arrives;
            // setRankingData replaces the list later.
            ArrayList<LessonRankingData.DataBean> list = new ArrayList<>();
            adapter = new LessonRankingAdapter(R.layout.dialog_lesson_ranking_item, list);
            rankingList.setAdapter(adapter);
        }

        private void initViews() {
            friendText = findView(R.id.tv_recommend_friend);
            rankingList = findView(R.id.recycler_lesson_ranking);
            timeText = findView(R.id.tv_lesson_activity_time);
            ruleLayout = findView(R.id.ll_look_lesson_ranking_rule);
            cancelView = findView(R.id.iv_lesson_ranking_cancel);
        }

        /**
         * Hands the list to the adapter's setNewData, which replaces the entries shown. The log
         * branch is only reached if the adapter is missing, and the constructor always creates
         * one.
         */
        public LessonRankingDialog setRankingData(List<LessonRankingData.DataBean> data) {
            if (adapter != null) {
                adapter.setNewData(data);
            } else {
                Log.i("LessonRankingDialog","adapter==null");
            }
            return this;
        }

        public LessonRankingDialog setListener(RankingListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            if (v == ruleLayout) {
                Log.i(TAG, "活动规则");
                listener.onRuleClick();
            } else if (v == cancelView) {
                dismiss();
                listener.onCancel();
            }
        }

        /**
         * Null or empty input becomes an empty string, so the label shows only its fixed prefix
         * rather than the word null.
         */
        public LessonRankingDialog setActivityTime(String time) {
            time = TextUtils.isEmpty(time) ? "" : time;
            timeText.setText("活动时间：" + time);
            return this;
        }

        /**
         * Each missing value becomes empty on its own. For example, count null and rank "3"
         * produce the sentence with a blank count and 3 in the rank position.
         */
        public LessonRankingDialog setFriendRank(String count, String rank) {
            count = TextUtils.isEmpty(count) ? "" : count;
            rank = TextUtils.isEmpty(rank) ? "" : rank;
            friendText.setText("您已推荐" + count + "位好友，第" + rank + "名");
            return this;
        }
    }
}
