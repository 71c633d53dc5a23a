/*
 * Builds Glide image requests for an Android context: the option methods store one RequestOptions
 * object, load stores the model, and into, loadDrawable or loadThumbnail hand both to Glide. For
 * the circle and rounded styles, the default placeholder and error images are decoded from a
 * resource and shaped ahead of time. They are kept in fields of the instance, so later option
 * calls on the same loader reuse them. The square style passes resource ids straight to Glide
 * instead. Instances come only from with, which makes a new one on each call.
 */
package com.landevia.baseutils.ImageLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.landevia.baseutils.R;
import com.landevia.baseutils.BitmapTransforms;
import com.landevia.baseutils.widget.CircleCrop;
import com.landevia.baseutils.widget.RoundedCorners;

/**
 * Builder-style wrapper around Glide: one placeholder, setOptions or configure call fills
 * requestOptions, load supplies the load model, then into, loadDrawable or loadThumbnail starts the
 * request. Each of those option calls replaces the whole RequestOptions object.
 */
public class GlideImageLoader2 {
    /**
     * Type strings are compared with equals in placeholder and configure; any other string,
     * including the empty one, selects the square style.
     */
    public static final String CIRCLE = "circle";
    public static final String ROUND = "round";
    BitmapDrawable emptyDrawable;
    Bitmap emptyBitmap;
    BitmapDrawable roundDrawable;
    Bitmap roundErrorBitmap;
    Bitmap circlePlaceholderBitmap;    //圆形 占位图
    Bitmap bitmap;
    BitmapDrawable rectDrawable;
    BitmapDrawable cropDrawable;
    BitmapDrawable circleErrorDrawable;    //圆形 加载失败图
    Bitmap circleErrorBitmap;
    Bitmap squareBitmap;
    Bitmap transformedBitmap;
    BitmapDrawable fitDrawable;
    Bitmap centerBitmap;
    BitmapDrawable fallbackDrawable;
    Bitmap fallbackBitmap;
    Bitmap roundPlaceholderBitmap;    //圆角 占位图
    BitmapDrawable roundErrorDrawable;    //默认圆角 加载失败 图
    Bitmap fitBitmap;
    BitmapDrawable centerDrawable;
    BitmapDrawable insideDrawable;
    Bitmap insideBitmap;
    BitmapDrawable circlePlaceholderDrawable;        //默认圆形占位图
    /**
     * The ROUND branches of placeholder and configure share this field, so whichever builds it
     * first fixes its image and radius for the rest of this loader's life.
     */
    BitmapDrawable roundPlaceholderDrawable;    //默认圆角 占位图
    Context context;
    /**
     * Null until an option method runs; the three request methods then fall back to a fresh
     * RequestOptions.
     */
    private RequestOptions requestOptions;
    /**
     * Passed unchanged to Glide's load, so it may be anything Glide accepts; it stays null if load
     * was never called.
     */
    private Object model;

    /**
     * The context may be null; into then returns null instead of starting a request.
     */
    private GlideImageLoader2(Context ctx) {
        this.context = ctx;
    }

    /**
     * Each call gives a new loader, so prebuilt shaped drawables are not shared between loaders.
     */
    public static GlideImageLoader2 with(Context ctx) {
        return new GlideImageLoader2(ctx);
    }


    /**
     * @param placeholderId 默认占位图id
     * @param errId         出错加载图id
     * @param type          Glide加载类型 （CIRCLE圆形、ROUND圆角、其他方角）
     * @param roundSize     type为ROUND时，圆角大小
     */
    public GlideImageLoader2 setOptions(int placeholderId, int errId, String type, int roundSize) {
        // Passes no extra transformation to configure, so, unlike placeholder, the memory cache
        // stays enabled.
        configure(placeholderId, errId, type, roundSize, null);
        return this;
    }

    /**
     * 按当前请求选项加载到指定的 Target
     */
    public Target<Drawable> loadThumbnail(Context context, Target<Drawable> target) {
        // Uses the passed context for Glide.with, not the stored one. Empty options are applied
        // if no placeholder, configure or setRequestOptions call came first.
        return com.bumptech.glide.Glide.with(context)
                .load(model)
                .apply(this.requestOptions != null ? this.requestOptions : new RequestOptions())
                .into(target);
    }

    /**
     * 默认请求选项
     */
    public GlideImageLoader2 asRequest() {
        // An empty type selects the square branch and zero ids select the default resource for
        // both placeholder and error.
        return placeholder(0, 0, "");
    }

    public GlideImageLoader2 setType(String type) {
        // Zero ids make CIRCLE and ROUND use the prebuilt default images.
        return placeholder(0, 0, type);
    }

    /**
     * 指定占位图,加载失败图用默认图,方角
     */
    public GlideImageLoader2 placeholder(int placeholderId) {
        // The empty type selects the square style.
        return placeholder(placeholderId, 0, "");
    }

    /**
     * @param placeholderId 默认占位图id
     * @param errId         出错加载图id
     * @param type          Glide加载类型 （CIRCLE圆形、ROUND圆角、其他方角）
     */
    public GlideImageLoader2 placeholder(int placeholderId, int errId, String type) {

        // Each call starts from new options, so anything set earlier is dropped; this method turns
        // off the memory cache, while configure keeps it on.
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .dontAnimate();
        // type must not be null, since equals is called on it.
        if (type.equals(CIRCLE)) {
            //圆形
            requestOptions.transform(new CircleCrop());
            // In this branch a nonzero placeholderId sets no placeholder at all; only zero
            // installs the default circle image.
            if (placeholderId == 0) {
                if (circlePlaceholderBitmap == null) {
                    // Without a context nothing is decoded, the drawable stays null and null is
                    // passed as the placeholder.
                    if (context != null) {
                        circlePlaceholderBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.icon_defult_pic);
                        circlePlaceholderBitmap = BitmapTransforms.circleCrop(circlePlaceholderBitmap);
                        circlePlaceholderDrawable = new BitmapDrawable(this.context.getResources(), circlePlaceholderBitmap);
                    }
                }
                requestOptions.placeholder(circlePlaceholderDrawable);
            }
            // Decoded and cropped on first use, then reused by later calls on this loader.
            if (errId == 0) {
                if (circleErrorDrawable == null) {
                    circleErrorBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.icon_defult_pic);
                    circleErrorBitmap = BitmapTransforms.circleCrop(circleErrorBitmap);
                    circleErrorDrawable = new BitmapDrawable(this.context.getResources(), circleErrorBitmap);
                }
                requestOptions.error(circleErrorDrawable);
            }
        } else if (type.equals(ROUND)) {
            //圆角5
            requestOptions.transform(new RoundedCorners(5));
            // The radius is fixed at 5 here for both the Glide transform and the prebuilt images,
            // so the placeholder corners match those of the loaded image.
            if (placeholderId == 0) {
                if (roundPlaceholderDrawable == null) {
                    roundPlaceholderBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.icon_defult_pic);
                    roundPlaceholderBitmap = BitmapTransforms.roundedCorners(5, roundPlaceholderBitmap);
                    roundPlaceholderDrawable = new BitmapDrawable(this.context.getResources(), roundPlaceholderBitmap);
                }
                requestOptions.placeholder(roundPlaceholderDrawable);
            }
            if (errId == 0) {
                if (roundErrorDrawable == null) {
                    roundErrorBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.icon_defult_pic);
                    roundErrorBitmap = BitmapTransforms.roundedCorners(5, roundErrorBitmap);
                    roundErrorDrawable = new BitmapDrawable(this.context.getResources(), roundErrorBitmap);
                }
                requestOptions.error(roundErrorDrawable);
            }
        } else {
            //其他方角
            if (placeholderId != 0) {
                // The square style hands ids to Glide unshaped; a zero id falls back to the
                // default resource.
                requestOptions.placeholder(placeholderId);
            } else {
                requestOptions.placeholder(R.mipmap.icon_defult_pic);
            }
            if (errId != 0) {
                requestOptions.error(errId);
            } else {
                requestOptions.error(R.mipmap.icon_defult_pic);
            }
        }

        return this;
    }

    /**
     * @param placeholderId 默认占位图id
     * @param errId         出错加载图id
     * @param type          Glide加载类型 （CIRCLE圆形、ROUND圆角、其他方角）
     * @param roundSize     type为ROUND时，圆角大小
     * @param transformation 其他外部加载图片转换
     */
    @SuppressLint("CheckResult")
    public GlideImageLoader2 configure(int placeholderId, int errId, String type, int roundSize, BitmapTransformation transformation) {

        // Fresh options, as in placeholder, but with the memory cache left on.
        requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .dontAnimate();
        // The outside transformation is set first; the CIRCLE and ROUND branches replace it with a
        // MultiTransformation that keeps it, while in the square branch it stays alone.
        if (transformation != null) {
            requestOptions.transform(transformation);
        }
        if (type.equals(CIRCLE)) {
            //圆形
            if (transformation != null) {
                // MultiTransformation applies its parts in the order given: first the outside
                // transformation, then the circle crop.
                requestOptions.transform(new MultiTransformation<Bitmap>(transformation, new CircleCrop()));
            } else {
                requestOptions.transform(new CircleCrop());
            }
            if (placeholderId == 0) {
                if (circlePlaceholderBitmap == null) {
                    if (context != null) {
                        circlePlaceholderBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.icon_defult_pic);
                        circlePlaceholderBitmap = BitmapTransforms.circleCrop(circlePlaceholderBitmap);
                        circlePlaceholderDrawable = new BitmapDrawable(this.context.getResources(), circlePlaceholderBitmap);
                    }
                }
                requestOptions.placeholder(circlePlaceholderDrawable);
            }
            if (errId == 0) {
                if (circleErrorDrawable == null) {
                    circleErrorBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.icon_defult_pic);
                    circleErrorBitmap = BitmapTransforms.circleCrop(circleErrorBitmap);
                    circleErrorDrawable = new BitmapDrawable(this.context.getResources(), circleErrorBitmap);
                }
                requestOptions.error(circleErrorDrawable);
            }
        } else if (type.equals(ROUND)) {
            //圆角
            if (transformation != null) {
                requestOptions.transform(new MultiTransformation<Bitmap>(transformation, new RoundedCorners(roundSize)));
            } else {
                requestOptions.transform(new RoundedCorners(roundSize));
            }
            // Both paths fill the same cached field. For example, configure(A, 0, ROUND, 8) and
            // then configure(B, 0, ROUND, 20) on one loader still show A with 8 px corners as
            // placeholder, while the loaded image gets 20 px.
            if (placeholderId != 0) {
                if (roundPlaceholderDrawable == null) {
                    roundPlaceholderBitmap = BitmapFactory.decodeResource(this.context.getResources(), placeholderId);
                    roundPlaceholderBitmap = BitmapTransforms.roundedCorners(roundSize, roundPlaceholderBitmap);
                    roundPlaceholderDrawable = new BitmapDrawable(this.context.getResources(), roundPlaceholderBitmap);
                }
                requestOptions.placeholder(roundPlaceholderDrawable);
            } else {
                if (roundPlaceholderDrawable == null) {
                    roundPlaceholderBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.icon_defult_pic);
                    roundPlaceholderBitmap = BitmapTransforms.roundedCorners(roundSize, roundPlaceholderBitmap);
                    roundPlaceholderDrawable = new BitmapDrawable(this.context.getResources(), roundPlaceholderBitmap);
                }
                requestOptions.placeholder(roundPlaceholderDrawable);
            }
            // The same first-built-wins rule holds for the error image, whether it comes from
            // errId or the default resource.
            if (errId != 0) {
                if (roundErrorDrawable == null) {
                    roundErrorBitmap = BitmapFactory.decodeResource(this.context.getResources(), errId);
                    roundErrorBitmap = BitmapTransforms.roundedCorners(roundSize, roundErrorBitmap);
                    roundErrorDrawable = new BitmapDrawable(this.context.getResources(), roundErrorBitmap);
                }
                requestOptions.error(roundErrorDrawable);
            } else {
                if (roundErrorDrawable == null) {
                    roundErrorBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.icon_defult_pic);
                    roundErrorBitmap = BitmapTransforms.roundedCorners(roundSize, roundErrorBitmap);
                    roundErrorDrawable = new BitmapDrawable(this.context.getResources(), roundErrorBitmap);
                }
                requestOptions.error(roundErrorDrawable);
            }
        } else {
            //其他方角
            if (placeholderId != 0) {
                requestOptions.placeholder(placeholderId);
            } else {
                requestOptions.placeholder(R.mipmap.icon_defult_pic);
            }
            if (errId != 0) {
                requestOptions.error(errId);
            } else {
                requestOptions.error(R.mipmap.icon_defult_pic);
            }
        }

        return this;
    }

    /**
     * 加载失败显示的图
     *
     * @param errId
     */
    public GlideImageLoader2 setError(int errId) {
        // Uses the square style, so errId is passed to Glide as is; the memory cache is skipped.
        return placeholder(0, errId, "");
    }


    /**
     * 开始加载图片
     */
    public Target<Drawable> into(ImageView imageView) {
        // Returns null without starting a request when there is no view or no context.
        if (imageView == null) {
            return null;
        }
        if (context != null) {
            // The stored context decides which Glide request manager runs the load.
            return com.bumptech.glide.Glide.with(context)
                    .load(model)
                    .apply(requestOptions != null ? requestOptions : new RequestOptions())
                    .into(imageView);
        }
        return null;
    }

    /**
     * 改造加强型加载方式
     */
    public GlideImageLoader2 transform(Transformation<Bitmap> TRANSFORMATION) {
        // Replaces the whole option set with one holding only this transformation, so placeholder
        // and error settings are lost; call it after placeholder if both are needed, and it is
        // undone by a later placeholder.
        setRequestOptions(RequestOptions.bitmapTransform(TRANSFORMATION));
        return this;
    }

    /**
     * 构建带监听器的图片请求
     */
    public RequestBuilder<Drawable> loadDrawable(Context context, RequestListener<Drawable> listener) {
        // Only builds the request; nothing loads until the caller calls into on the returned
        // builder.
        return com.bumptech.glide.Glide.with(context)
                .load(model)
                .apply(requestOptions != null ? requestOptions : new RequestOptions())
                .listener(listener);
    }

    public GlideImageLoader2 load(@Nullable Object tag) {
        // May be called before or after the option methods, but must come before the request is
        // started.
        this.model = tag;
        return this;
    }

    public GlideImageLoader2 setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Replaces every earlier option, including placeholders set by placeholder or configure.
        this.requestOptions = requestOptions;
        return this;
    }

}
