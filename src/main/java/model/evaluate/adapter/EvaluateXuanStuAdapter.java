/*
 * Narrows the student grid to StudentInfos lists and otherwise behaves exactly like
 * EvaluateStuAdapter.
 */
package model.evaluate.adapter;

import android.content.Context;

import entity.StudentInfos;

import java.util.List;

/**
 * 选修课评价的学生格子，与班级的 EvaluateStuAdapter 相同（前两格同样是占位）
 */
public class EvaluateXuanStuAdapter extends EvaluateStuAdapter {

	public EvaluateXuanStuAdapter(Context context, List<StudentInfos> list) {
		super(context, list);
	}
}
