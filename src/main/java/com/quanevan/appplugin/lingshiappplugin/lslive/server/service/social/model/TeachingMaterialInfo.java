/*
 * Serializable leaf entry of teaching material, with a numeric id and a name.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import java.io.Serializable;

public class TeachingMaterialInfo implements Serializable{
   public int id;
   public String name;

}
