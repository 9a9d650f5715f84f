/*
 * Replaces the drawee controller on each setImageURI with one that carries a shared listener.
 * Fresco calls that listener for intermediate and final images, and both paths go through
 * updateViewSize, which sets the view's aspect ratio from the image's pixel size so layout can
 * derive the height from the width.
 */
package com.telrania.cartoonfx.utilsClasses;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * A SimpleDraweeView whose height follows its width and the loaded image's aspect ratio: once
 * Fresco knows the image size, the view's aspect ratio is set to width / height.
 */
public class WrapContentDraweeView extends SimpleDraweeView {

    /**
     * One listener instance serves every controller this view builds.
     */
    private final ControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            // An intermediate image sets the ratio early, so the view need not wait for the final
            // image to take its size.
            updateViewSize(imageInfo);
        }

        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
            updateViewSize(imageInfo);
        }
    };

    public WrapContentDraweeView(Context context) {
        super(context);
    }

    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        // Passing the old controller lets Fresco reuse it where it can.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setCallerContext(callerContext)
                .setControllerListener(listener)
                .setOldController(getController())
                .build();
        setController(controller);
    }

    void updateViewSize(@Nullable ImageInfo imageInfo) {
        // Null info or zero height leaves the ratio unchanged and avoids dividing by zero; an
        // 800x400 image gives 2.0, so a 300 px wide view becomes 150 px tall.
        if (imageInfo != null && imageInfo.getHeight() > 0) {
            setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
        }
    }
}
