/*
 * Stand-in for the school's server (see SchoolServer): /mobile/dologin, answering a teacher's or a
 * student's account from the school data.
 */
package school;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

class LoginApi {

	static void register(SchoolServer server) {
		final SchoolData data = server.data;
		server.register("/mobile/dologin", p -> {
			String account = p.get("useraccount"), password = p.get("userpwd");
			JSONObject answer = new JSONObject();
			JSONObject teacher = data.find("teachers", "account", account);
			JSONObject student = data.find("students", "account", account);
			JSONObject user = teacher != null ? teacher : student;
			if (user == null || !user.getString("password").equals(password)) {
				answer.put("success", false);
				answer.put("msg", "用户名或密码错误");
				return answer;
			}
			JSONObject d = new JSONObject();
			d.put("user_id", user.getIntValue("id"));
			if (teacher != null) {
				d.put("userType", "T");
				JSONObject info = new JSONObject();
				info.put("tteacherName", teacher.getString("name"));
				info.put("tidcardNo", teacher.getString("idcardNo"));
				info.put("tsex", teacher.getString("sex"));
				info.put("tphone", teacher.getString("phone"));
				info.put("taddress", teacher.getString("address"));
				info.put("temail", teacher.getString("email"));
				d.put("teacherInfo", info);
			} else {
				d.put("userType", "S");
				JSONObject info = new JSONObject();
				info.put("stuName", student.getString("name"));
				info.put("tidcardNo", student.getString("idcardNo"));
				info.put("sex", student.getString("sex"));
				info.put("phone", student.getString("phone"));
				info.put("email", student.getString("email"));
				d.put("studentInfo", info);
				JSONObject cls = data.find("classes", "classId", student.get("classId"));
				JSONObject grade = data.find("grades", "gradeId", cls.get("gradeId"));
				JSONObject classBean = new JSONObject();
				classBean.put("classname", cls.getString("name"));
				classBean.put("classid", cls.getIntValue("classId"));
				classBean.put("grade", grade);
				classBean.put("addId", grade.getIntValue("gradeId"));
				classBean.put("cname", grade.getString("name"));
				classBean.put("syear", data.find("years", "yearId", grade.get("yearId")));
				JSONObject classInfo = new JSONObject();
				classInfo.put("classBean", classBean);
				d.put("myclassInfo", Collections.singletonList(classInfo));
			}
			answer.put("success", true);
			answer.put("data", d);
			return answer;
		});
	}
}
