/*
 * Checks that one XutilsTask can run two GETs at once: the first, to the school server, ends while
 * the second waits on a held server, and the second's body still reaches the callback.
 */
package utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.RequestParams;

import support.SchoolTest;

public class XutilsTaskTest extends SchoolTest {

	@Test
	public void theFirstGetEndingLeavesTheSecondOnTheSameTaskRunning() throws Exception {
		final CountDownLatch release = new CountDownLatch(1);
		HttpServer slow = heldServer(release, "slow");
		final List<String> results = new ArrayList<String>();
		XutilsTask task = new XutilsTask(results::add);
		Context context = RuntimeEnvironment.getApplication();
		task.XUtilsGetTask(context, new RequestParams(server.baseUrl() + "/mobile/getVersion"));
		task.XUtilsGetTask(context, new RequestParams("http://127.0.0.1:" + slow.getAddress().getPort() + "/"));
		// Only the fast reply can arrive here, since the held server answers only once release is
		// counted down.
		waitFor(() -> results.size() == 1);
		release.countDown();
		waitFor(() -> results.size() == 2);
		slow.stop(0);
		assertEquals("slow", results.get(1));
	}
}
