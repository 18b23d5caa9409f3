/*
 * Shows and edits the signed-in user's profile: name, gender, region, signature and avatar. Each
 * time the screen resumes, refreshUserInfo fills the views from SpUtils. Edits only change the
 * views until the ac_setting_clear_sign_out button gathers them and passes them to
 * presenter.downloadFile; the showNotice callback then writes the same values back to SpUtils and
 * finishes. Region data is read from the province.json asset on a worker thread started through
 * the Handler and flattened into three parallel lists, and the picker is then shown back on the
 * handler's thread. A new avatar path returned by HeadDetailsActivity is handed to
 * presenter.installFile.
 */
package com.minotor.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.api.AppConfig;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.JsonBean;
import com.minotor.app.contract.DownloadContract;
import com.minotor.app.presenter.AvatarPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.AssetReader;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.CommentNameDialog;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 个人信息
 */
public class MyDataActivity extends BaseMvpActivity<DownloadContract.View2, AvatarPresenter> implements DownloadContract.View2 {

    ImageView backImage;
    TextView titleText;
    QMUIRadiusImageView headImage;

    RelativeLayout nameLayout;
    RelativeLayout genderLayout;
    RelativeLayout occupationLayout;
    /**
     * Shown only when the stored s_type is "4"; otherwise refreshUserInfo hides it together with
     * the signature editor.
     */
    RelativeLayout usesigLayout;


    TextView nameText;
    TextView sexText;
    TextView areaText;

    TextView signOutButton;

    TextView idText;

    EditText usesigEdit;
    TextView wordCountText;


    OptionsPickerView genderPicker;

    /**
     * Filled in init in picker order, so a picker position maps straight to the text put into
     * sexText.
     */
    List<String> genderOptions = new ArrayList<>();
    /**
     * Relative path read from the "user_headico" preference; it is always passed through
     * StringUtils.toAbsoluteUrl before loading.
     */
    String headIconUrl;
    /**
     * Set only from onActivityResult. Once non-empty it takes priority over headIconUrl everywhere
     * the avatar is loaded or passed on.
     */
    String localHeadPath;
    int REQUEST_HEAD = 1999;

    private static final int MSG_START_LOAD_AREA = 1;
    private static final int MSG_AREA_LOADED = 2;
    private static final int MSG_AREA_ERROR = 3;
    /**
     * Static, so it is shared by every instance of this screen; onDestroy resets it so the next
     * instance, whose lists start empty, loads the data again.
     */
    private static boolean areaLoaded = false;

    /**
     * The three lists are parallel and indexed [province][city][area]: cityNames.get(p).get(c) is
     * city c of province p, and areaNames.get(p).get(c) holds that city's areas.
     */
    private List<JsonBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    /**
     * Created at most once per instance; the null check keeps repeated taps on the region row from
     * starting a second parse.
     */
    private Thread loadAreaThread;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_LOAD_AREA:
                    if (loadAreaThread == null) {
                        loadAreaThread = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                loadAreaData();
                            }
                        });
                        loadAreaThread.start();
                    }
                    break;

                case MSG_AREA_LOADED:
                    // The worker may finish after the screen is gone, so the picker is not shown
                    // on a destroyed activity.
                    if (isDestroyed()) {
                        break;
                    }
                    areaLoaded = true;
                    showAreaPicker();
                    break;

            }
        }
    };

    /**
     * Runs on the worker thread. It reads and parses the asset, appends one city list and one
     * nested area list per province, then posts MSG_AREA_LOADED so the picker is opened on the
     * handler's thread.
     */
    private void loadAreaData() {
        AssetReader assetReader = new AssetReader();
        String cityJson = assetReader.readAssetFile(this, "province.json");
        ArrayList<JsonBean> jsonBean = parseProvinceJson(cityJson);
        // provinces is replaced outright, while cityNames and areaNames are appended to in the
        // loop below.
        provinces = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市


                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {
                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cityNames.add(cityList);

            /**
             * 添加地区数据
             */
            areaNames.add(province_AreaList);
        }

        // Sent even when parsing returned no provinces, in which case the picker opens with empty
        // lists.
        handler.sendEmptyMessage(MSG_AREA_LOADED);
    }


    /**
     * Clears the picture library's cache directory before showing the message.
     */
    @Override
    public void onSuccess(String msg) {
        PictureFileUtils.deleteCacheDirFile(this);
        initListeners();
        ToastUtils.show(msg);
    }

    @Override
    public void showError(String errorMsg) {
        initListeners();
        ToastUtils.show(errorMsg);

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Logs the user out through AppHelper and shows the message.
     */
    @Override
    public void showProgress(String msg) {
        initListeners();
        AppHelper.logout(this);
        ToastUtils.show(msg);
    }

    /**
     * Callback after the profile submitted in onClick; it persists what the views show. Gender
     * text maps back to a code: "男" to "1", "女" to "2", anything else (such as "保密") to "0". The
     * area preference stores the displayed "province-city-area" text itself.
     */
    @Override
    public void showNotice(String notice) {
        initListeners();
        String name = nameText.getText().toString();
        String sex = sexText.getText().toString();
        String s_type_areaId = areaText.getText().toString();
        String usesig = usesigEdit.getText().toString().trim();
        String userSex = "0";
        if (sex.equals("男")) {
            userSex = "1";
        } else if (sex.equals("女")) {
            userSex = "2";
        }
        SpUtils.put("user_name", name);
        SpUtils.put("user_sex", userSex);
        SpUtils.put("area_id", s_type_areaId);
        SpUtils.put("usesig", usesig);
        ToastUtils.show(notice);
        finish();
    }


    /**
     * Every click inside the popup dismisses it first; the switch has no cases, so no further
     * action follows.
     */
    private void initPopupView(View contentView, final com.example.zhouwei.library.CustomPopWindow popupWindow) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dissmiss();
                }
                switch (v.getId()) {
                }
            }
        };
        contentView.findViewById(R.id.pop_search_more_one).setOnClickListener(listener);
        ImageView head = (ImageView) contentView.findViewById(R.id.item_myorder_image);

        // Same avatar precedence as refreshUserInfo: a local file chosen this session wins over
        // the stored remote path.
        if (StringUtils.isEmpty(localHeadPath)) {
            if (StringUtils.isNotEmpty(AppConfig.baseUrl) || StringUtils.isNotEmpty(AppConfig.baseUrl)) {
                ImageLoadUtils.loadAvatar(this, StringUtils.toAbsoluteUrl(headIconUrl), head);
            }
        } else {
            ImageLoadUtils.loadAvatar(this, localHeadPath, head);
        }
    }

    /**
     * Fills the views from the stored preferences. It runs on every resume, so the name, area and
     * signature views are reset to the stored values then.
     */
    private void refreshUserInfo() {
        String user_name = (String) SpUtils.get("user_name", "");
        String area_id = (String) SpUtils.get("area_id", "");
        String user_sex = (String) SpUtils.get("user_sex", "");
        String user_id = (String) SpUtils.get("user_id", "");
        headIconUrl = (String) SpUtils.get("user_headico", "");
        // With no stored id, idText keeps whatever text the layout gave it.
        if (StringUtils.isNotEmpty(user_id)) {
            idText.setText("id:" + user_id);
        }
        if (StringUtils.isNotEmpty(user_name)) {
            nameText.setText(user_name);
        } else {
            nameText.setText("");
        }
        // Only codes "1" and "2" set the gender text; "0" or an empty value leaves sexText as it
        // was.
        if (user_sex != null && user_sex.equals("1")) {
            sexText.setText("男");
        } else if (user_sex != null && user_sex.equals("2")) {
            sexText.setText("女");
        }
        if (StringUtils.isEmpty(localHeadPath)) {
            if (StringUtils.isNotEmpty(AppConfig.baseUrl) || StringUtils.isNotEmpty(AppConfig.baseUrl)) {
                ImageLoadUtils.loadAvatar(this, StringUtils.toAbsoluteUrl(headIconUrl), headImage);
            }
        } else {
            ImageLoadUtils.loadAvatar(this, localHeadPath, headImage);
        }
        if (StringUtils.isNotEmpty(area_id)) {
            areaText.setText(area_id);
        } else {
            areaText.setText("");
        }
        String s_type = (String) SpUtils.get("s_type", "");
        String usesig = (String) SpUtils.get("usesig", "");
        // The signature row is only for accounts whose stored s_type is "4"; for others it stays
        // hidden, and its editor is still read on submit.
        if (StringUtils.isNotEmpty(s_type) && s_type.equals("4")) {
            usesigLayout.setVisibility(View.VISIBLE);
            usesigEdit.setText(usesig);
        } else {
            usesigLayout.setVisibility(View.GONE);
        }


    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_data;
    }

    /**
     * Binds views and sets a translucent, light-mode status bar; init relies on these fields being
     * set.
     */
    @Override
    protected void initContentViews() {
        setToolbarVisible(false);//隐藏默认标题栏
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backImage = (ImageView) findViewById(R.id.activity_iv_back);
        titleText = (TextView) findViewById(R.id.activity_tv_cen_title);
        headImage = (QMUIRadiusImageView) findViewById(R.id.activity_my_data_head);
        nameLayout = (RelativeLayout) findViewById(R.id.ac_my_data_name);
        genderLayout = (RelativeLayout) findViewById(R.id.ac_my_data_gender);
        occupationLayout = (RelativeLayout) findViewById(R.id.ac_my_data_occupation);
        nameText = (TextView) findViewById(R.id.activity_my_name);
        sexText = (TextView) findViewById(R.id.activity_my_sex);
        areaText = (TextView) findViewById(R.id.activity_my_zhiye);
        signOutButton = (TextView) findViewById(R.id.ac_setting_clear_sign_out);
        idText = (TextView) findViewById(R.id.activity_my_data_id);
        usesigEdit = (EditText) findViewById(R.id.activity_my_usesig);
        wordCountText = (TextView) findViewById(R.id.activity_my_number);
        usesigLayout = (RelativeLayout) findViewById(R.id.ac_my_data_usesig);
    }

    @Override
    protected void initListener() {
        // Opens the avatar detail screen with the current image, local path first, and waits for a
        // new path under REQUEST_HEAD.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mpDetails = new Intent(MyDataActivity.this, HeadDetailsActivity.class);
                if (StringUtils.isEmpty(localHeadPath)) {
                    mpDetails.putExtra("head", StringUtils.toAbsoluteUrl(headIconUrl));
                } else {
                    mpDetails.putExtra("head", localHeadPath);
                }
                startActivityForResult(mpDetails, REQUEST_HEAD);
            }
        });
        backImage.setOnClickListener(this);

        nameLayout.setOnClickListener(this);

        genderLayout.setOnClickListener(this);

        occupationLayout.setOnClickListener(this);
        signOutButton.setOnClickListener(this);
        usesigEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length against 20, for example 7 characters gives "7/20"; it
                // only displays the count and does not cut the text.
                wordCountText.setText(charSequence.length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the detail screen closes without a result intent; resultCode is not
        // checked.
        if (requestCode == REQUEST_HEAD && data != null) {
            String head = data.getStringExtra("head");
            if (StringUtils.isNotEmpty(head)) {
                // Stores the path first so later avatar loads use the local file, then uploads
                // that file through the presenter.
                localHeadPath = head;
                initView();
                presenter.installFile(this, new File(localHeadPath));
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_iv_back:
                onBackClick();
                break;
            case R.id.ac_my_data_name:
                // The dialog only updates nameText; nothing is sent until the submit button is
                // pressed.
                new CommentNameDialog.CommentNameBuilder(this)
                        .setListener(new CommentNameDialog.OnCommentNameSubmitListener() {
                            @Override
                            public void onSubmit(String text) {
                                nameText.setText(text);
                            }
                        }).show();

                break;
            case R.id.ac_my_data_gender:
                genderPicker.show();

                break;
            case R.id.ac_my_data_occupation:
                // The first tap triggers the background load, and the picker opens when
                // MSG_AREA_LOADED arrives; later taps show it directly.
                if (areaLoaded) {
                    showAreaPicker();
                } else {
                    handler.sendEmptyMessage(MSG_START_LOAD_AREA);
                }

                break;
            case R.id.ac_setting_clear_sign_out:
                initView();
                // Uses the same gender mapping as showNotice, so the values sent match what is
                // later stored.
                String name = nameText.getText().toString();
                String sex = sexText.getText().toString();
                String s_type_areaId = areaText.getText().toString();
                String usesig = usesigEdit.getText().toString().trim();
                String user_sex = "0";
                if (sex.equals("男")) {
                    user_sex = "1";
                } else if (sex.equals("女")) {
                    user_sex = "2";
                }
                presenter.downloadFile(name, user_sex, s_type_areaId, usesig);
                break;
            case R.id.ac_setting_modify_powwrod:
                navigate(ModifyPaswordActivity.class);
                break;
        }
    }

    /**
     * Builds a new picker on every call from the three parallel lists, so it must run after
     * loadAreaData has filled them.
     */
    private void showAreaPicker() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                String tx1 = "";
                String tx2 = "";
                // Each level is checked before indexing so empty lists give empty text instead of
                // an exception.
                if (provinces.size() > 0) {
                    tx = provinces.get(options1).getPickerViewText();
                }

                if (cityNames.size() > 0
                        && cityNames.get(options1).size() > 0) {
                    tx1 = cityNames.get(options1).get(options2);
                }

                if (cityNames.size() > 0
                        && areaNames.get(options1).size() > 0
                        && areaNames.get(options1).get(options2).size() > 0) {
                    tx2 = areaNames.get(options1).get(options2).get(options3);
                }
                // For example, options 0, 1, 0 join provinces[0], cityNames[0][1] and
                // areaNames[0][1][0] with "-". A city with no areas ends in a trailing "-" because
                // of the "" placeholder.
                areaText.setText(tx + "-" + tx1 + "-" + tx2);
            }
        })
                .setTitleText("城市选择")
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitText("确定")
                .setCancelText("取消")
                .build();
        pvOptions.setPicker(provinces, cityNames, areaNames);
        pvOptions.show();
    }


    /**
     * Styles the avatar as a bordered circle with a default image and builds the gender picker
     * once; its listener writes the chosen option's text into sexText.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        titleText.setText("个人信息");
        headImage.setImageResource(R.mipmap.morentouxiang);
        headImage.setCircle(true);
        headImage.setCornerRadius(100);
        headImage.setOval(false);
        headImage.setBorderWidth(3);
        headImage.setBorderColor(getResources().getColor(R.color.colorPrimary));
        genderPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                sexText.setText(genderOptions.get(options1));
            }
        })
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitText("确定")
                .setCancelText("取消")
                .build();
        genderOptions.add("男");
        genderOptions.add("女");
        genderOptions.add("保密");
        genderPicker.setPicker(genderOptions);


    }

    /**
     * Reloads the profile from preferences every time the screen comes to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();


    }

    @Override
    public void onDestroy() {
        // Pending messages are dropped so a late load result is not delivered; areaLoaded is reset
        // because it is static.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        areaLoaded = false;
    }


    /**
     * Expects a top-level JSON array of province objects. Each element is turned back into a
     * string and mapped to JsonBean by Gson. On an exception it returns the entries parsed so far,
     * which is an empty list if the text is not a JSON array.
     */
    public ArrayList<JsonBean> parseProvinceJson(String cityJsonString) {
        ArrayList<JsonBean> jsonBeanList = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(cityJsonString);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                jsonBeanList.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            handler.sendEmptyMessage(MSG_AREA_ERROR);
        }

        return jsonBeanList;
    }

}
