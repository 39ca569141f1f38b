/*
 * Declares loadProfile, which maps a string to a result and may throw IOException.
 */
package sa.wl;

import java.io.IOException;

public interface ProfileSource {
    io.sentry.protocol.profiling.a loadProfile(String str) throws IOException;
}
