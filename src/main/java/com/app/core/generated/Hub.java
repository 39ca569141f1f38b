/*
 * Wraps a hub handle and forwards each method to app_coreJNI, passing swigCPtr together with this.
 * Hub keeps its own handle and ownership flag, while its RemoteEntityBase part gets a separately
 * upcast handle. delete releases the Hub handle first and then the base one. Single-object results
 * come back as new wrappers that own their handles, with handle 0 turned into null, while vector
 * results are wrapped without that check. Slot binders return Connection wrappers, and stream
 * getters return null when the stream is not initialized.
 */
package com.app.core.generated;

import support.stream.ByteSource;

public class Hub extends RemoteEntityBase {
    private transient boolean swigCMemOwnDerived;
    private transient long swigCPtr;

    public Hub(long cPtr, boolean cMemoryOwn) {
        // The base is given the handle from Hub_SWIGSmartPtrUpcast with ownership true whatever
        // cMemoryOwn says, so the base releases that handle itself.
        super(app_coreJNI.Hub_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * A null wrapper maps to handle 0.
     */
    public static long getCPtr(Hub obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        // A second delete finds swigCPtr at 0 and goes straight to the base. Clearing the flag
        // before delete_Hub keeps the handle from being freed twice.
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                app_coreJNI.delete_Hub(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

        // Runs even when this part was already released, so the base handle is freed as well.
        super.delete();
    }

    public void swigSetCMemOwn(boolean own) {
        // Sets both flags, so ownership of the Hub part and of the base part always change
        // together.
        this.swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }

    public Connection bind_on_message_updated_slot(OnIntSlot slot) {
        // Passes both the slot's handle and the slot object; the returned Connection owns the
        // handle that comes back.
        return new Connection(app_coreJNI.Hub_bind_on_message_updated_slot(this.swigCPtr, this, OnIntSlot.getCPtr(slot), slot), true);
    }

    public Connection bind_on_messages_deleted_slot(OnVectorIntSlot slot) {
        return new Connection(app_coreJNI.Hub_bind_on_messages_deleted_slot(this.swigCPtr, this, OnVectorIntSlot.getCPtr(slot), slot), true);
    }

    public Connection bind_on_new_message_slot(OnMessageSlot slot) {
        return new Connection(app_coreJNI.Hub_bind_on_new_message_slot(this.swigCPtr, this, OnMessageSlot.getCPtr(slot), slot), true);
    }

    public Connection bind_on_typing_recipients_list_changed_slot(OnHubSlot slot) {
        return new Connection(app_coreJNI.Hub_bind_on_typing_recipients_list_changed_slot(this.swigCPtr, this, OnHubSlot.getCPtr(slot), slot), true);
    }

    public IFuture add_users(VectorString uids) {
        long cPtr = app_coreJNI.Hub_add_users(this.swigCPtr, this, VectorString.getCPtr(uids), uids);
        // Handle 0 gives null; any other handle becomes an IFuture that owns it.
        return cPtr == 0L ? null : new IFuture(cPtr, true);
    }

    public IFuture delete_users(VectorString uids) {
        long cPtr = app_coreJNI.Hub_delete_users(this.swigCPtr, this, VectorString.getCPtr(uids), uids);
        return cPtr == 0L ? null : new IFuture(cPtr, true);
    }

    public void clearHistory(boolean clear_files, boolean delete_hub_events) {
        app_coreJNI.Hub_clearHistory(this.swigCPtr, this, clear_files, delete_hub_events);
    }

    public void delete_messages(VectorInt messages_ids) {
        app_coreJNI.Hub_delete_messages(this.swigCPtr, this, VectorInt.getCPtr(messages_ids), messages_ids);
    }

    public void delete_messages_local(VectorInt messages_ids) {
        app_coreJNI.Hub_delete_messages_local(this.swigCPtr, this, VectorInt.getCPtr(messages_ids), messages_ids);
    }

    public byte[] get_avatar() {
        return app_coreJNI.Hub_get_avatar(this.swigCPtr, this);
    }

    public byte[] get_avatar_thumbnail() {
        return app_coreJNI.Hub_get_avatar_thumbnail(this.swigCPtr, this);
    }

    public ByteSource get_avatar_stream() {
        // The JInputStream takes ownership of the handle. If it reports not initialized, the
        // method returns null and the dropped wrapper releases its handle when finalized.
        JInputStream _ret = new JInputStream(app_coreJNI.Hub_get_avatar_stream(this.swigCPtr, this), true);
        return _ret.is_initialized() ? _ret : null;
    }

    public ByteSource get_avatar_thumbnail_stream() {
        JInputStream _ret = new JInputStream(app_coreJNI.Hub_get_avatar_thumbnail_stream(this.swigCPtr, this), true);
        return _ret.is_initialized() ? _ret : null;
    }

    public String get_description() {
        return app_coreJNI.Hub_get_description(this.swigCPtr, this);
    }

    public String get_display_name() {
        return app_coreJNI.Hub_get_display_name(this.swigCPtr, this);
    }

    public Recipient get_owner() {
        long cPtr = app_coreJNI.Hub_get_owner(this.swigCPtr, this);
        // Handle 0 gives null, so callers must check for null before using the owner.
        return cPtr == 0L ? null : new Recipient(cPtr, true);
    }

    public Peer get_private_peer() {
        long cPtr = app_coreJNI.Hub_get_private_peer(this.swigCPtr, this);
        return cPtr == 0L ? null : new Peer(cPtr, true);
    }

    public Message get_message(int local_id) {
        long cPtr = app_coreJNI.Hub_get_message(this.swigCPtr, this, local_id);
        return cPtr == 0L ? null : new Message(cPtr, true);
    }

    public VectorMessages get_messages(int first, int last) {
        // Wrapped without a check for handle 0, unlike the single-object getters above.
        return new VectorMessages(app_coreJNI.Hub_get_messages(this.swigCPtr, this, first, last), true);
    }

    public VectorMessages get_messages_after(VectorInt excluded_types_csv, long start_id, int limit) {
        // excluded_types_csv is passed as its VectorInt handle plus the object, followed by
        // start_id as a long and limit as an int, exactly as given.
        return new VectorMessages(app_coreJNI.Hub_get_messages_after(this.swigCPtr, this, VectorInt.getCPtr(excluded_types_csv), excluded_types_csv, start_id, limit), true);
    }

    public VectorMessages get_messages_before(VectorInt excluded_types_csv, long start_id, int limit) {
        return new VectorMessages(app_coreJNI.Hub_get_messages_before(this.swigCPtr, this, VectorInt.getCPtr(excluded_types_csv), excluded_types_csv, start_id, limit), true);
    }

    public VectorMessages get_messages_around(int event_id, int added_time_before, int added_time_after, boolean exclude_message_border) {
        // This form passes exclude_message_border through __SWIG_0. The three-argument form below
        // calls __SWIG_1 without that flag.
        return new VectorMessages(app_coreJNI.Hub_get_messages_around__SWIG_0(this.swigCPtr, this, event_id, added_time_before, added_time_after, exclude_message_border), true);
    }

    public VectorMessages get_messages_around(int event_id, int added_time_before, int added_time_after) {
        return new VectorMessages(app_coreJNI.Hub_get_messages_around__SWIG_1(this.swigCPtr, this, event_id, added_time_before, added_time_after), true);
    }

    public VectorMessages get_messages_by_display_time(VectorInt excluded_types_csv, long start_display_time, long end_display_time, int limit) {
        return new VectorMessages(app_coreJNI.Hub_get_messages_by_display_time(this.swigCPtr, this, VectorInt.getCPtr(excluded_types_csv), excluded_types_csv, start_display_time, end_display_time, limit), true);
    }

    public String get_custom_data() {
        // The no-argument form and the keyed form reach separate entries, __SWIG_0 and __SWIG_1;
        // set_custom_data pairs up the same way.
        return app_coreJNI.Hub_get_custom_data__SWIG_0(this.swigCPtr, this);
    }

    public String get_custom_data(String key) {
        return app_coreJNI.Hub_get_custom_data__SWIG_1(this.swigCPtr, this, key);
    }

    public int get_file_messages_number() {
        return app_coreJNI.Hub_get_file_messages_number(this.swigCPtr, this);
    }

    public int get_text_and_file_messages_with_hub_events_number() {
        return app_coreJNI.Hub_get_text_and_file_messages_with_hub_events_number(this.swigCPtr, this);
    }

    public int get_text_and_file_messages_number() {
        return app_coreJNI.Hub_get_text_and_file_messages_number(this.swigCPtr, this);
    }

    public HubType get_hub_type() {
        // app_coreJNI returns an int, which HubType.swigToEnum maps to a HubType.
        return HubType.swigToEnum(app_coreJNI.Hub_get_hub_type(this.swigCPtr, this));
    }

    public long get_last_message_display_time() {
        return app_coreJNI.Hub_get_last_message_display_time(this.swigCPtr, this);
    }

    public VectorRecipients get_recipients() {
        return new VectorRecipients(app_coreJNI.Hub_get_recipients(this.swigCPtr, this), true);
    }

    public VectorString get_recipients_vector() {
        return new VectorString(app_coreJNI.Hub_get_recipients_vector(this.swigCPtr, this), true);
    }

    public Message get_first_unread_message() {
        long cPtr = app_coreJNI.Hub_get_first_unread_message(this.swigCPtr, this);
        // Handle 0 gives null; otherwise the Message owns the handle.
        return cPtr == 0L ? null : new Message(cPtr, true);
    }

    public VectorRecipients get_typing_recipients() {
        return new VectorRecipients(app_coreJNI.Hub_get_typing_recipients(this.swigCPtr, this), true);
    }

    public boolean is_all_c2c_sessions_inited() {
        return app_coreJNI.Hub_is_all_c2c_sessions_inited(this.swigCPtr, this);
    }

    public boolean is_any_c2c_session_inited() {
        return app_coreJNI.Hub_is_any_c2c_session_inited(this.swigCPtr, this);
    }

    public boolean is_group() {
        return app_coreJNI.Hub_is_group(this.swigCPtr, this);
    }

    public boolean is_me_owner() {
        return app_coreJNI.Hub_is_me_owner(this.swigCPtr, this);
    }

    public boolean is_private() {
        return app_coreJNI.Hub_is_private(this.swigCPtr, this);
    }

    public Message newVoiceMessage(String path_to_file) {
        long cPtr = app_coreJNI.Hub_newVoiceMessage(this.swigCPtr, this, path_to_file);
        // A 0 handle gives null. Otherwise the returned Message owns the new handle, and
        // newStickerMessage behaves the same way.
        return cPtr == 0L ? null : new Message(cPtr, true);
    }

    public Message newStickerMessage(String sticker_pack_id, String sticker_id) {
        long cPtr = app_coreJNI.Hub_newStickerMessage(this.swigCPtr, this, sticker_pack_id, sticker_id);
        return cPtr == 0L ? null : new Message(cPtr, true);
    }

    public void remove_custom_data() {
        app_coreJNI.Hub_remove_custom_data(this.swigCPtr, this);
    }

    public void send_typing() {
        app_coreJNI.Hub_send_typing(this.swigCPtr, this);
    }

    public void set_custom_data(String custom_data) {
        app_coreJNI.Hub_set_custom_data__SWIG_0(this.swigCPtr, this, custom_data);
    }

    public void set_custom_data(String key, String value) {
        app_coreJNI.Hub_set_custom_data__SWIG_1(this.swigCPtr, this, key, value);
    }
}
