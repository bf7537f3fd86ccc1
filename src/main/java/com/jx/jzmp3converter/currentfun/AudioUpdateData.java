/*
 * Holds per-clip edit settings (two fade values, speed and volume) plus a file path, and reports
 * only the settings that differ from their defaults.
 */
package com.jx.jzmp3converter.currentfun;

import java.util.HashMap;

/**
 描述：更新单段音频的数据对象
 */
public class AudioUpdateData {
    /**
     * Defaults are 0 for the fades and 1 for speed and volume. The no-argument constructor keeps
     * these defaults and leaves filePath null.
     */
    private float FadeIn=0f,FadeOn=0f;
    private float speed=1f,volume=1f;
    private String filePath;

    public AudioUpdateData(float fadeIn, float fadeOn,float speed,float volume) {
        FadeIn = fadeIn;
        FadeOn = fadeOn;
        this.speed=speed;
        this.volume=volume;
    }
    public AudioUpdateData(){}

    public float getFadeIn() {
        return FadeIn;
    }

    public void setFadeIn(float fadeIn) {
        FadeIn = fadeIn;
    }

    public float getFadeOn() {
        return FadeOn;
    }

    public void setFadeOn(float fadeOn) {
        FadeOn = fadeOn;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 返回不同于默认值的单音频参数
     */
    public HashMap<String,Float> getTotalAudioUpdateData(){
        // Compares exactly against 0 and 1. For example, fadeIn 2, fadeOn 0, speed 1.5 and volume
        // 1 yield {FadeIn=2.0, speed=1.5}, and an all-default object yields an empty map. filePath
        // is never included.
        HashMap<String, Float> hashMap=new HashMap<>();
        if (FadeIn!=0f){
            hashMap.put("FadeIn",FadeIn);
        }
        if (FadeOn!=0f){
            hashMap.put("FadeOn",FadeOn);
        }
        if (volume!=1f){
            hashMap.put("volume",volume);
        }
        if (speed!=1f){
            hashMap.put("speed",speed);
        }
        return hashMap;
    }


}
