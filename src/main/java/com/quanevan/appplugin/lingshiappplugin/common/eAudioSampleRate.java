/*
 * Lists sample rates from highest to lowest. The parallel arrays map each constant to its rate in
 * Hz by position, so constant order, mValues and mSRs must stay aligned.
 */
package com.quanevan.appplugin.lingshiappplugin.common;

public enum eAudioSampleRate
{
    SR_96000,
    SR_88200,
    SR_64000,
    SR_48000,
    SR_44100,
    SR_32000,
    SR_24000,
    SR_22050,
    SR_16000,
    SR_12000,
    SR_11025,
    SR_8000,
    SR_7350;

    private static int[] mValues = {96000,88200,64000,48000,44100,32000,
            24000,22050,16000,12000,11025,8000,7350};
    private static eAudioSampleRate[] mSRs = {SR_96000,SR_88200,SR_64000,SR_48000,
            SR_44100,SR_32000, SR_24000, SR_22050, SR_16000, SR_12000,SR_11025,SR_8000, SR_7350, };

    public int getFrequencyIndex(){
        return ordinal();
    }

    public int getValueHz(){
        return ordinal() < mValues.length ? mValues[ordinal()] : 0;
    }


    /**
     * Returns an exact match if there is one, else the nearer neighbour, with ties going to the
     * lower rate. For example, 20000 Hz lies between 22050 and 16000 and is 2050 from 22050, so
     * the result is SR_22050. Rates below 7350 give SR_7350.
     */
    public static eAudioSampleRate nearFromHz(int hz){
        for(int i = 0; i < mValues.length; i++){
            if (mValues[i] == hz){
                return mSRs[i];
            }
        }
        for(int i = 0; i < mValues.length-1; i++)
        {
            // This branch is only reachable at i = 0, for rates above 96000, which give SR_96000.
            if (hz >= mValues[i])
            {
                return mSRs[i];
            }
            else if (hz > mValues[i+1])
            {
                if (mValues[i]-hz < hz-mValues[i+1]) return mSRs[i];
                return mSRs[i+1];
            }
        }
        return SR_7350;
    }
}
