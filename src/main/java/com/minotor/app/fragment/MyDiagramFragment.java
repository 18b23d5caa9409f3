package com.minotor.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.a;
import com.github.mikephil.charting.components.c_2;
import com.github.mikephil.charting.components.i_2;
import com.github.mikephil.charting.components.j_2;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.n;
import com.github.mikephil.charting.data.o;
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
     * This is kept in a field because the x-axis label formatter reads it by index after
     * showRecords returns. Each new call replaces the list that the labels read.
     */
    List<SevenBean> records;
    /**
     * A null list throws at size(), and an empty list gives a chart with no points.
     */
    public void showRecords(List<SevenBean> records) {
        this.records = records;
        List<Entry> entries = new ArrayList<>();
        // Each record's position becomes its x value. For example, the third record is plotted at
        // x = 2 with its num as y.
        for(int i=0;i<records.size();i++){
            float num = DensityUtils.toFloat(records.get(i).getNum());
            entries.add(new Entry(i, num));
        }
        o projectPerComposition = new o(entries, null);

        n data = new n(projectPerComposition);


        projectPerComposition.i(Color.parseColor("#FFFFE401"));    //区域颜色
        projectPerComposition.m(Color.parseColor("#FFFFE401"));   //圆心颜色
        projectPerComposition.h(1.2f);               //线的粗细

        data.a(true);
        data.a(12f);    //字体大小

        data.a(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int index, ViewPortHandler handler) {
                // Labels add an "h" after the value, so 1.5 shows as "1.5h".
                return value+"h";
            }
         });
        data.c(Color.parseColor("#FFFFE401"));   //字体颜色

        j_2 rightAxis = chart.getAxisRight();
        rightAxis.a(true);
        rightAxis.d(true);

        rightAxis.j(1f);
        rightAxis.h(0f);
        rightAxis.d(Color.parseColor("#FF2D2F40")); //数据线颜色
        rightAxis.c(Color.parseColor("#00000000"));  //上下两条线颜色

        j_2 leftAxis = chart.getAxisLeft();
        leftAxis.h(0f);
        leftAxis.a(false);     //左侧全部隐藏

        i_2 xAxis = chart.getXAxis(); //底部
        xAxis.a(Color.parseColor("#FF11121B"));
        xAxis.c(Color.parseColor("#00000000"));   //最上边的线
        xAxis.a(7,false); //设置要显示的字个数
        xAxis.a(true);
        xAxis.a(12f);          //文字大小
        xAxis.h(0f);
        xAxis.c(true);
        xAxis.d(false);
        xAxis.e(true);   //启用轴线
        xAxis.a(i_2.a.BOTTOM);   //x轴位置
        xAxis.i(1f);

        xAxis.a(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, a axis) {
                // The axis value is cast back to a list index, which only works because x values
                // are record positions. A value outside 0..size-1 throws
                // IndexOutOfBoundsException.
                return DateUtils.formatMonthDot(String.valueOf(MyDiagramFragment.this.records.get((int) value).getDay()));
            }
         });

        com.github.mikephil.charting.components.e_2 legend = chart.getLegend();
        legend.a(com.github.mikephil.charting.components.e_2.c_2.NONE);
        legend.a(-1);
        c_2 description = new c_2();
        description.a(false);
        chart.setDescription(description);//自定义描述
        // The data is set only after every axis and formatter is configured. invalidate then
        // forces a redraw with the new data.
        chart.setData(data);
        chart.invalidate();
    }

    @Override
    public void onError(Throwable e) {

    }
}
