/*
 * Wraps a native search filter made of five booleans for audio, image, video, voice and files.
 * SearchMessagesCondition takes it as its types argument.
 */
package com.app.core.generated;

public class SearchByTypes {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SearchByTypes(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchByTypes obj) {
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
        app_coreJNI.delete_SearchByTypes(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public SearchByTypes(boolean audio, boolean image, boolean video, boolean voice, boolean files) {
    // The flags are passed in the order of the constructor parameters; the wrapper owns the native
    // object it creates.
    this(app_coreJNI.new_SearchByTypes(audio, image, video, voice, files), true);
  }

}
