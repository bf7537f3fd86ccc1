/*
 * Receives conversion-progress broadcasts and forwards them to the FormatStatusCallback that
 * AudioSelectActivity exposes as a static field. An integer "status" extra picks the handling: 1
 * and 2 are ignored. Any other value, including 3 when the extra is absent, is dispatched on the
 * "callbackWay" string to a single callback method. The interface constants double as the extra
 * keys and the callbackWay values, so senders and this receiver must use the same strings.
 */
package com.jx.jzmp3converter.currentfun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 描述：格式转换时的广播接收者
 */
public class ChangeStatusReceiver extends BroadcastReceiver {

    private FormatStatusCallback formatStatusCallback;
    public ChangeStatusReceiver(){
        // Read once when the receiver is constructed, so a callback assigned to
        // AudioSelectActivity later is not seen by this instance. Every dispatch checks it for
        // null.
        formatStatusCallback=AudioSelectActivity.formatStatusCallback;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent!=null){
            // 获取Intent中的数据
            int status =intent.getIntExtra("status",3);//接收消息的类型
            switch (status){
                case 1:{
                    //不处理
                    break;
                }
                case 2:{
                    //不处理
                    break;
                }
                default:{
                    //根据callbackWay进一步细化
                    String callbackWay=intent.getStringExtra("callbackWay");
                    // A callbackWay that matches none of the cases is ignored.
                    switch (callbackWay){
                        case FormatStatusCallback.finishChange:{
                            //完成转换
                            boolean isSuccessChange=intent.getBooleanExtra(FormatStatusCallback.isSuccessChange,true);
                            if (formatStatusCallback!=null){
                                formatStatusCallback.finishChange(isSuccessChange);
                            }
                            break;
                        }
                        case FormatStatusCallback.updateProgress:{
                            //更新进度
                            int progress_i =intent.getIntExtra(FormatStatusCallback.progress_i,0);
                            if (formatStatusCallback!=null){
                                formatStatusCallback.updateProgress(progress_i);
                            }
                            break;
                        }
                        case FormatStatusCallback.initTotal:{
                            //初始化总歌曲数
                            int totalSize=intent.getIntExtra(FormatStatusCallback.totalSize,0);
                            // Only positive totals are forwarded; 0, which is also the default
                            // when the extra is missing, is dropped.
                            if (totalSize>0 && formatStatusCallback!=null){
                                formatStatusCallback.initTotal(totalSize);
                            }
                            break;
                        }
                        case FormatStatusCallback.startSaveHint:{
                            //开始保存提示
                            if (formatStatusCallback!=null){
                                formatStatusCallback.startSaveHint();
                            }
                            break;
                        }case FormatStatusCallback.loopInitPosition:{
                            //初始化当前的歌曲名称和计数
                            String songName = intent.getStringExtra(FormatStatusCallback.songName);
                            int position = intent.getIntExtra(FormatStatusCallback.position, 0);
                            //通知初始化回调函数
                            if (songName != null && !songName.isEmpty() && formatStatusCallback != null) {
                                formatStatusCallback.loopInitPosition(songName,position);
                            }
                            break;
                        }case FormatStatusCallback.showErrorHint:{
                            //显示错误提示
                            if (formatStatusCallback!=null){
                                formatStatusCallback.showErrorHint();
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Each string constant is either an intent extra key or a callbackWay value, and each
     * callbackWay value equals the name of the method it triggers.
     */
    public interface FormatStatusCallback {
        String updateProgress ="updateProgress";
        String progress_i="progress_i";
        String isSuccessChange="isSuccessChange";
        String initTotal="initTotal";
        String totalSize="totalSize";
        String callbackWay="callbackWay";
        String startSaveHint="startSaveHint";
        String loopInitPosition="loopInitPosition";
        String finishChange="finishChange";
        String songName="songName";
        String position="position";
        String showErrorHint="showErrorHint";
        //更新进度
        void updateProgress(int i);
        //完成转换的回调
        void finishChange(boolean isSuccessChange);
        //初始化总转换数量
        void initTotal(int totalSize);
        //开始保存
        void startSaveHint();
        //循环位置、索引的设置
        void loopInitPosition(String songName, int position);
        //处理任何的失败
        void showErrorHint();
    }

}
