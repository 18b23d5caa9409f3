/*
 * Shows a points leaderboard with three period tabs. Intent extras choose the starting period
 * (type) and whether earning or spending is ranked (status), and status also sets the title and
 * tab labels. Each tab click enlarges its label, stores the new type and asks the presenter for
 * the ranking of that type and status. showRank fills the list and the header row for the current
 * user, taking the name and avatar path from SpUtils.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.adapter.IntegralRankListAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.IntegralRankBean;
import com.minotor.app.contract.IntegralRankContract;
import com.minotor.app.presenter.IntegralRankPresenter;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

/*
 * 积分排行榜
 * */
public class IntegralRankActivity extends BaseMvpActivity<IntegralRankContract.View2,IntegralRankPresenter> implements IntegralRankContract.View2{

	RecyclerView typeRecyclerView;
	//退出图
	ImageView backRightImage;
	//今日排名
	TextView dayTab;
	//本周排名
	TextView weekTab;
	//总排名
	TextView rankTab;
	//头像
	QMUIRadiusImageView headImage;
	TextView nameText;
	TextView integralText;
	TextView numberText;
	TextView titleText;
	IntegralRankListAdapter rankAdapter=new IntegralRankListAdapter(null);
	int type=0;//0:今日 1:本周 2:总排名
	int status=1;//1:积分排行 其他:积分花费排行
	@Override
	protected void initContentViews() {
		setFullScreen(false);
		QMUIStatusBarHelper.translucent(this);
		QMUIStatusBarHelper.setStatusBarDarkMode(this);
		typeRecyclerView=(RecyclerView)findViewById(R.id.fragment_course_type);
		backRightImage=(ImageView)findViewById(R.id.activity_iv_back_right);
		dayTab=(TextView)findViewById(R.id.integral_day);
		weekTab=(TextView)findViewById(R.id.integral_week);
		rankTab=(TextView)findViewById(R.id.integral_rank);
		headImage=(QMUIRadiusImageView)findViewById(R.id.activity_my_head);
		integralText=(TextView)findViewById(R.id.activity_inteagral);
		numberText=(TextView)findViewById(R.id.activity_number);
		titleText=(TextView)findViewById(R.id.activity_title);
		nameText=(TextView)findViewById(R.id.activity_name);
		typeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		typeRecyclerView.setAdapter(rankAdapter);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		Bundle bundle= getIntent().getExtras();
		if(bundle!=null){
			// getInt returns 0 for a missing key, so a missing type opens the today tab and a
			// missing status gives 0, which selects the spending labels.
			type=bundle.getInt("type");
			status=bundle.getInt("status");
			if(status==1){
				//title
				titleText.setText("积分排行榜");
				dayTab.setText("今日排名");
				weekTab.setText("本周排名");
				rankTab.setText("总排名");
			}else{
				//title
				titleText.setText("积分花费排行榜");
				dayTab.setText("今日花费排名");
				weekTab.setText("本周花费排名");
				rankTab.setText("总花费排名");
			}
			// A type outside 0 to 2 skips selectTab and leaves the tab sizes as the layout defines
			// them.
			switch (type){
				case 0:
					selectTab(dayTab,weekTab,rankTab);
					break;
				case 1:
					selectTab(weekTab,dayTab,rankTab);
					break;
				case 2:
					selectTab(rankTab,dayTab,weekTab);
					break;
			}
		}
		initView();
		// Runs even without extras, in which case the field defaults type 0 and status 1 are
		// requested.
		presenter.loadRank(type,status);
	}

	@Override
	protected void initListener() {
		backRightImage.setOnClickListener(this);
		dayTab.setOnClickListener(this);
		weekTab.setOnClickListener(this);
		rankTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.activity_iv_back_right:
				goBack();
				break;
			case R.id.integral_day:
				selectTab(dayTab,weekTab,rankTab);
				// type is updated before loadRank is called so the request uses the newly selected
				// period; status stays as the extras set it.
				type=0;
				initView();
				presenter.loadRank(type,status);
				break;
			case R.id.integral_week:
				selectTab(weekTab,dayTab,rankTab);
				type=1;
				initView();
				presenter.loadRank(type,status);
				break;
			case R.id.integral_rank:
				selectTab(rankTab,dayTab,weekTab);
				type=2;
				initView();
				presenter.loadRank(type,status);
				break;
			default:
				break;
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_integral_rank;
	}

	/**
	 * The first tab gets 16sp and the other two get 12sp, so the order of the last two arguments
	 * does not matter.
	 */
	private void selectTab(TextView view1,TextView view2,TextView viewThree) {
		view1.setTextSize(16);
		view2.setTextSize(12);
		viewThree.setTextSize(12);
	}

	@Override
	public void onError(Throwable e) {

	}

	@Override
	public void showRank(IntegralRankBean responseBean) {
		initListeners();
		List<IntegralRankBean.ListData> rankData=  responseBean.getList();
		// With an empty or null list the RecyclerView is hidden but the adapter keeps its previous
		// rows.
		if(rankData!=null && rankData.size()>0){
			rankAdapter.setNewData(rankData);
			typeRecyclerView.setVisibility(View.VISIBLE);
		}else{
			typeRecyclerView.setVisibility(View.GONE);
		}
		IntegralRankBean.ListData listData=  responseBean.getMy();;
		// When getMy is null the header keeps whatever it showed before; otherwise num 5, for
		// example, is shown as "第5名".
		if(listData!=null){
			nameText.setText((String)SpUtils.get("user_name",""));
			integralText.setText(listData.getTotal());
			numberText.setText("第"+listData.getNum()+"名");
			ImageLoadUtils.loadAvatar(this,StringUtils.toAbsoluteUrl((String)SpUtils.get("user_headico","")),headImage);
		}
	}

	@Override
	public void showError(String str) {
		// Errors only show a toast; the list and header are left as they were.
		initListeners();
		ToastUtils.show(str);
	}
}
