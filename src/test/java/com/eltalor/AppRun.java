package com.eltalor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.eltalor.gxphoto.help.PostFormat;
import com.eltalor.gxphoto.weibo.SinaService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** What the tests share: waiting for the app's own threads, and the stub server. */
public final class AppRun {

	/** Runs the main looper until cond holds; the app's worker threads get up to 15 s. */
	public static void until(BooleanSupplier cond) {
		// The deadline is checked between 20 ms steps, so a wait can run up to about 20 ms past 15
		// s.
		long end = System.currentTimeMillis() + 15000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				// The real sleep gives worker threads time to run. idleFor then runs main-looper
				// tasks and moves the paused clock on, so delayed posts fire.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The next Activity that a started, waiting for it. */
	public static Intent nextStarted(Activity a) {
		// The lambda cannot assign a local variable, so a one-element array holds the result.
		Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the stub server and points the app's server settings at it. */
	public static StubServer server() {
		StubServer server = StubServer.start();
		// These are set before any screen is built, so the app's requests reach the stub.
		PostFormat.postServer = server.url();
		PostFormat.postUrl = server.url() + "gx/make";
		SinaService.apiUrl = server.url() + "2/";
		return server;
	}
}
