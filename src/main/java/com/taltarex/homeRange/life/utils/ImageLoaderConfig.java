/*
 * Sets up the global Universal-Image-Loader instance once and supplies the display options the
 * dialog uses. initImageLoad must run before any displayImage call, such as the ones in
 * AlertDialog.
 */
package com.taltarex.homeRange.life.utils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Universal-Image-Loader框架的通用配置
 * 
 */
public class ImageLoaderConfig {
	/**
	 * 图片加载框架的基础方式
	 */
	public static void initImageLoad(Context mContext) {
		// Limits set here: the memory cache holds 2*1024*1024 = 2,097,152 bytes and the disk cache
		// 50*1024*1024 = 52,428,800 bytes. Downloads time out after 5000 ms to connect and 10000
		// ms to read. LIFO makes the most recently requested image load first.
		@SuppressWarnings("deprecation")
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				mContext)
				.memoryCacheExtraOptions(400, 600) // maxwidth, max height
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(
						new BaseImageDownloader(mContext, 5 * 1000, 10 * 1000))
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);

	}

	/**
	 * 显示Options(设置属性)
	 * 
	 * @param tiem
	 * @return
	 */

	public static DisplayImageOptions getOption(int tiem) {
		//两种配置信息对象：new DisplayImageOptions.Builder()或ImageLoaderConfiguration.Builder()
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				 .cacheInMemory(true)
				 .cacheOnDisk(true)
				 .displayer(new FadeInBitmapDisplayer(tiem))
				.build();
		// tiem is the fade-in length in milliseconds, and AlertDialog passes 0, so its images
		// appear at once. Every options object built here caches in both memory and disk.
		return options;
	}

}
