/*
 * Builds an achartengine line chart comparing class and personal scores, using the library's
 * support renderers for per-range point colors. setRespectiveRender configures the shared
 * multiple-series renderer with a fixed visible X window, Y starting at zero, a grid and
 * horizontal-only panning. initLineGraphView fills a fresh dataset with the class series and then
 * the personal series, adds their renderers in the same order, and returns the chart view from
 * ChartFactory. X positions are list indices, and the X labels come from the class entries' names.
 */
package model.credit.logic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import entity.StuPerSorce;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.renderer.support.SupportColorLevel;
import org.achartengine.renderer.support.SupportSeriesRender;
import org.achartengine.renderer.support.SupportXAlign;
import org.achartengine.renderer.support.SupportYAlign;

/**
 * 带有颜色的一组折线图
 */
public class ColorLevelMultiLineUtils extends BaseSupportUtils {
	private static final String TAG = ColorLevelMultiLineUtils.class
			.getSimpleName();
	private static final int COLOR_ORANGE = Color.parseColor("#FFFF9432");
	private static final int COLOR_RED = Color.parseColor("#DDFA3D35");
	private static final int COLOR_GREEN = Color.parseColor("#00be3a");
	/**
	 * Both lists are read by index, so entry i of each is plotted at the same X position, under
	 * the name of classList entry i.
	 */
	private List<StuPerSorce> perList, classList;

	public ColorLevelMultiLineUtils(Context context,
			List<StuPerSorce> perList, List<StuPerSorce> classList, int lineSum) {
		super(context, lineSum);
		mContext = context;
		this.perList = perList;
		this.classList = classList;
	}

	@Override
	protected void setRespectiveRender(XYMultipleSeriesRenderer render) {
		// With the X range fixed from -0.5 to 6, about seven points are visible at once; with ten
		// scores, indices 7 to 9 are reached by panning, which is enabled below for X only.
		render.setPointSize(10.0f);
		// 设定X轴显示的最大值
		render.setXAxisMax(6.0d);
		// 设置X轴显示的最小值
		render.setXAxisMin(-0.5);
		// 设置x轴显示时的定位方式
		render.setSupportXAlign(SupportXAlign.RIGHT);
		// 设置y轴显示时的定位方式
		render.setSupportYAlign(SupportYAlign.TOP);
		// 设置图表标题
		render.setChartTitle("");
		// 设置label显示颜色
		render.setLabelsColor(Color.parseColor("#555555"));
		// 设置图表标题字体大小
		render.setChartTitleTextSize(22);
		// 设置 X轴 和 Y轴的数值文本大小
		render.setLabelsTextSize(25);
		// 设置网格显示
		render.setShowGrid(true);
		// 设置Y轴最小值
		render.setYAxisMin(0.0);
		// 设置Y轴的等分标记个数
		render.setYLabels(5);
		// 设置x轴的标题
		render.setXTitle("日期");
		// 设置图例充满
		render.setFitLegend(true);

		// 设置Y轴值的距离左边y轴的距离
		render.setYLabelsPadding(10.0f);
		// 设置Y轴的标题
		render.setYTitle("");
		// 仅X轴可以平移 Y轴不可
		render.setPanEnabled(true, false);

		// 不显示可点击数据项的按照数值等分的标记线
		render.setTargetLineVisible(false);

	}

	public View initLineGraphView() {
		// 初始化绘制的数据的容器对象
		mXYMultipleSeriesDataSet = new XYMultipleSeriesDataset();

		// #############
		// 设置第一根折线
		// ############
		// 1、设置当前折线的可点击区域的颜色
		SupportSeriesRender lineSeriesRenderSys = new SupportSeriesRender();
		lineSeriesRenderSys.setClickPointColor(Color.parseColor("#8F77AA"));

		// 2、通过setColorLevelList 设定颜色集合，该集合为一个数据区间与颜色轮询的集合
		lineSeriesRenderSys.setColorLevelValid(true);
		// A single level from 0 to 150 covers the whole range, so every score within it is drawn
		// in COLOR_GREEN.
		ArrayList<SupportColorLevel> list = new ArrayList<SupportColorLevel>();

		// 0 到 150 之间的数值，设定颜色为绿色
		SupportColorLevel supportColorLevel_a = new SupportColorLevel(0d,
				150d, COLOR_GREEN);
		list.add(supportColorLevel_a);
		lineSeriesRenderSys.setColorLevelList(list);

		double yData[] = { 25, 18, 40, 31, 23, 55, 49, 37, 100, 90 };
		// 班级分数折线
		XYSeries sysSeries = new XYSeries("班级分数");

		// Each class entry adds a point at x = i and a text label at the same x, so the X axis
		// shows names instead of index numbers.
		for (int i = 0; i < classList.size(); i++) {
			sysSeries.add(i, classList.get(i).getSorce());
			mXYRenderer.addXTextLabel(i,
					classList.get(i).getName());
		}
		// 获得当前折线数据的绘制对象
		XYSeriesRenderer xySeriesRenderer = getSimpleSeriesRender(Color
				.parseColor("#f4d236"));
		// 设置当前折线的数据绘制点为圆形，可设置其他形状，参见 org.achartengine.chart.PointStyle
		xySeriesRenderer.setPointStyle(PointStyle.CIRCLE);
		// Series renderers are matched to dataset series by order, so this renderer must be added
		// before the class series is added below.
		mXYRenderer.addSeriesRenderer(xySeriesRenderer);

		// 将渲染好的 SupportSeriesRender 对象 添加到 mXYRenderer 中
		mXYRenderer.addSupportRenderer(lineSeriesRenderSys);

		mXYMultipleSeriesDataSet.addSeries(sysSeries);

		/**
		 * ############### 设置第二根折线
		 */

		// 1、创建第二根折线的渲染对象
		SupportSeriesRender lineSeriesRenderDia = new SupportSeriesRender();
		// 2、设置当前折线根据条件渲染色彩交错的颜色种类是否开启
		lineSeriesRenderDia.setColorLevelValid(true);

		// 3、为当前折线设定色彩交错的集合数值
		ArrayList<SupportColorLevel> listDia = new ArrayList<SupportColorLevel>();

		// A single 0 to 150 level, so every personal score in that range gets this one color.
		listDia.add(new SupportColorLevel(0d, 150d, Color.parseColor("#f4d236")));

		lineSeriesRenderDia.setColorLevelList(listDia);

		// 4、将当前渲染对象加入到mXYRenderer中
		mXYRenderer.addSupportRenderer(lineSeriesRenderDia);

		// 5、对当前 第二根 折线对应的数据集合 进行赋值
		double diaList[] = { 55, 48, 60, 70, 63, 75, 60, 77, 54, 48 };
		int diaLength = diaList.length;

		XYSeries sysSeriesDia = new XYSeries("个人分数");

		// Points are added at x = i for each personal entry; if perList is longer than classList,
		// its extra points have no text label.
		for (int i = 0; i < perList.size(); i++) {
			sysSeriesDia.add(i, perList.get(i).getSorce());
		}
		// 6、 将当前数据集合，放入到 mXYMultipleSeriesDataSet中
		mXYMultipleSeriesDataSet.addSeries(sysSeriesDia);

		// 创建一个折线图 View
		View view = ChartFactory.getLineChartView(mContext,
				mXYMultipleSeriesDataSet, mXYRenderer);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return view;
	}

	@Override
	protected XYSeriesRenderer getSimpleSeriesRender(int color) {
		// Shared style for the lines: filled circles, value text drawn at each point, and no
		// legend entry for any line built from it.
		XYSeriesRenderer renderer = new XYSeriesRenderer();
		renderer.setColor(color);
		renderer.setFillPoints(true);
		// 设置为true表示显示折线上的数据
		renderer.setDisplayChartValues(true);
		// 设置折线上数据文本的显示尺寸
		renderer.setChartValuesTextSize(25);
		renderer.setChartValuesSpacing(15);
		renderer.setDisplayChartValuesDistance(30);
		renderer.setLineWidth(3);
		// 设置折线两端的坐标点是否也采用数据点的绘制样式
		renderer.setDisplayBoundingPoints(false);
		// 不显示图例项
		renderer.setShowLegendItem(false);
		renderer.setPointStyle(PointStyle.CIRCLE);
		// 设置点的内圈颜色
		renderer.setInnerCircleColor(Color.parseColor("#CC9B61"));
		return renderer;
	}

}
