/*
 * Stand-in for the school's server (see SchoolServer): what teachers and students share, the head
 * photo (/mobile/find_head_img, /mobile/upload), the password (/mobile/modify_password: old and new
 * from the form body, the old one checked) and the app's version (/mobile/getVersion).
 */
package school;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

class AccountApi {

	static void register(SchoolServer server) {
		final SchoolData data = server.data;
		server.register("/mobile/find_head_img", p -> {
			JSONObject user = data.user(p.get("userid"));
			if (user == null || user.getString("head") == null) {
				return result(false, "暂无头像", null);
			}
			return result(true, "", user.getString("head"));
		});
		server.register("/mobile/upload", p -> {
			JSONObject user = data.user(p.get("userid"));
			byte[] image;
			try {
				image = Base64.getMimeDecoder().decode(p.get("img"));
			} catch (RuntimeException e) {
				image = new byte[0];
			}
			if (user == null || image.length == 0) {
				return result(false, "上传失败", null);
			}
			// A new name for each upload, so that image caches keyed by address show the new one.
			String head = "upload/head/" + user.get("id") + "-" + System.nanoTime() + ".jpg";
			server.store(head, image);
			user.put("head", head);
			return result(true, "上传成功", head);
		});
		server.register("/mobile/modify_password", p -> {
			JSONObject user = data.user(p.get("user_id"));
			String password = p.body("new_password");
			if (user == null || password == null || password.isEmpty()) {
				return result(false, "修改失败", null);
			}
			if (!user.getString("password").equals(p.body("old_password"))) {
				return result(false, "原密码不正确", null);
			}
			user.put("password", password);
			return result(true, "修改成功", null);
		});
		server.register("/mobile/getVersion", p -> {
			JSONObject version = data.root.getJSONObject("version");
			JSONObject entity = new JSONObject();
			entity.put("versionCode", version.getString("versionCode"));
			entity.put("modifyContent", version.getString("modifyContent"));
			entity.put("downloadUrl", server.baseUrl() + "/" + version.getString("apk"));
			JSONObject answer = new JSONObject();
			answer.put("entity", entity);
			return answer;
		});
	}

	static JSONObject result(boolean success, String msg, Object d) {
		JSONObject answer = new JSONObject();
		answer.put("success", success);
		answer.put("msg", msg);
		answer.put("data", d);
		return answer;
	}
}
