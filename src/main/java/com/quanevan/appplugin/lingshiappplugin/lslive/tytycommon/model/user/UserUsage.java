/*
 * Serves two jobs. First, it is a local stopwatch. mInitTimeMills marks the start of the running
 * segment, where 0 means stopped. addDuration adds the time elapsed since that start into
 * mDuration. interrupt stops the watch and filter restarts the segment. Second, it reports usage
 * through DCPService.achievementsService.setUsage, and each report posts NotifyScoreUpdated when
 * the call succeeds. getDuration returns a value only after at least one addDuration since
 * construction or reset.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SUsageArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.message.MessageID;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class UserUsage {
	
	/**
	 * Accumulated milliseconds; each long delta is narrowed to int by the compound +=.
	 */
	private int mDuration;
	private long mInitTimeMills;
	/**
	 * Set only by initDuration and resetDuration; nothing else in this class reads it except
	 * hasInitDuration.
	 */
	private boolean hasInitDuration;
	private String mFlag;
	private Map<String,SUsageArgu>mUsageMap=new HashMap<String, SUsageArgu>();
	/**
	 * Counts addDuration calls. It gates getDuration and sets the pace of logging to every tenth
	 * call.
	 */
	private int mCheckFlag=0;

	public UserUsage(){
		this("UserUsage");
	}
	public UserUsage(String flag){
		mFlag=flag;
	}
	/**重置时长*/
	public void resetDuration(){
		mDuration=0;
		hasInitDuration=false;
		mCheckFlag=0;
		mInitTimeMills=0;
	}
	
	/**是否已经初始化过时长*/
	public boolean hasInitDuration(){
		return hasInitDuration;
	}
	
	/**初始化时长*/
	public void initDuration(int duration){
		mDuration=duration;
		hasInitDuration=true;
	}
	
	/**获取当前时长*/
	public int getDuration(){
		
		// Returns 0, even after initDuration, until addDuration has run at least once.
		if (mCheckFlag<1) {
			LSLogUtils.dAli("时长存在问题\nflag: "+mFlag);
			return 0;
		}
		
		return mDuration;
	}

	/**开始计时*/
	public void addDuration(){
		addDuration(0);
	}

	/**重新过滤*/
	public void filter(){
		// Moves the segment start to now, so the time since the last tick is dropped rather than
		// counted.
		mInitTimeMills=System.currentTimeMillis();
		LSLogUtils.d("lsDuration, filter过滤:"+mDuration+"mInitTimeMills->"+mInitTimeMills);
	}
	
	/**开始计时*/
	public void addDuration(long startTime){

		mCheckFlag++;

		// Wraps from 1000 to 10, which keeps the counter at least 1 and a multiple of 10, so the
		// logging cadence is unchanged.
		if (mCheckFlag==1000) {
			//防止越界
			mCheckFlag=10;
		}
		
		if (mCheckFlag%10==0) {
			LSLogUtils.d("lsDuration, addDuration时长:"+mDuration+", initMills: "+mInitTimeMills);
		}
		
		// Adds time only while a segment is running. After interrupt or reset, the first call just
		// starts a new segment.
		if (mInitTimeMills!=0) {
			long currentTimeMills=System.currentTimeMillis();

			long detal=currentTimeMills-mInitTimeMills;

			//有效服务器起始时间
			if (startTime>0 && startTime>mInitTimeMills) {
				// When a positive startTime lies after the segment start, the start moves to
				// startTime and nothing is added. Example: start 1000, now 5000, startTime 3000
				// gives start 3000; the next tick at 6000 adds 3000. With startTime 0 the first
				// call would instead add 4000.
				LSLogUtils.d("lsDuration, 错误的时间计算,startTime->%d,initTime->%d,current->%d",startTime,mInitTimeMills,System.currentTimeMillis());
				mInitTimeMills=startTime;
				return;
			}

			mDuration+=detal;
		}

		// Each tick opens a new segment at now, so consecutive ticks never count the same time
		// twice.
		mInitTimeMills=System.currentTimeMillis();

	}
	
	/**暂停计时*/
	public void interrupt(){
		// Closes the running segment first, then clears the start so that later ticks only restart
		// timing.
		addDuration();
		mInitTimeMills=0;
		if (mCheckFlag%10==0) {
			LSLogUtils.d("lsDuration, interrupt暂停:"+mDuration);
		}
	}

    /**上传听录音视频时长*/
	public void listen(String contentId, eContentType contentType, int listenMillisecond) {
        // Reports below one second are skipped; the milliseconds are converted by
        // TimeUtil.formatRoundSecond and sent as listen time.
        if (listenMillisecond >= 1000) {
            recordUsageNow(contentId, contentType, TimeUtil.formatRoundSecond(listenMillisecond), 0,0);
        }
    }

    /**设置显示时长*/
	public void setVideoDurationNow(String lessonId,int videoMillisDuration, eContentType contentType){
		
		// Only zero is skipped.
		if(videoMillisDuration==0){
			return;
		}

		SUsageArgu argu=new SUsageArgu();
		argu.contentId=lessonId;
		argu.videoDur=videoMillisDuration;
		// A null type leaves whatever content type a new SUsageArgu starts with.
		if(contentType!=null){
			argu.contentType=contentType;
		}

		DCPService.achievementsService.setUsage(argu, new onServiceListener<ServiceResponse>(){

			@Override
			public void onFinish(ServiceResponse r, Exception e) {
				
				// Failures and the exception argument are ignored; only success posts the
				// score-update message.
				if (r.isSucess()) {
					//更新个人点赞成绩
					Global.var.messageHandler.sendMessage(MessageID.NotifyScoreUpdated, null);
				}
			}
		});
	}

    /**记录一次单词朗读*/
	public void setReadWord(String lessonId, eContentType contentType) {
		
		SUsageArgu argu=new SUsageArgu();
		argu.contentId=lessonId;
		argu.contentType=contentType;
		// Each call reports one word reading.
		argu.wordReadNum=1;

		DCPService.achievementsService.setUsage(argu, new onServiceListener<ServiceResponse>(){

			@Override
			public void onFinish(ServiceResponse r, Exception e) {

				if (r.isSucess()) {
					//更新个人点赞成绩
					Global.var.messageHandler.sendMessage(MessageID.NotifyScoreUpdated, null);
				}
			}
		});
	}

    /**设置作品时长*/
	public void setCustomTaskDurationNow(String contentId, int durationMillis) {
		
		SUsageArgu argu=new SUsageArgu();
		argu.contentId=contentId;
		// Sends one item with its duration under the CustomTask type.
		argu.agcDur=durationMillis;
		argu.agcNum=1;
		argu.contentType=eContentType.CustomTask;

		DCPService.achievementsService.setUsage(argu, new onServiceListener<ServiceResponse>(){

			@Override
			public void onFinish(ServiceResponse r, Exception e) {

				if (r.isSucess()) {
					//更新个人点赞成绩
					Global.var.messageHandler.sendMessage(MessageID.NotifyScoreUpdated, null);
				}
			}
		});
	}

    /**设置有声读物时长*/
	public void setAgcVideoDurationNow(String agcId, int videoDurationMillis){
		SUsageArgu argu=new SUsageArgu();
		argu.contentId= agcId;
		argu.videoDur=videoDurationMillis;
		argu.contentType=eContentType.Agc;

		DCPService.achievementsService.setUsage(argu, new onServiceListener<ServiceResponse>(){

			@Override
			public void onFinish(ServiceResponse r, Exception e) {

				if (r.isSucess()) {
					//更新个人点赞成绩
					Global.var.messageHandler.sendMessage(MessageID.NotifyScoreUpdated, null);
				}
			}
		});
	}

    /**设置自定义作业时常*/
    public void setCustomDurationNow(String homeworkId, int durationMillis) {
        SUsageArgu argu=new SUsageArgu();
        argu.contentId=homeworkId;
        argu.agcDur=durationMillis;
        argu.agcNum=1;
        // Same fields as setCustomTaskDurationNow but reported under the Agc type.
        argu.contentType=eContentType.Agc;

        DCPService.achievementsService.setUsage(argu, new onServiceListener<ServiceResponse>(){

            @Override
            public void onFinish(ServiceResponse r, Exception e) {

                if (r.isSucess()) {
                    //更新个人点赞成绩
                    Global.var.messageHandler.sendMessage(MessageID.NotifyScoreUpdated, null);
                }
            }
        });
    }

    /**设置朗读欣赏时长*/
    public void setPractiseDurationNow(String agcId, int durationMillis, eContentType contentType){
        SUsageArgu argu = new SUsageArgu();
        argu.contentId = agcId;
        argu.agcDur = durationMillis;
        argu.agcNum = 1;
        if (contentType != null) {
            argu.contentType = contentType;
        }

        DCPService.achievementsService.setUsage(argu, new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse r, Exception e) {

                if (r.isSucess()) {
                    //更新个人点赞成绩
                    Global.var.messageHandler.sendMessage(MessageID.NotifyScoreUpdated, null);
                }
            }
        });
    }

    /**设置有声读物或课程报告时长*/
    public void setAttachedAgcDurationNow(String agcId, int durationMillis, eContentType contentType){
        SUsageArgu argu=new SUsageArgu();
        argu.contentId= agcId;
        argu.agcDur=durationMillis;
        argu.agcNum = 1;
        if(contentType!=null){
            argu.contentType=contentType;
        }

        DCPService.achievementsService.setUsage(argu, new onServiceListener<ServiceResponse>(){

            @Override
            public void onFinish(ServiceResponse r, Exception e) {

                if (r.isSucess()) {
                    //更新个人点赞成绩
                    Global.var.messageHandler.sendMessage(MessageID.NotifyScoreUpdated, null);
                }
            }
        });
    }

    /**上报朗读和录音时长*/
	public void readRecord(String lessonId, eContentType contentType, int readMillis, int recordMillis) {

		// Skipped only when both values are under one second; otherwise both are sent, each
		// converted separately.
		if (readMillis < 1000 && recordMillis < 1000) {
			return;
		}

		recordUsageNow(lessonId, contentType, 0,TimeUtil.formatRoundSecond(readMillis), TimeUtil.formatRoundSecond(recordMillis));
	}

    /**进行统计并且点赞*/
	public void recordUsageNow(String lessonId,final eContentType contentType, int listenSecond, int readSecond, int recordSecond){
		SUsageArgu argu=new SUsageArgu();
		argu.contentId=lessonId;
		argu.contentType=contentType;
		// The += adds onto the values a fresh SUsageArgu starts with.
		argu.listenDur+=listenSecond;
		argu.readDur+=readSecond;
		argu.recordDur+=recordSecond;

		DCPService.achievementsService.setUsage(argu, new onServiceListener<ServiceResponse>(){

			@Override
			public void onFinish(ServiceResponse r, Exception e) {

				if (r.isSucess()) {
					//更新个人点赞成绩
					Global.var.messageHandler.sendMessage(MessageID.NotifyScoreUpdated, null);
				}
			}
		});
	}
}
