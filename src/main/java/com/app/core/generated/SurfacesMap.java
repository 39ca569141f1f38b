/*
 * Builds a map from user ids to surface objects behind an owned handle, and compares two such maps
 * through app_coreJNI.
 */
package com.app.core.generated;

public class SurfacesMap {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SurfacesMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SurfacesMap obj) {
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
        app_coreJNI.delete_SurfacesMap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public SurfacesMap() {
    this(app_coreJNI.new_SurfacesMap(), true);
  }

  /**
   * The surface is passed as a plain Object, with no type check on this side.
   */
  public void add_surface(String user_id, Object surface) {
    app_coreJNI.SurfacesMap_add_surface(swigCPtr, this, user_id, surface);
  }

  /**
   * A null other is sent as handle 0; the comparison itself happens in app_coreJNI.
   */
  public boolean isEqual(SurfacesMap other) {
    return app_coreJNI.SurfacesMap_isEqual(swigCPtr, this, SurfacesMap.getCPtr(other), other);
  }

}
