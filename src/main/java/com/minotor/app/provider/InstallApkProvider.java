package com.minotor.app.provider;

import android.support.v4.content.FileProvider;

/**
 * 安装apk的FileProvider
 */
public class InstallApkProvider extends FileProvider {
}
