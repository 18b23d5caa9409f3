/*
 * Draws a single line chart of per-record values, with a right-hand value axis and date labels
 * along the bottom. All the work happens in showRecords, which is public and is not called from
 * inside this fragment. It turns each record's num into a point whose x is the record's list
 * index, styles the data set and the axes, and installs the data. The x-axis formatter reads the
 * stored records list to turn each index back into that record's day, so the field must hold the
 * same list that was last drawn.
 */
package com.minotor.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.SevenBean;
import com.minotor.app.contract.ExtraTwoContract;
import com.minotor.app.presenter.HomePresenter2;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDiagramFragment extends BaseMvpFragment<ExtraTwoContract.View2, HomePresenter2> implements ExtraTwoContract.View2 {
    LineChart chart;

    public static MyDiagramFragment newInstance() {
        Bundle args = new Bundle();
        MyDiagramFragment fragment = new MyDiagramFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View view) {
        chart = (LineChart) view.findViewById(R.id.chart);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_diagram;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
    /**
     * Kept so the x-axis label formatter can look up labels by index after showRecords returns.
     */
    List<SevenBean> records;
    public void showRecords(List<SevenBean> records) {
        this.records = records;
        List<Entry> entries = new ArrayList<>();
        // X is the list position, not a date: three records give points at x 0, 1 and 2, and the
        // label for x 1 comes from records.get(1).
        for(int i=0;i<records.size();i++){
            float num = DensityUtils.toFloat(records.get(i).getNum());
            entries.add(new Entry(i, num));
        }
        // Passing null as the label leaves the data set unnamed; the legend form is set to NONE
        // further down.
        LineDataSet projectPerComposition = new LineDataSet(entries, null);

        LineData data = new LineData(projectPerComposition);


        projectPerComposition.setFillColor(Color.parseColor("#FFFFE401"));    //区域颜色
        projectPerComposition.setCircleColor(Color.parseColor("#FFFFE401"));   //圆心颜色
        projectPerComposition.setLineWidth(1.2f);               //线的粗细

        data.setDrawValues(true);
        data.setValueTextSize(12f);    //字体大小

        // Shows each point's value with an h suffix, so 2.5 is drawn as 2.5h.
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int index, ViewPortHandler handler) {
                return value+"h";
            }
         });
        data.setValueTextColor(Color.parseColor("#FFFFE401"));   //字体颜色

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawGridLines(true);

        rightAxis.setGridLineWidth(1f);
        // Both value axes start at zero, so the visible scale begins at 0. The left axis is then
        // disabled, which leaves only the right axis and its grid lines.
        rightAxis.setAxisMinimum(0f);
        rightAxis.setGridColor(Color.parseColor("#FF2D2F40")); //数据线颜色
        rightAxis.setAxisLineColor(Color.parseColor("#00000000"));  //上下两条线颜色

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);     //左侧全部隐藏

        XAxis xAxis = chart.getXAxis(); //底部
        xAxis.setTextColor(Color.parseColor("#FF11121B"));
        xAxis.setAxisLineColor(Color.parseColor("#00000000"));   //最上边的线
        xAxis.setLabelCount(7,false); //设置要显示的字个数
        xAxis.setEnabled(true);
        xAxis.setTextSize(12f);          //文字大小
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);   //启用轴线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);   //x轴位置
        // Granularity 1 keeps labels on whole x values, so the (int) cast in the formatter below
        // lands on a real record index.
        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Casts the axis value back to a list index and formats that record's day as a
                // string; a label at x 2 shows the formatted day of records.get(2).
                return DateUtils.formatMonthDot(String.valueOf(MyDiagramFragment.this.records.get((int) value).getDay()));
            }
         });

        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        // -1 as an ARGB int is opaque white.
        legend.setTextColor(-1);
        // A new, disabled Description replaces the chart's default description text.
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);//自定义描述
        chart.setData(data);
        // Redraws the chart so the new data and styling appear right away.
        chart.invalidate();
    }

    @Override
    public void onError(Throwable e) {

    }
}
