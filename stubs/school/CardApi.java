/*
 * Stand-in for the school's server (see SchoolServer): the student's cards and the lottery, the
 * card types with owned/total (/mobile/cardTypeInfo), the owned cards of a type (/mobile/mycardInfo),
 * the draws left (/mobile/luck_draw_number), eight random cards for the lottery (/mobile/cardInfo)
 * and the card a draw ended on (/mobile/ad_mycard). The card images are static files.
 */
package school;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CardApi {

	static void register(SchoolServer server) {
		final SchoolData data = server.data;
		server.register("/mobile/cardTypeInfo", p -> {
			JSONArray owned = owned(data, p.get("user_id"));
			JSONArray types = new JSONArray();
			for (JSONObject type : data.list("cardTypes")) {
				JSONObject row = new JSONObject();
				row.put("ctypeId", type.getIntValue("ctypeId"));
				row.put("ctypeName", type.getString("ctypeName"));
				row.put("imgUrl", type.getString("imgUrl"));
				row.put("ctypeNow", ownedOf(type, owned).size());
				row.put("ctypeSum", type.getJSONArray("cards").size());
				types.add(row);
			}
			JSONObject d = new JSONObject();
			d.put("CardTypeList", types);
			return AccountApi.result(true, "", d);
		});
		server.register("/mobile/luck_draw_number", p -> AccountApi.result(true,
				String.valueOf(data.root.getJSONObject("draws").getIntValue(p.get("user_id"))), null));
		server.register("/mobile/mycardInfo", p -> {
			JSONObject type = data.find("cardTypes", "ctypeId", p.get("card_id"));
			List<JSONObject> cards = type == null ? new ArrayList<JSONObject>()
					: ownedOf(type, owned(data, p.get("user_id")));
			JSONArray mine = null;
			if (!cards.isEmpty()) {
				mine = new JSONArray();
				for (JSONObject card : cards) {
					JSONObject row = new JSONObject();
					row.put("cardImgPathA", card.getString("a"));
					row.put("cardImgPathB", card.getString("b"));
					mine.add(row);
				}
			}
			JSONObject d = new JSONObject();
			d.put("myCardsInfo", mine);
			return AccountApi.result(true, "", d);
		});
		server.register("/mobile/cardInfo", p -> {
			// The no-prize card and seven other cards of the pool, in random order.
			List<String> pool = new ArrayList<String>();
			for (JSONObject type : data.list("cardTypes")) {
				for (int i = 0; i < type.getJSONArray("cards").size(); i++) {
					pool.add(type.getJSONArray("cards").getJSONObject(i).getString("a"));
				}
			}
			Collections.shuffle(pool, data.random);
			List<String> eight = new ArrayList<String>(pool.subList(0, Math.min(7, pool.size())));
			eight.add(data.root.getString("noPrizeCard"));
			Collections.shuffle(eight, data.random);
			JSONObject d = new JSONObject();
			d.put("randomEightCard", eight);
			return AccountApi.result(true, "", d);
		});
		server.register("/mobile/ad_mycard", p -> {
			String user = p.get("user_id");
			JSONObject draws = data.root.getJSONObject("draws");
			int left = draws.getIntValue(user);
			if (left <= 0) {
				return AccountApi.result(false, "您没有抽奖的次数！", null);
			}
			String card = p.get("card_url");
			if (!card.equals(data.root.getString("noPrizeCard")) && !owned(data, user).contains(card)) {
				JSONObject owned = data.root.getJSONObject("ownedCards");
				if (!owned.containsKey(user)) {
					owned.put(user, new JSONArray());
				}
				owned.getJSONArray(user).add(card);
			}
			draws.put(user, left - 1);
			JSONObject d = new JSONObject();
			d.put("luck_draw_can", String.valueOf(left - 1));
			return AccountApi.result(true, "", d);
		});
	}

	/** The front paths of the cards a student owns. */
	static JSONArray owned(SchoolData data, String user) {
		JSONArray owned = data.root.getJSONObject("ownedCards").getJSONArray(user);
		return owned == null ? new JSONArray() : owned;
	}

	/** The cards of a type whose front is among the owned ones, in the type's order. */
	static List<JSONObject> ownedOf(JSONObject type, JSONArray owned) {
		List<JSONObject> cards = new ArrayList<JSONObject>();
		for (int i = 0; i < type.getJSONArray("cards").size(); i++) {
			JSONObject card = type.getJSONArray("cards").getJSONObject(i);
			if (owned.contains(card.getString("a"))) {
				cards.add(card);
			}
		}
		return cards;
	}
}
