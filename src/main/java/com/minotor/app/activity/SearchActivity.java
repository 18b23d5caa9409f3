/*
 * Drives the search screen. It asks the presenter for popular searches, shows stored search
 * history as tappable tags, and sends every non-empty edit of the search box to the presenter for
 * live suggestions, which arrive in showSearchResult and replace the history/popular panel. A
 * committed query goes through doSearch, which either opens a fixed screen for two reserved
 * keywords or saves the term to history and opens the result screen with the query and the current
 * searchType. The type popups and doSearch share searchType, and onResume rebuilds the history
 * tags so that terms saved by doSearch appear on return.
 */
package com.minotor.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.adapter.PopularSearchAdapter;
import com.minotor.app.adapter.SearchAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.PopularSearchBean;
import com.minotor.app.bean.SearchBean;
import com.minotor.app.contract.SearchContract;
import com.minotor.app.presenter.SearchPresenter;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DensityUtils;
import com.minotor.app.widget.ClearEditText;
import com.minotor.app.widget.RecyclerItemDecoration;
import com.minotor.app.widget.MessageDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own view for the presenter; taps on the toolbar button, the type selector and the
 * delete icon are all routed through onClick.
 */
public class SearchActivity extends BaseMvpActivity<SearchContract.View2, SearchPresenter> implements SearchContract.View2 {
    RelativeLayout historyRl;
    TagFlowLayout historyTagLayout;
    LinearLayout popularRl;
    RecyclerView searchRv;
    RecyclerView popularRv;
    ClearEditText searchEdit;
    TextView rightTitle;
    NestedScrollView scrollView;
    LinearLayout historyLayout;
    ImageView deleteIcon;
    TextView historyMoreText;
    ImageView moreIcon;
    TextView searchTitle;
    LinearLayout searchLayout;
    /**
     * Both adapters start with no data; the suggestion grid is filled by showSearchResult and the
     * popular list by showPopularSearch.
     */
    SearchAdapter searchAdapter = new SearchAdapter(null);
    PopularSearchAdapter popularAdapter = new PopularSearchAdapter(null);
    /**
     * Replaced wholesale in onResume by the stored history; the tag listener indexes into it, so
     * it must stay the same list the tag adapter was built from.
     */
    List<String> historyList = new ArrayList<>();

    /**
     * Written only by the type popups and read by doSearch, which passes it on as the "type"
     * extra; it also picks which popup entry is highlighted.
     */
    String searchType="1";//搜索类型 1课程 2作业 3文章

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initContentViews() {
        setToolbarVisible(false);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        historyRl = (RelativeLayout) findViewById(R.id.activity_search_history_rl);
        historyTagLayout = (TagFlowLayout) findViewById(R.id.activity_search_history_rv);
        popularRl = (LinearLayout) findViewById(R.id.activity_search_popular_rl);
        searchRv = (RecyclerView) findViewById(R.id.activiy_search_rl);
        popularRv = (RecyclerView) findViewById(R.id.activiy_search_popular_rl);
        searchEdit = (ClearEditText) findViewById(R.id.fragment_home_top_rl_search);
        rightTitle = (TextView) findViewById(R.id.activity_tv_right_title);
        scrollView = (NestedScrollView) findViewById(R.id.activiy_search_sv);
        historyLayout = (LinearLayout) findViewById(R.id.activiy_search_history_ll);
        deleteIcon = (ImageView) findViewById(R.id.fragment_works_recommend_shanchu);
        historyMoreText= (TextView) findViewById(R.id.activity_search_history_tv_more);
        moreIcon = (ImageView) findViewById(R.id.activity_search_more);
        searchLayout = (LinearLayout) findViewById(R.id.activity_search_ll);
        searchTitle = (TextView) findViewById(R.id.activity_search_title);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The answer comes back through showPopularSearch, which only swaps the popular adapter's
        // data.
        presenter.loadPopularSearches();
        // Suggestions are shown as a two-column grid.
        searchRv.setLayoutManager(new GridLayoutManager(this, 2));
        searchRv.setAdapter(searchAdapter);
        searchRv.addItemDecoration(new RecyclerItemDecoration(30, 2));
        popularRv.setLayoutManager(new LinearLayoutManager(this));
        popularRv.setAdapter(popularAdapter);
        // Shown in place of the grid when a suggestion list comes back empty.
        searchAdapter.setEmptyView(R.layout.fg_search, searchRv);
    }

    @Override
    protected void initListener() {
        rightTitle.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        searchTitle.setOnClickListener(this);
        historyTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                // Setting the text also fires the text watcher, so a live suggestion request goes
                // out before doSearch opens the result screen. Position i matches historyList
                // because the tag adapter was built on that same list.
                searchEdit.setText(historyList.get(i));
                doSearch();
                return true;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Hides the keyboard whenever the box loses focus.
                if (!b) {
                    DensityUtils.hideKeyboard(SearchActivity.this);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the keyboard's search action is handled. A blank query shows a toast
                    // and returns false, leaving the event to the default handling.
                    if (StringUtils.isNotEmpty(searchEdit.getText().toString().trim())) {
                        doSearch();
                        return true;
                    } else {
                        ToastUtils.show("请输入内容");
                    }

                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The right-hand button doubles as search and cancel. With text it reads 搜索 and
                // hasInput makes onClick run doSearch; once cleared it reads 取消 and onClick leaves
                // the screen. Every non-empty change, including each typed character, sends a new
                // presenter.search call with the untrimmed text.
                if (s.length() > 0) {
                    rightTitle.setText("搜索");
                    hasInput = true;
                    presenter.search(s.toString());
                } else {
                    rightTitle.setText("取消");
                    hasInput = false;
                }
            }
        });
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchBean searchBean = searchAdapter.getData().get(position);

                Bundle bundle = new Bundle();

                // The H5 path is made absolute before being handed to the course detail screen,
                // together with the item's id and category value.
                bundle.putString("webview_url", StringUtils.toAbsoluteUrl(searchBean.getH5path()));
                bundle.putString("vip_id", searchBean.getId());
                bundle.putString("vip_fenlei", searchBean.getFenlei());
                navigateWithBundle(CourseDetailsActivity.class, bundle);
            }
        });
        popularAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PopularSearchBean popularSearchBean = popularAdapter.getData().get(position);
                // Picking a popular entry behaves like typing it and pressing search, including
                // the live suggestion request fired by setText.
                searchEdit.setText(popularSearchBean.getTitle());
                doSearch();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back first closes the suggestion grid and brings back the history/popular panel; it
        // leaves the screen only when the grid is already hidden.
        if (searchRv.getVisibility() == View.VISIBLE) {
            scrollView.setVisibility(View.VISIBLE);
            searchRv.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Kept in step with the search box by the text watcher; true means the box is non-empty.
     */
    boolean hasInput = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_search_more:
            case R.id.activity_search_title:

                // The type selector is built fresh on each tap. One layout offers three types and
                // the other only course and article, chosen by AppHelper.isPaintingCollege. The
                // window returned by showAsDropDown is handed on so that an option's listener can
                // close it.
                if (AppHelper.isPaintingCollege()){
                    View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_search_more, null);
                    showMorePopup(contentView, new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .create()
                        .showAsDropDown(searchLayout, 0, 10));
                }else {

                    View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_search_more_collage, null);
                    showCollageMorePopup(contentView,new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(contentView)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create()
                            .showAsDropDown(searchLayout, 0, 10));
                }

                break;
            case R.id.activity_tv_right_title:
                // Unlike the keyboard action, this path relies on doSearch's own empty check,
                // which still applies when the box holds only spaces. For example, "  " makes
                // hasInput true, but doSearch trims it to empty and shows the empty-content toast.
                if (hasInput) {
                    doSearch();
                } else {
                    goBack();
                }

                break;
            case R.id.fragment_works_recommend_shanchu:
                new MessageDialog.MessageDialogBuilder(this)
                        .setMessage("确定要清除历史记录吗？")
                        .setConfirmText("确定").setCancelText("取消")
                        .setListener(new MessageDialog.OnMessageDialogClickListener() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                // Clearing removes the stored key and hides the panel; the tag
                                // adapter keeps its old items until onResume rebuilds it.
                                SpUtils.remove("searchHistory");
                                historyLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNegative(Dialog dialog) {

                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wires the three options of the full type popup and highlights the entry for the current
     * searchType.
     */
    private void showMorePopup(View contentView,CustomPopWindow popupWindow) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option closes the popup first, then updates the title and searchType; the
                // new type takes effect on the next doSearch.
                if (popupWindow != null) {
                    popupWindow.dissmiss();

                }
                switch (v.getId()) {
                    case R.id.pop_search_more_one:
                        searchTitle.setText("课程");
                        searchType = "1";
                        break;
                    case R.id.pop_search_more_two:
                        searchTitle.setText("文章");
                        searchType = "3";
                        break;
                    case R.id.pop_search_more_three:
                        searchType = "2";
                        searchTitle.setText("作业");
                        break;
                }
            }
        };
        contentView.findViewById(R.id.pop_search_more_one).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.pop_search_more_two).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.pop_search_more_three).setOnClickListener(onClickListener);


        // The options are not in type order: the second entry is article ("3") and the third is
        // homework ("2"). So with searchType "2" the third entry gets shape_line_10 and the other
        // two get the default background.
        switch (searchType) {
            case "1":
                contentView.findViewById(R.id.pop_search_more_one).setBackgroundResource(R.drawable.shape_line_10);
                contentView.findViewById(R.id.pop_search_more_two).setBackgroundResource(R.drawable.bt_bg_white_default_10);
                contentView.findViewById(R.id.pop_search_more_three).setBackgroundResource(R.drawable.bt_bg_white_default_10);
                break;
            case "2":
                contentView.findViewById(R.id.pop_search_more_one).setBackgroundResource(R.drawable.bt_bg_white_default_10);
                contentView.findViewById(R.id.pop_search_more_two).setBackgroundResource(R.drawable.bt_bg_white_default_10);
                contentView.findViewById(R.id.pop_search_more_three).setBackgroundResource(R.drawable.shape_line_10);
                break;
            case "3":
                contentView.findViewById(R.id.pop_search_more_one).setBackgroundResource(R.drawable.bt_bg_white_default_10);
                contentView.findViewById(R.id.pop_search_more_two).setBackgroundResource(R.drawable.shape_line_10);
                contentView.findViewById(R.id.pop_search_more_three).setBackgroundResource(R.drawable.bt_bg_white_default_10);
                break;

        }
    }

    /**
     * Two-option variant of showMorePopup that offers only course ("1") and article ("3").
     */
    private void showCollageMorePopup(View contentView,CustomPopWindow popupWindow){
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow!=null){popupWindow.dissmiss();}
                switch (v.getId()){
                    case R.id.pop_search_more_one:
                        searchTitle.setText("课程");
                        searchType="1";
                        break;
                    case R.id.pop_search_more_two:
                        searchTitle.setText("文章");
                        searchType="3";
                        break;
                }
            }
        };
        contentView.findViewById(R.id.pop_search_more_one).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.pop_search_more_two).setOnClickListener(onClickListener);


        // With searchType "2" neither case matches, so both entries keep the backgrounds from the
        // inflated layout.
        switch (searchType){
            case "1":
                contentView.findViewById(R.id.pop_search_more_one).setBackgroundResource(R.drawable.shape_line_10);
                contentView.findViewById(R.id.pop_search_more_two).setBackgroundResource(R.drawable.bt_bg_white_default_10);

                break;

            case "3":
                contentView.findViewById(R.id.pop_search_more_one).setBackgroundResource(R.drawable.bt_bg_white_default_10);
                contentView.findViewById(R.id.pop_search_more_two).setBackgroundResource(R.drawable.shape_line_10);

                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the keyboard from staying up when another screen, such as the result screen,
        // covers this one.
        DensityUtils.hideKeyboard(this);
    }

    TagAdapter<String> tagAdapter;

    @Override
    public void onResume() {
        super.onResume();
        LayoutInflater inflater = LayoutInflater.from(SearchActivity.this);
        // Reloaded on every resume, so a term saved by doSearch before opening the result screen
        // appears when the user comes back. A null or empty result hides the whole history panel
        // and leaves the previous tag adapter in place.
        historyList = SpUtils.getSearchHistory();
        if (historyList != null && historyList.size() > 0) {
            tagAdapter = new TagAdapter<String>(historyList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each tag is inflated from item_search_history without being attached,
                    // because the flow layout adds the returned view itself.
                    TextView tv = (TextView) inflater.inflate(R.layout.item_search_history,
                            historyTagLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            historyTagLayout.setAdapter(tagAdapter);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onError(Throwable throwable) {

    }

    /**
     * Commits the trimmed query. "休学" and "调课" open fixed screens instead of searching, and only
     * when a login token exists; without a token nothing happens, no history is saved and no toast
     * is shown. Any other text hides the keyboard, is saved to history and opens the result screen
     * with the "search" and "type" extras.
     */
    public void doSearch() {
        String content = searchEdit.getText().toString().trim();
        if (content != null && content.length() > 0) {
            //特定关键词直接进入对应页面
            if (content.equals("休学")) {
                if (StringUtils.isNotEmpty(AppHelper.getToken(this))) {
                    navigate(StopLearningActivity.class);
                }
            } else if (content.equals("调课")) {
                if (StringUtils.isNotEmpty(AppHelper.getToken(this))) {
                    navigate(ShiftActivity.class);
                }
            } else {
                DensityUtils.hideKeyboard(this);
                // Saved before navigating so that onResume finds it when this screen comes back.
                SpUtils.saveSearchHistory(content);
                Bundle bundle = new Bundle();
                bundle.putString("search", content);
                bundle.putString("type", searchType);
                navigateWithBundle(SearchResultActivity.class, bundle);
            }
        } else {
            ToastUtils.show("搜索内容不能为空");
        }
    }

    @Override
    public void showPopularSearch(List<PopularSearchBean> popularSearchBeans) {
        // Replaces the popular list wholesale; taps on its entries go through the listener set in
        // initListener.
        popularAdapter.setNewData(popularSearchBeans);
    }

    @Override
    public void showSearchResult(List<SearchBean> searchBeans) {
        // Any suggestion result, even an empty one, swaps the history/popular panel for the grid;
        // a back press swaps them back.
        hideLoading();
        scrollView.setVisibility(View.GONE);
        searchRv.setVisibility(View.VISIBLE);
        searchAdapter.setNewData(searchBeans);
    }

    @Override
    public void showError(String msg) {
        // Failures only stop the loading indicator and show the message as a toast; onError above
        // ignores throwables entirely.
        hideLoading();
        ToastUtils.show(msg);
    }
}
