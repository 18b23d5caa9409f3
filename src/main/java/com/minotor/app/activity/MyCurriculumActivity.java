/*
 * Picks one of three course fragments from the "curriculum" intent extra, sets the matching title
 * and places the fragment in the activity_my_ccurriculum_fl container, under a white light-mode
 * status bar.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.ExtraContract;
import com.minotor.app.fragment.CurriculumAuditionFragment;
import com.minotor.app.fragment.CurriculumVIPFragment;
import com.minotor.app.fragment.CurriculumdDemandFragment;
import com.minotor.app.presenter.CartPresenter;

public class MyCurriculumActivity extends BaseMvpActivity<ExtraContract.View2, CartPresenter> implements ExtraContract.View2 {
    @Override
    public void init(Bundle savedInstanceState) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // This is null when the extra is missing. Each equals call is made on a literal, so a null
        // simply matches no branch.
        String title = getIntent().getStringExtra("curriculum");

        // For example, an extra of "vip" sets the second title and adds CurriculumVIPFragment. Any
        // other value adds nothing and sets no title here.
        if ("shiting".equals(title)) {
            setTitleText("体验课");
            ft.add(R.id.activity_my_ccurriculum_fl, CurriculumAuditionFragment.newInstance());
        } else if ("vip".equals(title)) {
            setTitleText("正式课");
            ft.add(R.id.activity_my_ccurriculum_fl, CurriculumVIPFragment.newInstance());
        } else if ("dianbo".equals(title)) {
            setTitleText("点播课");
            ft.add(R.id.activity_my_ccurriculum_fl, CurriculumdDemandFragment.newInstance());
        }

        // Committed in every case, even when no branch added a fragment.
        ft.commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBarColor(R.color.white);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_ccurriculum;
    }

    @Override
    public void onError(Throwable ex) {

    }

}
