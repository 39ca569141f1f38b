/*
 * Wraps a native author and exposes its id and display name through JNI.
 */
package com.app.core.generated;

public class Author {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Takes a raw native address and an ownership flag. When the flag is true, delete or
   * finalization frees the native author, so only one owning wrapper per address may exist,
   * because each one would call the native delete.
   */
  public Author(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Author obj) {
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
        app_coreJNI.delete_Author(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String get_id() {
    return app_coreJNI.Author_get_id(swigCPtr, this);
  }

  public String get_author_display_name() {
    return app_coreJNI.Author_get_author_display_name(swigCPtr, this);
  }

}
