package sa.g8;

import android.content.Context;

import java.security.MessageDigest;

import sa.a8.v;
import sa.x7.l;

@SuppressWarnings("WeakerAccess")
public final class IdentityTransformation<T> implements l<T> {
    /**
     * One shared instance serves every T. The cast in getInstance holds because b never touches or
     * replaces the resource.
     */
    public static final l<?> INSTANCE = new IdentityTransformation<>();

    @SuppressWarnings("unchecked") 
    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation<T>) INSTANCE;
    }

    /**
     * Returns the given resource itself and ignores context, width and height.
     */
    @Override
    public v<T> b(Context context, v<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void a(MessageDigest messageDigest) {
        // No op.
    }
}
