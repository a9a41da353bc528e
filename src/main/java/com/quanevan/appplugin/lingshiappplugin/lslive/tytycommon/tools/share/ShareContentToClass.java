/*
 * Share target that hands content to
 * Global.activityClass.classActivityStarter.shareContentToClass. Its constructors fill either
 * single-item fields (id, content title, agc type) or a ShareParamter list with a book type.
 * onClickShare uses the list overload when that list is non-empty and the single-item overload
 * otherwise. Fields a constructor does not set stay null and are passed through as null. Nothing
 * happens when the starter is null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShareGroupType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.List;

public class ShareContentToClass implements iCustomShare {
   private eAgcType mAgcType;
   private String mTitle;
   private eContentType mContentType;
   private String mContentId;
   private String mContentTitle;
   private eBookType mBookType;
   private List<ShareParamter> mParames;

   private eShareGroupType shareGroupType;

    public ShareContentToClass(String title, eContentType mediaType, String mediaId, String mediaName){
        mContentId = mediaId;
        mContentType = mediaType;
        mTitle =title;
        mContentTitle = mediaName;
    }
    /**
     * Leaves mTitle null, so title() returns null for instances built this way.
     */
    public ShareContentToClass(eContentType contentType, String contentTile,String mContentId){
        this.mContentId = mContentId;
        mContentType = contentType;
        mContentTitle =contentTile;
    }

   /**
    * The list constructors leave mContentId and mContentTitle null. If the list is null or empty,
    * onClickShare falls back to the single-item overload and passes those nulls.
    */
   public ShareContentToClass(String title, eContentType contentType,eBookType bookType,List<ShareParamter> paramter){
      mTitle = title;
      mContentType = contentType;
      mParames =paramter;
      mBookType = bookType;
   }
   public ShareContentToClass(String title, eContentType contentType,eBookType bookType,List<ShareParamter> paramter,eAgcType agcType){
      mTitle = title;
      mContentType = contentType;
      mParames =paramter;
      mBookType = bookType;
      mAgcType = agcType;
   }

    public ShareContentToClass(String title, eContentType mediaType, String mediaId, String mediaName, eAgcType agcType){
        mContentId = mediaId;
        mContentType = mediaType;
        mTitle =title;
        mContentTitle = mediaName;
        mAgcType = agcType;
    }
    public ShareContentToClass(String title, eContentType mediaType, String mediaId, String mediaName, eAgcType agcType,eShareGroupType shareGroupType){
      mContentId = mediaId;
      mContentType = mediaType;
      mTitle =title;
      mContentTitle = mediaName;
      mAgcType = agcType;
      this.shareGroupType = shareGroupType;
   }

   @Override
   public int getImageRes() {
      return AppResources.drawable.ls_class_share;
   }

   @Override
   public String title() {
      return mTitle;
   }

   @Override
   public void onClickShare(BaseActivity activity) {
      // A null starter makes the click do nothing, with no message shown.
      if (Global.activityClass.classActivityStarter!=null){
         if (mParames!=null&&mParames.size()>0) {
            // The list path passes mBookType and shareGroupType but not mAgcType. The trailing
            // null means no result listener.
            Global.activityClass.classActivityStarter.shareContentToClass(activity,mContentType,mBookType,mParames,shareGroupType,null);
         }else{
            Global.activityClass.classActivityStarter.shareContentToClass(activity, mContentType, mContentId, mContentTitle, mAgcType,  shareGroupType,null);
         }
      }
   }

    /**
     * Same branching as the one-argument onClickShare, except the caller's listener is forwarded
     * in place of null.
     */
    @Override
    public void onClickShare(BaseActivity activity, ActivityForResult.ResultListener listener) {
        if (Global.activityClass.classActivityStarter!=null){
            if (mParames!=null&&mParames.size()>0) {
                Global.activityClass.classActivityStarter.shareContentToClass(activity,mContentType,mBookType,mParames,shareGroupType,listener);
            }else{
                Global.activityClass.classActivityStarter.shareContentToClass(activity, mContentType, mContentId, mContentTitle, mAgcType,  shareGroupType,listener);
            }
        }

    }
}
