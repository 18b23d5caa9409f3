/*
 * Updates the user's nickname. An empty name is rejected locally with a failure message and no
 * request is sent. Otherwise NameRepository sends the name, and the view gets onSuccess with the
 * message taken from the returned SetCarreerBean, or onFailure with the error text.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.NameRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.SetCarreerBean;
import com.minotor.app.contract.SearchContract2;
import com.minotor.app.util.StringUtils;

public class NicknamePresenter extends BasePresenter<SearchContract2.View2>
        implements SearchContract2.Presenter {
    NameRepository nicknameModel = new NameRepository();

    @Override
    public void updateNickname(String nickname) {
        // The early return below keeps the empty-nickname case away from the repository.
        if (StringUtils.isEmpty(nickname)) {
            if (getView() != null) {
                getView().onFailure("昵称不能为空");
            }
            return;
        }

        nicknameModel.updateName(nickname, new NameRepository.NameCallback() {
            @Override
            public void onCareerLoaded(SetCarreerBean carreerBean) {
                if (getView() != null) {
                    // Only the message string of the returned bean is passed to the view, not the
                    // bean itself.
                    getView().onSuccess(carreerBean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().onFailure(message);
                }
            }
        });
    }
}
