/*
 * Backs a tab screen. logout delegates to AppHelper, loadSearchResults fetches a list of names for
 * a keyword, and setupTabs has CurriculumTabsPresenter fill a QMUITabSegment and hand back the
 * fragments for it. The same model instance serves both fetches.
 */
package com.minotor.app.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.api2.CurriculumTabsPresenter;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.WorksLabelContract2;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TabPresenter2 extends BasePresenter<WorksLabelContract2.View2> implements WorksLabelContract2.Presenter {

    private CurriculumTabsPresenter model = new CurriculumTabsPresenter();

    @Override
    public void logout(Context context) {
        AppHelper.logout(context);
    }

    @Override
    public void loadSearchResults(Context context, String keyword) {
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            // Only onSuccess is handled, so the only error this method can show is the
            // missing-token message.
            model.loadList(token, keyword, new CurriculumTabsPresenter.CurriculumListCallback() {
                @Override
                public void onSuccess(List<String> curriculumNames) {
                    if (getView() != null) {
                        getView().showNames(curriculumNames);
                    }
                }
            });
        } else if (getView() != null) {
            getView().showError("请先登录");
        }
    }

    @Override
    public void setupTabs(QMUITabSegment tabSegment) {
        // There is no token check here. The tab segment is passed to loadTabs, and the ready
        // fragments go to showFragments.
        model.loadTabs(tabSegment, new CurriculumTabsPresenter.CurriculumTabsCallback() {
            @Override
            public void onFragmentsReady(ArrayList<Fragment> fragments) {
                if (getView() != null) {
                    getView().showFragments(fragments);
                }
            }
        });
    }
}
