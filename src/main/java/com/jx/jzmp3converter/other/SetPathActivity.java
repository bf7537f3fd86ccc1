/*
 * Shows and changes twelve music folder paths stored under fixed keys in the "userdata"
 * SharedPreferences, with defaults taken from AppAudioPath. initData loads each key, or its
 * default when absent, into its TextView. Each set button starts the directory picker with a fixed
 * request code from 9 to 20 and the current text as the starting path. onActivityResult persists
 * the returned grant, converts the path and uses the request code to choose which key and TextView
 * to update. The reset dialog writes every default back to both the preferences and the views.
 */
package com.jx.jzmp3converter.other;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jx.jzmp3converter.databinding.ActivitySetPathBinding;
import com.jx.jzmp3converter.utils.FileUtils;
import com.jx.jzmp3converter.utils.UtilTwoStyleDialogBlue;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

public class SetPathActivity extends AppCompatActivity {

    private final static String TAG = "SetPathActivity";
    private ActivitySetPathBinding setPathBinding;
    private UtilTwoStyleDialogBlue backEnquireDialog;
    /**
     * Opened in initData. onActivityResult and the reset dialog both use it, so initData must run
     * first.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPathBinding = ActivitySetPathBinding.inflate(getLayoutInflater());
        setContentView(setPathBinding.getRoot());
        setStateBar();
        initData();
        initClick();
    }

    private void setStateBar() {
        UtilsSystem.setTranslucentStatus(this);
        ViewGroup.LayoutParams params = setPathBinding.llSetPathView.getLayoutParams();
        params.height = UtilsSystem.getStatusHeight(this);
        setPathBinding.llSetPathView.setLayoutParams(params);
    }

    void initData() {
        // Every getString falls back to its AppAudioPath default while nothing is saved, so a
        // first launch shows all twelve defaults.
        sp = getSharedPreferences("userdata", Context.MODE_PRIVATE);
        String qPath = sp.getString("QQ_MUSIC_PATH", AppAudioPath.QQMusicPath);
        String wyPath = sp.getString("WY_MUSIC_PATH", AppAudioPath.NeteaseCloudPath);
        String kgPath = sp.getString("KG_MUSIC_PATH", AppAudioPath.KGMusicPath);
        String kwPath = sp.getString("KW_MUSIC_PATH", AppAudioPath.KuWoMusicPath);
        String wxReceivePath = sp.getString("WX_RECEIVE_MUSIC_PATH", AppAudioPath.WxPath);
        String qqReceivePath = sp.getString("QQ_RECEIVE_MUSIC_PATH", AppAudioPath.QQPath);
        String i_music_path = sp.getString("I_MUSIC_PATH", AppAudioPath.iMusicPath);
        String kuai_music_path = sp.getString("KUAI_MUSIC_PATH", AppAudioPath.kuaiMusicPath);
        String viper_music_path = sp.getString("VIPER_MUSIC_PATH", AppAudioPath.viperMusicPath);
        String xima_music_path = sp.getString("XIMA_MUSIC_PATH", AppAudioPath.ximaMusicPath);
        String bodian_music_path = sp.getString("BODIAN_MUSIC_PATH", AppAudioPath.bodianMusicPath);
        String gainian_music_path = sp.getString("KG_GN_MUSIC_PATH", AppAudioPath.kgGnMusicPath);

        //qq=13  wy=11 kg=9 kw=12 wx=16 qq=17 I_music_path=14 kuai=18,kg_gn=10,xima=20,viper=19,bodian=15
        setPathBinding.tvQMusicPath.setText(qPath);
        setPathBinding.tvWyMusicPath.setText(wyPath);
        setPathBinding.tvKgMusicPath.setText(kgPath);
        setPathBinding.tvKwMusicPath.setText(kwPath);
        setPathBinding.tvWxMusicPath.setText(wxReceivePath);
        setPathBinding.tvQqMusicPath.setText(qqReceivePath);
        setPathBinding.tvIMusicPath.setText(i_music_path);
        setPathBinding.tvKuaiMusicPath.setText(kuai_music_path);
        setPathBinding.tvViperMusicPath.setText(viper_music_path);
        setPathBinding.tvXimaMusicPath.setText(xima_music_path);
        setPathBinding.tvBodianMusicPath.setText(bodian_music_path);
        setPathBinding.tvGainianMusicPath.setText(gainian_music_path);
    }

    /**
     * Each set button sends its TextView's current text as the picker's start path, with a request
     * code equal to the case in onActivityResult that updates the same TextView. If a code here
     * stopped matching its case, the chosen folder would be saved under another key and shown in
     * another row.
     */
    void initClick() {
        setPathBinding.btnSetPathBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setPathBinding.tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built lazily, and both of its buttons null the field, so every
                // press after a close builds a new one.
                if(backEnquireDialog==null)
                    initBackDialog();
                backEnquireDialog.show();
            }
        });
        setPathBinding.tvSetQMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = setPathBinding.tvQMusicPath.getText().toString();
                // Code 13 selects the case in onActivityResult that writes the key and the
                // TextView read here.
                FileUtils.startForDirectoryPermission(SetPathActivity.this, 13, path);
            }
        });
        setPathBinding.tvSetWyMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = setPathBinding.tvWyMusicPath.getText().toString();
                FileUtils.startForDirectoryPermission(SetPathActivity.this, 11, path);
            }
        });
        setPathBinding.tvSetKgMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = setPathBinding.tvKgMusicPath.getText().toString();
                // Code 9 is the lowest code, and 20 further down is the highest. Together they
                // bound the codes the switch handles.
                FileUtils.startForDirectoryPermission(SetPathActivity.this, 9, path);
            }
        });
        setPathBinding.tvSetKwMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = setPathBinding.tvKwMusicPath.getText().toString();
                FileUtils.startForDirectoryPermission(SetPathActivity.this, 12, path);
            }
        });
        setPathBinding.tvSetWxMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = setPathBinding.tvWxMusicPath.getText().toString();
                // Code 16 pairs with tvWxMusicPath here and in case 16 below.
                FileUtils.startForDirectoryPermission(SetPathActivity.this, 16, path);
            }
        });
        setPathBinding.tvSetQqMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = setPathBinding.tvQqMusicPath.getText().toString();
                FileUtils.startForDirectoryPermission(SetPathActivity.this, 17, path);
            }
        });
        setPathBinding.tvSetIMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = setPathBinding.tvIMusicPath.getText().toString();
                FileUtils.startForDirectoryPermission(SetPathActivity.this, 14, path);
            }
        });
        setPathBinding.tvSetKuaiMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = setPathBinding.tvKuaiMusicPath.getText().toString();
                FileUtils.startForDirectoryPermission(SetPathActivity.this, 18, path);
            }
        });
        setPathBinding.tvSetViperMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = setPathBinding.tvViperMusicPath.getText().toString();
                FileUtils.startForDirectoryPermission(SetPathActivity.this, 19, path);
            }
        });
        setPathBinding.tvSetXimaMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = setPathBinding.tvXimaMusicPath.getText().toString();
                FileUtils.startForDirectoryPermission(SetPathActivity.this, 20, path);
            }
        });
        setPathBinding.tvSetBodianMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = setPathBinding.tvBodianMusicPath.getText().toString();
                FileUtils.startForDirectoryPermission(SetPathActivity.this, 15, path);
            }
        });
        setPathBinding.tvSetGainianMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = setPathBinding.tvGainianMusicPath.getText().toString();
                // Code 10 pairs with tvGainianMusicPath, whose key is KG_GN_MUSIC_PATH in initData
                // and in the switch.
                FileUtils.startForDirectoryPermission(SetPathActivity.this, 10, path);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick returns with no intent or no data, and nothing is saved or granted.
        if(intent==null||intent.getData()==null)
            return;
        Uri treeUri = intent.getData();
        // Keeps only the read and write grant bits of the result, which
        // takePersistableUriPermission accepts. Persisting them keeps folder access across
        // restarts.
        int takeFlags = intent.getFlags()
                & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

        // treeUri 是用户选择的 SAF URI
        String path = treeUri.getPath();
        // FileUtils converts the tree URI's path into a file-style path, and that same string is
        // both saved and displayed.
        path = FileUtils.contentChangePath(this,path);
        SharedPreferences.Editor edit = sp.edit();
        // A request code outside 9 to 20 matches no case. The grant above has still been taken,
        // and apply then commits an empty edit.
        switch (requestCode) {
            case 9:
                edit.putString("KG_MUSIC_PATH", path);
                setPathBinding.tvKgMusicPath.setText(path);
                break;
            case 10:
                edit.putString("KG_GN_MUSIC_PATH", path);
                setPathBinding.tvGainianMusicPath.setText(path);
                break;
            case 11:
                edit.putString("WY_MUSIC_PATH", path);
                setPathBinding.tvWyMusicPath.setText(path);
                break;
            case 12:
                edit.putString("KW_MUSIC_PATH", path);
                setPathBinding.tvKwMusicPath.setText(path);
                break;
            case 13:
                edit.putString("QQ_MUSIC_PATH", path);
                setPathBinding.tvQMusicPath.setText(path);
                break;
            case 14:
                edit.putString("I_MUSIC_PATH", path);
                setPathBinding.tvIMusicPath.setText(path);
                break;
            case 15:
                edit.putString("BODIAN_MUSIC_PATH", path);
                setPathBinding.tvBodianMusicPath.setText(path);
                break;
            case 16:
                edit.putString("WX_RECEIVE_MUSIC_PATH", path);
                setPathBinding.tvWxMusicPath.setText(path);
                break;
            case 17:
                edit.putString("QQ_RECEIVE_MUSIC_PATH", path);
                setPathBinding.tvQqMusicPath.setText(path);
                break;
            case 18:
                edit.putString("KUAI_MUSIC_PATH", path);
                setPathBinding.tvKuaiMusicPath.setText(path);
                break;
            case 19:
                edit.putString("VIPER_MUSIC_PATH", path);
                setPathBinding.tvViperMusicPath.setText(path);
                break;
            case 20:
                edit.putString("XIMA_MUSIC_PATH", path);
                setPathBinding.tvXimaMusicPath.setText(path);
                break;
        }
        // apply commits the edit in the background. The TextView was already updated inside the
        // matched case.
        edit.apply();
    }

    /**
     * 重置音乐库功能确认弹窗
     */
    private void initBackDialog() {
        backEnquireDialog = new UtilTwoStyleDialogBlue(this);
        // Here the left button confirms and the right button cancels, the reverse of the
        // list-based reset dialog. The labels are passed in that same left-then-right order.
        backEnquireDialog.create("是否重置所有路径", "确定", "取消");
        backEnquireDialog.setBtnOnclickListen(new UtilTwoStyleDialogBlue.BtnOnclickListen() {
            @Override
            public void leftBtn() {
                // The reset is purely local: every key and view goes back to its AppAudioPath
                // default, and the success toast follows without any check.
                resetAllPath(sp.edit());
                new UtilsToast(SetPathActivity.this,"重置成功").show(Toast.LENGTH_LONG,Gravity.CENTER);
                // Finishing and nulling the dialog makes the next reset press build a fresh one.
                backEnquireDialog.finish();
                backEnquireDialog=null;
            }

            @Override
            public void rightBtn() {
                backEnquireDialog.finish();
                backEnquireDialog=null;
            }
        });
        backEnquireDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Writes each of the twelve keys read in initData with the same default initData uses, so
     * after a reset the screen matches a first launch. The key set here must stay in step with
     * initData and the switch in onActivityResult, or one source would keep an old path after a
     * reset.
     */
    private void resetAllPath(SharedPreferences.Editor edit) {
        edit.putString("QQ_MUSIC_PATH", AppAudioPath.QQMusicPath);
        setPathBinding.tvQMusicPath.setText(AppAudioPath.QQMusicPath);
        edit.putString("WY_MUSIC_PATH", AppAudioPath.NeteaseCloudPath);
        setPathBinding.tvWyMusicPath.setText(AppAudioPath.NeteaseCloudPath);
        edit.putString("KG_MUSIC_PATH", AppAudioPath.KGMusicPath);
        setPathBinding.tvKgMusicPath.setText(AppAudioPath.KGMusicPath);
        edit.putString("KW_MUSIC_PATH", AppAudioPath.KuWoMusicPath);
        setPathBinding.tvKwMusicPath.setText(AppAudioPath.KuWoMusicPath);
        edit.putString("WX_RECEIVE_MUSIC_PATH", AppAudioPath.WxPath);
        setPathBinding.tvWxMusicPath.setText(AppAudioPath.WxPath);
        edit.putString("QQ_RECEIVE_MUSIC_PATH", AppAudioPath.QQPath);
        setPathBinding.tvQqMusicPath.setText(AppAudioPath.QQPath);
        edit.putString("I_MUSIC_PATH", AppAudioPath.iMusicPath);
        setPathBinding.tvIMusicPath.setText(AppAudioPath.iMusicPath);
        edit.putString("KUAI_MUSIC_PATH", AppAudioPath.kuaiMusicPath);
        setPathBinding.tvKuaiMusicPath.setText(AppAudioPath.kuaiMusicPath);
        edit.putString("VIPER_MUSIC_PATH", AppAudioPath.viperMusicPath);
        setPathBinding.tvViperMusicPath.setText(AppAudioPath.viperMusicPath);
        edit.putString("XIMA_MUSIC_PATH", AppAudioPath.ximaMusicPath);
        setPathBinding.tvXimaMusicPath.setText(AppAudioPath.ximaMusicPath);
        edit.putString("BODIAN_MUSIC_PATH", AppAudioPath.bodianMusicPath);
        setPathBinding.tvBodianMusicPath.setText(AppAudioPath.bodianMusicPath);
        edit.putString("KG_GN_MUSIC_PATH", AppAudioPath.kgGnMusicPath);
        setPathBinding.tvGainianMusicPath.setText(AppAudioPath.kgGnMusicPath);
        // A single apply commits all twelve changes together.
        edit.apply();
    }
}
