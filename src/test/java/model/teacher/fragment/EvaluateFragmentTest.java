/*
 * Checks the evaluation tab's two grids. The first teacher sees two classes and one elective, with
 * the electives section shown. The second teacher's electives array is emptied in the server data
 * before login, so that teacher sees one class and the section is GONE.
 */
package model.teacher.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import model.teacher.TeaMainActivity;

import org.junit.Test;

import support.SchoolTest;

public class EvaluateFragmentTest extends SchoolTest {

	private static String text(GridView grid, int position, int id) {
		// getChildAt covers only children already laid out, so callers wait for the expected
		// counts before reading.
		return ((TextView) grid.getChildAt(position).findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheTeachersClassesAndElectives() {
		TeaMainActivity main = start(TeaMainActivity.class, logIn("wanglaoshi", "123456"));
		GridView classes = (GridView) main.findViewById(R.id.evaluate_gridview);
		GridView electives = (GridView) main.findViewById(R.id.xuanxiu_gridview);
		waitFor(() -> classes.getChildCount() == 2 && electives.getChildCount() == 1);
		assertEquals("初一(2)班", text(classes, 1, R.id.item_class_name));
		assertEquals("3个学生", text(classes, 1, R.id.item_class_num));
		assertEquals("书法", text(electives, 0, R.id.item_xuan_name));
		assertEquals("3个学生", text(electives, 0, R.id.item_xuan_num));
		assertTrue(main.findViewById(R.id.xuanxiu_layout).isShown());
	}

	@Test
	public void hidesTheElectivesWhenThereAreNone() {
		// Clearing teacher 2's electives array before login is what leaves the elective grid
		// empty.
		server.data.find("teachers", "id", 2).getJSONArray("electives").clear();
		TeaMainActivity main = start(TeaMainActivity.class, logIn("lilaoshi", "654321"));
		GridView classes = (GridView) main.findViewById(R.id.evaluate_gridview);
		waitFor(() -> classes.getChildCount() == 1);
		assertEquals("初一(2)班", text(classes, 0, R.id.item_class_name));
		assertEquals(View.GONE, main.findViewById(R.id.xuanxiu_layout).getVisibility());
	}
}
