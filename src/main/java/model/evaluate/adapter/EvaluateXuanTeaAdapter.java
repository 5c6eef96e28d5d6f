/*
 * Accepts StudentInfos lists and uses the ViewHolders subclass as each row's tag, while sharing
 * the parent's static selection map.
 */
package model.evaluate.adapter;

import android.content.Context;

import entity.StudentInfos;

import java.util.List;

/**
 * 多选评价的选修课学生格子，与 EvaluateTeaAdapter 相同，行的 tag 为 ViewHolders
 */
public class EvaluateXuanTeaAdapter extends EvaluateTeaAdapter {

	public EvaluateXuanTeaAdapter(Context context, List<StudentInfos> list) {
		super(context, list);
	}

	@Override
	protected ViewHolder newHolder() {
		return new ViewHolders();
	}

	/**
	 * Adds no fields; it only gives rows a distinct tag type.
	 */
	public static class ViewHolders extends ViewHolder {
	}
}
