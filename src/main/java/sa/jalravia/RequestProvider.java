/*
 * Exposes a set of request managers through a single getter.
 */
package sa.jalravia;

import java.util.Set;

public interface RequestProvider {

    Set<com.bumptech.glide.RequestManager> getRequests();
}
