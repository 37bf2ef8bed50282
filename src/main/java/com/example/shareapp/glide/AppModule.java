package com.example.shareapp.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 配置模块
 */
@GlideModule
public class AppModule extends AppGlideModule {}
