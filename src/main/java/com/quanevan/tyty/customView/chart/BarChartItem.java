package com.quanevan.tyty.customView.chart;

/**
 * One group of BarChartView: a label under two bars.
 */
public class BarChartItem {
    public String label;
    public float firstValue;
    public float secondValue;
}
