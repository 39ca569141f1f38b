package sa.g8;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

@SuppressWarnings("WeakerAccess")
public final class IdentityTransformation<T> implements Transformation<T> {
    /**
     * One shared instance serves every T. The cast in getInstance holds because transform never touches or
     * replaces the resource.
     */
    public static final Transformation<?> INSTANCE = new IdentityTransformation<>();

    @SuppressWarnings("unchecked") 
    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation<T>) INSTANCE;
    }

    /**
     * Returns the given resource itself and ignores context, width and height.
     */
    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // No op.
    }
}
