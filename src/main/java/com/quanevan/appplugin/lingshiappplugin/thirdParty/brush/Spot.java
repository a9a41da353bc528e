/*
 * Holds one brush contact sample: position, contact size, pressure, timestamp and tool type. Every
 * constructor ends in the six-argument one, which calls update, and update stores 0.5 as the
 * pressure whatever is passed, so every Spot carries pressure 0.5. add and sub return new Spots
 * and leave this one unchanged, and toPointerCoords turns a Spot back into
 * MotionEvent.PointerCoords. Default timestamps come from SystemClock.currentThreadTimeMillis,
 * which counts time the calling thread has run, not wall-clock time.
 */
package com.quanevan.appplugin.lingshiappplugin.thirdParty.brush;

import android.os.SystemClock;
import android.view.MotionEvent;

//括笔实体，算法内部使用
public class Spot
{
	/**
	 * 画笔落点时的X坐标
	 */
	public float x;
	/**
	 * 画笔落点时的Y坐标
	 */
	public float y;
	/**
	 * 画笔触摸范围
	 */
	public float size;
	/**
	 * 落笔时的压力
	 */
	public float pressure;
	/**
	 * 落点时间戳
	 */
	public long time;
	/**
	 * 工具类型
	 */
	public int tool;	
	
	/**
	 * 落点对象
	 */
	public Spot()
	{		
		this(0,0,0,0,SystemClock.currentThreadTimeMillis(),MotionEvent.TOOL_TYPE_FINGER);
	}	

	/**
	 * 落点对象
	 */
	public Spot(float x,float y)
	{
		// Tool 0 is MotionEvent.TOOL_TYPE_UNKNOWN, unlike the finger default of the other shortcut
		// constructors.
		this(x,y,0,0,SystemClock.currentThreadTimeMillis(),0);
	}
	/**
	 * 马克笔落点对象
	 */
	public Spot(float x,float y,float size)
	{
		this(x,y,size,0,SystemClock.currentThreadTimeMillis(),MotionEvent.TOOL_TYPE_FINGER);
	}	

	/**
	 * 落点对象
	 */
	public Spot(float x,float y,float size,float pressure,long time,int tool)
	{
		super();
		update(x,y,size,pressure,time,tool);
	}

	/**
	 * 更新落点数据
	 */
	public void update(float x,float y,float size,float pressure,long time,int tool)
	{
		// The pressure argument is not stored; pressure is set to 0.5 instead.
		this.x=x;this.y=y;this.size=size;this.pressure=0.5F;this.time=time;this.tool=tool;
	}

	/**
	 * 落点对象
	 */
	public Spot(Spot spot)
	{
		this(spot.x,spot.y,spot.size,0.5F,spot.time,spot.tool);
	}
	/**
	 * 落点对象
	 */
	public Spot(MotionEvent.PointerCoords coords)
	{
		this(coords,SystemClock.currentThreadTimeMillis());
	}
	/**
	 * 落点对象
	 */
	public Spot(MotionEvent.PointerCoords coords,long time)
	{
		this(coords,time,MotionEvent.TOOL_TYPE_FINGER);
	}
	/**
	 * 落点对象
	 */
	public Spot(MotionEvent.PointerCoords coords,long time,int tool)
	{
		this(coords.x,coords.y,coords.size,0.5F,time,tool);
	}		

	public Spot add(float x, float y) {
		// Shifts only the position; size, time and tool are copied unchanged.
		return new Spot(this.x+x,this.y+y,size,0.5F,time,tool);
	}	

	/**
	 * 落点对象
	 */
	public Spot add(Spot spot)
	{
		// Sums every field, time included; the tool comes from this Spot. (1, 2) plus (3, 4) gives
		// (4, 6).
		return new Spot(x+spot.x, y+spot.y, size+spot.size, 0.5F,time+spot.time,tool);
	}

	/**
	 * 落点对象
	 */
	public Spot sub(Spot spot)
	{
		// Subtracting an earlier Spot from a later one gives the movement, size change and elapsed
		// time between them.
		return new Spot(x-spot.x, y-spot.y, size-spot.size, 0.5F,time-spot.time,tool);
	}


	/**
	 * 落点对象
	 */
	public Spot sub(float x, float y) {
		return new Spot(this.x-x,this.y-y,size,0.5F,time,tool);
	}


	public MotionEvent.PointerCoords toPointerCoords()
	{
		MotionEvent.PointerCoords coords=new MotionEvent.PointerCoords();
		coords.x=this.x;
		coords.y=this.y;
		coords.size=this.size;
		// Fields not set here keep the defaults of a new PointerCoords.
		coords.pressure=0.5F;

		return coords;
	}
}
