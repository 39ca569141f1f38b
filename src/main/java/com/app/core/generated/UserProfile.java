/*
 * Serves a user profile's data: it looks up and creates hubs and peers, reads messages, starts hub
 * and peer removals that finish through IFuture results, exports QR codes and binds listener
 * slots. Every call forwards this wrapper's handle plus its own arguments to app_coreJNI. Object
 * results come in three shapes: a single wrapper that is null on handle 0, a Vector wrapper built
 * without a zero check, or a Connection for a bound slot. Each returned wrapper owns its handle,
 * so the caller releases it with delete or leaves it to finalize.
 */
package com.app.core.generated;

public class UserProfile {
  /**
   * The handle for the profile. delete zeroes it, after which getCPtr returns 0.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the handle through app_coreJNI; when false, delete only forgets it.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing handle; cMemoryOwn decides whether this wrapper frees it.
   */
  public UserProfile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers pass a profile to app_coreJNI; null maps to handle 0.
   */
  public static long getCPtr(UserProfile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Releases the handle at garbage collection if delete was never called.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The method is synchronized and clears ownership before the free call, so concurrent or
   * repeated deletes free the handle at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_UserProfile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Passing false hands responsibility for the handle elsewhere, so delete will zero it without
   * freeing it.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Returns null on handle 0, else a new owning Recipient.
   */
  public Recipient get_current_recipient() {
    long cPtr = app_coreJNI.UserProfile_get_current_recipient(swigCPtr, this);
    return (cPtr == 0) ? null : new Recipient(cPtr, true);
  }

  /**
   * Passing this along with the handle keeps this wrapper reachable for the whole call, so the
   * finalizer cannot free the handle in the middle of it.
   */
  public String get_current_user_sign_pk() {
    return app_coreJNI.UserProfile_get_current_user_sign_pk(swigCPtr, this);
  }

  public String get_path_to_temp_media_folder() {
    return app_coreJNI.UserProfile_get_path_to_temp_media_folder(swigCPtr, this);
  }

  public String get_path_to_temp_preview_folder() {
    return app_coreJNI.UserProfile_get_path_to_temp_preview_folder(swigCPtr, this);
  }

  /**
   * Returns the boolean from app_coreJNI directly; this side adds no exception handling.
   */
  public boolean is_ready_no_throw() {
    return app_coreJNI.UserProfile_is_ready_no_throw(swigCPtr, this);
  }

  /**
   * Wrapped without a zero check, so the result is always a VectorHubs object.
   */
  public VectorHubs get_hubs() {
    return new VectorHubs(app_coreJNI.UserProfile_get_hubs(swigCPtr, this), true);
  }

  /**
   * Returns null when app_coreJNI gives handle 0 for remote_id.
   */
  public Hub get_hub(String remote_id) {
    long cPtr = app_coreJNI.UserProfile_get_hub(swigCPtr, this, remote_id);
    return (cPtr == 0) ? null : new Hub(cPtr, true);
  }

  /**
   * Follows the same null rule as get_hub, but is keyed by the int local id instead of the remote
   * id string.
   */
  public Hub get_hub_by_local_id(int local_id) {
    long cPtr = app_coreJNI.UserProfile_get_hub_by_local_id(swigCPtr, this, local_id);
    return (cPtr == 0) ? null : new Hub(cPtr, true);
  }

  public VectorPeers get_peers() {
    return new VectorPeers(app_coreJNI.UserProfile_get_peers(swigCPtr, this), true);
  }

  public Peer get_peer(String remote_id) {
    long cPtr = app_coreJNI.UserProfile_get_peer(swigCPtr, this, remote_id);
    return (cPtr == 0) ? null : new Peer(cPtr, true);
  }

  /**
   * Returns the new Peer wrapper, or null on handle 0. Both strings are passed through unchecked.
   */
  public Peer add_peer(String remote_id, String display_name) {
    long cPtr = app_coreJNI.UserProfile_add_peer(swigCPtr, this, remote_id, display_name);
    return (cPtr == 0) ? null : new Peer(cPtr, true);
  }

  public Message get_message(int local_id) {
    long cPtr = app_coreJNI.UserProfile_get_message(swigCPtr, this, local_id);
    return (cPtr == 0) ? null : new Message(cPtr, true);
  }

  /**
   * Both ids are longs here, unlike the int local ids elsewhere in this class. The result is
   * always a VectorMessages.
   */
  public VectorMessages get_call_messages(long local_id, long hub_local_id) {
    return new VectorMessages(app_coreJNI.UserProfile_get_call_messages(swigCPtr, this, local_id, hub_local_id), true);
  }

  public int get_call_messages_count() {
    return app_coreJNI.UserProfile_get_call_messages_count(swigCPtr, this);
  }

  public VectorMessages get_delayed_messages() {
    return new VectorMessages(app_coreJNI.UserProfile_get_delayed_messages(swigCPtr, this), true);
  }

  /**
   * Takes the hub's int local id rather than a Hub wrapper, and returns the count as a long.
   */
  public long count_favorite_messages_in_hub(int hub_local_id) {
    return app_coreJNI.UserProfile_count_favorite_messages_in_hub(swigCPtr, this, hub_local_id);
  }

  /**
   * Starts hub creation and returns its IFutureHub at once, or null on handle 0. The hub itself is
   * read from the future.
   */
  public IFutureHub create_private_hub(String remote_id) {
    long cPtr = app_coreJNI.UserProfile_create_private_hub(swigCPtr, this, remote_id);
    return (cPtr == 0) ? null : new IFutureHub(cPtr, true);
  }

  /**
   * The three hub removals share one shape: the hub's handle goes to app_coreJNI, and an owning
   * IFuture, or null on handle 0, comes back.
   */
  public IFuture delete_hub(Hub hub) {
    long cPtr = app_coreJNI.UserProfile_delete_hub(swigCPtr, this, Hub.getCPtr(hub), hub);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public IFuture delete_hub_force(Hub hub) {
    long cPtr = app_coreJNI.UserProfile_delete_hub_force(swigCPtr, this, Hub.getCPtr(hub), hub);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  public IFuture leave_hub(Hub hub) {
    long cPtr = app_coreJNI.UserProfile_leave_hub(swigCPtr, this, Hub.getCPtr(hub), hub);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  /**
   * Returns an IFuture for the deletion, or null on handle 0. A null peer is sent as handle 0.
   */
  public IFuture delete_peer(Peer peer) {
    long cPtr = app_coreJNI.UserProfile_delete_peer(swigCPtr, this, Peer.getCPtr(peer), peer);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  /**
   * Unlike delete_peer, this returns nothing, so there is no future to wait on.
   */
  public void remove_peer_pki_v1(Peer peer) {
    app_coreJNI.UserProfile_remove_peer_pki_v1(swigCPtr, this, Peer.getCPtr(peer), peer);
  }

  /**
   * get_message_info returns a future, while get_message_activities below returns a vector
   * directly without a zero check.
   */
  public IFutureMessageActivitiesList get_message_info(Message message) {
    long cPtr = app_coreJNI.UserProfile_get_message_info(swigCPtr, this, Message.getCPtr(message), message);
    return (cPtr == 0) ? null : new IFutureMessageActivitiesList(cPtr, true);
  }

  public VectorMessageActivities get_message_activities(Message message) {
    return new VectorMessageActivities(app_coreJNI.UserProfile_get_message_activities(swigCPtr, this, Message.getCPtr(message), message), true);
  }

  /**
   * The format is sent as format.swigValue(). A null format throws NullPointerException before
   * app_coreJNI is called.
   */
  public void sync_generate_qr_code(String remote_id, String path, ImageFileFormat format) {
    app_coreJNI.UserProfile_sync_generate_qr_code(swigCPtr, this, remote_id, path, format.swigValue());
  }

  /**
   * Returns nothing, unlike export_v1_qr_code, which hands back the bytes through an
   * IFutureData_Bytes.
   */
  public void export_qr_code(String remote_id, ImageFileFormat format) {
    app_coreJNI.UserProfile_export_qr_code(swigCPtr, this, remote_id, format.swigValue());
  }

  /**
   * Returns null on handle 0, else an owning future for the exported bytes.
   */
  public IFutureData_Bytes export_v1_qr_code(String remote_id, ImageFileFormat format) {
    long cPtr = app_coreJNI.UserProfile_export_v1_qr_code(swigCPtr, this, remote_id, format.swigValue());
    return (cPtr == 0) ? null : new IFutureData_Bytes(cPtr, true);
  }

  public void reset_param_avatar() {
    app_coreJNI.UserProfile_reset_param_avatar(swigCPtr, this);
  }

  /**
   * Returns null on handle 0, else a new owning ICallManager.
   */
  public ICallManager get_sip() {
    long cPtr = app_coreJNI.UserProfile_get_sip(swigCPtr, this);
    return (cPtr == 0) ? null : new ICallManager(cPtr, true);
  }

  /**
   * Subscribe and unsubscribe send only the message handle; this wrapper keeps no record of which
   * messages are subscribed.
   */
  public void subscribe_on_incoming_upload_progress(Message message) {
    app_coreJNI.UserProfile_subscribe_on_incoming_upload_progress(swigCPtr, this, Message.getCPtr(message), message);
  }

  public void unsubscribe_on_incoming_upload_progress(Message message) {
    app_coreJNI.UserProfile_unsubscribe_on_incoming_upload_progress(swigCPtr, this, Message.getCPtr(message), message);
  }

  /**
   * Has the same shape as TrustManager.current_trust_level: null on handle 0, else an owning
   * IFutureTrustLevel.
   */
  public IFutureTrustLevel current_trust_level(String remote_id) {
    long cPtr = app_coreJNI.UserProfile_current_trust_level(swigCPtr, this, remote_id);
    return (cPtr == 0) ? null : new IFutureTrustLevel(cPtr, true);
  }

  /**
   * Passes both the message and the new FormattedText by handle; null for either is sent as 0.
   */
  public void edit_message(Message message, FormattedText text) {
    app_coreJNI.UserProfile_edit_message(swigCPtr, this, Message.getCPtr(message), message, FormattedText.getCPtr(text), text);
  }

  /**
   * message_ids is sent as a VectorInt handle, together with the target hub's handle.
   */
  public void forward_messages(Hub hub, VectorInt message_ids) {
    app_coreJNI.UserProfile_forward_messages(swigCPtr, this, Hub.getCPtr(hub), hub, VectorInt.getCPtr(message_ids), message_ids);
  }

  /**
   * Each bind_on_ method passes the slot by handle and returns a new owning Connection, or null on
   * handle 0.
   */
  public Connection bind_on_hub_added_slot(OnHubSlot slot) {
    long cPtr = app_coreJNI.UserProfile_bind_on_hub_added_slot(swigCPtr, this, OnHubSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_hub_deleted_slot(OnHubSlot slot) {
    long cPtr = app_coreJNI.UserProfile_bind_on_hub_deleted_slot(swigCPtr, this, OnHubSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_hub_updated_slot(OnHubSlot slot) {
    long cPtr = app_coreJNI.UserProfile_bind_on_hub_updated_slot(swigCPtr, this, OnHubSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  /**
   * Peer events take an OnPeerSlot, whereas the hub events above take an OnHubSlot.
   */
  public Connection bind_on_peer_added_slot(OnPeerSlot slot) {
    long cPtr = app_coreJNI.UserProfile_bind_on_peer_added_slot(swigCPtr, this, OnPeerSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_peer_deleted_slot(OnPeerSlot slot) {
    long cPtr = app_coreJNI.UserProfile_bind_on_peer_deleted_slot(swigCPtr, this, OnPeerSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_peer_updated_slot(OnPeerSlot slot) {
    long cPtr = app_coreJNI.UserProfile_bind_on_peer_updated_slot(swigCPtr, this, OnPeerSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_recipient_updated_slot(OnRecipientSlot slot) {
    long cPtr = app_coreJNI.UserProfile_bind_on_recipient_updated_slot(swigCPtr, this, OnRecipientSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  /**
   * Message events use three slot types: OnStringMessageSlot for new messages,
   * OnMessageUpdatedSlot for updates and OnStringVectorIntSlot for deletions.
   */
  public Connection bind_on_new_message_in_hub_slot(OnStringMessageSlot slot) {
    long cPtr = app_coreJNI.UserProfile_bind_on_new_message_in_hub_slot(swigCPtr, this, OnStringMessageSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_message_updated_in_hub_slot(OnMessageUpdatedSlot slot) {
    long cPtr = app_coreJNI.UserProfile_bind_on_message_updated_in_hub_slot(swigCPtr, this, OnMessageUpdatedSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_messages_deleted_in_hub_slot(OnStringVectorIntSlot slot) {
    long cPtr = app_coreJNI.UserProfile_bind_on_messages_deleted_in_hub_slot(swigCPtr, this, OnStringVectorIntSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_typing_in_hub_slot(OnStringSlot slot) {
    long cPtr = app_coreJNI.UserProfile_bind_on_typing_in_hub_slot(swigCPtr, this, OnStringSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_download_progress_slot(OnDownloadProgressSlot slot) {
    long cPtr = app_coreJNI.UserProfile_bind_on_download_progress_slot(swigCPtr, this, OnDownloadProgressSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  public Connection bind_on_upload_progress_slot(OnUploadProgressSlot slot) {
    long cPtr = app_coreJNI.UserProfile_bind_on_upload_progress_slot(swigCPtr, this, OnUploadProgressSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

  /**
   * This is separate from bind_on_upload_progress_slot and takes its own slot type,
   * OnIncomingUploadProgressSlot.
   */
  public Connection bind_on_incoming_upload_progress_slot(OnIncomingUploadProgressSlot slot) {
    long cPtr = app_coreJNI.UserProfile_bind_on_incoming_upload_progress_slot(swigCPtr, this, OnIncomingUploadProgressSlot.getCPtr(slot), slot);
    return (cPtr == 0) ? null : new Connection(cPtr, true);
  }

}
