package com.example.shareapp.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * 相当于 {@link RequestOptions}，{@link GlideRequests} 保存的默认选项都是这个类型
 */
public final class GlideOptions extends RequestOptions implements Cloneable {}
