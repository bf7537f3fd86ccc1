/*
 * Accepts visible folders and visible files with an audio extension that GetAudioMusic recognises.
 */
package com.jx.jzmp3converter.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * 文件浏览时只列出非隐藏的文件夹和音频文件
 */
public class FolderFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return !file.isHidden() && (file.isDirectory() || GetAudioMusic.isMusic(file));
    }
}
