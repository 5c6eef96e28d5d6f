/*
 * Specializes the two-level evaluation list so each child row shows a SChildrenBean's name, two
 * spaces, then its score with 分.
 */
package model.evaluate.adapter;

import android.content.Context;

import entity.XuanXiuBean;

import java.util.List;
import java.util.Map;

/**
 * 选修课评价的评价项列表：子项显示名称和分值
 */
public class AdapterteaXuanWork extends AdapterteaWorkBase<XuanXiuBean.SChildrenBean> {

	public AdapterteaXuanWork(Context context, List<Map<String, String>> glist,
			List<List<XuanXiuBean.SChildrenBean>> clist) {
		super(context, glist, clist);
	}

	@Override
	protected String childText(XuanXiuBean.SChildrenBean child) {
		// A name A with score 3 shows as "A  3分".
		return child.getS_name() + "  " + child.getS_score() + "分";
	}
}
