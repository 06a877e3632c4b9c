/*
 * Keeps the common and client API objects in two static fields. Each getter throws
 * IllegalStateException until the matching set overload has stored a non-null value, and a later
 * set replaces the earlier one.
 */
package dev.miderel.femboymod.api.internal;

import dev.miderel.femboymod.api.FemboyApi;
import dev.miderel.femboymod.api.FemboyClientApi;

/** Where the mod hands its API objects to the static getters of the API. */
public final class FemboyClientApiHolder {
	private static FemboyApi common;
	private static FemboyClientApi client;

	private FemboyClientApiHolder() {
	}

	public static FemboyClientApi get() {
		if (client == null) {
			throw new IllegalStateException("The femboymod client API is not initialized yet");
		}
		return client;
	}

	public static FemboyApi common() {
		if (common == null) {
			throw new IllegalStateException("The femboymod API is not initialized yet");
		}
		return common;
	}

	/**
	 * FemboyMod.init calls this with the common API as one of its first steps.
	 */
	public static void set(final FemboyApi api) {
		common = api;
	}

	public static void set(final FemboyClientApi api) {
		client = api;
	}
}
