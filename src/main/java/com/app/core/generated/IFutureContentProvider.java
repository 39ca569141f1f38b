/*
 * Wraps a native future that resolves to a ContentProvider; IContentApi.getAsset returns instances
 * of it. The subclass handle serves the result calls, while the upcast handle in IFuture serves
 * state queries, cancel and completion slots.
 */
package com.app.core.generated;

public class IFutureContentProvider extends IFuture {
  private transient long swigCPtr;

  public IFutureContentProvider(long cPtr, boolean cMemoryOwn) {
    super(app_coreJNI.IFutureContentProvider_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFutureContentProvider obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the subclass native object only while it is owned, then lets IFuture zero its own
   * handle. Ownership is already false by then, so the native delete runs once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_IFutureContentProvider(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ContentProvider wait_result_data() {
    long cPtr = app_coreJNI.IFutureContentProvider_wait_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new ContentProvider(cPtr, true);
  }

  public ContentProvider get_result_data() {
    long cPtr = app_coreJNI.IFutureContentProvider_get_result_data__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new ContentProvider(cPtr, true);
  }

  /**
   * Timed form of wait_result_data. A 0 handle from the native call becomes null here.
   */
  public ContentProvider wait_result_data(int timeout_ms) {
    long cPtr = app_coreJNI.IFutureContentProvider_wait_result_data__SWIG_1(swigCPtr, this, timeout_ms);
    return (cPtr == 0) ? null : new ContentProvider(cPtr, true);
  }

}
