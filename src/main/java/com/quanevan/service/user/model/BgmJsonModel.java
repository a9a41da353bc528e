/*
 * Top-level holder for a list of background music entries in the field songList.
 */
package com.quanevan.service.user.model;

import java.util.List;

public class BgmJsonModel {

    public List<BgmModel> songList;
}
