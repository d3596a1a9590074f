package com.velneria.games.niya.common;

/**
 * The user info that trackUserInfo parses from Lua's JSON.
 */
public class TrackUserObj {
	private String id;

	public String getId() {
		return id;
	}
}
