/*
 * Binds Glide image loads to the lifecycle of whatever host the caller passes. getRequestManager
 * picks the RequestManager for a Fragment, Activity, View or Context host and otherwise falls back
 * to the application one. requestBuilder then adds the model, options, an optional thumbnail and a
 * listener wrapper, and the loadImage overloads either draw into an ImageView or just submit. The
 * getCache methods block on a submitted load to return a File, Bitmap or Drawable.
 */
package com.jalvonex.clean.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvonex.clean.App;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

//Glide与activity,fragment生命周期绑定的工具类
public abstract class GlideUtils {

    //获取与activity或者fragment生命周期绑定的RequestManager,当任何参数为null时，返回应用生命周期的RequestManager
    public static <T> RequestManager getRequestManager(T arg) {
        RequestManager manager = null;
        try {
            // A fragment is used only while it is added; a detached support Fragment is neither a
            // View nor a Context, so it falls through every branch to the application manager.
            if (arg instanceof Fragment && ((Fragment) arg).isAdded()) {
                manager = Glide.with((Fragment) arg);
            } else if (arg instanceof android.app.Fragment && ((android.app.Fragment) arg).isAdded()) {
                manager = Glide.with((android.app.Fragment) arg);
            } else if (arg instanceof FragmentActivity) {
                manager = Glide.with((FragmentActivity) arg);
            } else if (arg instanceof Activity) {
                manager = Glide.with((Activity) arg);
            } else if (arg instanceof View) {
                manager = Glide.with((View) arg);
            } else if (arg instanceof Context) {
                manager = Glide.with((Context) arg);
            }
            if (manager != null) {
                return manager;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A throwing Glide.with call, a null host or a host of another type leaves manager
            // null, and only then is App.app used; a non-null manager returned from the try is
            // left as it is.
            if (manager == null) {
                manager = Glide.with(App.app);
            }
        }
        return manager;
    }

    //获取缓存文件，ioThread中调用
    public static <T> File getCacheFile(T host, Object modle) throws Exception {
        // submit() starts the load and get() blocks until it ends, so a failed load surfaces as
        // the declared Exception rather than as a null result.
        return getRequestManager(host).downloadOnly().load(modle).submit().get();
    }

    //获取缓存位图，ioThread中调用
    public static <T> Bitmap getCacheBitmap(T host, Object modle) throws Exception {
        return getRequestManager(host).asBitmap().load(modle).submit().get();
    }

    //获取缓存Drawable，ioThread中调用
    public static <T> Drawable getCacheDrawable(T host, Object modle) throws Exception {
        return getRequestManager(host).asDrawable().load(modle).submit().get();
    }

    //以位图方式载入图片
    public static void asBitmap(Context context, Object modle, ImageView view, RequestOptions options) {
        // Calls Glide.with(context) directly, so it skips getRequestManager and its App.app
        // fallback.
        Glide.with(context).asBitmap().apply(options).load(modle).into(view);
    }

    //创建图片默认通用参数
    public static RequestOptions imageDefaultOptions() {
        // For remote models, DiskCacheStrategy.ALL keeps both the source data and the transformed
        // resource on disk.
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    //创建图片默认通用参数
    public static RequestOptions imageDefaultOptions(int drawableId) {
        return imageDefaultOptions().placeholder(drawableId).error(drawableId);
    }

    //创建图片默认通用参数
    public static RequestOptions imageDefaultOptions(int drawableId, int errorDrawableId) {
        return imageDefaultOptions().placeholder(drawableId).error(errorDrawableId);
    }

    //自定义参数载入图片
    public static <T> void loadImage(T host, Object modle, ImageView view, RequestOptions options) {
        requestBuilder(host, modle, options, null, null).into(view);
    }

    //自定义参数自定义监听返回调用ImageView即时更新UI
    public static <T> void loadImage(T host, Object modle, RequestOptions options, ImageLoadListener listener) {
        // With no target, the load is submitted at original size and the returned future is
        // dropped, so the result reaches the caller only through listener.
        requestBuilder(host, modle, options, listener, null).submit();
    }

    //自定义参数自定义监听返回调用ImageView即时更新UI
    public static <T> void loadImage(T host, Object modle, ImageView view, RequestOptions options, ImageLoadListener listener) {
        requestBuilder(host, modle, options, listener, null).into(view);
    }


    //自定义参数自定义监听返回调用ImageView即时更新UI
    public static <T> void loadImage(T host, Object model, ImageView view, RequestOptions options, ImageLoadListener listener, RequestBuilder<Drawable> thumbnail) {
        requestBuilder(host, model, options, listener, thumbnail).into(view);
    }

    //创建Glide通用请求
    public static <T> RequestBuilder<Drawable> requestBuilder(T host, Object modle, RequestOptions options, final ImageLoadListener imageLoadListener, RequestBuilder<Drawable> thumbnail) {
        // Every loadImage overload goes through here; the shorter overloads pass null for the
        // listener and the thumbnail.
        return getRequestManager(host)
                .load(modle)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(final GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (imageLoadListener != null) {
                            // Posting through a main-looper Handler runs the callback on the main
                            // thread, after this method has returned, whatever thread Glide
                            // reports from.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    imageLoadListener.onLoadFailed(e);
                                }
                            });
                        }
                        // Returning false lets Glide go on to show the error drawable or the
                        // loaded resource on the target, so the listener only observes.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageLoadListener != null) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    imageLoadListener.onResourceReady(resource);
                                }
                            });
                        }
                        return false;
                    }
                })
                .thumbnail(thumbnail);
    }

    //清理内存缓存
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    //暂停请求
    public static void cancelAllTasks(Context context) {
        // Pauses only the requests of the manager for this context; they stay queued until
        // resumeAllTasks is called with a context that maps to the same manager.
        Glide.with(context).pauseRequests();
    }

    //恢复请求
    public static void resumeAllTasks(Context context) {
        Glide.with(context).resumeRequests();
    }

    //自定义监听接口
    public interface ImageLoadListener {
        /**
         * Both callbacks arrive on the main thread through the Runnables posted in requestBuilder,
         * so implementations may update views directly.
         */
        void onLoadFailed(GlideException e);

        void onResourceReady(Drawable resource);
    }
}
