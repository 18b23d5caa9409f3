/*
 * Shows a fixed no-data layout whose single button opens the login chooser. It implements the
 * presenter's view contract, but its callbacks, showSevenDays included, leave the screen
 * unchanged, and taps routed to onClick are ignored.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.activity.LoginChoiceActivity;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.SevenBean;
import com.minotor.app.contract.ExtraTwoContract;
import com.minotor.app.presenter.HomePresenter2;

import java.util.List;

public class OccupationTripEmptyFragment extends BaseMvpFragment<ExtraTwoContract.View2, HomePresenter2> implements ExtraTwoContract.View2 {
    TextView renovateBtn;

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_nodata_curriculum_occupation;
    }

    public static OccupationTripEmptyFragment newInstance() {
        Bundle bundle = new Bundle();
        OccupationTripEmptyFragment fragment = new OccupationTripEmptyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    public void showSevenDays(List<SevenBean> sevenBeans) {

    }

    @Override
    protected void initViews() {
         // The button gets its own listener instead of the fragment's onClick, so opening the
         // login chooser is the only action this page performs.
         renovateBtn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 navigate(LoginChoiceActivity.class);
             }
         });
    }

    @Override
    public void bindView(View v) {
        renovateBtn = v.findViewById(R.id.bt_renovate);
    }

    @Override
    public void onClick(View v) {

    }
}
