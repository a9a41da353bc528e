/*
 * Tab fragment that shows a user's contact QR image and ID and tip texts, taken from an SUser
 * passed in its arguments under "user". onCreateView reads the arguments, inflates the layout and
 * fills it. Without a user, the inflated layout is returned untouched.
 */
package com.quanevan.tyty.inst.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.common.UI.TabFragment;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTextview;

import xp.ResourceUtils2;

public class QRCodeFragment extends TabFragment {

    private SUser user;

    @Override
    protected void onDataReady() {
        // Arguments are optional; when they are missing, user stays null and fillView returns
        // early.
        if(getArguments()!=null){
            user = (SUser) getArguments().getSerializable("user");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onDataReady();
        View convertView = inflater.inflate(R.layout.fragment_qrcode, container, false);
        fillView(convertView);
        return convertView;
    }

    private void fillView(View convertView){
        // Returning here also skips the fixed title and description labels set further down.
        if(user == null ){
            return;
        }
        TextView txv = (TextView) convertView.findViewById(R.id.qrcode_desc_tv);
        txv.setText(ResourceUtils2.getString(R.string.description_smsfewmtjw ));
        // With an image URL, the shared image loader displays it; without one, a fallback message
        // goes into desc_tv and the main description becomes INVISIBLE, keeping its space.
        if(!TextUtils.isEmpty(user.wxTdc)){
            ImageView imgv = (ImageView) convertView.findViewById(R.id.qrcode_imgv);
            AppConfig.imageLoader.display(user.wxTdc, imgv);
        }else{
            TextView txv2 = (TextView) convertView.findViewById(R.id.desc_tv);
            txv2.setText(ResourceUtils2.getString(R.string.description_yhhmyscwxe ));
            txv.setVisibility(View.INVISIBLE);
        }

        TextView txvWxid = (TextView) convertView.findViewById(R.id.wxid_tv);
        TextView txvWxtip = (TextView) convertView.findViewById(R.id.wxtip_tv);
        // An empty username or tip leaves that view with whatever text the layout gave it.
        if(!TextUtils.isEmpty(user.wxUsername)){
            txvWxid.setText(user.wxUsername);
        }
        if(!TextUtils.isEmpty(user.wxTip)){
            txvWxtip.setText(user.wxTip);
        }


        // These static labels are set only when a user is present, after the user-specific
        // content.
        HeaderTextview txvTitle = (HeaderTextview) convertView.findViewById(R.id.qrcode_title_imgv);
        txvTitle.setText(ResourceUtils2.getString(R.string.title_wxlx));

        TextView wxid_desc = (TextView) convertView.findViewById(R.id.wxid_desc );
        TextView wxtip_desc = (TextView) convertView.findViewById(R.id.wxtip_desc );

        wxid_desc.setText(ResourceUtils2.getString(R.string.description_wxid_sub ));
        wxtip_desc.setText(ResourceUtils2.getString(R.string.description_tjwxhysqfj ));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }
}
