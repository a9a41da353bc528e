/*
 * A text label placed by perX and perY with a scale and a colour kept as a "#" hex string; it is
 * serializable and prints itself as JSON-like text.
 */
package com.quanevan.appplugin.lingshiappplugin.common.view;

import android.graphics.Color;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.io.Serializable;
import java.lang.reflect.Field;

public class PositionText implements Serializable {
    public String text;
    public double perX;
    public double perY;
    private String color;
    public float scale;

    public PositionText(String text,double perX,double perY,int color,float scale){
        this.text = text;
        this.perX = perX;
        this.perY = perY;
        // toHexString drops leading zeros: 0xFFFF0000 gives "#ffff0000", but 0x000000FF gives
        // "#ff", which parseColor later rejects.
        this.color = "#"+ Integer.toHexString(color);
        this.scale = scale;
    }

    public String getColor() {
        return color;
    }

    /**
     * Falls back to the skin's gray whenever the stored string fails to parse.
     */
    public int getColorInt(){
        int color = 0;
        try {
            color = Color.parseColor(this.color);
        }catch (Exception e){
            color = SkinResourcesUtils.getColor(AppResources.color.ls_color_gray);
        }

        return color;
    }

    @Override
    public String toString() {
        // Builds the text by reflection over every declared field, including the private color,
        // and quotes each value as a string with no escaping, e.g. {"text":"Hi","perX":"0.5",...}.
        StringBuilder json = new StringBuilder("{");
        for(Field field:this.getClass().getDeclaredFields()){
            json.append("\"");
            json.append(field.getName()).append("\":\"");
            try {
                Object obj = field.get(this);
                if(obj != null)
                    json.append(obj.toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            json.append("\",");
        }
        // Removes the trailing comma left by the last field.
        json.delete(json.length()-1,json.length());
        json.append("}");

        return json.toString();
    }
}
