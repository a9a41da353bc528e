/*
 * Sets up the base record fragment for the monthHottest story list, with a media type read from
 * its arguments that defaults to story. initArguments stores a title flag and the media type's
 * string. onCreateView turns that string back into the enum with valueOf, and this happens before
 * the superclass builds the view.
 */
package com.quanevan.tyty.inst.ui.recordshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quanevan.service.social.ShareService;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

public class NewestRecordFragment extends BaseRecordFragment {

    private boolean hasTitle;

    /**
     * type must be non-null, and valueOf can read it back only while its toString returns the
     * constant name.
     */
    public void initArguments(boolean hasTitle,eQueryMeidaType type) {
        Bundle args = new Bundle();
        args.putBoolean("hasTitle", hasTitle);
        args.putString(".MediaType",type.toString());
        this.setArguments(args);
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        this.hasTitle = this.getArguments().getBoolean("hasTitle");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // storyType and mediaType are assigned before super.onCreateView, so the inherited loader
        // uses them on its first page request.
        storyType = ShareService.EStoryType.monthHottest;

        if(getArguments() != null){
            String mediaTypeString = getArguments().getString(".MediaType");
            if(mediaTypeString != null){
                mediaType = eQueryMeidaType.valueOf(mediaTypeString);
            }else {
                mediaType = eQueryMeidaType.story;
            }
        }else{
            mediaType = eQueryMeidaType.story;
        }
        setCategoryKey(ResourceUtils2.getString(R.string.title_wdly));
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // hasTitle holds false until onDataReady reads it from the arguments. Without a title the
        // header is both not shown and set hidden.
        setShowHeader(hasTitle);
        if (!hasTitle)
            setHeaderHidden(true);
        return view;
    }

    @Override
    public boolean canAddFlower() {
        return true;
    }
}
