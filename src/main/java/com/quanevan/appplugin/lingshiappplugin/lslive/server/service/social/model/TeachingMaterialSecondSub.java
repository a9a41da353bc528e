/*
 * Serializable teaching material node with id, name, cover and a list of TeachingMaterialInfo
 * children.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import java.io.Serializable;
import java.util.List;

public class TeachingMaterialSecondSub implements Serializable{
   public int id;
   public String name;
   public String cover;
   public List<TeachingMaterialInfo> children;

}
