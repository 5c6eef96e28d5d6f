package entity;

/**
 * 评价用的选修课学生（find_selective_course_stud_info 的一行）：与小组成员 TeamStudents 是同一种学生记录
 * （id、name、score、heard_img），故直接沿用其字段
 */
public class StudentInfos extends TeamStudents {
	/**
	 * Adds no fields. Every value comes from TeamStudents.
	 */
	private static final long serialVersionUID = 1L;
}
