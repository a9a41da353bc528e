/*
 * Holds a prize request: merchandise, points, quantity, unit and delivery details.
 */
package com.quanevan.service.social.model;

public class SPrize {

	public String id, userId, instId, mdseId, title, desc, snapshotUrl, requestDate, deliverDate, deliverUserId, unit;
	public int points;
	public float quantity;
}
