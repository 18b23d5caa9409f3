/*
 * Binds a submission row: student name, submission time, memo, a circular bordered avatar, and a
 * preview of the first attached file. The avatar view gets a starting image and its shape settings
 * on each bind, and then the remote headico is loaded into it. Taps on the preview image are
 * reported through the adapter's child-click listener.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.SubmissionListDataBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class OperationRequirementsImagerAdapter extends BaseRyAdapter<SubmissionListDataBean> {

    public OperationRequirementsImagerAdapter(List<SubmissionListDataBean> list) {
        super(R.layout.item_submission_list, list);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, SubmissionListDataBean item, int position) {
        helper.setText(R.id.item_submission_list_name, item.getStudent_info().getName())
                .setText(R.id.item_submission_list_date, item.getStudent_dt())
                .setText(R.id.item_submission_list_content, item.getMemo());

        ImageView activityMyStateHead = helper.getView(R.id.item_myorder_image_radius);

        QMUIRadiusImageView imageView = helper.getView(R.id.activity_my_head);
        // Sets the launcher background as the starting image, replacing whatever a recycled row
        // held, before loadAvatar runs.
        imageView.setImageResource(R.drawable.ic_launcher_background);
        imageView.setCircle(true);
        imageView.setCornerRadius(100);
        imageView.setOval(false);
        imageView.setBorderWidth(3);
        imageView.setBorderColor(context.getResources().getColor(R.color.colorPrimary));
        ImageLoadUtils.loadAvatar(context, StringUtils.toAbsoluteUrl(item.getStudent_info().getHeadico()), imageView);
        // Only the first file is shown. A null list, an empty list or an empty first url leaves
        // the image view empty.
        activityMyStateHead.setImageDrawable(null);
        // Clearing the drawable just above keeps a recycled row from showing another submission's
        // file when this one has none.
        if (item.getFiles() != null) {
            if (item.getFiles().size() > 0) {
                String url = item.getFiles().get(0);
                if (StringUtils.isNotEmpty(url)) {
                    // Relative file paths are made absolute and then loaded with the rounded
                    // default-image loader.
                    String absoluteUrl = StringUtils.toAbsoluteUrl(url);
                    ImageLoadUtils.loadRoundedDefaultImage(context, absoluteUrl, activityMyStateHead);
                }
            }
        }
        helper.addOnClickListener(R.id.item_myorder_image_radius);
    }
}
