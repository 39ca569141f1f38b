/*
 * Collects search criteria on a native builder and then runs the search. Each setter forwards one
 * filter at once, so the criteria build up in native state across calls rather than in this
 * wrapper. find() then returns an owning MessageSearchIterator, or null on address 0. The setters
 * return void, so calls cannot be chained.
 */
package com.app.core.generated;

public class MessageSearchBuilder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MessageSearchBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MessageSearchBuilder obj) {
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
        app_coreJNI.delete_MessageSearchBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public void text(String text) {
    app_coreJNI.MessageSearchBuilder_text(swigCPtr, this, text);
  }

  public void with_attachments_only(boolean on) {
    app_coreJNI.MessageSearchBuilder_with_attachments_only(swigCPtr, this, on);
  }

  public void with_downloaded_attachment(boolean on) {
    app_coreJNI.MessageSearchBuilder_with_downloaded_attachment(swigCPtr, this, on);
  }

  public void with_not_downloaded_attachment(boolean on) {
    app_coreJNI.MessageSearchBuilder_with_not_downloaded_attachment(swigCPtr, this, on);
  }

  public void attachment_mime_type(String mime_type) {
    app_coreJNI.MessageSearchBuilder_attachment_mime_type(swigCPtr, this, mime_type);
  }

  /**
   * size is an int, so a minimum above Integer.MAX_VALUE cannot be expressed through this method.
   */
  public void attachment_min_size(int size) {
    app_coreJNI.MessageSearchBuilder_attachment_min_size(swigCPtr, this, size);
  }

  public void add_hub_ids(VectorInt hub_ids) {
    // VectorInt.getCPtr yields address 0 for a null vector, and the vector object is passed as
    // well. add_orders and add_senders_colors pass their vectors the same way.
    app_coreJNI.MessageSearchBuilder_add_hub_ids(swigCPtr, this, VectorInt.getCPtr(hub_ids), hub_ids);
  }

  public void time_before(long time) {
    // Takes a single long value, and time_after is a separate call. To bound the search on both
    // sides, call both methods.
    app_coreJNI.MessageSearchBuilder_time_before(swigCPtr, this, time);
  }

  public void time_after(long time) {
    app_coreJNI.MessageSearchBuilder_time_after(swigCPtr, this, time);
  }

  public void add_orders(VectorInt orders) {
    app_coreJNI.MessageSearchBuilder_add_orders(swigCPtr, this, VectorInt.getCPtr(orders), orders);
  }

  public void favorite_only(boolean on) {
    app_coreJNI.MessageSearchBuilder_favorite_only(swigCPtr, this, on);
  }

  public void add_senders_colors(VectorInt colors) {
    app_coreJNI.MessageSearchBuilder_add_senders_colors(swigCPtr, this, VectorInt.getCPtr(colors), colors);
  }

  /**
   * Call this after the setters, because the iterator is built from the criteria the native
   * builder holds at this point.
   */
  public MessageSearchIterator find() {
    long cPtr = app_coreJNI.MessageSearchBuilder_find(swigCPtr, this);
    return (cPtr == 0) ? null : new MessageSearchIterator(cPtr, true);
  }

}
