/*
 * Runs searches through an app_coreJNI handle. Hub and peer searches return iterators built from
 * the given filters, message search returns a MessageSearchBuilder, and get_search_service exposes
 * a SearchService. Every result wrapper owns its handle and is null when the handle is zero.
 */
package com.app.core.generated;

public class JSearchEngine {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public JSearchEngine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(JSearchEngine obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_JSearchEngine(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Vector arguments go over as a handle together with the wrapper itself, so they stay referenced
   * for the call; text is passed unchanged.
   */
  public HubSearchIterator find_hubs(String text, VectorString user_ids, VectorInt order) {
    long cPtr = app_coreJNI.JSearchEngine_find_hubs(swigCPtr, this, text, VectorString.getCPtr(user_ids), user_ids, VectorInt.getCPtr(order), order);
    return (cPtr == 0) ? null : new HubSearchIterator(cPtr, true);
  }

  /**
   * name and remote_id are passed as given; colors and order travel like the vectors in find_hubs.
   */
  public PeerSearchIterator find_peers(String name, String remote_id, VectorInt colors, VectorInt order) {
    long cPtr = app_coreJNI.JSearchEngine_find_peers(swigCPtr, this, name, remote_id, VectorInt.getCPtr(colors), colors, VectorInt.getCPtr(order), order);
    return (cPtr == 0) ? null : new PeerSearchIterator(cPtr, true);
  }

  public MessageSearchBuilder find_messages() {
    long cPtr = app_coreJNI.JSearchEngine_find_messages(swigCPtr, this);
    return (cPtr == 0) ? null : new MessageSearchBuilder(cPtr, true);
  }

  public SearchService get_search_service() {
    long cPtr = app_coreJNI.JSearchEngine_get_search_service(swigCPtr, this);
    return (cPtr == 0) ? null : new SearchService(cPtr, true);
  }

}
