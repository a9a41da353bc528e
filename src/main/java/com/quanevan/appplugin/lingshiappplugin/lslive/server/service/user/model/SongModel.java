package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import java.io.Serializable;

/**
 * A song made from a music courseware, as the teacher's update of that courseware saves it. The
 * plugin's callers only pass it along; none reads a field of it.
 */
public class SongModel implements Serializable {
}
