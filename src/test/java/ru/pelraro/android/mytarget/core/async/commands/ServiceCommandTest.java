/*
 * Tests ServiceCommand against an in-process HTTP server on a free local port. The answers map
 * gives the JSON body for each request path, and every path asked for is appended to requested in
 * arrival order. Each test fills answers and queues a command for /top. Where a test uses run, the
 * main looper is idled until the listener sets completed. Nested services carry a url, two stat
 * urls and an optional fallback. The tests check the STANDARD section's banner count and the exact
 * request sequence, which shows when stats fire and when fallbacks are tried.
 */
package ru.pelraro.android.mytarget.core.async.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.pelraro.android.mytarget.core.AdParams;
import ru.pelraro.android.mytarget.core.enums.SectionType;
import ru.pelraro.android.mytarget.core.models.AdsModel;
import ru.pelraro.android.mytarget.core.models.ServiceModel;

/** ServiceCommand loads a service, its nested services and fallbacks from a local server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCommandTest {
	/**
	 * These are concurrent collections because the server thread writes them while the test thread
	 * reads them.
	 */
	private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
	private final List<String> requested = new CopyOnWriteArrayList<String>();
	private HttpServer server;
	private String base;
	private Command<AdsModel> completed;
	/**
	 * Keeps the finished command; a test resets completed to null before running again.
	 */
	private final Command.Listener<AdsModel> listener = command -> completed = command;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requested.add(exchange.getRequestURI().getPath());
			String answer = answers.get(exchange.getRequestURI().getPath());
			byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
			// A path with no answer gets 404. A length of -1 means no body, since 0 would ask
			// HttpServer for chunked encoding.
			exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** A nested service entry for /name, with its two stat URLs and an optional fallback. */
	private String service(String name, String fallback) {
		// For example, name a without a fallback gives url base/a, with stats
		// base/stat/a-requested and base/stat/a-empty; a fallback is another such entry nested
		// inline.
		return "{'url':'" + base + "/" + name + "','stats':{'serviceRequested':'" + base + "/stat/" + name
				+ "-requested','serviceAnswerEmpty':'" + base + "/stat/" + name + "-empty'}"
				+ (fallback == null ? "" : ",'fallback':" + fallback) + "}";
	}

	private void answer(String path, String json) {
		// JSON is written with single quotes and turned into double quotes here, so no value may
		// contain an apostrophe.
		answers.put(path, json.replace('\'', '"'));
	}

	/** Queues a ServiceCommand for /top that tells the listener. */
	private ServiceCommand queue() {
		ServiceCommand command = new ServiceCommand(new ServiceModel(base + "/top"), new AdParams(), RuntimeEnvironment.getApplication());
		command.setListener(listener);
		command.addToPrimaryQueue();
		return command;
	}

	/** Queues a ServiceCommand for /top, waits for its listener and returns the model. */
	private AdsModel run() throws Exception {
		ServiceCommand command = queue();
		// Runs up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
		// that a posted completion can run.
		for (int i = 0; i < 500 && completed == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// If time runs out, completed is still null and this fails.
		assertSame(command, completed);
		return completed.getModel();
	}

	private int count(AdsModel model) {
		return model.getSection(SectionType.STANDARD).getCount();
	}

	@Test
	public void loadsTheServiceAndItsServicesIntoTheModel() throws Exception {
		answer("/top", "{'banners':[{}],'services':[" + service("a", null) + "]}");
		answer("/a", "{'banners':[{},{}]}");
		// One banner from /top plus two from /a gives 3. /a's requested stat follows its load, and
		// no empty stat is sent because /a added banners.
		assertEquals(3, count(run()));
		assertEquals("[/top, /a, /stat/a-requested]", requested.toString());
	}

	@Test
	public void aServiceThatAddsNothingReportsItAndTriesItsFallback() throws Exception {
		answer("/top", "{'services':[" + service("a", service("b", null)) + "]}");
		answer("/a", "{'banners':[]}");
		answer("/b", "{'banners':[{}]}");
		assertEquals(1, count(run()));
		// /a adds no banners, so its requested stat is followed by its empty stat and then by
		// fallback b, whose one banner gives the count of 1.
		assertEquals("[/top, /a, /stat/a-requested, /stat/a-empty, /b, /stat/b-requested]", requested.toString());
	}

	@Test
	public void aFailedLoadEndsItsChainAndAFailedServiceLeavesNoModel() throws Exception {
		answer("/top", "{'banners':[{}],'services':[" + service("a", service("b", null)) + "]}");
		// /a answers 404, so its chain stops there with no stats and no fallback b, while /top's
		// one banner is kept.
		assertEquals(1, count(run()));
		assertEquals("[/top, /a]", requested.toString());
		answers.clear();
		completed = null;
		// When /top itself fails, the listener is still told but the model is null.
		assertNull(run());
	}

	/** A listener cleared after the completion is posted, but before it runs, is not told. */
	@Test
	public void aListenerClearedBeforeThePostedCompletionRunsIsNotTold() throws Exception {
		answer("/top", "{'banners':[{}]}");
		ServiceCommand command = queue();
		// Waits until the completion is posted to the main looper but has not run yet, then clears
		// the listener before idling.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		command.setListener(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(completed);
	}

	@Test
	public void whatNestedServicesAddCountsForTheServiceThatNamedThem() throws Exception {
		answer("/top", "{'services':[" + service("a", service("b", null)) + "]}");
		answer("/a", "{'services':[" + service("n", null) + "]}");
		answer("/n", "{'banners':[{}]}");
		// /a adds no banners itself, but n's banner counts for /a, so neither a's empty stat nor
		// fallback b is requested.
		assertEquals(1, count(run()));
		assertEquals("[/top, /a, /stat/a-requested, /n, /stat/n-requested]", requested.toString());
	}
}
