/*
 * Central access point to the running core: every get_ method asks app_coreJNI for a sub-object
 * through this wrapper's handle and wraps the result. Beyond that, it reports the core version,
 * starts or lists background tasks, deletes profile data and shuts down. Each wrapper built here
 * is given true for ownership, so its own delete releases what it points to independently of this
 * JCore, and a zero handle from app_coreJNI turns into null instead of a wrapper. Because a new
 * wrapper is built on every call, two calls to the same getter return different Java objects that
 * are unequal under ==.
 */
package com.app.core.generated;

public class JCore {
  /**
   * Handle to the core object. It is zero once delete has run, after which calls pass a zero
   * handle on.
   */
  private transient long swigCPtr;
  /**
   * True while this wrapper is responsible for releasing the handle; it is cleared before the
   * release, so a second delete skips it.
   */
  protected transient boolean swigCMemOwn;

  public JCore(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers pass a JCore argument as a handle; a null argument becomes 0.
   */
  public static long getCPtr(JCore obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit call and finalize cannot both release the object; the handle
   * is zeroed even when this wrapper does not own it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_coreJNI.delete_JCore(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Setting false makes delete only forget the handle, leaving the release to whoever else holds
   * it.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Returns null when no profile handle comes back, so callers must check before use.
   */
  public UserProfile get_user_profile() {
    long cPtr = app_coreJNI.JCore_get_user_profile(swigCPtr, this);
    return (cPtr == 0) ? null : new UserProfile(cPtr, true);
  }

  public IApiSession get_api_session() {
    long cPtr = app_coreJNI.JCore_get_api_session(swigCPtr, this);
    return (cPtr == 0) ? null : new IApiSession(cPtr, true);
  }

  public TrustManager get_trust_manager() {
    long cPtr = app_coreJNI.JCore_get_trust_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new TrustManager(cPtr, true);
  }

  public UnreadMessagesManager get_unread_messages_manager() {
    long cPtr = app_coreJNI.JCore_get_unread_messages_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new UnreadMessagesManager(cPtr, true);
  }

  public AnswerManager get_answer_manager() {
    long cPtr = app_coreJNI.JCore_get_answer_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new AnswerManager(cPtr, true);
  }

  public MessagePinner get_message_pinner() {
    long cPtr = app_coreJNI.JCore_get_message_pinner(swigCPtr, this);
    return (cPtr == 0) ? null : new MessagePinner(cPtr, true);
  }

  public ConferenceManager get_conference_manager() {
    long cPtr = app_coreJNI.JCore_get_conference_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new ConferenceManager(cPtr, true);
  }

  public ConferenceUpdateMessageManager get_conference_update_message_manager() {
    long cPtr = app_coreJNI.JCore_get_conference_update_message_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new ConferenceUpdateMessageManager(cPtr, true);
  }

  public RecipientsNotifier get_recipients_notifier() {
    long cPtr = app_coreJNI.JCore_get_recipients_notifier(swigCPtr, this);
    return (cPtr == 0) ? null : new RecipientsNotifier(cPtr, true);
  }

  public MentionsCounterManager get_mentions_counter_manager() {
    long cPtr = app_coreJNI.JCore_get_mentions_counter_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new MentionsCounterManager(cPtr, true);
  }

  public WorkspacesManager get_workspaces_manager() {
    long cPtr = app_coreJNI.JCore_get_workspaces_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new WorkspacesManager(cPtr, true);
  }

  public DraftManager get_draft_manager() {
    long cPtr = app_coreJNI.JCore_get_draft_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new DraftManager(cPtr, true);
  }

  public MessageStatusManager get_message_status_manager() {
    long cPtr = app_coreJNI.JCore_get_message_status_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new MessageStatusManager(cPtr, true);
  }

  public ForwardManager get_forward_manager() {
    long cPtr = app_coreJNI.JCore_get_forward_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new ForwardManager(cPtr, true);
  }

  public EditManager get_edit_manager() {
    long cPtr = app_coreJNI.JCore_get_edit_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new EditManager(cPtr, true);
  }

  public FormattingManager get_formatting_manager() {
    long cPtr = app_coreJNI.JCore_get_formatting_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new FormattingManager(cPtr, true);
  }

  public ContactsSharingManager get_contacts_sharing_manager() {
    long cPtr = app_coreJNI.JCore_get_contacts_sharing_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new ContactsSharingManager(cPtr, true);
  }

  public MediaManager get_media_manager() {
    long cPtr = app_coreJNI.JCore_get_media_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new MediaManager(cPtr, true);
  }

  public StickerPackManager get_sticker_pack_manager() {
    long cPtr = app_coreJNI.JCore_get_sticker_pack_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new StickerPackManager(cPtr, true);
  }

  public IKeyValueRepository get_key_value_repository() {
    long cPtr = app_coreJNI.JCore_get_key_value_repository(swigCPtr, this);
    return (cPtr == 0) ? null : new IKeyValueRepository(cPtr, true);
  }

  public InvitesManager get_invites_manager() {
    long cPtr = app_coreJNI.JCore_get_invites_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new InvitesManager(cPtr, true);
  }

  public HubFoldersManager get_hub_folders_manager() {
    long cPtr = app_coreJNI.JCore_get_hub_folders_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new HubFoldersManager(cPtr, true);
  }

  public StatisticsManager get_statistics_manager() {
    long cPtr = app_coreJNI.JCore_get_statistics_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new StatisticsManager(cPtr, true);
  }

  public InactiveRecipientsManager get_inactive_recipients_manager() {
    long cPtr = app_coreJNI.JCore_get_inactive_recipients_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new InactiveRecipientsManager(cPtr, true);
  }

  public VoiceCodeManager get_voice_code_manager() {
    long cPtr = app_coreJNI.JCore_get_voice_code_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new VoiceCodeManager(cPtr, true);
  }

  public ICloudBackupManager get_cloud_backup_manager() {
    long cPtr = app_coreJNI.JCore_get_cloud_backup_manager(swigCPtr, this);
    return (cPtr == 0) ? null : new ICloudBackupManager(cPtr, true);
  }

  public IRecipientRegistryAPI get_recipient_registry_api() {
    long cPtr = app_coreJNI.JCore_get_recipient_registry_api(swigCPtr, this);
    return (cPtr == 0) ? null : new IRecipientRegistryAPI(cPtr, true);
  }

  /**
   * The search engine follows the same rule: null on a zero handle, otherwise a new owning
   * JSearchEngine.
   */
  public JSearchEngine get_search_engine() {
    long cPtr = app_coreJNI.JCore_get_search_engine(swigCPtr, this);
    return (cPtr == 0) ? null : new JSearchEngine(cPtr, true);
  }

  public IContentApi get_content_api() {
    long cPtr = app_coreJNI.JCore_get_content_api(swigCPtr, this);
    return (cPtr == 0) ? null : new IContentApi(cPtr, true);
  }

  /**
   * Returns an owning IFuture for the deletion, or null when no future handle is produced.
   */
  public IFuture deleteProfileData() {
    long cPtr = app_coreJNI.JCore_deleteProfileData(swigCPtr, this);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  /**
   * Major, minor and patch are read by three separate calls, so a full version takes all three;
   * for example 2, 5 and 1 combine as 2.5.1.
   */
  public int getCoreVersionMajor() {
    return app_coreJNI.JCore_getCoreVersionMajor(swigCPtr, this);
  }

  public int getCoreVersionMinor() {
    return app_coreJNI.JCore_getCoreVersionMinor(swigCPtr, this);
  }

  public int getCoreVersionPatch() {
    return app_coreJNI.JCore_getCoreVersionPatch(swigCPtr, this);
  }

  /**
   * A null constrains is sent as handle 0, since JTaskConstrains.getCPtr maps null to zero; the
   * returned IFuture may be null.
   */
  public IFuture run_tasks_by_jconstrains(JTaskConstrains constrains) {
    long cPtr = app_coreJNI.JCore_run_tasks_by_jconstrains(swigCPtr, this, JTaskConstrains.getCPtr(constrains), constrains);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  /**
   * limit is passed through unchanged; the result is null on a zero handle, otherwise an owning
   * JTaskList.
   */
  public JTaskList find_manual_tasks_to_run(TaskRunContext context, int limit) {
    long cPtr = app_coreJNI.JCore_find_manual_tasks_to_run(swigCPtr, this, TaskRunContext.getCPtr(context), context, limit);
    return (cPtr == 0) ? null : new JTaskList(cPtr, true);
  }

  /**
   * Unlike most getters here, this has no null check: a new owning VectorTaskGroups is always
   * returned.
   */
  public VectorTaskGroups group_manual_tasks_by_jconstrains() {
    return new VectorTaskGroups(app_coreJNI.JCore_group_manual_tasks_by_jconstrains(swigCPtr, this), true);
  }

  /**
   * Shuts the core down through the handle but neither releases nor zeroes it; delete still has to
   * run, directly or through finalize, to do that.
   */
  public void shutdown() {
    app_coreJNI.JCore_shutdown(swigCPtr, this);
  }

}
