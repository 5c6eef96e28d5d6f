/*
 * Serves as the base for line-chart helpers. The constructor builds one renderer, sets its Y-axis
 * maximum, adds a first series renderer in a fixed yellow, and then calls the subclass hook to
 * style the whole chart. Subclasses supply both the per-series renderer and the overall styling.
 */
package model.credit.logic;

import android.content.Context;
import android.graphics.Color;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 折线图工具的父类：创建图表渲染器，设定Y轴最大值，加入第二根（个人分数）折线的渲染对象
 */
public abstract class BaseSupportUtils {
	/**
	 * 个人分数折线的颜色，与子类中个人分数的颜色区间一致
	 */
	private static final int COLOR_PERSONAL = Color.parseColor("#f4d236");
	protected Context mContext;
	protected XYMultipleSeriesRenderer mXYRenderer;
	/**
	 * Not created here; a subclass must assign it before it is used.
	 */
	protected XYMultipleSeriesDataset mXYMultipleSeriesDataSet;

	/**
	 * @param lineSum Y轴显示的最大值
	 */
	protected BaseSupportUtils(Context context, int lineSum) {
		mContext = context;
		mXYRenderer = new XYMultipleSeriesRenderer();
		mXYRenderer.setYAxisMax(lineSum);
		// Both abstract hooks run inside this constructor, before any subclass field initializers,
		// so implementations must not rely on their own instance fields.
		mXYRenderer.addSeriesRenderer(getSimpleSeriesRender(COLOR_PERSONAL));
		setRespectiveRender(mXYRenderer);
	}

	/**
	 * 设置图表整体的显示方式
	 */
	protected abstract void setRespectiveRender(XYMultipleSeriesRenderer render);

	/**
	 * 返回一根折线的渲染对象
	 */
	protected abstract XYSeriesRenderer getSimpleSeriesRender(int color);
}
