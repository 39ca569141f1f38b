/*
 * Exposes a native message record to Java as a subclass of RemoteEntityBase. The class keeps its
 * own native address next to the upcast address it hands to the base class. Each getter forwards
 * to app_coreJNI with that address. Enum results are mapped back with swigToEnum, and object
 * results come back as new owning wrappers, or null when the native call returns address 0.
 * Teardown has two layers: the derived delete frees the message part, then it calls the base
 * class's delete.
 */
package com.app.core.generated;

public class Message extends RemoteEntityBase {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  public Message(long cPtr, boolean cMemoryOwn) {
    // The base receives the address converted by Message_SWIGSmartPtrUpcast and is always
    // constructed as its owner, whatever cMemoryOwn says. swigCMemOwnDerived alone decides whether
    // the derived part is freed.
    super(app_coreJNI.Message_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Message obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the derived native object only while swigCMemOwnDerived is set. It calls super.delete()
   * on every call, even when swigCPtr is already zero, so a second call still reaches the base
   * class.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        app_coreJNI.delete_Message(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Passes the same flag on to the base class, so one change of ownership applies to both layers
   * instead of leaving them out of step.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  public MessageType get_type() {
    // Throws IllegalArgumentException if the native side returns a number that has no MessageType
    // constant. The same holds for get_subtype and get_status with their own enums.
    return MessageType.swigToEnum(app_coreJNI.Message_get_type(swigCPtr, this));
  }

  public MessageSubType get_subtype() {
    return MessageSubType.swigToEnum(app_coreJNI.Message_get_subtype(swigCPtr, this));
  }

  public int get_hub_id() {
    return app_coreJNI.Message_get_hub_id(swigCPtr, this);
  }

  public Hub get_hub() {
    long cPtr = app_coreJNI.Message_get_hub(swigCPtr, this);
    // Address 0 becomes null, so callers must null-check the hub. get_sender_recipient,
    // get_attachment, get_fragments and get_quote work the same way.
    return (cPtr == 0) ? null : new Hub(cPtr, true);
  }

  public String get_text() {
    return app_coreJNI.Message_get_text(swigCPtr, this);
  }

  public long get_display_time() {
    return app_coreJNI.Message_get_display_time(swigCPtr, this);
  }

  public long get_display_time_db() {
    return app_coreJNI.Message_get_display_time_db(swigCPtr, this);
  }

  public int get_sender() {
    return app_coreJNI.Message_get_sender(swigCPtr, this);
  }

  public Recipient get_sender_recipient() {
    long cPtr = app_coreJNI.Message_get_sender_recipient(swigCPtr, this);
    return (cPtr == 0) ? null : new Recipient(cPtr, true);
  }

  public VectorRecipients get_recipients() {
    // Unlike the single-object getters, there is no zero-address check here. The returned address
    // is wrapped directly, and the new VectorRecipients owns it.
    return new VectorRecipients(app_coreJNI.Message_get_recipients(swigCPtr, this), true);
  }

  public boolean is_incoming() {
    return app_coreJNI.Message_is_incoming(swigCPtr, this);
  }

  public boolean is_missed() {
    return app_coreJNI.Message_is_missed(swigCPtr, this);
  }

  public boolean is_video_call() {
    return app_coreJNI.Message_is_video_call(swigCPtr, this);
  }

  public boolean isUnansweredCall() {
    return app_coreJNI.Message_isUnansweredCall(swigCPtr, this);
  }

  public int get_duration() {
    return app_coreJNI.Message_get_duration(swigCPtr, this);
  }

  public MessageStatus get_status() {
    return MessageStatus.swigToEnum(app_coreJNI.Message_get_status(swigCPtr, this));
  }

  public boolean get_favorite() {
    return app_coreJNI.Message_get_favorite(swigCPtr, this);
  }

  public void set_favorite(boolean favorite) {
    app_coreJNI.Message_set_favorite(swigCPtr, this, favorite);
  }

  public Attachment get_attachment() {
    long cPtr = app_coreJNI.Message_get_attachment(swigCPtr, this);
    return (cPtr == 0) ? null : new Attachment(cPtr, true);
  }

  public boolean is_receiving_attachment() {
    return app_coreJNI.Message_is_receiving_attachment(swigCPtr, this);
  }

  public boolean is_sending_attachment() {
    return app_coreJNI.Message_is_sending_attachment(swigCPtr, this);
  }

  public boolean is_file_ready_to_download() {
    return app_coreJNI.Message_is_file_ready_to_download(swigCPtr, this);
  }

  public boolean is_file_ready_to_open() {
    return app_coreJNI.Message_is_file_ready_to_open(swigCPtr, this);
  }

  public IFuture receiveAttachment(OnChangedSlot progress_slot) {
    // The progress slot is passed both as its native address (0 when progress_slot is null) and as
    // the Java object. The result is an owning IFuture, or null when the native call yields
    // address 0.
    long cPtr = app_coreJNI.Message_receiveAttachment(swigCPtr, this, OnChangedSlot.getCPtr(progress_slot), progress_slot);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public String get_custom_data_mime_type() {
    return app_coreJNI.Message_get_custom_data_mime_type(swigCPtr, this);
  }

  public int get_custom_data_int(String key, int default_value) {
    // The key and default_value are passed together in one native call. Nothing is checked or
    // substituted on the Java side.
    return app_coreJNI.Message_get_custom_data_int(swigCPtr, this, key, default_value);
  }

  public void set_custom_data_int(String key, int value) {
    app_coreJNI.Message_set_custom_data_int(swigCPtr, this, key, value);
  }

  public byte[] get_custom_data_bytes(String key) {
    return app_coreJNI.Message_get_custom_data_bytes(swigCPtr, this, key);
  }

  public void set_custom_data_bytes(String key, byte[] value) {
    // The array reference goes straight to the native call, and a null key or value is not
    // rejected here.
    app_coreJNI.Message_set_custom_data_bytes(swigCPtr, this, key, value);
  }

  public MessageTextFragments get_fragments() {
    long cPtr = app_coreJNI.Message_get_fragments(swigCPtr, this);
    return (cPtr == 0) ? null : new MessageTextFragments(cPtr, true);
  }

  public Quote get_quote() {
    long cPtr = app_coreJNI.Message_get_quote(swigCPtr, this);
    return (cPtr == 0) ? null : new Quote(cPtr, true);
  }

  public long get_delayed_time() {
    return app_coreJNI.Message_get_delayed_time(swigCPtr, this);
  }

}
