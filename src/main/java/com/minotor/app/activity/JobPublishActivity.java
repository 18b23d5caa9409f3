/*
 * Homework submission screen. init reads the class and section ids from the extras and, when the
 * section id is non-empty, asks the presenter for the assignment; showWorksAsk then fills in the
 * image, text, class and section and stores the ids used for submission. Images come from
 * PictureSelector under request code 188, and each one is watermarked into a new file; the grid
 * shows these copies, and their paths are what gets submitted. On success the screen opens the
 * task list, finishes the class and course selection screens if they are still open, and finishes
 * itself.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.ActivityStack;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.WorksAskBean;
import com.minotor.app.bean.WorksLabelBean;
import com.minotor.app.contract.WorksAskContract;
import com.minotor.app.presenter.WorksAskPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ChoosePicRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 作业提交
 */
public class JobPublishActivity extends BaseMvpActivity<WorksAskContract.View2, WorksAskPresenter> implements WorksAskContract.View2{

	EditText feedbackEdit;
	TextView submitText;
	TextView wordCountText;
	//返回
	ImageView backImage;
	TextView titleText;

	LinearLayout feedbackLayout;

	ChoosePicRecyclerView picRecyclerView;
	TextView classText;
	TextView courseText;
	TextView jobText;
	/**
	 * Static handle to the live screen, set in initContentViews and cleared in onDestroy only when
	 * it still points at this instance.
	 */
	public static JobPublishActivity instance;
	private ImageView jobImage;
	RelativeLayout classLayout;

	RelativeLayout courseLayout;

	String banjiId;
	String jieId;

	List<WorksLabelBean.DataBean> labels=new ArrayList<>();

	/**
	 * Picker result, passed back to the picker as the preselection so reopening it shows the
	 * current choices; onDelete removes items from it by index.
	 */
	List<LocalMedia> selectedMedia=new ArrayList<>();

	/**
	 * Watermarked copies shown in the grid, cleared and rebuilt from the whole selection every
	 * time the picker returns.
	 */
	List<LocalMedia> compressedMedia=new ArrayList<>();
	/**
	 * Set only by showWorksAsk, so it stays null until the assignment has loaded.
	 */
	String worksId;
	String fileUrl;
	WorksAskBean askBean;
	@Override
	public void init(Bundle savedInstanceState) {
		setFullScreen(false);
		QMUIStatusBarHelper.setStatusBarLightMode(this);
		setStatusBarColor(R.color.white);
		// Needs titleText and submitText to have been bound by initContentViews before init runs.
		titleText.setText("提交作业");
		submitText.setText("提交");
		submitText.setTextColor(Color.parseColor("#FF626262"));
		Bundle bundle= getIntent().getExtras();
		if(bundle!=null){
			banjiId=bundle.getString("BanjiID");
			jieId=bundle.getString("JieciId");
			// The assignment is requested only when a section id was passed; without it, worksId
			// and the assignment fields stay empty.
			if(StringUtils.isNotEmpty(jieId)){
				presenter.checkWorks(banjiId,jieId);
			}
		}
	}

	@Override
	public void showError(String str) {
		initListeners();
		if("token不正确".equals(str)){
			AppHelper.handleSessionExpired(this);
		}else{
			ToastUtils.show(str);
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_job_publis;
	}
	@Override
	protected void initContentViews() {
		//标题
		titleText = (TextView) findViewById(R.id.activity_tv_cen_title);
		//返回
		backImage = (ImageView) findViewById(R.id.activity_iv_back);
		//输入框
		feedbackEdit = (EditText) findViewById(R.id.activity_feddback_et);
		//字数
		wordCountText = (TextView) findViewById(R.id.activity_feddback_tv);
		//导航右侧提交按钮
		submitText = (TextView) findViewById(R.id.activity_tv_cen_complete_right);
		//显示留言布局
		feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedback);
		//图片选择器
		picRecyclerView = (ChoosePicRecyclerView) findViewById(R.id.picrecyclerView);
		//班级名称
		classText=(TextView)findViewById(R.id.job_works_class);
		classLayout=findViewById(R.id.job_works_class_rl);
		courseLayout=(RelativeLayout)findViewById(R.id.job_works_course_rl);
		courseText=(TextView)findViewById(R.id.job_works_course_title);
		jobText=findViewById(R.id.activity_job_tv);
		instance = this;
		jobImage=findViewById(R.id.activity_job_iv);
	}

	@Override
	protected void initListener() {
		backImage.setOnClickListener(this);
		submitText.setOnClickListener(this);
		//去选择班级
		classLayout.setOnClickListener(this);
		//查看大图
		jobImage.setOnClickListener(this);
		//去选择课程
		courseLayout.setOnClickListener(this);
		feedbackEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {
				// Counts raw characters including leading and trailing spaces, while the submitted
				// text is trimmed.
				wordCountText.setText(s.length()+"");
			}
		});
		//设置图片选择器照片数量
		picRecyclerView.setPicCount(9);
		picRecyclerView.setOnAddButtonClick(new ChoosePicRecyclerView.OnAddButtonClickListener() {
			@Override
			public void onClick(final View v) {
				PictureSelector.create(JobPublishActivity.this).openGallery(PictureMimeType.ofImage())
						.maxSelectNum(9)// 最大图片选择数量
						.isCamera(true)// 是否显示拍照按钮
						.compress(true)// 是否压缩
						.minimumCompressSize(100)// 小于100kb的图片不压缩
						.cropCompressQuality(60)// 裁剪压缩质量
						.selectionMedia(selectedMedia)// 传入已选图片
						.forResult(188);//结果回调onActivityResult code
			}
			//移除对应下标的已选图片
			@Override
			public void onDelete(int index) {
				// Guards against an index beyond the selection, which would make remove throw.
				if (selectedMedia.size()>index) {
					selectedMedia.remove(index);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick is ignored silently; only an OK result with no data shows the toast.
		if (resultCode == RESULT_OK) {
			if (null != data) {
				if(requestCode==188){//图片选择结果
					// Replaces the whole selection, so every chosen image is watermarked again
					// from its source file.
					selectedMedia = PictureSelector.obtainMultipleResult(data);
					addWatermarks(selectedMedia);
				}
			}else{
				Log.v("","data == null");
				ToastUtils.show("获取传递的数据为空");
			}
		}
	}

	private void addWatermarks(List<LocalMedia> selected) {
		compressedMedia.clear();
		String name=(String)SpUtils.get("user_name","");
		// Names of 6 or more characters are cut to their first 6 characters plus "...", so an
		// 8-character name shows 6 of them and even a 6-character name gets the dots.
		if(StringUtils.isNotEmpty(name)&&name.length()>=6){
			name=name.substring(0,6)+"...";
		}
		for (int i = 0; i < selected.size(); i++) {
			LocalMedia media = selected.get(i);
			LocalMedia tempMedia = new LocalMedia();
			// Every item is watermarked and kept, from the compressed file when there is one and
			// from the original otherwise, so the grid stays in step with selectedMedia.
			Bitmap bt= BitmapFactory.decodeFile(media.isCompressed()?media.getCompressPath():media.getPath());
			// The bitmap is written with a fixed label and the shortened name into a new file, and
			// both paths of the new item point at that file so getImagePaths picks it up.
			File file= ImageUtils.saveWithTextWatermark(this,bt,"@星河学堂",name,10,getResources().getColor(R.color.white),10,8);
			tempMedia.setPath(file.getPath());
			tempMedia.setCompressPath(file.getPath());
			compressedMedia.add(tempMedia);
		}
		picRecyclerView.setData(compressedMedia);
	}

	@Override
	public void onClick(View v) {
		// A new bundle is built on every click but is used only by the course branch.
		Bundle bundle=new Bundle();
		switch (v.getId()) {
			case R.id.activity_iv_back:
				goBack();
				break;
			case R.id.activity_tv_cen_complete_right:
				initView();
				// Sends the class id, assignment id, trimmed text and the watermarked image paths
				// from the grid.
				presenter.submitWorksAskWithContext(this,banjiId,worksId, feedbackEdit.getText().toString().trim(),getImagePaths());
				break;
			case R.id.job_works_class_rl:
				//去选择班级
				if(StringUtils.isNotEmpty(banjiId)){
					navigate(SelectClassActivity.class);
				}
				break;
			case R.id.activity_job_iv:
				//查看大图
				new XPopup.Builder(this).asImageViewer(jobImage,fileUrl,new GlideImageLoader()).show();
				break;
			case R.id.job_works_course_rl:
				//去选择课程
				if(StringUtils.isNotEmpty(banjiId)){
					bundle.putString("BanjiID",banjiId);
					navigateWithBundle(SelectCourseActivity.class,bundle);
				}
				break;
			default:
				break;
		}

	}

	private List<String> getImagePaths() {
		// Reads from the grid rather than selectedMedia, so the returned paths are the watermarked
		// files and not the originals.
		List<LocalMedia> list=picRecyclerView.getData();
		List<String> data=new ArrayList<>();
		for(LocalMedia media:list){
			data.add(media.getPath());
		}
		return data;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The identity check keeps a newer instance from being cleared by an older one that is
		// being destroyed.
		if(instance==this){
			instance=null;
		}
		if(labels!=null){
			labels=null;
		}
		if(picRecyclerView!=null){
			// The grid's list is emptied before the reference is dropped.
			picRecyclerView.getData().clear();
			picRecyclerView =null;
		}
		ImageUtils.clearCache();
	}

	@Override
	public void onError(Throwable e) {

	}

	@Override
	public void showWorksAsk(WorksAskBean bean) {
		initListeners();
		askBean=bean;
		// fileUrl is kept because the large-image viewer opens it when the image is tapped.
		fileUrl=StringUtils.toAbsoluteUrl(bean.getFile());
		ImageLoadUtils.loadDefaultImage(this,fileUrl,jobImage);
		jobText.setText(bean.getContext());
		classText.setText(bean.getKe());
		courseText.setText(bean.getJie());
		// Server values overwrite the ids from the extras and are the ones used by submission and
		// the selection screens.
		banjiId=bean.getBan_id();
		jieId=bean.getJc_id();
		worksId=bean.getId();
	}

	//作业提交
	@Override
	public void showSuccess(String str) {
		// Clears the picker's cache directory before leaving the screen.
		PictureFileUtils.deleteCacheDirFile(this);
		initListeners();
		ToastUtils.show(str);
		navigate(MyTaskActivity.class);
		// Each selection screen is finished only if it exists and is not already finishing.
		if(com.minotor.app.activity.SelectClassActivity.instance!=null &&!com.minotor.app.activity.SelectClassActivity.instance.isFinishing()){
			ActivityStack.finishActivity(com.minotor.app.activity.SelectClassActivity.instance);
		}
		if(com.minotor.app.activity.SelectCourseActivity.instance!=null &&!com.minotor.app.activity.SelectCourseActivity.instance.isFinishing()){
			ActivityStack.finishActivity(com.minotor.app.activity.SelectCourseActivity.instance);
		}
		finish();
	}
}
