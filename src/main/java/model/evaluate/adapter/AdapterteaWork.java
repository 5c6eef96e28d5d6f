/*
 * Specializes the two-level evaluation list so each child row shows an EvalValueBean's score
 * followed by 分.
 */
package model.evaluate.adapter;

import android.content.Context;

import entity.EvalAllBean;

import java.util.List;
import java.util.Map;

/**
 * 班级评价的评价项列表：子项显示分值
 */
public class AdapterteaWork extends AdapterteaWorkBase<EvalAllBean.EvaItemBean.EvalValueBean> {

	public AdapterteaWork(Context context, List<Map<String, String>> glist,
			List<List<EvalAllBean.EvaItemBean.EvalValueBean>> clist) {
		super(context, glist, clist);
	}

	@Override
	protected String childText(EvalAllBean.EvaItemBean.EvalValueBean child) {
		// A score of 5 shows as 5分.
		return child.getScore() + "分";
	}
}
