// Stands for the native library "app-core-jni": the SWIG natives, answered by the in-memory core in com.app.core.standin.
package com.app.core.generated;

import com.app.core.standin.C;
import com.app.core.standin.S;
import com.app.core.standin.Slot;

@SuppressWarnings("unchecked")
public class app_coreJNI {
  public static void delete_OnChangedSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnChangedSlot() {
    return S.p(new Slot("OnChangedSlot"));
  }
  /**
   * In this stub, mem and weak are ignored and the slot keeps a plain Java reference to self.
   * SWIG's director_connect instead takes a JNI global reference to self, weak or strong depending
   * on those flags.
   */
  public static void OnChangedSlot_director_connect(OnChangedSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  /**
   * In this stub, own is ignored and the target is just set again. In SWIG, change_ownership makes
   * the director's reference to self weak when ownership is taken and strong when it is released.
   */
  public static void OnChangedSlot_change_ownership(OnChangedSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnChangedSlot_handle(long self, OnChangedSlot self_) {
    ;
  }
  public static void delete_OnVoidSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnVoidSlot() {
    return S.p(new Slot("OnVoidSlot"));
  }
  public static void OnVoidSlot_director_connect(OnVoidSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnVoidSlot_change_ownership(OnVoidSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnVoidSlot_handle(long self, OnVoidSlot self_) {
    ;
  }
  public static void delete_OnIntSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnIntSlot() {
    return S.p(new Slot("OnIntSlot"));
  }
  public static void OnIntSlot_director_connect(OnIntSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnIntSlot_change_ownership(OnIntSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnIntSlot_handle(long self, OnIntSlot self_, int value) {
    ;
  }
  public static void delete_OnSizeSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnSizeSlot() {
    return S.p(new Slot("OnSizeSlot"));
  }
  public static void OnSizeSlot_director_connect(OnSizeSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnSizeSlot_change_ownership(OnSizeSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnSizeSlot_handle(long self, OnSizeSlot self_, long s) {
    ;
  }
  public static void delete_OnOutSizeSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnOutSizeSlot() {
    return S.p(new Slot("OnOutSizeSlot"));
  }
  public static void OnOutSizeSlot_director_connect(OnOutSizeSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnOutSizeSlot_change_ownership(OnOutSizeSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static int OnOutSizeSlot_handle(long self, OnOutSizeSlot self_) {
    return S.i(C.slotDefault("OnOutSizeSlot"));
  }
  public static void delete_OnBytesInBytesOutSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnBytesInBytesOutSlot() {
    return S.p(new Slot("OnBytesInBytesOutSlot"));
  }
  public static void OnBytesInBytesOutSlot_director_connect(OnBytesInBytesOutSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnBytesInBytesOutSlot_change_ownership(OnBytesInBytesOutSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static long OnBytesInBytesOutSlot_handle(long self, OnBytesInBytesOutSlot self_, byte[] data) {
    return S.p(C.slotDefault("OnBytesInBytesOutSlot"));
  }
  public static void delete_OnStringSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnStringSlot() {
    return S.p(new Slot("OnStringSlot"));
  }
  public static void OnStringSlot_director_connect(OnStringSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnStringSlot_change_ownership(OnStringSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnStringSlot_handle(long self, OnStringSlot self_, String hubId) {
    ;
  }
  public static void delete_OnHubSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnHubSlot() {
    return S.p(new Slot("OnHubSlot"));
  }
  public static void OnHubSlot_director_connect(OnHubSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnHubSlot_change_ownership(OnHubSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnHubSlot_handle(long self, OnHubSlot self_, long hub, Hub hub_) {
    ;
  }
  public static void delete_OnHubLongSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnHubLongSlot() {
    return S.p(new Slot("OnHubLongSlot"));
  }
  public static void OnHubLongSlot_director_connect(OnHubLongSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnHubLongSlot_change_ownership(OnHubLongSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnHubLongSlot_handle(long self, OnHubLongSlot self_, long hub, Hub hub_, long counter) {
    ;
  }
  public static void delete_OnPeerSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnPeerSlot() {
    return S.p(new Slot("OnPeerSlot"));
  }
  public static void OnPeerSlot_director_connect(OnPeerSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnPeerSlot_change_ownership(OnPeerSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnPeerSlot_handle(long self, OnPeerSlot self_, long peer, Peer peer_) {
    ;
  }
  public static void delete_OnRecipientSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnRecipientSlot() {
    return S.p(new Slot("OnRecipientSlot"));
  }
  public static void OnRecipientSlot_director_connect(OnRecipientSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnRecipientSlot_change_ownership(OnRecipientSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnRecipientSlot_handle(long self, OnRecipientSlot self_, long recipient, Recipient recipient_) {
    ;
  }
  public static void delete_OnMessageSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnMessageSlot() {
    return S.p(new Slot("OnMessageSlot"));
  }
  public static void OnMessageSlot_director_connect(OnMessageSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnMessageSlot_change_ownership(OnMessageSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnMessageSlot_handle(long self, OnMessageSlot self_, long message, Message message_) {
    ;
  }
  public static void delete_OnStringMessageSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnStringMessageSlot() {
    return S.p(new Slot("OnStringMessageSlot"));
  }
  public static void OnStringMessageSlot_director_connect(OnStringMessageSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnStringMessageSlot_change_ownership(OnStringMessageSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnStringMessageSlot_handle(long self, OnStringMessageSlot self_, String hubId, long message, Message message_) {
    ;
  }
  public static void delete_OnStringVectorIntSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnStringVectorIntSlot() {
    return S.p(new Slot("OnStringVectorIntSlot"));
  }
  public static void OnStringVectorIntSlot_director_connect(OnStringVectorIntSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnStringVectorIntSlot_change_ownership(OnStringVectorIntSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnStringVectorIntSlot_handle(long self, OnStringVectorIntSlot self_, String hubId, long messages, VectorInt messages_) {
    ;
  }
  public static void delete_OnVectorIntSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnVectorIntSlot() {
    return S.p(new Slot("OnVectorIntSlot"));
  }
  public static void OnVectorIntSlot_director_connect(OnVectorIntSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnVectorIntSlot_change_ownership(OnVectorIntSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnVectorIntSlot_handle(long self, OnVectorIntSlot self_, long ids, VectorInt ids_) {
    ;
  }
  public static void delete_OnMessageUpdatedSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnMessageUpdatedSlot() {
    return S.p(new Slot("OnMessageUpdatedSlot"));
  }
  public static void OnMessageUpdatedSlot_director_connect(OnMessageUpdatedSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnMessageUpdatedSlot_change_ownership(OnMessageUpdatedSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnMessageUpdatedSlot_handle(long self, OnMessageUpdatedSlot self_, long args, MessageUpdatedEventArgs args_) {
    ;
  }
  public static void delete_OnAnswerSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnAnswerSlot() {
    return S.p(new Slot("OnAnswerSlot"));
  }
  public static void OnAnswerSlot_director_connect(OnAnswerSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnAnswerSlot_change_ownership(OnAnswerSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnAnswerSlot_handle(long self, OnAnswerSlot self_, long message, Message message_, long answer, Answer answer_) {
    ;
  }
  public static void delete_OnRecipientsReceivedSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnRecipientsReceivedSlot() {
    return S.p(new Slot("OnRecipientsReceivedSlot"));
  }
  public static void OnRecipientsReceivedSlot_director_connect(OnRecipientsReceivedSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnRecipientsReceivedSlot_change_ownership(OnRecipientsReceivedSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnRecipientsReceivedSlot_handle(long self, OnRecipientsReceivedSlot self_, long message, Message message_, long recipients, VectorRecipients recipients_) {
    ;
  }
  public static void delete_OnChannelStateChangesSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnChannelStateChangesSlot() {
    return S.p(new Slot("OnChannelStateChangesSlot"));
  }
  public static void OnChannelStateChangesSlot_director_connect(OnChannelStateChangesSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnChannelStateChangesSlot_change_ownership(OnChannelStateChangesSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnChannelStateChangesSlot_handle(long self, OnChannelStateChangesSlot self_, int state) {
    ;
  }
  public static void delete_OnSessionStateChangedSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnSessionStateChangedSlot() {
    return S.p(new Slot("OnSessionStateChangedSlot"));
  }
  public static void OnSessionStateChangedSlot_director_connect(OnSessionStateChangedSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnSessionStateChangedSlot_change_ownership(OnSessionStateChangedSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnSessionStateChangedSlot_handle(long self, OnSessionStateChangedSlot self_, int state) {
    ;
  }
  public static void delete_OnCoreStartStageSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnCoreStartStageSlot() {
    return S.p(new Slot("OnCoreStartStageSlot"));
  }
  public static void OnCoreStartStageSlot_director_connect(OnCoreStartStageSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnCoreStartStageSlot_change_ownership(OnCoreStartStageSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnCoreStartStageSlot_handle(long self, OnCoreStartStageSlot self_, int stage) {
    ;
  }
  public static void delete_OnConferenceSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnConferenceSlot() {
    return S.p(new Slot("OnConferenceSlot"));
  }
  public static void OnConferenceSlot_director_connect(OnConferenceSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnConferenceSlot_change_ownership(OnConferenceSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnConferenceSlot_handle(long self, OnConferenceSlot self_, long conference, Conference conference_) {
    ;
  }
  public static void delete_OnConferenceUpdatedEventArgsSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnConferenceUpdatedEventArgsSlot() {
    return S.p(new Slot("OnConferenceUpdatedEventArgsSlot"));
  }
  public static void OnConferenceUpdatedEventArgsSlot_director_connect(OnConferenceUpdatedEventArgsSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnConferenceUpdatedEventArgsSlot_change_ownership(OnConferenceUpdatedEventArgsSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnConferenceUpdatedEventArgsSlot_handle(long self, OnConferenceUpdatedEventArgsSlot self_, long args, ConferenceUpdatedEventArgs args_) {
    ;
  }
  public static void delete_OnDownloadProgressSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnDownloadProgressSlot() {
    return S.p(new Slot("OnDownloadProgressSlot"));
  }
  public static void OnDownloadProgressSlot_director_connect(OnDownloadProgressSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnDownloadProgressSlot_change_ownership(OnDownloadProgressSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnDownloadProgressSlot_handle(long self, OnDownloadProgressSlot self_, int hint, int localId, double current, double total) {
    ;
  }
  public static void delete_OnUploadProgressSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnUploadProgressSlot() {
    return S.p(new Slot("OnUploadProgressSlot"));
  }
  public static void OnUploadProgressSlot_director_connect(OnUploadProgressSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnUploadProgressSlot_change_ownership(OnUploadProgressSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnUploadProgressSlot_handle(long self, OnUploadProgressSlot self_, int hint, int localId, double current, double total) {
    ;
  }
  public static void delete_OnIncomingUploadProgressSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnIncomingUploadProgressSlot() {
    return S.p(new Slot("OnIncomingUploadProgressSlot"));
  }
  public static void OnIncomingUploadProgressSlot_director_connect(OnIncomingUploadProgressSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnIncomingUploadProgressSlot_change_ownership(OnIncomingUploadProgressSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnIncomingUploadProgressSlot_handle(long self, OnIncomingUploadProgressSlot self_, int hint, int localId, double current, double total) {
    ;
  }
  public static void delete_OnMentionCounterUpdatedSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnMentionCounterUpdatedSlot() {
    return S.p(new Slot("OnMentionCounterUpdatedSlot"));
  }
  public static void OnMentionCounterUpdatedSlot_director_connect(OnMentionCounterUpdatedSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnMentionCounterUpdatedSlot_change_ownership(OnMentionCounterUpdatedSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnMentionCounterUpdatedSlot_handle(long self, OnMentionCounterUpdatedSlot self_, long hub, Hub hub_, long from, long to) {
    ;
  }
  public static void delete_OnEnterWorkspaceSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnEnterWorkspaceSlot() {
    return S.p(new Slot("OnEnterWorkspaceSlot"));
  }
  public static void OnEnterWorkspaceSlot_director_connect(OnEnterWorkspaceSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnEnterWorkspaceSlot_change_ownership(OnEnterWorkspaceSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnEnterWorkspaceSlot_handle(long self, OnEnterWorkspaceSlot self_, long workspace, Workspace workspace_) {
    ;
  }
  public static void delete_OnLeaveWorkspaceSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnLeaveWorkspaceSlot() {
    return S.p(new Slot("OnLeaveWorkspaceSlot"));
  }
  public static void OnLeaveWorkspaceSlot_director_connect(OnLeaveWorkspaceSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnLeaveWorkspaceSlot_change_ownership(OnLeaveWorkspaceSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnLeaveWorkspaceSlot_handle(long self, OnLeaveWorkspaceSlot self_, long workspace, Workspace workspace_) {
    ;
  }
  public static void delete_OnHubFolderSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnHubFolderSlot() {
    return S.p(new Slot("OnHubFolderSlot"));
  }
  public static void OnHubFolderSlot_director_connect(OnHubFolderSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnHubFolderSlot_change_ownership(OnHubFolderSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnHubFolderSlot_handle(long self, OnHubFolderSlot self_, long folder, HubFolder folder_) {
    ;
  }
  public static void delete_OnProgressInfoSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnProgressInfoSlot() {
    return S.p(new Slot("OnProgressInfoSlot"));
  }
  public static void OnProgressInfoSlot_director_connect(OnProgressInfoSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnProgressInfoSlot_change_ownership(OnProgressInfoSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnProgressInfoSlot_handle(long self, OnProgressInfoSlot self_, long info, ProgressInfo info_) {
    ;
  }
  public static void delete_OnCallSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnCallSlot() {
    return S.p(new Slot("OnCallSlot"));
  }
  public static void OnCallSlot_director_connect(OnCallSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnCallSlot_change_ownership(OnCallSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnCallSlot_handle(long self, OnCallSlot self_, long call, ICall call_) {
    ;
  }
  public static void delete_OnCallWithUserSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnCallWithUserSlot() {
    return S.p(new Slot("OnCallWithUserSlot"));
  }
  public static void OnCallWithUserSlot_director_connect(OnCallWithUserSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnCallWithUserSlot_change_ownership(OnCallWithUserSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnCallWithUserSlot_handle(long self, OnCallWithUserSlot self_, long call, ICall call_, String user) {
    ;
  }
  public static void delete_OnCallRecipientStatusSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnCallRecipientStatusSlot() {
    return S.p(new Slot("OnCallRecipientStatusSlot"));
  }
  public static void OnCallRecipientStatusSlot_director_connect(OnCallRecipientStatusSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnCallRecipientStatusSlot_change_ownership(OnCallRecipientStatusSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnCallRecipientStatusSlot_handle(long self, OnCallRecipientStatusSlot self_, long call, ICall call_, String user, int status) {
    ;
  }
  public static void delete_OnCallMapStringIntSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnCallMapStringIntSlot() {
    return S.p(new Slot("OnCallMapStringIntSlot"));
  }
  public static void OnCallMapStringIntSlot_director_connect(OnCallMapStringIntSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnCallMapStringIntSlot_change_ownership(OnCallMapStringIntSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnCallMapStringIntSlot_handle(long self, OnCallMapStringIntSlot self_, long call, ICall call_, long values, MapStringInt values_) {
    ;
  }
  public static void delete_OnCallRecipientsStatesSlot(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OnCallRecipientsStatesSlot() {
    return S.p(new Slot("OnCallRecipientsStatesSlot"));
  }
  public static void OnCallRecipientsStatesSlot_director_connect(OnCallRecipientsStatesSlot self, long cPtr, boolean mem, boolean weak) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnCallRecipientsStatesSlot_change_ownership(OnCallRecipientsStatesSlot self, long cPtr, boolean own) {
    ((Slot) S.o(cPtr)).target = self;
  }
  public static void OnCallRecipientsStatesSlot_handle(long self, OnCallRecipientsStatesSlot self_, long call, ICall call_, long states, MapStringRecipientState states_) {
    ;
  }
  public static void delete_VectorInt(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorInt__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorInt__SWIG_1(long other, VectorInt other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * This stub's capacity is the element count and reserve below does nothing. A std::vector's
   * capacity can exceed its size and grows to at least n on reserve.
   */
  public static long VectorInt_capacity(long self, VectorInt self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * Ignored in this stub, so capacity stays equal to size, unlike std::vector::reserve.
   */
  public static void VectorInt_reserve(long self, VectorInt self_, long n) {
    ;
  }
  public static boolean VectorInt_isEmpty(long self, VectorInt self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorInt_clear(long self, VectorInt self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorInt_doSize(long self, VectorInt self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorInt_doAdd__SWIG_0(long self, VectorInt self_, int x) {
    ((java.util.List<Object>) S.o(self)).add(x);
  }
  public static void VectorInt_doAdd__SWIG_1(long self, VectorInt self_, int index, int x) {
    ((java.util.List<Object>) S.o(self)).add(index, x);
  }
  public static int VectorInt_doRemove(long self, VectorInt self_, int index) {
    return (Integer) ((java.util.List<Object>) S.o(self)).remove(index);
  }
  public static int VectorInt_doGet(long self, VectorInt self_, int index) {
    return (Integer) ((java.util.List<Object>) S.o(self)).get(index);
  }
  public static int VectorInt_doSet(long self, VectorInt self_, int index, int x) {
    return (Integer) ((java.util.List<Object>) S.o(self)).set(index, x);
  }
  public static void VectorInt_doRemoveRange(long self, VectorInt self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorString(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorString__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorString__SWIG_1(long other, VectorString other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorString_capacity(long self, VectorString self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorString_reserve(long self, VectorString self_, long n) {
    ;
  }
  public static boolean VectorString_isEmpty(long self, VectorString self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorString_clear(long self, VectorString self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorString_doSize(long self, VectorString self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorString_doAdd__SWIG_0(long self, VectorString self_, String x) {
    ((java.util.List<Object>) S.o(self)).add(x);
  }
  public static void VectorString_doAdd__SWIG_1(long self, VectorString self_, int index, String x) {
    ((java.util.List<Object>) S.o(self)).add(index, x);
  }
  public static String VectorString_doRemove(long self, VectorString self_, int index) {
    return (String) ((java.util.List<Object>) S.o(self)).remove(index);
  }
  public static String VectorString_doGet(long self, VectorString self_, int index) {
    return (String) ((java.util.List<Object>) S.o(self)).get(index);
  }
  public static String VectorString_doSet(long self, VectorString self_, int index, String x) {
    return (String) ((java.util.List<Object>) S.o(self)).set(index, x);
  }
  public static void VectorString_doRemoveRange(long self, VectorString self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorMessages(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorMessages__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorMessages__SWIG_1(long other, VectorMessages other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorMessages_capacity(long self, VectorMessages self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorMessages_reserve(long self, VectorMessages self_, long n) {
    ;
  }
  public static boolean VectorMessages_isEmpty(long self, VectorMessages self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorMessages_clear(long self, VectorMessages self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorMessages_doSize(long self, VectorMessages self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorMessages_doAdd__SWIG_0(long self, VectorMessages self_, long x, Message x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorMessages_doAdd__SWIG_1(long self, VectorMessages self_, int index, long x, Message x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorMessages_doRemove(long self, VectorMessages self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorMessages_doGet(long self, VectorMessages self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorMessages_doSet(long self, VectorMessages self_, int index, long x, Message x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorMessages_doRemoveRange(long self, VectorMessages self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorRecipients(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorRecipients__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorRecipients__SWIG_1(long other, VectorRecipients other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorRecipients_capacity(long self, VectorRecipients self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorRecipients_reserve(long self, VectorRecipients self_, long n) {
    ;
  }
  public static boolean VectorRecipients_isEmpty(long self, VectorRecipients self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorRecipients_clear(long self, VectorRecipients self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorRecipients_doSize(long self, VectorRecipients self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorRecipients_doAdd__SWIG_0(long self, VectorRecipients self_, long x, Recipient x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorRecipients_doAdd__SWIG_1(long self, VectorRecipients self_, int index, long x, Recipient x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorRecipients_doRemove(long self, VectorRecipients self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorRecipients_doGet(long self, VectorRecipients self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorRecipients_doSet(long self, VectorRecipients self_, int index, long x, Recipient x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorRecipients_doRemoveRange(long self, VectorRecipients self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorPeers(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorPeers__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorPeers__SWIG_1(long other, VectorPeers other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorPeers_capacity(long self, VectorPeers self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorPeers_reserve(long self, VectorPeers self_, long n) {
    ;
  }
  public static boolean VectorPeers_isEmpty(long self, VectorPeers self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorPeers_clear(long self, VectorPeers self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorPeers_doSize(long self, VectorPeers self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorPeers_doAdd__SWIG_0(long self, VectorPeers self_, long x, Peer x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorPeers_doAdd__SWIG_1(long self, VectorPeers self_, int index, long x, Peer x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorPeers_doRemove(long self, VectorPeers self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorPeers_doGet(long self, VectorPeers self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorPeers_doSet(long self, VectorPeers self_, int index, long x, Peer x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorPeers_doRemoveRange(long self, VectorPeers self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorHubs(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorHubs__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorHubs__SWIG_1(long other, VectorHubs other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorHubs_capacity(long self, VectorHubs self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorHubs_reserve(long self, VectorHubs self_, long n) {
    ;
  }
  public static boolean VectorHubs_isEmpty(long self, VectorHubs self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorHubs_clear(long self, VectorHubs self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorHubs_doSize(long self, VectorHubs self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorHubs_doAdd__SWIG_0(long self, VectorHubs self_, long x, Hub x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorHubs_doAdd__SWIG_1(long self, VectorHubs self_, int index, long x, Hub x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorHubs_doRemove(long self, VectorHubs self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorHubs_doGet(long self, VectorHubs self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorHubs_doSet(long self, VectorHubs self_, int index, long x, Hub x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorHubs_doRemoveRange(long self, VectorHubs self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorHubTypes(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorHubTypes__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorHubTypes__SWIG_1(long other, VectorHubTypes other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorHubTypes_capacity(long self, VectorHubTypes self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorHubTypes_reserve(long self, VectorHubTypes self_, long n) {
    ;
  }
  public static boolean VectorHubTypes_isEmpty(long self, VectorHubTypes self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorHubTypes_clear(long self, VectorHubTypes self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorHubTypes_doSize(long self, VectorHubTypes self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorHubTypes_doAdd__SWIG_0(long self, VectorHubTypes self_, HubType x) {
    ((java.util.List<Object>) S.o(self)).add(x);
  }
  public static void VectorHubTypes_doAdd__SWIG_1(long self, VectorHubTypes self_, int index, HubType x) {
    ((java.util.List<Object>) S.o(self)).add(index, x);
  }
  public static HubType VectorHubTypes_doRemove(long self, VectorHubTypes self_, int index) {
    return (HubType) ((java.util.List<Object>) S.o(self)).remove(index);
  }
  public static HubType VectorHubTypes_doGet(long self, VectorHubTypes self_, int index) {
    return (HubType) ((java.util.List<Object>) S.o(self)).get(index);
  }
  public static HubType VectorHubTypes_doSet(long self, VectorHubTypes self_, int index, HubType x) {
    return (HubType) ((java.util.List<Object>) S.o(self)).set(index, x);
  }
  public static void VectorHubTypes_doRemoveRange(long self, VectorHubTypes self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorAnswers(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorAnswers__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorAnswers__SWIG_1(long other, VectorAnswers other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorAnswers_capacity(long self, VectorAnswers self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorAnswers_reserve(long self, VectorAnswers self_, long n) {
    ;
  }
  public static boolean VectorAnswers_isEmpty(long self, VectorAnswers self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorAnswers_clear(long self, VectorAnswers self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorAnswers_doSize(long self, VectorAnswers self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorAnswers_doAdd__SWIG_0(long self, VectorAnswers self_, long x, Answer x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorAnswers_doAdd__SWIG_1(long self, VectorAnswers self_, int index, long x, Answer x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorAnswers_doRemove(long self, VectorAnswers self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorAnswers_doGet(long self, VectorAnswers self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorAnswers_doSet(long self, VectorAnswers self_, int index, long x, Answer x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorAnswers_doRemoveRange(long self, VectorAnswers self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorBackupInfo(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorBackupInfo__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorBackupInfo__SWIG_1(long other, VectorBackupInfo other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorBackupInfo_capacity(long self, VectorBackupInfo self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorBackupInfo_reserve(long self, VectorBackupInfo self_, long n) {
    ;
  }
  public static boolean VectorBackupInfo_isEmpty(long self, VectorBackupInfo self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorBackupInfo_clear(long self, VectorBackupInfo self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorBackupInfo_doSize(long self, VectorBackupInfo self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorBackupInfo_doAdd__SWIG_0(long self, VectorBackupInfo self_, long x, BackupInfo x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorBackupInfo_doAdd__SWIG_1(long self, VectorBackupInfo self_, int index, long x, BackupInfo x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorBackupInfo_doRemove(long self, VectorBackupInfo self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorBackupInfo_doGet(long self, VectorBackupInfo self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorBackupInfo_doSet(long self, VectorBackupInfo self_, int index, long x, BackupInfo x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorBackupInfo_doRemoveRange(long self, VectorBackupInfo self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorCloudBackupInfos(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorCloudBackupInfos__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorCloudBackupInfos__SWIG_1(long other, VectorCloudBackupInfos other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorCloudBackupInfos_capacity(long self, VectorCloudBackupInfos self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorCloudBackupInfos_reserve(long self, VectorCloudBackupInfos self_, long n) {
    ;
  }
  public static boolean VectorCloudBackupInfos_isEmpty(long self, VectorCloudBackupInfos self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorCloudBackupInfos_clear(long self, VectorCloudBackupInfos self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorCloudBackupInfos_doSize(long self, VectorCloudBackupInfos self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorCloudBackupInfos_doAdd__SWIG_0(long self, VectorCloudBackupInfos self_, long x, CloudBackupInfo x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorCloudBackupInfos_doAdd__SWIG_1(long self, VectorCloudBackupInfos self_, int index, long x, CloudBackupInfo x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorCloudBackupInfos_doRemove(long self, VectorCloudBackupInfos self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorCloudBackupInfos_doGet(long self, VectorCloudBackupInfos self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorCloudBackupInfos_doSet(long self, VectorCloudBackupInfos self_, int index, long x, CloudBackupInfo x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorCloudBackupInfos_doRemoveRange(long self, VectorCloudBackupInfos self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorHubFolder(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorHubFolder__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorHubFolder__SWIG_1(long other, VectorHubFolder other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorHubFolder_capacity(long self, VectorHubFolder self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorHubFolder_reserve(long self, VectorHubFolder self_, long n) {
    ;
  }
  public static boolean VectorHubFolder_isEmpty(long self, VectorHubFolder self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorHubFolder_clear(long self, VectorHubFolder self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorHubFolder_doSize(long self, VectorHubFolder self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorHubFolder_doAdd__SWIG_0(long self, VectorHubFolder self_, long x, HubFolder x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorHubFolder_doAdd__SWIG_1(long self, VectorHubFolder self_, int index, long x, HubFolder x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorHubFolder_doRemove(long self, VectorHubFolder self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorHubFolder_doGet(long self, VectorHubFolder self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorHubFolder_doSet(long self, VectorHubFolder self_, int index, long x, HubFolder x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorHubFolder_doRemoveRange(long self, VectorHubFolder self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorHubSearchResults(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorHubSearchResults__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorHubSearchResults__SWIG_1(long other, VectorHubSearchResults other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorHubSearchResults_capacity(long self, VectorHubSearchResults self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorHubSearchResults_reserve(long self, VectorHubSearchResults self_, long n) {
    ;
  }
  public static boolean VectorHubSearchResults_isEmpty(long self, VectorHubSearchResults self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorHubSearchResults_clear(long self, VectorHubSearchResults self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorHubSearchResults_doSize(long self, VectorHubSearchResults self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorHubSearchResults_doAdd__SWIG_0(long self, VectorHubSearchResults self_, long x, HubSearchResult x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorHubSearchResults_doAdd__SWIG_1(long self, VectorHubSearchResults self_, int index, long x, HubSearchResult x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorHubSearchResults_doRemove(long self, VectorHubSearchResults self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorHubSearchResults_doGet(long self, VectorHubSearchResults self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorHubSearchResults_doSet(long self, VectorHubSearchResults self_, int index, long x, HubSearchResult x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorHubSearchResults_doRemoveRange(long self, VectorHubSearchResults self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorPeerSearchResults(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorPeerSearchResults__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorPeerSearchResults__SWIG_1(long other, VectorPeerSearchResults other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorPeerSearchResults_capacity(long self, VectorPeerSearchResults self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorPeerSearchResults_reserve(long self, VectorPeerSearchResults self_, long n) {
    ;
  }
  public static boolean VectorPeerSearchResults_isEmpty(long self, VectorPeerSearchResults self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorPeerSearchResults_clear(long self, VectorPeerSearchResults self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorPeerSearchResults_doSize(long self, VectorPeerSearchResults self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorPeerSearchResults_doAdd__SWIG_0(long self, VectorPeerSearchResults self_, long x, PeerSearchResult x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorPeerSearchResults_doAdd__SWIG_1(long self, VectorPeerSearchResults self_, int index, long x, PeerSearchResult x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorPeerSearchResults_doRemove(long self, VectorPeerSearchResults self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorPeerSearchResults_doGet(long self, VectorPeerSearchResults self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorPeerSearchResults_doSet(long self, VectorPeerSearchResults self_, int index, long x, PeerSearchResult x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorPeerSearchResults_doRemoveRange(long self, VectorPeerSearchResults self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorInvites(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorInvites__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorInvites__SWIG_1(long other, VectorInvites other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorInvites_capacity(long self, VectorInvites self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorInvites_reserve(long self, VectorInvites self_, long n) {
    ;
  }
  public static boolean VectorInvites_isEmpty(long self, VectorInvites self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorInvites_clear(long self, VectorInvites self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorInvites_doSize(long self, VectorInvites self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorInvites_doAdd__SWIG_0(long self, VectorInvites self_, long x, Invite x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorInvites_doAdd__SWIG_1(long self, VectorInvites self_, int index, long x, Invite x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorInvites_doRemove(long self, VectorInvites self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorInvites_doGet(long self, VectorInvites self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorInvites_doSet(long self, VectorInvites self_, int index, long x, Invite x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorInvites_doRemoveRange(long self, VectorInvites self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorMessageActivities(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorMessageActivities__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorMessageActivities__SWIG_1(long other, VectorMessageActivities other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorMessageActivities_capacity(long self, VectorMessageActivities self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorMessageActivities_reserve(long self, VectorMessageActivities self_, long n) {
    ;
  }
  public static boolean VectorMessageActivities_isEmpty(long self, VectorMessageActivities self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorMessageActivities_clear(long self, VectorMessageActivities self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorMessageActivities_doSize(long self, VectorMessageActivities self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorMessageActivities_doAdd__SWIG_0(long self, VectorMessageActivities self_, long x, MessageActivity x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorMessageActivities_doAdd__SWIG_1(long self, VectorMessageActivities self_, int index, long x, MessageActivity x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorMessageActivities_doRemove(long self, VectorMessageActivities self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorMessageActivities_doGet(long self, VectorMessageActivities self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorMessageActivities_doSet(long self, VectorMessageActivities self_, int index, long x, MessageActivity x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorMessageActivities_doRemoveRange(long self, VectorMessageActivities self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorOrderByFeature(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorOrderByFeature__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorOrderByFeature__SWIG_1(long other, VectorOrderByFeature other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorOrderByFeature_capacity(long self, VectorOrderByFeature self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorOrderByFeature_reserve(long self, VectorOrderByFeature self_, long n) {
    ;
  }
  public static boolean VectorOrderByFeature_isEmpty(long self, VectorOrderByFeature self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorOrderByFeature_clear(long self, VectorOrderByFeature self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorOrderByFeature_doSize(long self, VectorOrderByFeature self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorOrderByFeature_doAdd__SWIG_0(long self, VectorOrderByFeature self_, int x) {
    ((java.util.List<Object>) S.o(self)).add(x);
  }
  public static void VectorOrderByFeature_doAdd__SWIG_1(long self, VectorOrderByFeature self_, int index, int x) {
    ((java.util.List<Object>) S.o(self)).add(index, x);
  }
  public static int VectorOrderByFeature_doRemove(long self, VectorOrderByFeature self_, int index) {
    return (Integer) ((java.util.List<Object>) S.o(self)).remove(index);
  }
  public static int VectorOrderByFeature_doGet(long self, VectorOrderByFeature self_, int index) {
    return (Integer) ((java.util.List<Object>) S.o(self)).get(index);
  }
  public static int VectorOrderByFeature_doSet(long self, VectorOrderByFeature self_, int index, int x) {
    return (Integer) ((java.util.List<Object>) S.o(self)).set(index, x);
  }
  public static void VectorOrderByFeature_doRemoveRange(long self, VectorOrderByFeature self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorPersons(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorPersons__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorPersons__SWIG_1(long other, VectorPersons other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorPersons_capacity(long self, VectorPersons self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorPersons_reserve(long self, VectorPersons self_, long n) {
    ;
  }
  public static boolean VectorPersons_isEmpty(long self, VectorPersons self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorPersons_clear(long self, VectorPersons self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorPersons_doSize(long self, VectorPersons self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorPersons_doAdd__SWIG_0(long self, VectorPersons self_, long x, Person x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorPersons_doAdd__SWIG_1(long self, VectorPersons self_, int index, long x, Person x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorPersons_doRemove(long self, VectorPersons self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorPersons_doGet(long self, VectorPersons self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorPersons_doSet(long self, VectorPersons self_, int index, long x, Person x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorPersons_doRemoveRange(long self, VectorPersons self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorUpdateInfo(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorUpdateInfo__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorUpdateInfo__SWIG_1(long other, VectorUpdateInfo other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorUpdateInfo_capacity(long self, VectorUpdateInfo self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorUpdateInfo_reserve(long self, VectorUpdateInfo self_, long n) {
    ;
  }
  public static boolean VectorUpdateInfo_isEmpty(long self, VectorUpdateInfo self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorUpdateInfo_clear(long self, VectorUpdateInfo self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorUpdateInfo_doSize(long self, VectorUpdateInfo self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorUpdateInfo_doAdd__SWIG_0(long self, VectorUpdateInfo self_, long x, UpdateInfo x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorUpdateInfo_doAdd__SWIG_1(long self, VectorUpdateInfo self_, int index, long x, UpdateInfo x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorUpdateInfo_doRemove(long self, VectorUpdateInfo self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorUpdateInfo_doGet(long self, VectorUpdateInfo self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorUpdateInfo_doSet(long self, VectorUpdateInfo self_, int index, long x, UpdateInfo x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorUpdateInfo_doRemoveRange(long self, VectorUpdateInfo self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorTextFragments(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorTextFragments__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorTextFragments__SWIG_1(long other, VectorTextFragments other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorTextFragments_capacity(long self, VectorTextFragments self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorTextFragments_reserve(long self, VectorTextFragments self_, long n) {
    ;
  }
  public static boolean VectorTextFragments_isEmpty(long self, VectorTextFragments self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorTextFragments_clear(long self, VectorTextFragments self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorTextFragments_doSize(long self, VectorTextFragments self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorTextFragments_doAdd__SWIG_0(long self, VectorTextFragments self_, long x, TextFragment x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorTextFragments_doAdd__SWIG_1(long self, VectorTextFragments self_, int index, long x, TextFragment x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorTextFragments_doRemove(long self, VectorTextFragments self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorTextFragments_doGet(long self, VectorTextFragments self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorTextFragments_doSet(long self, VectorTextFragments self_, int index, long x, TextFragment x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorTextFragments_doRemoveRange(long self, VectorTextFragments self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_FormattedRanges(long cPtr) {
    S.free(cPtr);
  }
  public static long new_FormattedRanges__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_FormattedRanges__SWIG_1(long other, FormattedRanges other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long FormattedRanges_capacity(long self, FormattedRanges self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void FormattedRanges_reserve(long self, FormattedRanges self_, long n) {
    ;
  }
  public static boolean FormattedRanges_isEmpty(long self, FormattedRanges self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void FormattedRanges_clear(long self, FormattedRanges self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int FormattedRanges_doSize(long self, FormattedRanges self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void FormattedRanges_doAdd__SWIG_0(long self, FormattedRanges self_, long x, FormattedRange x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void FormattedRanges_doAdd__SWIG_1(long self, FormattedRanges self_, int index, long x, FormattedRange x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long FormattedRanges_doRemove(long self, FormattedRanges self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long FormattedRanges_doGet(long self, FormattedRanges self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long FormattedRanges_doSet(long self, FormattedRanges self_, int index, long x, FormattedRange x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void FormattedRanges_doRemoveRange(long self, FormattedRanges self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorCalls(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorCalls__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorCalls__SWIG_1(long other, VectorCalls other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorCalls_capacity(long self, VectorCalls self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorCalls_reserve(long self, VectorCalls self_, long n) {
    ;
  }
  public static boolean VectorCalls_isEmpty(long self, VectorCalls self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorCalls_clear(long self, VectorCalls self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorCalls_doSize(long self, VectorCalls self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorCalls_doAdd__SWIG_0(long self, VectorCalls self_, long x, ICall x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorCalls_doAdd__SWIG_1(long self, VectorCalls self_, int index, long x, ICall x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorCalls_doRemove(long self, VectorCalls self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorCalls_doGet(long self, VectorCalls self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorCalls_doSet(long self, VectorCalls self_, int index, long x, ICall x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorCalls_doRemoveRange(long self, VectorCalls self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorConferences(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorConferences__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorConferences__SWIG_1(long other, VectorConferences other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorConferences_capacity(long self, VectorConferences self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorConferences_reserve(long self, VectorConferences self_, long n) {
    ;
  }
  public static boolean VectorConferences_isEmpty(long self, VectorConferences self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorConferences_clear(long self, VectorConferences self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorConferences_doSize(long self, VectorConferences self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorConferences_doAdd__SWIG_0(long self, VectorConferences self_, long x, Conference x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorConferences_doAdd__SWIG_1(long self, VectorConferences self_, int index, long x, Conference x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorConferences_doRemove(long self, VectorConferences self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorConferences_doGet(long self, VectorConferences self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorConferences_doSet(long self, VectorConferences self_, int index, long x, Conference x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorConferences_doRemoveRange(long self, VectorConferences self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorWorkspaces(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorWorkspaces__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorWorkspaces__SWIG_1(long other, VectorWorkspaces other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorWorkspaces_capacity(long self, VectorWorkspaces self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorWorkspaces_reserve(long self, VectorWorkspaces self_, long n) {
    ;
  }
  public static boolean VectorWorkspaces_isEmpty(long self, VectorWorkspaces self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorWorkspaces_clear(long self, VectorWorkspaces self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorWorkspaces_doSize(long self, VectorWorkspaces self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorWorkspaces_doAdd__SWIG_0(long self, VectorWorkspaces self_, long x, Workspace x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorWorkspaces_doAdd__SWIG_1(long self, VectorWorkspaces self_, int index, long x, Workspace x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorWorkspaces_doRemove(long self, VectorWorkspaces self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorWorkspaces_doGet(long self, VectorWorkspaces self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorWorkspaces_doSet(long self, VectorWorkspaces self_, int index, long x, Workspace x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorWorkspaces_doRemoveRange(long self, VectorWorkspaces self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorStickers(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorStickers__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorStickers__SWIG_1(long other, VectorStickers other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorStickers_capacity(long self, VectorStickers self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorStickers_reserve(long self, VectorStickers self_, long n) {
    ;
  }
  public static boolean VectorStickers_isEmpty(long self, VectorStickers self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorStickers_clear(long self, VectorStickers self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorStickers_doSize(long self, VectorStickers self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorStickers_doAdd__SWIG_0(long self, VectorStickers self_, long x, Sticker x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorStickers_doAdd__SWIG_1(long self, VectorStickers self_, int index, long x, Sticker x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorStickers_doRemove(long self, VectorStickers self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorStickers_doGet(long self, VectorStickers self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorStickers_doSet(long self, VectorStickers self_, int index, long x, Sticker x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorStickers_doRemoveRange(long self, VectorStickers self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_StickerPacks(long cPtr) {
    S.free(cPtr);
  }
  public static long new_StickerPacks__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_StickerPacks__SWIG_1(long other, StickerPacks other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long StickerPacks_capacity(long self, StickerPacks self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void StickerPacks_reserve(long self, StickerPacks self_, long n) {
    ;
  }
  public static boolean StickerPacks_isEmpty(long self, StickerPacks self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void StickerPacks_clear(long self, StickerPacks self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int StickerPacks_doSize(long self, StickerPacks self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void StickerPacks_doAdd__SWIG_0(long self, StickerPacks self_, long x, StickerPack x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void StickerPacks_doAdd__SWIG_1(long self, StickerPacks self_, int index, long x, StickerPack x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long StickerPacks_doRemove(long self, StickerPacks self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long StickerPacks_doGet(long self, StickerPacks self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long StickerPacks_doSet(long self, StickerPacks self_, int index, long x, StickerPack x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void StickerPacks_doRemoveRange(long self, StickerPacks self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorBackupLogRecords(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorBackupLogRecords__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorBackupLogRecords__SWIG_1(long other, VectorBackupLogRecords other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorBackupLogRecords_capacity(long self, VectorBackupLogRecords self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorBackupLogRecords_reserve(long self, VectorBackupLogRecords self_, long n) {
    ;
  }
  public static boolean VectorBackupLogRecords_isEmpty(long self, VectorBackupLogRecords self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorBackupLogRecords_clear(long self, VectorBackupLogRecords self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorBackupLogRecords_doSize(long self, VectorBackupLogRecords self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorBackupLogRecords_doAdd__SWIG_0(long self, VectorBackupLogRecords self_, long x, BackupLogRecord x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorBackupLogRecords_doAdd__SWIG_1(long self, VectorBackupLogRecords self_, int index, long x, BackupLogRecord x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorBackupLogRecords_doRemove(long self, VectorBackupLogRecords self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorBackupLogRecords_doGet(long self, VectorBackupLogRecords self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorBackupLogRecords_doSet(long self, VectorBackupLogRecords self_, int index, long x, BackupLogRecord x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorBackupLogRecords_doRemoveRange(long self, VectorBackupLogRecords self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorPersonUsers(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorPersonUsers__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorPersonUsers__SWIG_1(long other, VectorPersonUsers other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorPersonUsers_capacity(long self, VectorPersonUsers self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorPersonUsers_reserve(long self, VectorPersonUsers self_, long n) {
    ;
  }
  public static boolean VectorPersonUsers_isEmpty(long self, VectorPersonUsers self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorPersonUsers_clear(long self, VectorPersonUsers self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorPersonUsers_doSize(long self, VectorPersonUsers self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorPersonUsers_doAdd__SWIG_0(long self, VectorPersonUsers self_, long x, PersonUser x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorPersonUsers_doAdd__SWIG_1(long self, VectorPersonUsers self_, int index, long x, PersonUser x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorPersonUsers_doRemove(long self, VectorPersonUsers self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorPersonUsers_doGet(long self, VectorPersonUsers self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorPersonUsers_doSet(long self, VectorPersonUsers self_, int index, long x, PersonUser x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorPersonUsers_doRemoveRange(long self, VectorPersonUsers self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorParticipations(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorParticipations__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorParticipations__SWIG_1(long other, VectorParticipations other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorParticipations_capacity(long self, VectorParticipations self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorParticipations_reserve(long self, VectorParticipations self_, long n) {
    ;
  }
  public static boolean VectorParticipations_isEmpty(long self, VectorParticipations self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorParticipations_clear(long self, VectorParticipations self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorParticipations_doSize(long self, VectorParticipations self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorParticipations_doAdd__SWIG_0(long self, VectorParticipations self_, long x, PersonParticipation x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorParticipations_doAdd__SWIG_1(long self, VectorParticipations self_, int index, long x, PersonParticipation x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorParticipations_doRemove(long self, VectorParticipations self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorParticipations_doGet(long self, VectorParticipations self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorParticipations_doSet(long self, VectorParticipations self_, int index, long x, PersonParticipation x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorParticipations_doRemoveRange(long self, VectorParticipations self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorDepartments(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorDepartments__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorDepartments__SWIG_1(long other, VectorDepartments other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorDepartments_capacity(long self, VectorDepartments self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorDepartments_reserve(long self, VectorDepartments self_, long n) {
    ;
  }
  public static boolean VectorDepartments_isEmpty(long self, VectorDepartments self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorDepartments_clear(long self, VectorDepartments self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorDepartments_doSize(long self, VectorDepartments self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorDepartments_doAdd__SWIG_0(long self, VectorDepartments self_, long x, Department x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorDepartments_doAdd__SWIG_1(long self, VectorDepartments self_, int index, long x, Department x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorDepartments_doRemove(long self, VectorDepartments self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorDepartments_doGet(long self, VectorDepartments self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorDepartments_doSet(long self, VectorDepartments self_, int index, long x, Department x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorDepartments_doRemoveRange(long self, VectorDepartments self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorMessageSearchResults(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorMessageSearchResults__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorMessageSearchResults__SWIG_1(long other, VectorMessageSearchResults other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorMessageSearchResults_capacity(long self, VectorMessageSearchResults self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorMessageSearchResults_reserve(long self, VectorMessageSearchResults self_, long n) {
    ;
  }
  public static boolean VectorMessageSearchResults_isEmpty(long self, VectorMessageSearchResults self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorMessageSearchResults_clear(long self, VectorMessageSearchResults self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorMessageSearchResults_doSize(long self, VectorMessageSearchResults self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorMessageSearchResults_doAdd__SWIG_0(long self, VectorMessageSearchResults self_, long x, MessageSearchResult x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorMessageSearchResults_doAdd__SWIG_1(long self, VectorMessageSearchResults self_, int index, long x, MessageSearchResult x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorMessageSearchResults_doRemove(long self, VectorMessageSearchResults self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorMessageSearchResults_doGet(long self, VectorMessageSearchResults self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorMessageSearchResults_doSet(long self, VectorMessageSearchResults self_, int index, long x, MessageSearchResult x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorMessageSearchResults_doRemoveRange(long self, VectorMessageSearchResults self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorTasks(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorTasks__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorTasks__SWIG_1(long other, VectorTasks other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorTasks_capacity(long self, VectorTasks self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorTasks_reserve(long self, VectorTasks self_, long n) {
    ;
  }
  public static boolean VectorTasks_isEmpty(long self, VectorTasks self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorTasks_clear(long self, VectorTasks self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorTasks_doSize(long self, VectorTasks self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorTasks_doAdd__SWIG_0(long self, VectorTasks self_, long x, JTask x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorTasks_doAdd__SWIG_1(long self, VectorTasks self_, int index, long x, JTask x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorTasks_doRemove(long self, VectorTasks self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorTasks_doGet(long self, VectorTasks self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorTasks_doSet(long self, VectorTasks self_, int index, long x, JTask x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorTasks_doRemoveRange(long self, VectorTasks self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_VectorTaskGroups(long cPtr) {
    S.free(cPtr);
  }
  public static long new_VectorTaskGroups__SWIG_0() {
    return S.p(new java.util.ArrayList<Object>());
  }
  public static long new_VectorTaskGroups__SWIG_1(long other, VectorTaskGroups other_) {
    return S.p(new java.util.ArrayList<Object>((java.util.List<?>) S.o(other)));
  }
  /**
   * As with VectorInt, capacity here is the size and reserve does nothing, unlike std::vector.
   */
  public static long VectorTaskGroups_capacity(long self, VectorTaskGroups self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  /**
   * This is a no-op in this stub.
   */
  public static void VectorTaskGroups_reserve(long self, VectorTaskGroups self_, long n) {
    ;
  }
  public static boolean VectorTaskGroups_isEmpty(long self, VectorTaskGroups self_) {
    return ((java.util.List<Object>) S.o(self)).isEmpty();
  }
  public static void VectorTaskGroups_clear(long self, VectorTaskGroups self_) {
    ((java.util.List<Object>) S.o(self)).clear();
  }
  public static int VectorTaskGroups_doSize(long self, VectorTaskGroups self_) {
    return ((java.util.List<Object>) S.o(self)).size();
  }
  public static void VectorTaskGroups_doAdd__SWIG_0(long self, VectorTaskGroups self_, long x, JTaskGroup x_) {
    ((java.util.List<Object>) S.o(self)).add(S.o(x));
  }
  public static void VectorTaskGroups_doAdd__SWIG_1(long self, VectorTaskGroups self_, int index, long x, JTaskGroup x_) {
    ((java.util.List<Object>) S.o(self)).add(index, S.o(x));
  }
  public static long VectorTaskGroups_doRemove(long self, VectorTaskGroups self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).remove(index));
  }
  public static long VectorTaskGroups_doGet(long self, VectorTaskGroups self_, int index) {
    return S.p(((java.util.List<Object>) S.o(self)).get(index));
  }
  public static long VectorTaskGroups_doSet(long self, VectorTaskGroups self_, int index, long x, JTaskGroup x_) {
    return S.p(((java.util.List<Object>) S.o(self)).set(index, S.o(x)));
  }
  public static void VectorTaskGroups_doRemoveRange(long self, VectorTaskGroups self_, int fromIndex, int toIndex) {
    ((java.util.List<Object>) S.o(self)).subList(fromIndex, toIndex).clear();
  }
  public static void delete_MapStringInt(long cPtr) {
    S.free(cPtr);
  }
  public static long new_MapStringInt() {
    return S.p(new java.util.LinkedHashMap<Object, Object>());
  }
  public static int MapStringInt_size(long self, MapStringInt self_) {
    return ((java.util.Map<Object, Object>) S.o(self)).size();
  }
  public static boolean MapStringInt_containsImpl(long self, MapStringInt self_, String key) {
    return ((java.util.Map<Object, Object>) S.o(self)).containsKey(key);
  }
  public static Integer MapStringInt_getImpl(long self, MapStringInt self_, String key) {
    return (Integer) ((java.util.Map<Object, Object>) S.o(self)).get(key);
  }
  public static Integer MapStringInt_putImpl(long self, MapStringInt self_, String key, int value) {
    return (Integer) ((java.util.Map<Object, Object>) S.o(self)).put(key, value);
  }
  public static void MapStringInt_removeImpl(long self, MapStringInt self_, String key) {
    ((java.util.Map<Object, Object>) S.o(self)).remove(key);
  }
  public static Object[] MapStringInt_keys(long self, MapStringInt self_) {
    return ((java.util.Map<Object, Object>) S.o(self)).keySet().toArray();
  }
  public static void delete_MapStringRecipientState(long cPtr) {
    S.free(cPtr);
  }
  public static long new_MapStringRecipientState() {
    return S.p(new java.util.LinkedHashMap<Object, Object>());
  }
  public static int MapStringRecipientState_size(long self, MapStringRecipientState self_) {
    return ((java.util.Map<Object, Object>) S.o(self)).size();
  }
  public static boolean MapStringRecipientState_containsImpl(long self, MapStringRecipientState self_, String key) {
    return ((java.util.Map<Object, Object>) S.o(self)).containsKey(key);
  }
  public static long MapStringRecipientState_getImpl(long self, MapStringRecipientState self_, String key) {
    return S.p(((java.util.Map<Object, Object>) S.o(self)).get(key));
  }
  public static long MapStringRecipientState_putImpl(long self, MapStringRecipientState self_, String key, long value, RecipientState value_) {
    return S.p(((java.util.Map<Object, Object>) S.o(self)).put(key, S.o(value)));
  }
  public static void MapStringRecipientState_removeImpl(long self, MapStringRecipientState self_, String key) {
    ((java.util.Map<Object, Object>) S.o(self)).remove(key);
  }
  public static Object[] MapStringRecipientState_keys(long self, MapStringRecipientState self_) {
    return ((java.util.Map<Object, Object>) S.o(self)).keySet().toArray();
  }
  public static long IFutureHub_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureHub(long cPtr) {
    S.free(cPtr);
  }
  public static long IFutureHub_wait_result_data__SWIG_0(long self, IFutureHub self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureHub_get_result_data__SWIG_0(long self, IFutureHub self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureHub_wait_result_data__SWIG_1(long self, IFutureHub self_, int timeout_ms) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureInvite_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureInvite(long cPtr) {
    S.free(cPtr);
  }
  public static long IFutureInvite_wait_result_data__SWIG_0(long self, IFutureInvite self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureInvite_get_result_data__SWIG_0(long self, IFutureInvite self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureInvite_wait_result_data__SWIG_1(long self, IFutureInvite self_, int timeout_ms) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureMessageActivitiesList_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureMessageActivitiesList(long cPtr) {
    S.free(cPtr);
  }
  public static long IFutureMessageActivitiesList_wait_result_data__SWIG_0(long self, IFutureMessageActivitiesList self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureMessageActivitiesList_get_result_data__SWIG_0(long self, IFutureMessageActivitiesList self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureMessageActivitiesList_wait_result_data__SWIG_1(long self, IFutureMessageActivitiesList self_, int timeout_ms) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureRemoteInvitesList_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureRemoteInvitesList(long cPtr) {
    S.free(cPtr);
  }
  public static long IFutureRemoteInvitesList_wait_result_data__SWIG_0(long self, IFutureRemoteInvitesList self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureRemoteInvitesList_get_result_data__SWIG_0(long self, IFutureRemoteInvitesList self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureRemoteInvitesList_wait_result_data__SWIG_1(long self, IFutureRemoteInvitesList self_, int timeout_ms) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureUpdateInfoList_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureUpdateInfoList(long cPtr) {
    S.free(cPtr);
  }
  public static long IFutureUpdateInfoList_wait_result_data__SWIG_0(long self, IFutureUpdateInfoList self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureUpdateInfoList_get_result_data__SWIG_0(long self, IFutureUpdateInfoList self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureUpdateInfoList_wait_result_data__SWIG_1(long self, IFutureUpdateInfoList self_, int timeout_ms) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureData_Bytes_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureData_Bytes(long cPtr) {
    S.free(cPtr);
  }
  public static long IFutureData_Bytes_wait_result_data__SWIG_0(long self, IFutureData_Bytes self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureData_Bytes_get_result_data__SWIG_0(long self, IFutureData_Bytes self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureData_Bytes_wait_result_data__SWIG_1(long self, IFutureData_Bytes self_, int timeout_ms) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureData_JCore_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureData_JCore(long cPtr) {
    S.free(cPtr);
  }
  public static long IFutureData_JCore_wait_result_data__SWIG_0(long self, IFutureData_JCore self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureData_JCore_get_result_data__SWIG_0(long self, IFutureData_JCore self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureData_JCore_wait_result_data__SWIG_1(long self, IFutureData_JCore self_, int timeout_ms) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureData_String_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureData_String(long cPtr) {
    S.free(cPtr);
  }
  public static String IFutureData_String_wait_result_data__SWIG_0(long self, IFutureData_String self_) {
    return (String) C.result(S.o(self));
  }
  public static String IFutureData_String_get_result_data__SWIG_0(long self, IFutureData_String self_) {
    return (String) C.result(S.o(self));
  }
  public static String IFutureData_String_wait_result_data__SWIG_1(long self, IFutureData_String self_, int timeout_ms) {
    return (String) C.result(S.o(self));
  }
  public static long IFutureTrustLevel_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureTrustLevel(long cPtr) {
    S.free(cPtr);
  }
  public static int IFutureTrustLevel_wait_result_data__SWIG_0(long self, IFutureTrustLevel self_) {
    return S.e(C.result(S.o(self)));
  }
  public static int IFutureTrustLevel_get_result_data__SWIG_0(long self, IFutureTrustLevel self_) {
    return S.e(C.result(S.o(self)));
  }
  public static int IFutureTrustLevel_wait_result_data__SWIG_1(long self, IFutureTrustLevel self_, int timeout_ms) {
    return S.e(C.result(S.o(self)));
  }
  public static long IFutureQRVerification_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureQRVerification(long cPtr) {
    S.free(cPtr);
  }
  public static int IFutureQRVerification_wait_result_data__SWIG_0(long self, IFutureQRVerification self_) {
    return S.e(C.result(S.o(self)));
  }
  public static int IFutureQRVerification_get_result_data__SWIG_0(long self, IFutureQRVerification self_) {
    return S.e(C.result(S.o(self)));
  }
  public static int IFutureQRVerification_wait_result_data__SWIG_1(long self, IFutureQRVerification self_, int timeout_ms) {
    return S.e(C.result(S.o(self)));
  }
  public static long IFutureConference_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureConference(long cPtr) {
    S.free(cPtr);
  }
  public static long IFutureConference_wait_result_data__SWIG_0(long self, IFutureConference self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureConference_get_result_data__SWIG_0(long self, IFutureConference self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureConference_wait_result_data__SWIG_1(long self, IFutureConference self_, int timeout_ms) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureWorkspaces_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureWorkspaces(long cPtr) {
    S.free(cPtr);
  }
  public static long IFutureWorkspaces_wait_result_data__SWIG_0(long self, IFutureWorkspaces self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureWorkspaces_get_result_data__SWIG_0(long self, IFutureWorkspaces self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureWorkspaces_wait_result_data__SWIG_1(long self, IFutureWorkspaces self_, int timeout_ms) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureStickerPacks_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureStickerPacks(long cPtr) {
    S.free(cPtr);
  }
  public static long IFutureStickerPacks_wait_result_data__SWIG_0(long self, IFutureStickerPacks self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureStickerPacks_get_result_data__SWIG_0(long self, IFutureStickerPacks self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureStickerPacks_wait_result_data__SWIG_1(long self, IFutureStickerPacks self_, int timeout_ms) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureCloudBackupInfos_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureCloudBackupInfos(long cPtr) {
    S.free(cPtr);
  }
  public static long IFutureCloudBackupInfos_wait_result_data__SWIG_0(long self, IFutureCloudBackupInfos self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureCloudBackupInfos_get_result_data__SWIG_0(long self, IFutureCloudBackupInfos self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureCloudBackupInfos_wait_result_data__SWIG_1(long self, IFutureCloudBackupInfos self_, int timeout_ms) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureData_Bool_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureData_Bool(long cPtr) {
    S.free(cPtr);
  }
  public static boolean IFutureData_Bool_wait_result_data__SWIG_0(long self, IFutureData_Bool self_) {
    return S.z(C.result(S.o(self)));
  }
  public static boolean IFutureData_Bool_get_result_data__SWIG_0(long self, IFutureData_Bool self_) {
    return S.z(C.result(S.o(self)));
  }
  public static boolean IFutureData_Bool_wait_result_data__SWIG_1(long self, IFutureData_Bool self_, int timeout_ms) {
    return S.z(C.result(S.o(self)));
  }
  public static long IFutureDepartments_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureDepartments(long cPtr) {
    S.free(cPtr);
  }
  public static long IFutureDepartments_wait_result_data__SWIG_0(long self, IFutureDepartments self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureDepartments_get_result_data__SWIG_0(long self, IFutureDepartments self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureDepartments_wait_result_data__SWIG_1(long self, IFutureDepartments self_, int timeout_ms) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFuturePersons_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFuturePersons(long cPtr) {
    S.free(cPtr);
  }
  public static long IFuturePersons_wait_result_data__SWIG_0(long self, IFuturePersons self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFuturePersons_get_result_data__SWIG_0(long self, IFuturePersons self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFuturePersons_wait_result_data__SWIG_1(long self, IFuturePersons self_, int timeout_ms) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFuturePersonsPage_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFuturePersonsPage(long cPtr) {
    S.free(cPtr);
  }
  public static long IFuturePersonsPage_wait_result_data__SWIG_0(long self, IFuturePersonsPage self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFuturePersonsPage_get_result_data__SWIG_0(long self, IFuturePersonsPage self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFuturePersonsPage_wait_result_data__SWIG_1(long self, IFuturePersonsPage self_, int timeout_ms) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureContentProvider_SWIGUpcast(long cPtr) {
    return cPtr;
  }
  public static void delete_IFutureContentProvider(long cPtr) {
    S.free(cPtr);
  }
  public static long IFutureContentProvider_wait_result_data__SWIG_0(long self, IFutureContentProvider self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureContentProvider_get_result_data__SWIG_0(long self, IFutureContentProvider self_) {
    return S.p(C.result(S.o(self)));
  }
  public static long IFutureContentProvider_wait_result_data__SWIG_1(long self, IFutureContentProvider self_, int timeout_ms) {
    return S.p(C.result(S.o(self)));
  }
  public static void delete_DBEntityBase(long cPtr) {
    S.free(cPtr);
  }
  public static int DBEntityBase_get_local_id(long self, DBEntityBase self_) {
    return S.i(C.call("DBEntityBase_get_local_id", S.o(self), new Object[]{}));
  }
  public static boolean DBEntityBase_is_deleted(long self, DBEntityBase self_) {
    return S.z(C.call("DBEntityBase_is_deleted", S.o(self), new Object[]{}));
  }
  public static long EntityBase_SWIGSmartPtrUpcast(long cPtr) {
    return S.p(S.o(cPtr));
  }
  public static void delete_EntityBase(long cPtr) {
    S.free(cPtr);
  }
  public static long RemoteEntityBase_SWIGSmartPtrUpcast(long cPtr) {
    return S.p(S.o(cPtr));
  }
  public static void delete_RemoteEntityBase(long cPtr) {
    S.free(cPtr);
  }
  public static String RemoteEntityBase_get_remote_id(long self, RemoteEntityBase self_) {
    return (String) C.call("RemoteEntityBase_get_remote_id", S.o(self), new Object[]{});
  }
  public static boolean RemoteEntityBase_is_local(long self, RemoteEntityBase self_) {
    return S.z(C.call("RemoteEntityBase_is_local", S.o(self), new Object[]{}));
  }
  public static long Hub_SWIGSmartPtrUpcast(long cPtr) {
    return S.p(S.o(cPtr));
  }
  public static void delete_Hub(long cPtr) {
    S.free(cPtr);
  }
  public static long Hub_bind_on_message_updated_slot(long self, Hub self_, long slot, OnIntSlot slot_) {
    return S.p(C.call("Hub_bind_on_message_updated_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long Hub_bind_on_messages_deleted_slot(long self, Hub self_, long slot, OnVectorIntSlot slot_) {
    return S.p(C.call("Hub_bind_on_messages_deleted_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long Hub_bind_on_new_message_slot(long self, Hub self_, long slot, OnMessageSlot slot_) {
    return S.p(C.call("Hub_bind_on_new_message_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long Hub_bind_on_typing_recipients_list_changed_slot(long self, Hub self_, long slot, OnHubSlot slot_) {
    return S.p(C.call("Hub_bind_on_typing_recipients_list_changed_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long Hub_add_users(long self, Hub self_, long uids, VectorString uids_) {
    return S.p(C.call("Hub_add_users", S.o(self), new Object[]{S.o(uids)}));
  }
  public static long Hub_delete_users(long self, Hub self_, long uids, VectorString uids_) {
    return S.p(C.call("Hub_delete_users", S.o(self), new Object[]{S.o(uids)}));
  }
  public static void Hub_clearHistory(long self, Hub self_, boolean clear_files, boolean delete_hub_events) {
    C.call("Hub_clearHistory", S.o(self), new Object[]{clear_files, delete_hub_events});
  }
  public static void Hub_delete_messages(long self, Hub self_, long messages_ids, VectorInt messages_ids_) {
    C.call("Hub_delete_messages", S.o(self), new Object[]{S.o(messages_ids)});
  }
  public static void Hub_delete_messages_local(long self, Hub self_, long messages_ids, VectorInt messages_ids_) {
    C.call("Hub_delete_messages_local", S.o(self), new Object[]{S.o(messages_ids)});
  }
  public static byte[] Hub_get_avatar(long self, Hub self_) {
    return (byte[]) C.call("Hub_get_avatar", S.o(self), new Object[]{});
  }
  public static byte[] Hub_get_avatar_thumbnail(long self, Hub self_) {
    return (byte[]) C.call("Hub_get_avatar_thumbnail", S.o(self), new Object[]{});
  }
  public static long Hub_get_avatar_stream(long self, Hub self_) {
    return S.p(C.call("Hub_get_avatar_stream", S.o(self), new Object[]{}));
  }
  public static long Hub_get_avatar_thumbnail_stream(long self, Hub self_) {
    return S.p(C.call("Hub_get_avatar_thumbnail_stream", S.o(self), new Object[]{}));
  }
  public static String Hub_get_description(long self, Hub self_) {
    return (String) C.call("Hub_get_description", S.o(self), new Object[]{});
  }
  public static String Hub_get_display_name(long self, Hub self_) {
    return (String) C.call("Hub_get_display_name", S.o(self), new Object[]{});
  }
  public static long Hub_get_owner(long self, Hub self_) {
    return S.p(C.call("Hub_get_owner", S.o(self), new Object[]{}));
  }
  public static long Hub_get_private_peer(long self, Hub self_) {
    return S.p(C.call("Hub_get_private_peer", S.o(self), new Object[]{}));
  }
  public static long Hub_get_message(long self, Hub self_, int local_id) {
    return S.p(C.call("Hub_get_message", S.o(self), new Object[]{local_id}));
  }
  public static long Hub_get_messages(long self, Hub self_, int first, int last) {
    return S.p(C.call("Hub_get_messages", S.o(self), new Object[]{first, last}));
  }
  public static long Hub_get_messages_after(long self, Hub self_, long excluded_types_csv, VectorInt excluded_types_csv_, long start_id, int limit) {
    return S.p(C.call("Hub_get_messages_after", S.o(self), new Object[]{S.o(excluded_types_csv), start_id, limit}));
  }
  public static long Hub_get_messages_before(long self, Hub self_, long excluded_types_csv, VectorInt excluded_types_csv_, long start_id, int limit) {
    return S.p(C.call("Hub_get_messages_before", S.o(self), new Object[]{S.o(excluded_types_csv), start_id, limit}));
  }
  public static long Hub_get_messages_around__SWIG_0(long self, Hub self_, int event_id, int added_time_before, int added_time_after, boolean exclude_message_border) {
    return S.p(C.call("Hub_get_messages_around__SWIG_0", S.o(self), new Object[]{event_id, added_time_before, added_time_after, exclude_message_border}));
  }
  public static long Hub_get_messages_around__SWIG_1(long self, Hub self_, int event_id, int added_time_before, int added_time_after) {
    return S.p(C.call("Hub_get_messages_around__SWIG_1", S.o(self), new Object[]{event_id, added_time_before, added_time_after}));
  }
  public static long Hub_get_messages_by_display_time(long self, Hub self_, long excluded_types_csv, VectorInt excluded_types_csv_, long start_display_time, long end_display_time, int limit) {
    return S.p(C.call("Hub_get_messages_by_display_time", S.o(self), new Object[]{S.o(excluded_types_csv), start_display_time, end_display_time, limit}));
  }
  public static String Hub_get_custom_data__SWIG_0(long self, Hub self_) {
    return (String) C.call("Hub_get_custom_data__SWIG_0", S.o(self), new Object[]{});
  }
  public static String Hub_get_custom_data__SWIG_1(long self, Hub self_, String key) {
    return (String) C.call("Hub_get_custom_data__SWIG_1", S.o(self), new Object[]{key});
  }
  public static int Hub_get_file_messages_number(long self, Hub self_) {
    return S.i(C.call("Hub_get_file_messages_number", S.o(self), new Object[]{}));
  }
  public static int Hub_get_text_and_file_messages_with_hub_events_number(long self, Hub self_) {
    return S.i(C.call("Hub_get_text_and_file_messages_with_hub_events_number", S.o(self), new Object[]{}));
  }
  public static int Hub_get_text_and_file_messages_number(long self, Hub self_) {
    return S.i(C.call("Hub_get_text_and_file_messages_number", S.o(self), new Object[]{}));
  }
  public static int Hub_get_hub_type(long self, Hub self_) {
    return S.e(C.call("Hub_get_hub_type", S.o(self), new Object[]{}));
  }
  public static long Hub_get_last_message_display_time(long self, Hub self_) {
    return S.l(C.call("Hub_get_last_message_display_time", S.o(self), new Object[]{}));
  }
  public static long Hub_get_recipients(long self, Hub self_) {
    return S.p(C.call("Hub_get_recipients", S.o(self), new Object[]{}));
  }
  public static long Hub_get_recipients_vector(long self, Hub self_) {
    return S.p(C.call("Hub_get_recipients_vector", S.o(self), new Object[]{}));
  }
  public static long Hub_get_first_unread_message(long self, Hub self_) {
    return S.p(C.call("Hub_get_first_unread_message", S.o(self), new Object[]{}));
  }
  public static long Hub_get_typing_recipients(long self, Hub self_) {
    return S.p(C.call("Hub_get_typing_recipients", S.o(self), new Object[]{}));
  }
  public static boolean Hub_is_all_c2c_sessions_inited(long self, Hub self_) {
    return S.z(C.call("Hub_is_all_c2c_sessions_inited", S.o(self), new Object[]{}));
  }
  public static boolean Hub_is_any_c2c_session_inited(long self, Hub self_) {
    return S.z(C.call("Hub_is_any_c2c_session_inited", S.o(self), new Object[]{}));
  }
  public static boolean Hub_is_group(long self, Hub self_) {
    return S.z(C.call("Hub_is_group", S.o(self), new Object[]{}));
  }
  public static boolean Hub_is_me_owner(long self, Hub self_) {
    return S.z(C.call("Hub_is_me_owner", S.o(self), new Object[]{}));
  }
  public static boolean Hub_is_private(long self, Hub self_) {
    return S.z(C.call("Hub_is_private", S.o(self), new Object[]{}));
  }
  public static long Hub_newVoiceMessage(long self, Hub self_, String path_to_file) {
    return S.p(C.call("Hub_newVoiceMessage", S.o(self), new Object[]{path_to_file}));
  }
  public static long Hub_newStickerMessage(long self, Hub self_, String sticker_pack_id, String sticker_id) {
    return S.p(C.call("Hub_newStickerMessage", S.o(self), new Object[]{sticker_pack_id, sticker_id}));
  }
  public static void Hub_remove_custom_data(long self, Hub self_) {
    C.call("Hub_remove_custom_data", S.o(self), new Object[]{});
  }
  public static void Hub_send_typing(long self, Hub self_) {
    C.call("Hub_send_typing", S.o(self), new Object[]{});
  }
  public static void Hub_set_custom_data__SWIG_0(long self, Hub self_, String custom_data) {
    C.call("Hub_set_custom_data__SWIG_0", S.o(self), new Object[]{custom_data});
  }
  public static void Hub_set_custom_data__SWIG_1(long self, Hub self_, String key, String value) {
    C.call("Hub_set_custom_data__SWIG_1", S.o(self), new Object[]{key, value});
  }
  public static long Peer_SWIGSmartPtrUpcast(long cPtr) {
    return S.p(S.o(cPtr));
  }
  public static void delete_Peer(long cPtr) {
    S.free(cPtr);
  }
  public static long Peer_get_recipient(long self, Peer self_) {
    return S.p(C.call("Peer_get_recipient", S.o(self), new Object[]{}));
  }
  public static long Peer_get_private_hub(long self, Peer self_) {
    return S.p(C.call("Peer_get_private_hub", S.o(self), new Object[]{}));
  }
  public static int Peer_get_private_hub_local_id(long self, Peer self_) {
    return S.i(C.call("Peer_get_private_hub_local_id", S.o(self), new Object[]{}));
  }
  public static String Peer_get_display_name(long self, Peer self_) {
    return (String) C.call("Peer_get_display_name", S.o(self), new Object[]{});
  }
  public static byte[] Peer_get_avatar(long self, Peer self_) {
    return (byte[]) C.call("Peer_get_avatar", S.o(self), new Object[]{});
  }
  public static void Peer_reset_param_avatar_thumbnail(long self, Peer self_) {
    C.call("Peer_reset_param_avatar_thumbnail", S.o(self), new Object[]{});
  }
  public static byte[] Peer_get_avatar_thumbnail(long self, Peer self_) {
    return (byte[]) C.call("Peer_get_avatar_thumbnail", S.o(self), new Object[]{});
  }
  public static int Peer_get_color(long self, Peer self_) {
    return S.i(C.call("Peer_get_color", S.o(self), new Object[]{}));
  }
  public static void Peer_set_param_color(long self, Peer self_, int color) {
    C.call("Peer_set_param_color", S.o(self), new Object[]{color});
  }
  public static String Peer_get_fingerprints(long self, Peer self_) {
    return (String) C.call("Peer_get_fingerprints", S.o(self), new Object[]{});
  }
  public static long Peer_get_avatar_stream(long self, Peer self_) {
    return S.p(C.call("Peer_get_avatar_stream", S.o(self), new Object[]{}));
  }
  public static long Peer_get_avatar_thumbnail_stream(long self, Peer self_) {
    return S.p(C.call("Peer_get_avatar_thumbnail_stream", S.o(self), new Object[]{}));
  }
  public static int Peer_get_trust_level(long self, Peer self_) {
    return S.e(C.call("Peer_get_trust_level", S.o(self), new Object[]{}));
  }
  public static long Recipient_SWIGSmartPtrUpcast(long cPtr) {
    return S.p(S.o(cPtr));
  }
  public static void delete_Recipient(long cPtr) {
    S.free(cPtr);
  }
  public static byte[] Recipient_get_avatar(long self, Recipient self_) {
    return (byte[]) C.call("Recipient_get_avatar", S.o(self), new Object[]{});
  }
  public static long Recipient_get_avatar_stream(long self, Recipient self_) {
    return S.p(C.call("Recipient_get_avatar_stream", S.o(self), new Object[]{}));
  }
  public static byte[] Recipient_get_avatar_thumbnail(long self, Recipient self_) {
    return (byte[]) C.call("Recipient_get_avatar_thumbnail", S.o(self), new Object[]{});
  }
  public static long Recipient_get_avatar_thumbnail_stream(long self, Recipient self_) {
    return S.p(C.call("Recipient_get_avatar_thumbnail_stream", S.o(self), new Object[]{}));
  }
  public static String Recipient_get_display_name(long self, Recipient self_) {
    return (String) C.call("Recipient_get_display_name", S.o(self), new Object[]{});
  }
  public static String Recipient_get_display_name_from_user_info(long self, Recipient self_) {
    return (String) C.call("Recipient_get_display_name_from_user_info", S.o(self), new Object[]{});
  }
  public static long Recipient_get_peer(long self, Recipient self_) {
    return S.p(C.call("Recipient_get_peer", S.o(self), new Object[]{}));
  }
  public static boolean Recipient_is_compromised(long self, Recipient self_) {
    return S.z(C.call("Recipient_is_compromised", S.o(self), new Object[]{}));
  }
  public static void Recipient_reset_avatar_thumbnail(long self, Recipient self_) {
    C.call("Recipient_reset_avatar_thumbnail", S.o(self), new Object[]{});
  }
  public static void delete_ContentProvider(long cPtr) {
    S.free(cPtr);
  }
  public static String ContentProvider_getMimeType(long self, ContentProvider self_) {
    return (String) C.call("ContentProvider_getMimeType", S.o(self), new Object[]{});
  }
  public static long ContentProvider_getInputStream(long self, ContentProvider self_) {
    return S.p(C.call("ContentProvider_getInputStream", S.o(self), new Object[]{}));
  }
  public static void delete_JInputStream(long cPtr) {
    S.free(cPtr);
  }
  public static long new_JInputStream() {
    return S.p(C.make("JInputStream", new String[]{}, new Object[]{}));
  }
  public static int JInputStream_read__SWIG_0(long self, JInputStream self_) {
    return S.i(C.call("JInputStream_read__SWIG_0", S.o(self), new Object[]{}));
  }
  public static int JInputStream_read__SWIG_1(long self, JInputStream self_, byte[] buff, int start_index, int lenght) {
    return S.i(C.call("JInputStream_read__SWIG_1", S.o(self), new Object[]{buff, start_index, lenght}));
  }
  public static void JInputStream_close(long self, JInputStream self_) {
    C.call("JInputStream_close", S.o(self), new Object[]{});
  }
  public static void JInputStream_seek(long self, JInputStream self_, long offset) {
    C.call("JInputStream_seek", S.o(self), new Object[]{offset});
  }
  public static int JInputStream_available(long self, JInputStream self_) {
    return S.i(C.call("JInputStream_available", S.o(self), new Object[]{}));
  }
  public static boolean JInputStream_is_initialized(long self, JInputStream self_) {
    return S.z(C.call("JInputStream_is_initialized", S.o(self), new Object[]{}));
  }
  public static long Message_SWIGSmartPtrUpcast(long cPtr) {
    return S.p(S.o(cPtr));
  }
  public static void delete_Message(long cPtr) {
    S.free(cPtr);
  }
  public static int Message_get_type(long self, Message self_) {
    return S.e(C.call("Message_get_type", S.o(self), new Object[]{}));
  }
  public static int Message_get_subtype(long self, Message self_) {
    return S.e(C.call("Message_get_subtype", S.o(self), new Object[]{}));
  }
  public static int Message_get_hub_id(long self, Message self_) {
    return S.i(C.call("Message_get_hub_id", S.o(self), new Object[]{}));
  }
  public static long Message_get_hub(long self, Message self_) {
    return S.p(C.call("Message_get_hub", S.o(self), new Object[]{}));
  }
  public static String Message_get_text(long self, Message self_) {
    return (String) C.call("Message_get_text", S.o(self), new Object[]{});
  }
  public static long Message_get_display_time(long self, Message self_) {
    return S.l(C.call("Message_get_display_time", S.o(self), new Object[]{}));
  }
  public static long Message_get_display_time_db(long self, Message self_) {
    return S.l(C.call("Message_get_display_time_db", S.o(self), new Object[]{}));
  }
  public static int Message_get_sender(long self, Message self_) {
    return S.i(C.call("Message_get_sender", S.o(self), new Object[]{}));
  }
  public static long Message_get_sender_recipient(long self, Message self_) {
    return S.p(C.call("Message_get_sender_recipient", S.o(self), new Object[]{}));
  }
  public static long Message_get_recipients(long self, Message self_) {
    return S.p(C.call("Message_get_recipients", S.o(self), new Object[]{}));
  }
  public static boolean Message_is_incoming(long self, Message self_) {
    return S.z(C.call("Message_is_incoming", S.o(self), new Object[]{}));
  }
  public static boolean Message_is_missed(long self, Message self_) {
    return S.z(C.call("Message_is_missed", S.o(self), new Object[]{}));
  }
  public static boolean Message_is_video_call(long self, Message self_) {
    return S.z(C.call("Message_is_video_call", S.o(self), new Object[]{}));
  }
  public static boolean Message_isUnansweredCall(long self, Message self_) {
    return S.z(C.call("Message_isUnansweredCall", S.o(self), new Object[]{}));
  }
  public static int Message_get_duration(long self, Message self_) {
    return S.i(C.call("Message_get_duration", S.o(self), new Object[]{}));
  }
  public static int Message_get_status(long self, Message self_) {
    return S.e(C.call("Message_get_status", S.o(self), new Object[]{}));
  }
  public static boolean Message_get_favorite(long self, Message self_) {
    return S.z(C.call("Message_get_favorite", S.o(self), new Object[]{}));
  }
  public static void Message_set_favorite(long self, Message self_, boolean favorite) {
    C.call("Message_set_favorite", S.o(self), new Object[]{favorite});
  }
  public static long Message_get_attachment(long self, Message self_) {
    return S.p(C.call("Message_get_attachment", S.o(self), new Object[]{}));
  }
  public static boolean Message_is_receiving_attachment(long self, Message self_) {
    return S.z(C.call("Message_is_receiving_attachment", S.o(self), new Object[]{}));
  }
  public static boolean Message_is_sending_attachment(long self, Message self_) {
    return S.z(C.call("Message_is_sending_attachment", S.o(self), new Object[]{}));
  }
  public static boolean Message_is_file_ready_to_download(long self, Message self_) {
    return S.z(C.call("Message_is_file_ready_to_download", S.o(self), new Object[]{}));
  }
  public static boolean Message_is_file_ready_to_open(long self, Message self_) {
    return S.z(C.call("Message_is_file_ready_to_open", S.o(self), new Object[]{}));
  }
  public static long Message_receiveAttachment(long self, Message self_, long progress_slot, OnChangedSlot progress_slot_) {
    return S.p(C.call("Message_receiveAttachment", S.o(self), new Object[]{S.o(progress_slot)}));
  }
  public static String Message_get_custom_data_mime_type(long self, Message self_) {
    return (String) C.call("Message_get_custom_data_mime_type", S.o(self), new Object[]{});
  }
  public static int Message_get_custom_data_int(long self, Message self_, String key, int default_value) {
    return S.i(C.call("Message_get_custom_data_int", S.o(self), new Object[]{key, default_value}));
  }
  public static void Message_set_custom_data_int(long self, Message self_, String key, int value) {
    C.call("Message_set_custom_data_int", S.o(self), new Object[]{key, value});
  }
  public static byte[] Message_get_custom_data_bytes(long self, Message self_, String key) {
    return (byte[]) C.call("Message_get_custom_data_bytes", S.o(self), new Object[]{key});
  }
  public static void Message_set_custom_data_bytes(long self, Message self_, String key, byte[] value) {
    C.call("Message_set_custom_data_bytes", S.o(self), new Object[]{key, value});
  }
  public static long Message_get_fragments(long self, Message self_) {
    return S.p(C.call("Message_get_fragments", S.o(self), new Object[]{}));
  }
  public static long Message_get_quote(long self, Message self_) {
    return S.p(C.call("Message_get_quote", S.o(self), new Object[]{}));
  }
  public static long Message_get_delayed_time(long self, Message self_) {
    return S.l(C.call("Message_get_delayed_time", S.o(self), new Object[]{}));
  }
  public static void delete_Connection(long cPtr) {
    S.free(cPtr);
  }
  public static void Connection_disconnect(long self, Connection self_) {
    C.call("Connection_disconnect", S.o(self), new Object[]{});
  }
  public static void delete_IFuture(long cPtr) {
    S.free(cPtr);
  }
  public static void IFuture_cancel(long self, IFuture self_) {
    C.call("IFuture_cancel", S.o(self), new Object[]{});
  }
  public static boolean IFuture_try_wait__SWIG_0(long self, IFuture self_) {
    return S.z(C.call("IFuture_try_wait__SWIG_0", S.o(self), new Object[]{}));
  }
  public static boolean IFuture_try_wait__SWIG_1(long self, IFuture self_, int timeout_ms) {
    return S.z(C.call("IFuture_try_wait__SWIG_1", S.o(self), new Object[]{timeout_ms}));
  }
  public static boolean IFuture_is_complete(long self, IFuture self_) {
    return S.z(C.call("IFuture_is_complete", S.o(self), new Object[]{}));
  }
  public static boolean IFuture_is_successful(long self, IFuture self_) {
    return S.z(C.call("IFuture_is_successful", S.o(self), new Object[]{}));
  }
  public static boolean IFuture_is_failed(long self, IFuture self_) {
    return S.z(C.call("IFuture_is_failed", S.o(self), new Object[]{}));
  }
  public static boolean IFuture_is_canceled(long self, IFuture self_) {
    return S.z(C.call("IFuture_is_canceled", S.o(self), new Object[]{}));
  }
  public static int IFuture_get_state(long self, IFuture self_) {
    return S.e(C.call("IFuture_get_state", S.o(self), new Object[]{}));
  }
  public static void IFuture_rethrow_exception(long self, IFuture self_) {
    C.call("IFuture_rethrow_exception", S.o(self), new Object[]{});
  }
  public static long IFuture_bind_on_complete_slot(long self, IFuture self_, long slot, OnChangedSlot slot_) {
    return S.p(C.call("IFuture_bind_on_complete_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static void delete_Bytes(long cPtr) {
    S.free(cPtr);
  }
  public static long new_Bytes() {
    return S.p(C.make("Bytes", new String[]{}, new Object[]{}));
  }
  public static byte[] Bytes_get_bytes(long self, Bytes self_) {
    return (byte[]) C.call("Bytes_get_bytes", S.o(self), new Object[]{});
  }
  public static void Bytes_set_bytes(long self, Bytes self_, byte[] bytes) {
    C.call("Bytes_set_bytes", S.o(self), new Object[]{bytes});
  }
  public static void delete_Attachment(long cPtr) {
    S.free(cPtr);
  }
  public static String Attachment_get_display_name(long self, Attachment self_) {
    return (String) C.call("Attachment_get_display_name", S.o(self), new Object[]{});
  }
  public static long Attachment_get_file(long self, Attachment self_) {
    return S.p(C.call("Attachment_get_file", S.o(self), new Object[]{}));
  }
  public static long Attachment_get_preview_file(long self, Attachment self_) {
    return S.p(C.call("Attachment_get_preview_file", S.o(self), new Object[]{}));
  }
  public static long Attachment_get_file_size(long self, Attachment self_) {
    return S.l(C.call("Attachment_get_file_size", S.o(self), new Object[]{}));
  }
  public static String Attachment_get_mime_type(long self, Attachment self_) {
    return (String) C.call("Attachment_get_mime_type", S.o(self), new Object[]{});
  }
  public static long Attachment_getContent(long self, Attachment self_) {
    return S.p(C.call("Attachment_getContent", S.o(self), new Object[]{}));
  }
  public static long Attachment_getPreview(long self, Attachment self_) {
    return S.p(C.call("Attachment_getPreview", S.o(self), new Object[]{}));
  }
  public static long Attachment_startDownload(long self, Attachment self_) {
    return S.p(C.call("Attachment_startDownload", S.o(self), new Object[]{}));
  }
  public static void delete_Quote(long cPtr) {
    S.free(cPtr);
  }
  public static long Quote_get_quoted_message(long self, Quote self_) {
    return S.p(C.call("Quote_get_quoted_message", S.o(self), new Object[]{}));
  }
  public static String Quote_get_quoted_message_id(long self, Quote self_) {
    return (String) C.call("Quote_get_quoted_message_id", S.o(self), new Object[]{});
  }
  public static long Quote_get_recipient(long self, Quote self_) {
    return S.p(C.call("Quote_get_recipient", S.o(self), new Object[]{}));
  }
  public static String Quote_get_text(long self, Quote self_) {
    return (String) C.call("Quote_get_text", S.o(self), new Object[]{});
  }
  public static void delete_Answer(long cPtr) {
    S.free(cPtr);
  }
  public static int Answer_get_type(long self, Answer self_) {
    return S.e(C.call("Answer_get_type", S.o(self), new Object[]{}));
  }
  public static long Answer_get_time(long self, Answer self_) {
    return S.l(C.call("Answer_get_time", S.o(self), new Object[]{}));
  }
  public static long Answer_get_author(long self, Answer self_) {
    return S.p(C.call("Answer_get_author", S.o(self), new Object[]{}));
  }
  public static void delete_Author(long cPtr) {
    S.free(cPtr);
  }
  public static String Author_get_id(long self, Author self_) {
    return (String) C.call("Author_get_id", S.o(self), new Object[]{});
  }
  public static String Author_get_author_display_name(long self, Author self_) {
    return (String) C.call("Author_get_author_display_name", S.o(self), new Object[]{});
  }
  public static void delete_MessageTextFragments(long cPtr) {
    S.free(cPtr);
  }
  public static long MessageTextFragments_get_fragments(long self, MessageTextFragments self_) {
    return S.p(C.call("MessageTextFragments_get_fragments", S.o(self), new Object[]{}));
  }
  public static void delete_TextFragment(long cPtr) {
    S.free(cPtr);
  }
  public static int TextFragment_get_position(long self, TextFragment self_) {
    return S.i(C.call("TextFragment_get_position", S.o(self), new Object[]{}));
  }
  public static String TextFragment_get_text_fragment(long self, TextFragment self_) {
    return (String) C.call("TextFragment_get_text_fragment", S.o(self), new Object[]{});
  }
  public static String TextFragment_get_tag(long self, TextFragment self_) {
    return (String) C.call("TextFragment_get_tag", S.o(self), new Object[]{});
  }
  public static void delete_ColorRgba(long cPtr) {
    S.free(cPtr);
  }
  public static long new_ColorRgba() {
    return S.p(C.make("ColorRgba", new String[]{}, new Object[]{}));
  }
  public static short ColorRgba_getA(long self, ColorRgba self_) {
    return S.sh(C.call("ColorRgba_getA", S.o(self), new Object[]{}));
  }
  public static void ColorRgba_setA(long self, ColorRgba self_, short a) {
    C.call("ColorRgba_setA", S.o(self), new Object[]{a});
  }
  public static short ColorRgba_getR(long self, ColorRgba self_) {
    return S.sh(C.call("ColorRgba_getR", S.o(self), new Object[]{}));
  }
  public static void ColorRgba_setR(long self, ColorRgba self_, short r) {
    C.call("ColorRgba_setR", S.o(self), new Object[]{r});
  }
  public static short ColorRgba_getG(long self, ColorRgba self_) {
    return S.sh(C.call("ColorRgba_getG", S.o(self), new Object[]{}));
  }
  public static void ColorRgba_setG(long self, ColorRgba self_, short g) {
    C.call("ColorRgba_setG", S.o(self), new Object[]{g});
  }
  public static short ColorRgba_getB(long self, ColorRgba self_) {
    return S.sh(C.call("ColorRgba_getB", S.o(self), new Object[]{}));
  }
  public static void ColorRgba_setB(long self, ColorRgba self_, short b) {
    C.call("ColorRgba_setB", S.o(self), new Object[]{b});
  }
  public static void delete_FormattedRange(long cPtr) {
    S.free(cPtr);
  }
  public static long new_FormattedRange__SWIG_0(long position, long size, int format) {
    return S.p(C.make("FormattedRange", new String[]{"position", "size", "format"}, new Object[]{position, size, format}));
  }
  public static long new_FormattedRange__SWIG_1(long position, long size, int format, long color, ColorRgba color_) {
    return S.p(C.make("FormattedRange", new String[]{"position", "size", "format", "color"}, new Object[]{position, size, format, S.o(color)}));
  }
  public static long FormattedRange_getPosition(long self, FormattedRange self_) {
    return S.l(C.call("FormattedRange_getPosition", S.o(self), new Object[]{}));
  }
  public static long FormattedRange_getSize(long self, FormattedRange self_) {
    return S.l(C.call("FormattedRange_getSize", S.o(self), new Object[]{}));
  }
  public static int FormattedRange_getFormat(long self, FormattedRange self_) {
    return S.e(C.call("FormattedRange_getFormat", S.o(self), new Object[]{}));
  }
  public static long FormattedRange_getColor(long self, FormattedRange self_) {
    return S.p(C.call("FormattedRange_getColor", S.o(self), new Object[]{}));
  }
  public static void delete_FormattedText(long cPtr) {
    S.free(cPtr);
  }
  public static long new_FormattedText__SWIG_0() {
    return S.p(C.make("FormattedText", new String[]{}, new Object[]{}));
  }
  public static long new_FormattedText__SWIG_1(String text) {
    return S.p(C.make("FormattedText", new String[]{"text"}, new Object[]{text}));
  }
  public static long new_FormattedText__SWIG_2(String text, long ranges, FormattedRanges ranges_) {
    return S.p(C.make("FormattedText", new String[]{"text", "ranges"}, new Object[]{text, S.o(ranges)}));
  }
  public static String FormattedText_getText(long self, FormattedText self_) {
    return (String) C.call("FormattedText_getText", S.o(self), new Object[]{});
  }
  public static long FormattedText_getRanges(long self, FormattedText self_) {
    return S.p(C.call("FormattedText_getRanges", S.o(self), new Object[]{}));
  }
  public static void delete_Draft(long cPtr) {
    S.free(cPtr);
  }
  public static long new_Draft__SWIG_0() {
    return S.p(C.make("Draft", new String[]{}, new Object[]{}));
  }
  public static long new_Draft__SWIG_1(long text, FormattedText text_, String quoted_message_id) {
    return S.p(C.make("Draft", new String[]{"text", "quoted_message_id"}, new Object[]{S.o(text), quoted_message_id}));
  }
  public static long Draft_get_text(long self, Draft self_) {
    return S.p(C.call("Draft_get_text", S.o(self), new Object[]{}));
  }
  public static String Draft_get_quoted_message_id(long self, Draft self_) {
    return (String) C.call("Draft_get_quoted_message_id", S.o(self), new Object[]{});
  }
  public static void delete_MessageActivity(long cPtr) {
    S.free(cPtr);
  }
  public static String MessageActivity_get_recipient_id(long self, MessageActivity self_) {
    return (String) C.call("MessageActivity_get_recipient_id", S.o(self), new Object[]{});
  }
  public static long MessageActivity_get_time(long self, MessageActivity self_) {
    return S.l(C.call("MessageActivity_get_time", S.o(self), new Object[]{}));
  }
  public static int MessageActivity_get_status(long self, MessageActivity self_) {
    return S.e(C.call("MessageActivity_get_status", S.o(self), new Object[]{}));
  }
  public static void delete_MessageUpdatedEventArgs(long cPtr) {
    S.free(cPtr);
  }
  public static String MessageUpdatedEventArgs_getHubID(long self, MessageUpdatedEventArgs self_) {
    return (String) C.call("MessageUpdatedEventArgs_getHubID", S.o(self), new Object[]{});
  }
  public static int MessageUpdatedEventArgs_getMessageLocalID(long self, MessageUpdatedEventArgs self_) {
    return S.i(C.call("MessageUpdatedEventArgs_getMessageLocalID", S.o(self), new Object[]{}));
  }
  public static long MessageUpdatedEventArgs_getConference(long self, MessageUpdatedEventArgs self_) {
    return S.p(C.call("MessageUpdatedEventArgs_getConference", S.o(self), new Object[]{}));
  }
  public static void delete_ConferenceUpdatedEventArgs(long cPtr) {
    S.free(cPtr);
  }
  public static String ConferenceUpdatedEventArgs_getHubID(long self, ConferenceUpdatedEventArgs self_) {
    return (String) C.call("ConferenceUpdatedEventArgs_getHubID", S.o(self), new Object[]{});
  }
  public static int ConferenceUpdatedEventArgs_getMessageLocalID(long self, ConferenceUpdatedEventArgs self_) {
    return S.i(C.call("ConferenceUpdatedEventArgs_getMessageLocalID", S.o(self), new Object[]{}));
  }
  public static long ConferenceUpdatedEventArgs_getConference(long self, ConferenceUpdatedEventArgs self_) {
    return S.p(C.call("ConferenceUpdatedEventArgs_getConference", S.o(self), new Object[]{}));
  }
  public static void delete_ConferenceSchedule(long cPtr) {
    S.free(cPtr);
  }
  public static long ConferenceSchedule_getStart(long self, ConferenceSchedule self_) {
    return S.l(C.call("ConferenceSchedule_getStart", S.o(self), new Object[]{}));
  }
  public static long ConferenceSchedule_getDuration(long self, ConferenceSchedule self_) {
    return S.l(C.call("ConferenceSchedule_getDuration", S.o(self), new Object[]{}));
  }
  public static int ConferenceSchedule_getRepeat(long self, ConferenceSchedule self_) {
    return S.e(C.call("ConferenceSchedule_getRepeat", S.o(self), new Object[]{}));
  }
  public static void delete_ConferenceNotification(long cPtr) {
    S.free(cPtr);
  }
  public static long ConferenceNotification_getBeforeStart(long self, ConferenceNotification self_) {
    return S.l(C.call("ConferenceNotification_getBeforeStart", S.o(self), new Object[]{}));
  }
  public static void delete_Conference(long cPtr) {
    S.free(cPtr);
  }
  public static long Conference_getHub(long self, Conference self_) {
    return S.p(C.call("Conference_getHub", S.o(self), new Object[]{}));
  }
  public static long Conference_getSchedule(long self, Conference self_) {
    return S.p(C.call("Conference_getSchedule", S.o(self), new Object[]{}));
  }
  public static long Conference_getNotification(long self, Conference self_) {
    return S.p(C.call("Conference_getNotification", S.o(self), new Object[]{}));
  }
  public static String Conference_getName(long self, Conference self_) {
    return (String) C.call("Conference_getName", S.o(self), new Object[]{});
  }
  public static int Conference_getStatus(long self, Conference self_) {
    return S.e(C.call("Conference_getStatus", S.o(self), new Object[]{}));
  }
  public static void delete_Workspace(long cPtr) {
    S.free(cPtr);
  }
  public static String Workspace_getName(long self, Workspace self_) {
    return (String) C.call("Workspace_getName", S.o(self), new Object[]{});
  }
  public static String Workspace_getId(long self, Workspace self_) {
    return (String) C.call("Workspace_getId", S.o(self), new Object[]{});
  }
  public static void delete_UpdateInfo(long cPtr) {
    S.free(cPtr);
  }
  public static int UpdateInfo_getBuild_number(long self, UpdateInfo self_) {
    return S.i(C.call("UpdateInfo_getBuild_number", S.o(self), new Object[]{}));
  }
  public static String UpdateInfo_getLink(long self, UpdateInfo self_) {
    return (String) C.call("UpdateInfo_getLink", S.o(self), new Object[]{});
  }
  public static String UpdateInfo_getVersion(long self, UpdateInfo self_) {
    return (String) C.call("UpdateInfo_getVersion", S.o(self), new Object[]{});
  }
  public static String UpdateInfo_getSuffix(long self, UpdateInfo self_) {
    return (String) C.call("UpdateInfo_getSuffix", S.o(self), new Object[]{});
  }
  public static String UpdateInfo_getPlatform(long self, UpdateInfo self_) {
    return (String) C.call("UpdateInfo_getPlatform", S.o(self), new Object[]{});
  }
  public static String UpdateInfo_getDate(long self, UpdateInfo self_) {
    return (String) C.call("UpdateInfo_getDate", S.o(self), new Object[]{});
  }
  public static String UpdateInfo_getDescription(long self, UpdateInfo self_) {
    return (String) C.call("UpdateInfo_getDescription", S.o(self), new Object[]{});
  }
  public static String UpdateInfo_get_md5(long self, UpdateInfo self_) {
    return (String) C.call("UpdateInfo_get_md5", S.o(self), new Object[]{});
  }
  public static String UpdateInfo_get_arch(long self, UpdateInfo self_) {
    return (String) C.call("UpdateInfo_get_arch", S.o(self), new Object[]{});
  }
  public static int UpdateInfo_getLevel(long self, UpdateInfo self_) {
    return S.i(C.call("UpdateInfo_getLevel", S.o(self), new Object[]{}));
  }
  public static void delete_UpdateInfoList(long cPtr) {
    S.free(cPtr);
  }
  public static boolean UpdateInfoList_isForceUpdate(long self, UpdateInfoList self_) {
    return S.z(C.call("UpdateInfoList_isForceUpdate", S.o(self), new Object[]{}));
  }
  public static boolean UpdateInfoList_isOptionalUpdate(long self, UpdateInfoList self_) {
    return S.z(C.call("UpdateInfoList_isOptionalUpdate", S.o(self), new Object[]{}));
  }
  public static boolean UpdateInfoList_hasUpdates(long self, UpdateInfoList self_) {
    return S.z(C.call("UpdateInfoList_hasUpdates", S.o(self), new Object[]{}));
  }
  public static boolean UpdateInfoList_canSkip(long self, UpdateInfoList self_) {
    return S.z(C.call("UpdateInfoList_canSkip", S.o(self), new Object[]{}));
  }
  public static int UpdateInfoList_size(long self, UpdateInfoList self_) {
    return S.i(C.call("UpdateInfoList_size", S.o(self), new Object[]{}));
  }
  public static long UpdateInfoList_get(long self, UpdateInfoList self_, int index) {
    return S.p(C.call("UpdateInfoList_get", S.o(self), new Object[]{index}));
  }
  public static void UpdateInfoList_setUpdates(long self, UpdateInfoList self_, long updates, VectorUpdateInfo updates_) {
    C.call("UpdateInfoList_setUpdates", S.o(self), new Object[]{S.o(updates)});
  }
  public static void delete_ProgressInfo(long cPtr) {
    S.free(cPtr);
  }
  public static double ProgressInfo_getPercent(long self, ProgressInfo self_) {
    return S.d(C.call("ProgressInfo_getPercent", S.o(self), new Object[]{}));
  }
  public static int ProgressInfo_toInt(long self, ProgressInfo self_) {
    return S.i(C.call("ProgressInfo_toInt", S.o(self), new Object[]{}));
  }
  public static void delete_RecipientState(long cPtr) {
    S.free(cPtr);
  }
  public static boolean RecipientState_getMute(long self, RecipientState self_) {
    return S.z(C.call("RecipientState_getMute", S.o(self), new Object[]{}));
  }
  public static boolean RecipientState_getHold(long self, RecipientState self_) {
    return S.z(C.call("RecipientState_getHold", S.o(self), new Object[]{}));
  }
  public static boolean RecipientState_getCamera(long self, RecipientState self_) {
    return S.z(C.call("RecipientState_getCamera", S.o(self), new Object[]{}));
  }
  public static boolean RecipientState_getScreen_capture(long self, RecipientState self_) {
    return S.z(C.call("RecipientState_getScreen_capture", S.o(self), new Object[]{}));
  }
  public static void delete_RtpInfo(long cPtr) {
    S.free(cPtr);
  }
  public static long RtpInfo_getInput_bytes(long self, RtpInfo self_) {
    return S.l(C.call("RtpInfo_getInput_bytes", S.o(self), new Object[]{}));
  }
  public static long RtpInfo_getOutput_bytes(long self, RtpInfo self_) {
    return S.l(C.call("RtpInfo_getOutput_bytes", S.o(self), new Object[]{}));
  }
  public static String RtpInfo_getCodec_name(long self, RtpInfo self_) {
    return (String) C.call("RtpInfo_getCodec_name", S.o(self), new Object[]{});
  }
  public static void delete_SurfacesMap(long cPtr) {
    S.free(cPtr);
  }
  public static long new_SurfacesMap() {
    return S.p(C.make("SurfacesMap", new String[]{}, new Object[]{}));
  }
  public static void SurfacesMap_add_surface(long self, SurfacesMap self_, String user_id, Object surface) {
    C.call("SurfacesMap_add_surface", S.o(self), new Object[]{user_id, surface});
  }
  public static boolean SurfacesMap_isEqual(long self, SurfacesMap self_, long other, SurfacesMap other_) {
    return S.z(C.call("SurfacesMap_isEqual", S.o(self), new Object[]{S.o(other)}));
  }
  public static void delete_ICall(long cPtr) {
    S.free(cPtr);
  }
  public static String ICall_hub_id(long self, ICall self_) {
    return (String) C.call("ICall_hub_id", S.o(self), new Object[]{});
  }
  public static void ICall_start(long self, ICall self_) {
    C.call("ICall_start", S.o(self), new Object[]{});
  }
  public static void ICall_accept(long self, ICall self_) {
    C.call("ICall_accept", S.o(self), new Object[]{});
  }
  public static void ICall_hangup(long self, ICall self_) {
    C.call("ICall_hangup", S.o(self), new Object[]{});
  }
  public static void ICall_hold(long self, ICall self_, boolean on) {
    C.call("ICall_hold", S.o(self), new Object[]{on});
  }
  public static void ICall_mute(long self, ICall self_, boolean on) {
    C.call("ICall_mute", S.o(self), new Object[]{on});
  }
  public static boolean ICall_is_video(long self, ICall self_) {
    return S.z(C.call("ICall_is_video", S.o(self), new Object[]{}));
  }
  public static boolean ICall_is_incoming(long self, ICall self_) {
    return S.z(C.call("ICall_is_incoming", S.o(self), new Object[]{}));
  }
  public static int ICall_get_status(long self, ICall self_) {
    return S.e(C.call("ICall_get_status", S.o(self), new Object[]{}));
  }
  public static int ICall_get_hold_status(long self, ICall self_) {
    return S.e(C.call("ICall_get_hold_status", S.o(self), new Object[]{}));
  }
  public static long ICall_get_recipients_states(long self, ICall self_) {
    return S.p(C.call("ICall_get_recipients_states", S.o(self), new Object[]{}));
  }
  public static long ICall_get_rtp_info(long self, ICall self_) {
    return S.p(C.call("ICall_get_rtp_info", S.o(self), new Object[]{}));
  }
  public static void ICall_set_surfaces(long self, ICall self_, long surfaces, SurfacesMap surfaces_) {
    C.call("ICall_set_surfaces", S.o(self), new Object[]{S.o(surfaces)});
  }
  public static void delete_ICallManager(long cPtr) {
    S.free(cPtr);
  }
  public static long ICallManager_bind_on_incoming_call_slot(long self, ICallManager self_, long slot, OnCallSlot slot_) {
    return S.p(C.call("ICallManager_bind_on_incoming_call_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long ICallManager_bind_on_call_missed_slot(long self, ICallManager self_, long slot, OnCallSlot slot_) {
    return S.p(C.call("ICallManager_bind_on_call_missed_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long ICallManager_bind_on_recipient_status_changed_slot(long self, ICallManager self_, long slot, OnCallRecipientStatusSlot slot_) {
    return S.p(C.call("ICallManager_bind_on_recipient_status_changed_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long ICallManager_bind_on_active_call_slot(long self, ICallManager self_, long slot, OnCallSlot slot_) {
    return S.p(C.call("ICallManager_bind_on_active_call_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long ICallManager_bind_on_rx_volume_timer_slot(long self, ICallManager self_, long slot, OnCallMapStringIntSlot slot_) {
    return S.p(C.call("ICallManager_bind_on_rx_volume_timer_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long ICallManager_bind_on_recipients_states_changed_slot(long self, ICallManager self_, long slot, OnCallRecipientsStatesSlot slot_) {
    return S.p(C.call("ICallManager_bind_on_recipients_states_changed_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long ICallManager_getActiveCall(long self, ICallManager self_, String hub_id) {
    return S.p(C.call("ICallManager_getActiveCall", S.o(self), new Object[]{hub_id}));
  }
  public static long ICallManager_makeCall(long self, ICallManager self_, String hub_id, long recipients, VectorString recipients_) {
    return S.p(C.call("ICallManager_makeCall", S.o(self), new Object[]{hub_id, S.o(recipients)}));
  }
  public static long ICallManager_makeVideoCall(long self, ICallManager self_, String hub_id, long recipients, VectorString recipients_) {
    return S.p(C.call("ICallManager_makeVideoCall", S.o(self), new Object[]{hub_id, S.o(recipients)}));
  }
  public static long ICallManager_makeConferenceCall(long self, ICallManager self_, String hub_id, long recipients, VectorString recipients_) {
    return S.p(C.call("ICallManager_makeConferenceCall", S.o(self), new Object[]{hub_id, S.o(recipients)}));
  }
  public static long ICallManager_enterInConference(long self, ICallManager self_, String hub_id, long recipients, VectorString recipients_) {
    return S.p(C.call("ICallManager_enterInConference", S.o(self), new Object[]{hub_id, S.o(recipients)}));
  }
  public static void ICallManager_updateSignKey(long self, ICallManager self_) {
    C.call("ICallManager_updateSignKey", S.o(self), new Object[]{});
  }
  public static long ICallManager_get_active_calls(long self, ICallManager self_) {
    return S.p(C.call("ICallManager_get_active_calls", S.o(self), new Object[]{}));
  }
  public static void delete_UserProfile(long cPtr) {
    S.free(cPtr);
  }
  public static long UserProfile_get_current_recipient(long self, UserProfile self_) {
    return S.p(C.call("UserProfile_get_current_recipient", S.o(self), new Object[]{}));
  }
  public static String UserProfile_get_current_user_sign_pk(long self, UserProfile self_) {
    return (String) C.call("UserProfile_get_current_user_sign_pk", S.o(self), new Object[]{});
  }
  public static String UserProfile_get_path_to_temp_media_folder(long self, UserProfile self_) {
    return (String) C.call("UserProfile_get_path_to_temp_media_folder", S.o(self), new Object[]{});
  }
  public static String UserProfile_get_path_to_temp_preview_folder(long self, UserProfile self_) {
    return (String) C.call("UserProfile_get_path_to_temp_preview_folder", S.o(self), new Object[]{});
  }
  public static boolean UserProfile_is_ready_no_throw(long self, UserProfile self_) {
    return S.z(C.call("UserProfile_is_ready_no_throw", S.o(self), new Object[]{}));
  }
  public static long UserProfile_get_hubs(long self, UserProfile self_) {
    return S.p(C.call("UserProfile_get_hubs", S.o(self), new Object[]{}));
  }
  public static long UserProfile_get_hub(long self, UserProfile self_, String remote_id) {
    return S.p(C.call("UserProfile_get_hub", S.o(self), new Object[]{remote_id}));
  }
  public static long UserProfile_get_hub_by_local_id(long self, UserProfile self_, int local_id) {
    return S.p(C.call("UserProfile_get_hub_by_local_id", S.o(self), new Object[]{local_id}));
  }
  public static long UserProfile_get_peers(long self, UserProfile self_) {
    return S.p(C.call("UserProfile_get_peers", S.o(self), new Object[]{}));
  }
  public static long UserProfile_get_peer(long self, UserProfile self_, String remote_id) {
    return S.p(C.call("UserProfile_get_peer", S.o(self), new Object[]{remote_id}));
  }
  public static long UserProfile_add_peer(long self, UserProfile self_, String remote_id, String display_name) {
    return S.p(C.call("UserProfile_add_peer", S.o(self), new Object[]{remote_id, display_name}));
  }
  public static long UserProfile_get_message(long self, UserProfile self_, int local_id) {
    return S.p(C.call("UserProfile_get_message", S.o(self), new Object[]{local_id}));
  }
  public static long UserProfile_get_call_messages(long self, UserProfile self_, long local_id, long hub_local_id) {
    return S.p(C.call("UserProfile_get_call_messages", S.o(self), new Object[]{local_id, hub_local_id}));
  }
  public static int UserProfile_get_call_messages_count(long self, UserProfile self_) {
    return S.i(C.call("UserProfile_get_call_messages_count", S.o(self), new Object[]{}));
  }
  public static long UserProfile_get_delayed_messages(long self, UserProfile self_) {
    return S.p(C.call("UserProfile_get_delayed_messages", S.o(self), new Object[]{}));
  }
  public static long UserProfile_count_favorite_messages_in_hub(long self, UserProfile self_, int hub_local_id) {
    return S.l(C.call("UserProfile_count_favorite_messages_in_hub", S.o(self), new Object[]{hub_local_id}));
  }
  public static long UserProfile_create_private_hub(long self, UserProfile self_, String remote_id) {
    return S.p(C.call("UserProfile_create_private_hub", S.o(self), new Object[]{remote_id}));
  }
  public static long UserProfile_delete_hub(long self, UserProfile self_, long hub, Hub hub_) {
    return S.p(C.call("UserProfile_delete_hub", S.o(self), new Object[]{S.o(hub)}));
  }
  public static long UserProfile_delete_hub_force(long self, UserProfile self_, long hub, Hub hub_) {
    return S.p(C.call("UserProfile_delete_hub_force", S.o(self), new Object[]{S.o(hub)}));
  }
  public static long UserProfile_leave_hub(long self, UserProfile self_, long hub, Hub hub_) {
    return S.p(C.call("UserProfile_leave_hub", S.o(self), new Object[]{S.o(hub)}));
  }
  public static long UserProfile_delete_peer(long self, UserProfile self_, long peer, Peer peer_) {
    return S.p(C.call("UserProfile_delete_peer", S.o(self), new Object[]{S.o(peer)}));
  }
  public static void UserProfile_remove_peer_pki_v1(long self, UserProfile self_, long peer, Peer peer_) {
    C.call("UserProfile_remove_peer_pki_v1", S.o(self), new Object[]{S.o(peer)});
  }
  public static long UserProfile_get_message_info(long self, UserProfile self_, long message, Message message_) {
    return S.p(C.call("UserProfile_get_message_info", S.o(self), new Object[]{S.o(message)}));
  }
  public static long UserProfile_get_message_activities(long self, UserProfile self_, long message, Message message_) {
    return S.p(C.call("UserProfile_get_message_activities", S.o(self), new Object[]{S.o(message)}));
  }
  public static void UserProfile_sync_generate_qr_code(long self, UserProfile self_, String remote_id, String path, int format) {
    C.call("UserProfile_sync_generate_qr_code", S.o(self), new Object[]{remote_id, path, format});
  }
  public static void UserProfile_export_qr_code(long self, UserProfile self_, String remote_id, int format) {
    C.call("UserProfile_export_qr_code", S.o(self), new Object[]{remote_id, format});
  }
  public static long UserProfile_export_v1_qr_code(long self, UserProfile self_, String remote_id, int format) {
    return S.p(C.call("UserProfile_export_v1_qr_code", S.o(self), new Object[]{remote_id, format}));
  }
  public static void UserProfile_reset_param_avatar(long self, UserProfile self_) {
    C.call("UserProfile_reset_param_avatar", S.o(self), new Object[]{});
  }
  public static long UserProfile_get_sip(long self, UserProfile self_) {
    return S.p(C.call("UserProfile_get_sip", S.o(self), new Object[]{}));
  }
  public static void UserProfile_subscribe_on_incoming_upload_progress(long self, UserProfile self_, long message, Message message_) {
    C.call("UserProfile_subscribe_on_incoming_upload_progress", S.o(self), new Object[]{S.o(message)});
  }
  public static void UserProfile_unsubscribe_on_incoming_upload_progress(long self, UserProfile self_, long message, Message message_) {
    C.call("UserProfile_unsubscribe_on_incoming_upload_progress", S.o(self), new Object[]{S.o(message)});
  }
  public static long UserProfile_current_trust_level(long self, UserProfile self_, String remote_id) {
    return S.p(C.call("UserProfile_current_trust_level", S.o(self), new Object[]{remote_id}));
  }
  public static void UserProfile_edit_message(long self, UserProfile self_, long message, Message message_, long text, FormattedText text_) {
    C.call("UserProfile_edit_message", S.o(self), new Object[]{S.o(message), S.o(text)});
  }
  public static void UserProfile_forward_messages(long self, UserProfile self_, long hub, Hub hub_, long message_ids, VectorInt message_ids_) {
    C.call("UserProfile_forward_messages", S.o(self), new Object[]{S.o(hub), S.o(message_ids)});
  }
  public static long UserProfile_bind_on_hub_added_slot(long self, UserProfile self_, long slot, OnHubSlot slot_) {
    return S.p(C.call("UserProfile_bind_on_hub_added_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long UserProfile_bind_on_hub_deleted_slot(long self, UserProfile self_, long slot, OnHubSlot slot_) {
    return S.p(C.call("UserProfile_bind_on_hub_deleted_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long UserProfile_bind_on_hub_updated_slot(long self, UserProfile self_, long slot, OnHubSlot slot_) {
    return S.p(C.call("UserProfile_bind_on_hub_updated_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long UserProfile_bind_on_peer_added_slot(long self, UserProfile self_, long slot, OnPeerSlot slot_) {
    return S.p(C.call("UserProfile_bind_on_peer_added_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long UserProfile_bind_on_peer_deleted_slot(long self, UserProfile self_, long slot, OnPeerSlot slot_) {
    return S.p(C.call("UserProfile_bind_on_peer_deleted_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long UserProfile_bind_on_peer_updated_slot(long self, UserProfile self_, long slot, OnPeerSlot slot_) {
    return S.p(C.call("UserProfile_bind_on_peer_updated_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long UserProfile_bind_on_recipient_updated_slot(long self, UserProfile self_, long slot, OnRecipientSlot slot_) {
    return S.p(C.call("UserProfile_bind_on_recipient_updated_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long UserProfile_bind_on_new_message_in_hub_slot(long self, UserProfile self_, long slot, OnStringMessageSlot slot_) {
    return S.p(C.call("UserProfile_bind_on_new_message_in_hub_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long UserProfile_bind_on_message_updated_in_hub_slot(long self, UserProfile self_, long slot, OnMessageUpdatedSlot slot_) {
    return S.p(C.call("UserProfile_bind_on_message_updated_in_hub_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long UserProfile_bind_on_messages_deleted_in_hub_slot(long self, UserProfile self_, long slot, OnStringVectorIntSlot slot_) {
    return S.p(C.call("UserProfile_bind_on_messages_deleted_in_hub_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long UserProfile_bind_on_typing_in_hub_slot(long self, UserProfile self_, long slot, OnStringSlot slot_) {
    return S.p(C.call("UserProfile_bind_on_typing_in_hub_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long UserProfile_bind_on_download_progress_slot(long self, UserProfile self_, long slot, OnDownloadProgressSlot slot_) {
    return S.p(C.call("UserProfile_bind_on_download_progress_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long UserProfile_bind_on_upload_progress_slot(long self, UserProfile self_, long slot, OnUploadProgressSlot slot_) {
    return S.p(C.call("UserProfile_bind_on_upload_progress_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long UserProfile_bind_on_incoming_upload_progress_slot(long self, UserProfile self_, long slot, OnIncomingUploadProgressSlot slot_) {
    return S.p(C.call("UserProfile_bind_on_incoming_upload_progress_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static void delete_TrustManager(long cPtr) {
    S.free(cPtr);
  }
  public static long TrustManager_current_trust_level(long self, TrustManager self_, String remote_id) {
    return S.p(C.call("TrustManager_current_trust_level", S.o(self), new Object[]{remote_id}));
  }
  public static long TrustManager_import_qr_code(long self, TrustManager self_, String qr_data) {
    return S.p(C.call("TrustManager_import_qr_code", S.o(self), new Object[]{qr_data}));
  }
  public static void delete_EmailLoginApi(long cPtr) {
    S.free(cPtr);
  }
  public static long EmailLoginApi_email_register(long self, EmailLoginApi self_, String email) {
    return S.p(C.call("EmailLoginApi_email_register", S.o(self), new Object[]{email}));
  }
  public static long EmailLoginApi_email_confirm(long self, EmailLoginApi self_, String code) {
    return S.p(C.call("EmailLoginApi_email_confirm", S.o(self), new Object[]{code}));
  }
  public static long EmailLoginApi_email_confirm_for_backup_restore(long self, EmailLoginApi self_, String code) {
    return S.p(C.call("EmailLoginApi_email_confirm_for_backup_restore", S.o(self), new Object[]{code}));
  }
  public static void delete_IApiSession(long cPtr) {
    S.free(cPtr);
  }
  public static int IApiSession_get_session_state(long self, IApiSession self_) {
    return S.e(C.call("IApiSession_get_session_state", S.o(self), new Object[]{}));
  }
  public static int IApiSession_get_channel_state(long self, IApiSession self_) {
    return S.e(C.call("IApiSession_get_channel_state", S.o(self), new Object[]{}));
  }
  public static void IApiSession_awake(long self, IApiSession self_) {
    C.call("IApiSession_awake", S.o(self), new Object[]{});
  }
  public static void IApiSession_suspend_requests_and_responses(long self, IApiSession self_, boolean suspend) {
    C.call("IApiSession_suspend_requests_and_responses", S.o(self), new Object[]{suspend});
  }
  public static long IApiSession_close_channel(long self, IApiSession self_) {
    return S.p(C.call("IApiSession_close_channel", S.o(self), new Object[]{}));
  }
  public static long IApiSession_register_by_invite(long self, IApiSession self_, String invite_code) {
    return S.p(C.call("IApiSession_register_by_invite", S.o(self), new Object[]{invite_code}));
  }
  public static long IApiSession_get_email_login_api(long self, IApiSession self_) {
    return S.p(C.call("IApiSession_get_email_login_api", S.o(self), new Object[]{}));
  }
  public static long IApiSession_get_updates_for_arch(long self, IApiSession self_, String app_name, String os, String language, int limit, String arch) {
    return S.p(C.call("IApiSession_get_updates_for_arch", S.o(self), new Object[]{app_name, os, language, limit, arch}));
  }
  public static long IApiSession_set_push_token(long self, IApiSession self_, long info, DeviceInfo info_) {
    return S.p(C.call("IApiSession_set_push_token", S.o(self), new Object[]{S.o(info)}));
  }
  public static long IApiSession_bind_on_login_successful_slot(long self, IApiSession self_, long slot, OnChangedSlot slot_) {
    return S.p(C.call("IApiSession_bind_on_login_successful_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long IApiSession_set_on_channel_state_changed_slot(long self, IApiSession self_, long slot, OnChannelStateChangesSlot slot_) {
    return S.p(C.call("IApiSession_set_on_channel_state_changed_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long IApiSession_bind_on_session_state_strict_changed_slot(long self, IApiSession self_, long slot, OnSessionStateChangedSlot slot_) {
    return S.p(C.call("IApiSession_bind_on_session_state_strict_changed_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long IApiSession_bind_on_session_state_changed_slot(long self, IApiSession self_, long slot, OnSessionStateChangedSlot slot_) {
    return S.p(C.call("IApiSession_bind_on_session_state_changed_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long IApiSession_bind_on_active_requests_changed_slot(long self, IApiSession self_, long slot, OnSizeSlot slot_) {
    return S.p(C.call("IApiSession_bind_on_active_requests_changed_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static void delete_DeviceInfo(long cPtr) {
    S.free(cPtr);
  }
  public static long new_DeviceInfo() {
    return S.p(C.make("DeviceInfo", new String[]{}, new Object[]{}));
  }
  public static void DeviceInfo_set_id(long self, DeviceInfo self_, String id) {
    C.call("DeviceInfo_set_id", S.o(self), new Object[]{id});
  }
  public static void DeviceInfo_set_display_name(long self, DeviceInfo self_, String name) {
    C.call("DeviceInfo_set_display_name", S.o(self), new Object[]{name});
  }
  public static void DeviceInfo_set_build_version(long self, DeviceInfo self_, int version) {
    C.call("DeviceInfo_set_build_version", S.o(self), new Object[]{version});
  }
  public static void DeviceInfo_set_device_type(long self, DeviceInfo self_, String type) {
    C.call("DeviceInfo_set_device_type", S.o(self), new Object[]{type});
  }
  public static void DeviceInfo_set_protocol_version(long self, DeviceInfo self_, int version) {
    C.call("DeviceInfo_set_protocol_version", S.o(self), new Object[]{version});
  }
  public static void DeviceInfo_set_push_token(long self, DeviceInfo self_, String token) {
    C.call("DeviceInfo_set_push_token", S.o(self), new Object[]{token});
  }
  public static void DeviceInfo_set_push_type(long self, DeviceInfo self_, String type) {
    C.call("DeviceInfo_set_push_type", S.o(self), new Object[]{type});
  }
  public static void delete_UnreadMessagesManager(long cPtr) {
    S.free(cPtr);
  }
  public static long UnreadMessagesManager_bind_on_hub_counter_changed_slot(long self, UnreadMessagesManager self_, long slot, OnHubLongSlot slot_) {
    return S.p(C.call("UnreadMessagesManager_bind_on_hub_counter_changed_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long UnreadMessagesManager_get_unread_count(long self, UnreadMessagesManager self_, long hub, Hub hub_) {
    return S.l(C.call("UnreadMessagesManager_get_unread_count", S.o(self), new Object[]{S.o(hub)}));
  }
  public static void UnreadMessagesManager_mark_read(long self, UnreadMessagesManager self_, long hub, Hub hub_, int local_id) {
    C.call("UnreadMessagesManager_mark_read", S.o(self), new Object[]{S.o(hub), local_id});
  }
  public static void delete_AnswerManager(long cPtr) {
    S.free(cPtr);
  }
  public static long AnswerManager_bind_on_answered_slot(long self, AnswerManager self_, long slot, OnAnswerSlot slot_) {
    return S.p(C.call("AnswerManager_bind_on_answered_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long AnswerManager_bind_on_answer_removed_slot(long self, AnswerManager self_, long slot, OnAnswerSlot slot_) {
    return S.p(C.call("AnswerManager_bind_on_answer_removed_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static void AnswerManager_answerAgree(long self, AnswerManager self_, long message, Message message_) {
    C.call("AnswerManager_answerAgree", S.o(self), new Object[]{S.o(message)});
  }
  public static void AnswerManager_answerDisagree(long self, AnswerManager self_, long message, Message message_) {
    C.call("AnswerManager_answerDisagree", S.o(self), new Object[]{S.o(message)});
  }
  public static void AnswerManager_removeAnswer(long self, AnswerManager self_, long message, Message message_) {
    C.call("AnswerManager_removeAnswer", S.o(self), new Object[]{S.o(message)});
  }
  public static long AnswerManager_countAnswers(long self, AnswerManager self_, long message, Message message_, int type) {
    return S.l(C.call("AnswerManager_countAnswers", S.o(self), new Object[]{S.o(message), type}));
  }
  public static long AnswerManager_getAnswers(long self, AnswerManager self_, long message, Message message_) {
    return S.p(C.call("AnswerManager_getAnswers", S.o(self), new Object[]{S.o(message)}));
  }
  public static long AnswerManager_getCurrentUserAnswer(long self, AnswerManager self_, long message, Message message_) {
    return S.p(C.call("AnswerManager_getCurrentUserAnswer", S.o(self), new Object[]{S.o(message)}));
  }
  public static boolean AnswerManager_isAnswered(long self, AnswerManager self_, long message, Message message_) {
    return S.z(C.call("AnswerManager_isAnswered", S.o(self), new Object[]{S.o(message)}));
  }
  public static void delete_MessagePinner(long cPtr) {
    S.free(cPtr);
  }
  public static long MessagePinner_bind_on_pinned_slot(long self, MessagePinner self_, long slot, OnMessageSlot slot_) {
    return S.p(C.call("MessagePinner_bind_on_pinned_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long MessagePinner_bind_on_unpinned_slot(long self, MessagePinner self_, long slot, OnMessageSlot slot_) {
    return S.p(C.call("MessagePinner_bind_on_unpinned_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static void MessagePinner_pin(long self, MessagePinner self_, long message, Message message_) {
    C.call("MessagePinner_pin", S.o(self), new Object[]{S.o(message)});
  }
  public static void MessagePinner_unpin(long self, MessagePinner self_, long message, Message message_) {
    C.call("MessagePinner_unpin", S.o(self), new Object[]{S.o(message)});
  }
  public static boolean MessagePinner_is_pinned(long self, MessagePinner self_, long message, Message message_) {
    return S.z(C.call("MessagePinner_is_pinned", S.o(self), new Object[]{S.o(message)}));
  }
  public static long MessagePinner_get_pinned(long self, MessagePinner self_, long hub, Hub hub_) {
    return S.p(C.call("MessagePinner_get_pinned", S.o(self), new Object[]{S.o(hub)}));
  }
  public static long MessagePinner_get_pin_author(long self, MessagePinner self_, long message, Message message_) {
    return S.p(C.call("MessagePinner_get_pin_author", S.o(self), new Object[]{S.o(message)}));
  }
  public static void delete_ConferenceManager(long cPtr) {
    S.free(cPtr);
  }
  public static long ConferenceManager_bind_on_added_slot(long self, ConferenceManager self_, long slot, OnConferenceSlot slot_) {
    return S.p(C.call("ConferenceManager_bind_on_added_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long ConferenceManager_bind_on_deleted_slot(long self, ConferenceManager self_, long slot, OnConferenceSlot slot_) {
    return S.p(C.call("ConferenceManager_bind_on_deleted_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long ConferenceManager_bind_on_updated_slot(long self, ConferenceManager self_, long slot, OnConferenceUpdatedEventArgsSlot slot_) {
    return S.p(C.call("ConferenceManager_bind_on_updated_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long ConferenceManager_getConference(long self, ConferenceManager self_, int hub_local_id) {
    return S.p(C.call("ConferenceManager_getConference", S.o(self), new Object[]{hub_local_id}));
  }
  public static long ConferenceManager_getConferences(long self, ConferenceManager self_) {
    return S.p(C.call("ConferenceManager_getConferences", S.o(self), new Object[]{}));
  }
  public static long ConferenceManager_createConference(long self, ConferenceManager self_, String name, long recipients, VectorString recipients_, long start, long duration, int repeat, long before_start) {
    return S.p(C.call("ConferenceManager_createConference", S.o(self), new Object[]{name, S.o(recipients), start, duration, repeat, before_start}));
  }
  public static long ConferenceManager_updateConference(long self, ConferenceManager self_, long conference, Conference conference_, String name, long start, long duration, int repeat, long before_start) {
    return S.p(C.call("ConferenceManager_updateConference", S.o(self), new Object[]{S.o(conference), name, start, duration, repeat, before_start}));
  }
  public static long ConferenceManager_deleteConference(long self, ConferenceManager self_, long conference, Conference conference_) {
    return S.p(C.call("ConferenceManager_deleteConference", S.o(self), new Object[]{S.o(conference)}));
  }
  public static void delete_ConferenceUpdateMessageManager(long cPtr) {
    S.free(cPtr);
  }
  public static long ConferenceUpdateMessageManager_getNewSchedule(long self, ConferenceUpdateMessageManager self_, long message, Message message_) {
    return S.p(C.call("ConferenceUpdateMessageManager_getNewSchedule", S.o(self), new Object[]{S.o(message)}));
  }
  public static long ConferenceUpdateMessageManager_getOldSchedule(long self, ConferenceUpdateMessageManager self_, long message, Message message_) {
    return S.p(C.call("ConferenceUpdateMessageManager_getOldSchedule", S.o(self), new Object[]{S.o(message)}));
  }
  public static long ConferenceUpdateMessageManager_getNewNotification(long self, ConferenceUpdateMessageManager self_, long message, Message message_) {
    return S.p(C.call("ConferenceUpdateMessageManager_getNewNotification", S.o(self), new Object[]{S.o(message)}));
  }
  public static long ConferenceUpdateMessageManager_getOldNotification(long self, ConferenceUpdateMessageManager self_, long message, Message message_) {
    return S.p(C.call("ConferenceUpdateMessageManager_getOldNotification", S.o(self), new Object[]{S.o(message)}));
  }
  public static void delete_RecipientsNotifier(long cPtr) {
    S.free(cPtr);
  }
  public static long RecipientsNotifier_bind_on_received_slot(long self, RecipientsNotifier self_, long slot, OnRecipientsReceivedSlot slot_) {
    return S.p(C.call("RecipientsNotifier_bind_on_received_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static void delete_MentionsCounterManager(long cPtr) {
    S.free(cPtr);
  }
  public static long MentionsCounterManager_bind_on_mentioned_slot(long self, MentionsCounterManager self_, long slot, OnMessageSlot slot_) {
    return S.p(C.call("MentionsCounterManager_bind_on_mentioned_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long MentionsCounterManager_bind_on_counter_updated_slot(long self, MentionsCounterManager self_, long slot, OnMentionCounterUpdatedSlot slot_) {
    return S.p(C.call("MentionsCounterManager_bind_on_counter_updated_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long MentionsCounterManager_getMentionsCount(long self, MentionsCounterManager self_, long hub, Hub hub_) {
    return S.l(C.call("MentionsCounterManager_getMentionsCount", S.o(self), new Object[]{S.o(hub)}));
  }
  public static void delete_WorkspacesManager(long cPtr) {
    S.free(cPtr);
  }
  public static long WorkspacesManager_bind_on_enter_workspace_slot(long self, WorkspacesManager self_, long slot, OnEnterWorkspaceSlot slot_) {
    return S.p(C.call("WorkspacesManager_bind_on_enter_workspace_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long WorkspacesManager_bind_on_leave_workspace_slot(long self, WorkspacesManager self_, long slot, OnLeaveWorkspaceSlot slot_) {
    return S.p(C.call("WorkspacesManager_bind_on_leave_workspace_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static long WorkspacesManager_get_workspaces(long self, WorkspacesManager self_) {
    return S.p(C.call("WorkspacesManager_get_workspaces", S.o(self), new Object[]{}));
  }
  public static void delete_DraftManager(long cPtr) {
    S.free(cPtr);
  }
  public static long DraftManager_getDraft(long self, DraftManager self_, long hub, Hub hub_) {
    return S.p(C.call("DraftManager_getDraft", S.o(self), new Object[]{S.o(hub)}));
  }
  public static void DraftManager_setDraft(long self, DraftManager self_, long hub, Hub hub_, long draft, Draft draft_) {
    C.call("DraftManager_setDraft", S.o(self), new Object[]{S.o(hub), S.o(draft)});
  }
  public static void DraftManager_resetDraft(long self, DraftManager self_, long hub, Hub hub_) {
    C.call("DraftManager_resetDraft", S.o(self), new Object[]{S.o(hub)});
  }
  public static void delete_MessageStatusManager(long cPtr) {
    S.free(cPtr);
  }
  public static int MessageStatusManager_get_call_status(long self, MessageStatusManager self_, long message, Message message_) {
    return S.e(C.call("MessageStatusManager_get_call_status", S.o(self), new Object[]{S.o(message)}));
  }
  public static boolean MessageStatusManager_hasUnsupportedTags(long self, MessageStatusManager self_, long message, Message message_) {
    return S.z(C.call("MessageStatusManager_hasUnsupportedTags", S.o(self), new Object[]{S.o(message)}));
  }
  public static void delete_ForwardManager(long cPtr) {
    S.free(cPtr);
  }
  public static boolean ForwardManager_isForwarded(long self, ForwardManager self_, long message, Message message_) {
    return S.z(C.call("ForwardManager_isForwarded", S.o(self), new Object[]{S.o(message)}));
  }
  public static long ForwardManager_getOriginalMessageInfo(long self, ForwardManager self_, long message, Message message_) {
    return S.p(C.call("ForwardManager_getOriginalMessageInfo", S.o(self), new Object[]{S.o(message)}));
  }
  public static void delete_EditManager(long cPtr) {
    S.free(cPtr);
  }
  public static boolean EditManager_wasEdited(long self, EditManager self_, long message, Message message_) {
    return S.z(C.call("EditManager_wasEdited", S.o(self), new Object[]{S.o(message)}));
  }
  public static long EditManager_getLastEditingTime(long self, EditManager self_, long message, Message message_) {
    return S.l(C.call("EditManager_getLastEditingTime", S.o(self), new Object[]{S.o(message)}));
  }
  public static boolean EditManager_canEditMessage(long self, EditManager self_, long message, Message message_) {
    return S.z(C.call("EditManager_canEditMessage", S.o(self), new Object[]{S.o(message)}));
  }
  public static void delete_ContactsSharingManager(long cPtr) {
    S.free(cPtr);
  }
  public static void ContactsSharingManager_share(long self, ContactsSharingManager self_, long hub, Hub hub_, long recipients, VectorRecipients recipients_) {
    C.call("ContactsSharingManager_share", S.o(self), new Object[]{S.o(hub), S.o(recipients)});
  }
  public static void delete_FormattingManager(long cPtr) {
    S.free(cPtr);
  }
  public static long FormattingManager_getRanges(long self, FormattingManager self_, long message, Message message_) {
    return S.p(C.call("FormattingManager_getRanges", S.o(self), new Object[]{S.o(message)}));
  }
  public static void delete_MediaManager(long cPtr) {
    S.free(cPtr);
  }
  public static int MediaManager_count_image_messages(long self, MediaManager self_, long hub, Hub hub_) {
    return S.i(C.call("MediaManager_count_image_messages", S.o(self), new Object[]{S.o(hub)}));
  }
  public static int MediaManager_count_video_messages(long self, MediaManager self_, long hub, Hub hub_) {
    return S.i(C.call("MediaManager_count_video_messages", S.o(self), new Object[]{S.o(hub)}));
  }
  public static int MediaManager_count_audio_image_video_messages(long self, MediaManager self_, long hub, Hub hub_) {
    return S.i(C.call("MediaManager_count_audio_image_video_messages", S.o(self), new Object[]{S.o(hub)}));
  }
  public static long MediaManager_search_image_messages(long self, MediaManager self_, long since, Message since_, int limit) {
    return S.p(C.call("MediaManager_search_image_messages", S.o(self), new Object[]{S.o(since), limit}));
  }
  public static long MediaManager_search_video_messages(long self, MediaManager self_, long since, Message since_, int limit) {
    return S.p(C.call("MediaManager_search_video_messages", S.o(self), new Object[]{S.o(since), limit}));
  }
  public static long MediaManager_search_voice_messages(long self, MediaManager self_, long since, Message since_, int limit) {
    return S.p(C.call("MediaManager_search_voice_messages", S.o(self), new Object[]{S.o(since), limit}));
  }
  public static long MediaManager_search_regular_file_messages(long self, MediaManager self_, long since, Message since_, int limit) {
    return S.p(C.call("MediaManager_search_regular_file_messages", S.o(self), new Object[]{S.o(since), limit}));
  }
  public static long MediaManager_search_audio_image_video_messages(long self, MediaManager self_, long since, Message since_, int limit) {
    return S.p(C.call("MediaManager_search_audio_image_video_messages", S.o(self), new Object[]{S.o(since), limit}));
  }
  public static long MediaManager_search_messages_with_fragments(long self, MediaManager self_, long since, Message since_, int limit, String tag) {
    return S.p(C.call("MediaManager_search_messages_with_fragments", S.o(self), new Object[]{S.o(since), limit, tag}));
  }
  public static long MediaManager_search_audio_image_video_messages_in_time_interval(long self, MediaManager self_, long hub, Hub hub_, long peers_ids, VectorInt peers_ids_, long min_time, long max_time, int limit) {
    return S.p(C.call("MediaManager_search_audio_image_video_messages_in_time_interval", S.o(self), new Object[]{S.o(hub), S.o(peers_ids), min_time, max_time, limit}));
  }
  public static void delete_JFile(long cPtr) {
    S.free(cPtr);
  }
  public static String JFile_get_path(long self, JFile self_) {
    return (String) C.call("JFile_get_path", S.o(self), new Object[]{});
  }
  public static String JFile_get_name(long self, JFile self_) {
    return (String) C.call("JFile_get_name", S.o(self), new Object[]{});
  }
  public static long JFile_get_size(long self, JFile self_) {
    return S.l(C.call("JFile_get_size", S.o(self), new Object[]{}));
  }
  public static boolean JFile_exists(long self, JFile self_) {
    return S.z(C.call("JFile_exists", S.o(self), new Object[]{}));
  }
  public static void delete_MessageInfo(long cPtr) {
    S.free(cPtr);
  }
  public static long MessageInfo_get_author(long self, MessageInfo self_) {
    return S.p(C.call("MessageInfo_get_author", S.o(self), new Object[]{}));
  }
  public static long MessageInfo_get_time(long self, MessageInfo self_) {
    return S.l(C.call("MessageInfo_get_time", S.o(self), new Object[]{}));
  }
  public static void delete_Sticker(long cPtr) {
    S.free(cPtr);
  }
  public static long new_Sticker(String id, String name, String content_path, String preview_path) {
    return S.p(C.make("Sticker", new String[]{"id", "name", "content_path", "preview_path"}, new Object[]{id, name, content_path, preview_path}));
  }
  public static String Sticker_getId(long self, Sticker self_) {
    return (String) C.call("Sticker_getId", S.o(self), new Object[]{});
  }
  public static String Sticker_getName(long self, Sticker self_) {
    return (String) C.call("Sticker_getName", S.o(self), new Object[]{});
  }
  public static long Sticker_getContent(long self, Sticker self_) {
    return S.p(C.call("Sticker_getContent", S.o(self), new Object[]{}));
  }
  public static long Sticker_getPreview(long self, Sticker self_) {
    return S.p(C.call("Sticker_getPreview", S.o(self), new Object[]{}));
  }
  public static String Sticker_getPackName(long self, Sticker self_) {
    return (String) C.call("Sticker_getPackName", S.o(self), new Object[]{});
  }
  public static void delete_StickerPack(long cPtr) {
    S.free(cPtr);
  }
  public static long new_StickerPack(String id, String name, int type) {
    return S.p(C.make("StickerPack", new String[]{"id", "name", "type"}, new Object[]{id, name, type}));
  }
  public static String StickerPack_getId(long self, StickerPack self_) {
    return (String) C.call("StickerPack_getId", S.o(self), new Object[]{});
  }
  public static String StickerPack_getName(long self, StickerPack self_) {
    return (String) C.call("StickerPack_getName", S.o(self), new Object[]{});
  }
  public static int StickerPack_getType(long self, StickerPack self_) {
    return S.e(C.call("StickerPack_getType", S.o(self), new Object[]{}));
  }
  public static int StickerPack_getState(long self, StickerPack self_) {
    return S.e(C.call("StickerPack_getState", S.o(self), new Object[]{}));
  }
  public static long StickerPack_getStickers(long self, StickerPack self_) {
    return S.p(C.call("StickerPack_getStickers", S.o(self), new Object[]{}));
  }
  public static boolean StickerPack_isFave(long self, StickerPack self_) {
    return S.z(C.call("StickerPack_isFave", S.o(self), new Object[]{}));
  }
  public static void StickerPack_addSticker(long self, StickerPack self_, long sticker, Sticker sticker_) {
    C.call("StickerPack_addSticker", S.o(self), new Object[]{S.o(sticker)});
  }
  public static void delete_FaveManager(long cPtr) {
    S.free(cPtr);
  }
  public static long FaveManager_getFave(long self, FaveManager self_) {
    return S.p(C.call("FaveManager_getFave", S.o(self), new Object[]{}));
  }
  public static long FaveManager_markFaveAndFetch(long self, FaveManager self_, long pack, StickerPack pack_) {
    return S.p(C.call("FaveManager_markFaveAndFetch", S.o(self), new Object[]{S.o(pack)}));
  }
  public static void FaveManager_markFave(long self, FaveManager self_, long pack, StickerPack pack_, boolean fave) {
    C.call("FaveManager_markFave", S.o(self), new Object[]{S.o(pack), fave});
  }
  public static void FaveManager_setFaveOrder(long self, FaveManager self_, long order, StickerPacks order_) {
    C.call("FaveManager_setFaveOrder", S.o(self), new Object[]{S.o(order)});
  }
  public static void delete_StickerPackManager(long cPtr) {
    S.free(cPtr);
  }
  public static long StickerPackManager_getFaveManager(long self, StickerPackManager self_) {
    return S.p(C.call("StickerPackManager_getFaveManager", S.o(self), new Object[]{}));
  }
  public static long StickerPackManager_getLocal(long self, StickerPackManager self_) {
    return S.p(C.call("StickerPackManager_getLocal", S.o(self), new Object[]{}));
  }
  public static long StickerPackManager_getRemote(long self, StickerPackManager self_) {
    return S.p(C.call("StickerPackManager_getRemote", S.o(self), new Object[]{}));
  }
  public static long StickerPackManager_fetchPreview(long self, StickerPackManager self_, long pack, StickerPack pack_) {
    return S.p(C.call("StickerPackManager_fetchPreview", S.o(self), new Object[]{S.o(pack)}));
  }
  public static void StickerPackManager_set_stickers(long self, StickerPackManager self_, long packs, StickerPacks packs_) {
    C.call("StickerPackManager_set_stickers", S.o(self), new Object[]{S.o(packs)});
  }
  public static void delete_IKeyValueRepository(long cPtr) {
    S.free(cPtr);
  }
  public static String IKeyValueRepository_getValue__SWIG_0(long self, IKeyValueRepository self_, String key) {
    return (String) C.call("IKeyValueRepository_getValue__SWIG_0", S.o(self), new Object[]{key});
  }
  public static String IKeyValueRepository_getValue__SWIG_1(long self, IKeyValueRepository self_, String key, String default_value) {
    return (String) C.call("IKeyValueRepository_getValue__SWIG_1", S.o(self), new Object[]{key, default_value});
  }
  public static void IKeyValueRepository_set_value(long self, IKeyValueRepository self_, String key, String value) {
    C.call("IKeyValueRepository_set_value", S.o(self), new Object[]{key, value});
  }
  public static boolean IKeyValueRepository_remove_value(long self, IKeyValueRepository self_, String key) {
    return S.z(C.call("IKeyValueRepository_remove_value", S.o(self), new Object[]{key}));
  }
  public static boolean IKeyValueRepository_remove_all(long self, IKeyValueRepository self_) {
    return S.z(C.call("IKeyValueRepository_remove_all", S.o(self), new Object[]{}));
  }
  public static void delete_Invite(long cPtr) {
    S.free(cPtr);
  }
  public static String Invite_getInvite_code(long self, Invite self_) {
    return (String) C.call("Invite_getInvite_code", S.o(self), new Object[]{});
  }
  public static String Invite_getUser_id(long self, Invite self_) {
    return (String) C.call("Invite_getUser_id", S.o(self), new Object[]{});
  }
  public static String Invite_getDevice_type(long self, Invite self_) {
    return (String) C.call("Invite_getDevice_type", S.o(self), new Object[]{});
  }
  public static int Invite_getInvite_type(long self, Invite self_) {
    return S.e(C.call("Invite_getInvite_type", S.o(self), new Object[]{}));
  }
  public static long Invite_get_create_timestamp(long self, Invite self_) {
    return S.l(C.call("Invite_get_create_timestamp", S.o(self), new Object[]{}));
  }
  public static long Invite_get_conversion_timestamp(long self, Invite self_) {
    return S.l(C.call("Invite_get_conversion_timestamp", S.o(self), new Object[]{}));
  }
  public static long Invite_get_revoke_timestamp(long self, Invite self_) {
    return S.l(C.call("Invite_get_revoke_timestamp", S.o(self), new Object[]{}));
  }
  public static void delete_InvitesQuery(long cPtr) {
    S.free(cPtr);
  }
  public static long new_InvitesQuery() {
    return S.p(C.make("InvitesQuery", new String[]{}, new Object[]{}));
  }
  public static void InvitesQuery_set_invite_type(long self, InvitesQuery self_, int type) {
    C.call("InvitesQuery_set_invite_type", S.o(self), new Object[]{type});
  }
  public static int InvitesQuery_get_invite_type(long self, InvitesQuery self_) {
    return S.e(C.call("InvitesQuery_get_invite_type", S.o(self), new Object[]{}));
  }
  public static String InvitesQuery_getUser_id(long self, InvitesQuery self_) {
    return (String) C.call("InvitesQuery_getUser_id", S.o(self), new Object[]{});
  }
  public static String InvitesQuery_get_device_type(long self, InvitesQuery self_) {
    return (String) C.call("InvitesQuery_get_device_type", S.o(self), new Object[]{});
  }
  public static int InvitesQuery_getLimit(long self, InvitesQuery self_) {
    return S.i(C.call("InvitesQuery_getLimit", S.o(self), new Object[]{}));
  }
  public static int InvitesQuery_getSkip(long self, InvitesQuery self_) {
    return S.i(C.call("InvitesQuery_getSkip", S.o(self), new Object[]{}));
  }
  public static long InvitesQuery_get_result(long self, InvitesQuery self_) {
    return S.p(C.call("InvitesQuery_get_result", S.o(self), new Object[]{}));
  }
  public static void delete_RemoteInvitesList(long cPtr) {
    S.free(cPtr);
  }
  public static int RemoteInvitesList_getLinked_invites_left(long self, RemoteInvitesList self_) {
    return S.i(C.call("RemoteInvitesList_getLinked_invites_left", S.o(self), new Object[]{}));
  }
  public static int RemoteInvitesList_getRegular_invites_left(long self, RemoteInvitesList self_) {
    return S.i(C.call("RemoteInvitesList_getRegular_invites_left", S.o(self), new Object[]{}));
  }
  public static long RemoteInvitesList_getInvites(long self, RemoteInvitesList self_) {
    return S.p(C.call("RemoteInvitesList_getInvites", S.o(self), new Object[]{}));
  }
  public static void delete_IInvitesRepository(long cPtr) {
    S.free(cPtr);
  }
  public static int IInvitesRepository_get_invites_left(long self, IInvitesRepository self_, int type) {
    return S.i(C.call("IInvitesRepository_get_invites_left", S.o(self), new Object[]{type}));
  }
  public static long IInvitesRepository_query_invites(long self, IInvitesRepository self_, long query, InvitesQuery query_) {
    return S.p(C.call("IInvitesRepository_query_invites", S.o(self), new Object[]{S.o(query)}));
  }
  public static void delete_InvitesManager(long cPtr) {
    S.free(cPtr);
  }
  public static long InvitesManager_create_invite(long self, InvitesManager self_) {
    return S.p(C.call("InvitesManager_create_invite", S.o(self), new Object[]{}));
  }
  public static long InvitesManager_revoke_invite(long self, InvitesManager self_, long invite, Invite invite_, boolean created_by_regular_user) {
    return S.p(C.call("InvitesManager_revoke_invite", S.o(self), new Object[]{S.o(invite), created_by_regular_user}));
  }
  public static long InvitesManager_reload_invites_from_server(long self, InvitesManager self_) {
    return S.p(C.call("InvitesManager_reload_invites_from_server", S.o(self), new Object[]{}));
  }
  public static long InvitesManager_get_repo(long self, InvitesManager self_) {
    return S.p(C.call("InvitesManager_get_repo", S.o(self), new Object[]{}));
  }
  public static void delete_HubFolder(long cPtr) {
    S.free(cPtr);
  }
  public static int HubFolder_getId(long self, HubFolder self_) {
    return S.i(C.call("HubFolder_getId", S.o(self), new Object[]{}));
  }
  public static String HubFolder_getName(long self, HubFolder self_) {
    return (String) C.call("HubFolder_getName", S.o(self), new Object[]{});
  }
  public static boolean HubFolder_getIsDefault(long self, HubFolder self_) {
    return S.z(C.call("HubFolder_getIsDefault", S.o(self), new Object[]{}));
  }
  public static boolean HubFolder_getIsOnlyUnread(long self, HubFolder self_) {
    return S.z(C.call("HubFolder_getIsOnlyUnread", S.o(self), new Object[]{}));
  }
  public static boolean HubFolder_getIsWorkspace(long self, HubFolder self_) {
    return S.z(C.call("HubFolder_getIsWorkspace", S.o(self), new Object[]{}));
  }
  public static int HubFolder_getIcon(long self, HubFolder self_) {
    return S.e(C.call("HubFolder_getIcon", S.o(self), new Object[]{}));
  }
  public static long HubFolder_getHubs(long self, HubFolder self_) {
    return S.p(C.call("HubFolder_getHubs", S.o(self), new Object[]{}));
  }
  public static long HubFolder_getHubTypes(long self, HubFolder self_) {
    return S.p(C.call("HubFolder_getHubTypes", S.o(self), new Object[]{}));
  }
  public static boolean HubFolder_isHubTypeInclude(long self, HubFolder self_, int type) {
    return S.z(C.call("HubFolder_isHubTypeInclude", S.o(self), new Object[]{type}));
  }
  public static void delete_HubsInFoldersManager(long cPtr) {
    S.free(cPtr);
  }
  public static long HubsInFoldersManager_getFolders(long self, HubsInFoldersManager self_, long hub, Hub hub_) {
    return S.p(C.call("HubsInFoldersManager_getFolders", S.o(self), new Object[]{S.o(hub)}));
  }
  public static void HubsInFoldersManager_addHubsToFolder(long self, HubsInFoldersManager self_, long folder, HubFolder folder_, long hubs, VectorHubs hubs_) {
    C.call("HubsInFoldersManager_addHubsToFolder", S.o(self), new Object[]{S.o(folder), S.o(hubs)});
  }
  public static void HubsInFoldersManager_removeHubsFromFolder(long self, HubsInFoldersManager self_, long folder, HubFolder folder_, long hubs, VectorHubs hubs_) {
    C.call("HubsInFoldersManager_removeHubsFromFolder", S.o(self), new Object[]{S.o(folder), S.o(hubs)});
  }
  public static void HubsInFoldersManager_setHubsToFolder(long self, HubsInFoldersManager self_, long folder, HubFolder folder_, long hubs, VectorHubs hubs_) {
    C.call("HubsInFoldersManager_setHubsToFolder", S.o(self), new Object[]{S.o(folder), S.o(hubs)});
  }
  public static void delete_HubFoldersManager(long cPtr) {
    S.free(cPtr);
  }
  public static long HubFoldersManager_getHubsManager(long self, HubFoldersManager self_) {
    return S.p(C.call("HubFoldersManager_getHubsManager", S.o(self), new Object[]{}));
  }
  public static long HubFoldersManager_getHubFolders(long self, HubFoldersManager self_) {
    return S.p(C.call("HubFoldersManager_getHubFolders", S.o(self), new Object[]{}));
  }
  public static long HubFoldersManager_createHubFolder(long self, HubFoldersManager self_, String name, int icon, long hubs, VectorHubs hubs_, long types, VectorHubTypes types_, boolean only_unread) {
    return S.p(C.call("HubFoldersManager_createHubFolder", S.o(self), new Object[]{name, icon, S.o(hubs), S.o(types), only_unread}));
  }
  public static void HubFoldersManager_changeFolder(long self, HubFoldersManager self_, long folder, HubFolder folder_, String name, int icon, long types, VectorHubTypes types_, boolean only_unread) {
    C.call("HubFoldersManager_changeFolder", S.o(self), new Object[]{S.o(folder), name, icon, S.o(types), only_unread});
  }
  public static void HubFoldersManager_deleteHubFolder(long self, HubFoldersManager self_, long folder, HubFolder folder_) {
    C.call("HubFoldersManager_deleteHubFolder", S.o(self), new Object[]{S.o(folder)});
  }
  public static long HubFoldersManager_getOrderOfHubFolders(long self, HubFoldersManager self_) {
    return S.p(C.call("HubFoldersManager_getOrderOfHubFolders", S.o(self), new Object[]{}));
  }
  public static void HubFoldersManager_setOrderOfHubFolders(long self, HubFoldersManager self_, long order, VectorHubFolder order_) {
    C.call("HubFoldersManager_setOrderOfHubFolders", S.o(self), new Object[]{S.o(order)});
  }
  public static long HubFoldersManager_bind_on_hub_folder_added_slot(long self, HubFoldersManager self_, long slot, OnHubFolderSlot slot_) {
    return S.p(C.call("HubFoldersManager_bind_on_hub_folder_added_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static void delete_StorageStatistic(long cPtr) {
    S.free(cPtr);
  }
  public static long StorageStatistic_get_size(long self, StorageStatistic self_, int category) {
    return S.l(C.call("StorageStatistic_get_size", S.o(self), new Object[]{category}));
  }
  public static void delete_StatisticsManager(long cPtr) {
    S.free(cPtr);
  }
  public static long StatisticsManager_getStorageStatistic(long self, StatisticsManager self_) {
    return S.p(C.call("StatisticsManager_getStorageStatistic", S.o(self), new Object[]{}));
  }
  public static void delete_InactiveRecipientsManager(long cPtr) {
    S.free(cPtr);
  }
  public static long InactiveRecipientsManager_getInactiveRecipients(long self, InactiveRecipientsManager self_, long duration) {
    return S.p(C.call("InactiveRecipientsManager_getInactiveRecipients", S.o(self), new Object[]{duration}));
  }
  public static void delete_VoiceCodeManager(long cPtr) {
    S.free(cPtr);
  }
  public static long VoiceCodeManager_bind_on_show_code_notification_slot(long self, VoiceCodeManager self_, long slot, OnStringSlot slot_) {
    return S.p(C.call("VoiceCodeManager_bind_on_show_code_notification_slot", S.o(self), new Object[]{S.o(slot)}));
  }
  public static String VoiceCodeManager_getCode(long self, VoiceCodeManager self_, String remote_id) {
    return (String) C.call("VoiceCodeManager_getCode", S.o(self), new Object[]{remote_id});
  }
  public static String VoiceCodeManager_getCodeAsReceiver(long self, VoiceCodeManager self_, String hub_id) {
    return (String) C.call("VoiceCodeManager_getCodeAsReceiver", S.o(self), new Object[]{hub_id});
  }
  public static void VoiceCodeManager_sendNotificationToShowCode(long self, VoiceCodeManager self_, String remote_id) {
    C.call("VoiceCodeManager_sendNotificationToShowCode", S.o(self), new Object[]{remote_id});
  }
  public static void VoiceCodeManager_acceptCode(long self, VoiceCodeManager self_, String hub_id) {
    C.call("VoiceCodeManager_acceptCode", S.o(self), new Object[]{hub_id});
  }
  public static void delete_BackupInfo(long cPtr) {
    S.free(cPtr);
  }
  public static String BackupInfo_getName(long self, BackupInfo self_) {
    return (String) C.call("BackupInfo_getName", S.o(self), new Object[]{});
  }
  public static long BackupInfo_getExpirationDate(long self, BackupInfo self_) {
    return S.l(C.call("BackupInfo_getExpirationDate", S.o(self), new Object[]{}));
  }
  public static long BackupInfo_getOptions(long self, BackupInfo self_) {
    return S.p(C.call("BackupInfo_getOptions", S.o(self), new Object[]{}));
  }
  public static void delete_CloudBackupInfo(long cPtr) {
    S.free(cPtr);
  }
  public static String CloudBackupInfo_getName(long self, CloudBackupInfo self_) {
    return (String) C.call("CloudBackupInfo_getName", S.o(self), new Object[]{});
  }
  public static long CloudBackupInfo_getCreate_date(long self, CloudBackupInfo self_) {
    return S.l(C.call("CloudBackupInfo_getCreate_date", S.o(self), new Object[]{}));
  }
  public static String CloudBackupInfo_getUser_id(long self, CloudBackupInfo self_) {
    return (String) C.call("CloudBackupInfo_getUser_id", S.o(self), new Object[]{});
  }
  public static int CloudBackupInfo_getSize(long self, CloudBackupInfo self_) {
    return S.i(C.call("CloudBackupInfo_getSize", S.o(self), new Object[]{}));
  }
  public static int CloudBackupInfo_getDevice_type(long self, CloudBackupInfo self_) {
    return S.e(C.call("CloudBackupInfo_getDevice_type", S.o(self), new Object[]{}));
  }
  public static void delete_ICloudBackupManager(long cPtr) {
    S.free(cPtr);
  }
  public static long ICloudBackupManager_getBackupList__SWIG_0(long self, ICloudBackupManager self_) {
    return S.p(C.call("ICloudBackupManager_getBackupList__SWIG_0", S.o(self), new Object[]{}));
  }
  public static long ICloudBackupManager_getBackupList__SWIG_1(long self, ICloudBackupManager self_, int type) {
    return S.p(C.call("ICloudBackupManager_getBackupList__SWIG_1", S.o(self), new Object[]{type}));
  }
  public static long ICloudBackupManager_createBackup(long self, ICloudBackupManager self_) {
    return S.p(C.call("ICloudBackupManager_createBackup", S.o(self), new Object[]{}));
  }
  public static long ICloudBackupManager_createCloudBackupSecret__SWIG_0(long self, ICloudBackupManager self_) {
    return S.p(C.call("ICloudBackupManager_createCloudBackupSecret__SWIG_0", S.o(self), new Object[]{}));
  }
  public static long ICloudBackupManager_createCloudBackupSecret__SWIG_1(long self, ICloudBackupManager self_, String secret) {
    return S.p(C.call("ICloudBackupManager_createCloudBackupSecret__SWIG_1", S.o(self), new Object[]{secret}));
  }
  public static long ICloudBackupManager_validateCloudBackupSecret(long self, ICloudBackupManager self_, String secret) {
    return S.p(C.call("ICloudBackupManager_validateCloudBackupSecret", S.o(self), new Object[]{secret}));
  }
  public static long ICloudBackupManager_restoreBackup(long self, ICloudBackupManager self_, long info, CloudBackupInfo info_, String secret) {
    return S.p(C.call("ICloudBackupManager_restoreBackup", S.o(self), new Object[]{S.o(info), secret}));
  }
  public static long ICloudBackupManager_deleteBackups(long self, ICloudBackupManager self_, long names, VectorString names_) {
    return S.p(C.call("ICloudBackupManager_deleteBackups", S.o(self), new Object[]{S.o(names)}));
  }
  public static void delete_BackupLogRecord(long cPtr) {
    S.free(cPtr);
  }
  public static int BackupLogRecord_getHubID(long self, BackupLogRecord self_) {
    return S.i(C.call("BackupLogRecord_getHubID", S.o(self), new Object[]{}));
  }
  public static int BackupLogRecord_getMessageID(long self, BackupLogRecord self_) {
    return S.i(C.call("BackupLogRecord_getMessageID", S.o(self), new Object[]{}));
  }
  public static String BackupLogRecord_getFilename(long self, BackupLogRecord self_) {
    return (String) C.call("BackupLogRecord_getFilename", S.o(self), new Object[]{});
  }
  public static int BackupLogRecord_getLevel(long self, BackupLogRecord self_) {
    return S.e(C.call("BackupLogRecord_getLevel", S.o(self), new Object[]{}));
  }
  public static void delete_BackupStat(long cPtr) {
    S.free(cPtr);
  }
  public static long BackupStat_getLogRecords(long self, BackupStat self_) {
    return S.p(C.call("BackupStat_getLogRecords", S.o(self), new Object[]{}));
  }
  public static int BackupStat_count(long self, BackupStat self_, int type, int action, int level) {
    return S.i(C.call("BackupStat_count", S.o(self), new Object[]{type, action, level}));
  }
  public static void delete_BackupPartsStruct(long cPtr) {
    S.free(cPtr);
  }
  public static long new_BackupPartsStruct() {
    return S.p(C.make("BackupPartsStruct", new String[]{}, new Object[]{}));
  }
  public static void BackupPartsStruct_set_contacts_and_chats(long self, BackupPartsStruct self_, boolean on) {
    C.call("BackupPartsStruct_set_contacts_and_chats", S.o(self), new Object[]{on});
  }
  public static void BackupPartsStruct_set_messages(long self, BackupPartsStruct self_, boolean on) {
    C.call("BackupPartsStruct_set_messages", S.o(self), new Object[]{on});
  }
  public static void BackupPartsStruct_set_files(long self, BackupPartsStruct self_, boolean on) {
    C.call("BackupPartsStruct_set_files", S.o(self), new Object[]{on});
  }
  public static void BackupPartsStruct_set_folders(long self, BackupPartsStruct self_, boolean on) {
    C.call("BackupPartsStruct_set_folders", S.o(self), new Object[]{on});
  }
  public static void BackupPartsStruct_set_stickers(long self, BackupPartsStruct self_, boolean on) {
    C.call("BackupPartsStruct_set_stickers", S.o(self), new Object[]{on});
  }
  public static void BackupPartsStruct_set_messages_settings(long self, BackupPartsStruct self_, boolean on) {
    C.call("BackupPartsStruct_set_messages_settings", S.o(self), new Object[]{on});
  }
  public static void BackupPartsStruct_set_notification_settings(long self, BackupPartsStruct self_, boolean on) {
    C.call("BackupPartsStruct_set_notification_settings", S.o(self), new Object[]{on});
  }
  public static void BackupPartsStruct_set_security_settings(long self, BackupPartsStruct self_, boolean on) {
    C.call("BackupPartsStruct_set_security_settings", S.o(self), new Object[]{on});
  }
  public static void BackupPartsStruct_set_storage_settings(long self, BackupPartsStruct self_, boolean on) {
    C.call("BackupPartsStruct_set_storage_settings", S.o(self), new Object[]{on});
  }
  public static void BackupPartsStruct_set_messages_interval_type(long self, BackupPartsStruct self_, int interval) {
    C.call("BackupPartsStruct_set_messages_interval_type", S.o(self), new Object[]{interval});
  }
  public static void BackupPartsStruct_set_files_interval_type(long self, BackupPartsStruct self_, int interval) {
    C.call("BackupPartsStruct_set_files_interval_type", S.o(self), new Object[]{interval});
  }
  public static void delete_BackupOptions(long cPtr) {
    S.free(cPtr);
  }
  public static long new_BackupOptions() {
    return S.p(C.make("BackupOptions", new String[]{}, new Object[]{}));
  }
  public static void BackupOptions_setPassword(long self, BackupOptions self_, String password) {
    C.call("BackupOptions_setPassword", S.o(self), new Object[]{password});
  }
  public static void BackupOptions_set_filename(long self, BackupOptions self_, String filename) {
    C.call("BackupOptions_set_filename", S.o(self), new Object[]{filename});
  }
  public static String BackupOptions_getFilename(long self, BackupOptions self_) {
    return (String) C.call("BackupOptions_getFilename", S.o(self), new Object[]{});
  }
  public static void BackupOptions_set_parts(long self, BackupOptions self_, long parts, BackupPartsStruct parts_) {
    C.call("BackupOptions_set_parts", S.o(self), new Object[]{S.o(parts)});
  }
  public static String BackupOptions_get_filename(long self, BackupOptions self_) {
    return (String) C.call("BackupOptions_get_filename", S.o(self), new Object[]{});
  }
  public static void BackupOptions_setTryUseExistingBackupsWithFiles(long self, BackupOptions self_, boolean on) {
    C.call("BackupOptions_setTryUseExistingBackupsWithFiles", S.o(self), new Object[]{on});
  }
  public static long BackupOptions_estimateBackupSize(long self, BackupOptions self_) {
    return S.l(C.call("BackupOptions_estimateBackupSize", S.o(self), new Object[]{}));
  }
  public static void delete_BackupManager(long cPtr) {
    S.free(cPtr);
  }
  public static long BackupManager_startBackup(long options, BackupOptions options_, long progress, OnProgressInfoSlot progress_) {
    return S.p(C.call("BackupManager_startBackup", null, new Object[]{S.o(options), S.o(progress)}));
  }
  public static long BackupManager_restoreBackup(String filename, String password, long progress, OnProgressInfoSlot progress_) {
    return S.p(C.call("BackupManager_restoreBackup", null, new Object[]{filename, password, S.o(progress)}));
  }
  public static long BackupManager_getLastStat() {
    return S.p(C.call("BackupManager_getLastStat", null, new Object[]{}));
  }
  public static long BackupManager_loadAllBackups(long self, BackupManager self_) {
    return S.p(C.call("BackupManager_loadAllBackups", S.o(self), new Object[]{}));
  }
  public static long BackupManager_newBackup(long self, BackupManager self_, long options, BackupOptions options_) {
    return S.p(C.call("BackupManager_newBackup", S.o(self), new Object[]{S.o(options)}));
  }
  public static void BackupManager_saveBackup(long self, BackupManager self_, long backup, BackupInfo backup_, long progress, OnProgressInfoSlot progress_, double step) {
    C.call("BackupManager_saveBackup", S.o(self), new Object[]{S.o(backup), S.o(progress), step});
  }
  public static long BackupManager_estimateNewBackupSize(long self, BackupManager self_, long options, BackupOptions options_) {
    return S.l(C.call("BackupManager_estimateNewBackupSize", S.o(self), new Object[]{S.o(options)}));
  }
  public static void BackupManager_restoreFromBackup(long self, BackupManager self_, long options, BackupOptions options_, long progress, OnProgressInfoSlot progress_, double step) {
    C.call("BackupManager_restoreFromBackup", S.o(self), new Object[]{S.o(options), S.o(progress), step});
  }
  public static boolean BackupManager_isRestoringInProgress(long self, BackupManager self_) {
    return S.z(C.call("BackupManager_isRestoringInProgress", S.o(self), new Object[]{}));
  }
  public static void BackupManager_cancelCurrentBackup(long self, BackupManager self_) {
    C.call("BackupManager_cancelCurrentBackup", S.o(self), new Object[]{});
  }
  public static long BackupManager_getStatOfLastRestore(long self, BackupManager self_) {
    return S.p(C.call("BackupManager_getStatOfLastRestore", S.o(self), new Object[]{}));
  }
  public static long BackupManager_getBackupExpirationDate(long self, BackupManager self_, long options, BackupOptions options_) {
    return S.l(C.call("BackupManager_getBackupExpirationDate", S.o(self), new Object[]{S.o(options)}));
  }
  public static void delete_Person(long cPtr) {
    S.free(cPtr);
  }
  public static String Person_getId(long self, Person self_) {
    return (String) C.call("Person_getId", S.o(self), new Object[]{});
  }
  public static String Person_getName(long self, Person self_) {
    return (String) C.call("Person_getName", S.o(self), new Object[]{});
  }
  public static String Person_getPatronymic(long self, Person self_) {
    return (String) C.call("Person_getPatronymic", S.o(self), new Object[]{});
  }
  public static String Person_getLastName(long self, Person self_) {
    return (String) C.call("Person_getLastName", S.o(self), new Object[]{});
  }
  public static String Person_getEmail(long self, Person self_) {
    return (String) C.call("Person_getEmail", S.o(self), new Object[]{});
  }
  public static String Person_getPhone(long self, Person self_) {
    return (String) C.call("Person_getPhone", S.o(self), new Object[]{});
  }
  public static long Person_getUsers(long self, Person self_) {
    return S.p(C.call("Person_getUsers", S.o(self), new Object[]{}));
  }
  public static long Person_getParticipations(long self, Person self_) {
    return S.p(C.call("Person_getParticipations", S.o(self), new Object[]{}));
  }
  public static void delete_PersonUser(long cPtr) {
    S.free(cPtr);
  }
  public static String PersonUser_getEtherId(long self, PersonUser self_) {
    return (String) C.call("PersonUser_getEtherId", S.o(self), new Object[]{});
  }
  public static String PersonUser_getDeviceType(long self, PersonUser self_) {
    return (String) C.call("PersonUser_getDeviceType", S.o(self), new Object[]{});
  }
  public static void delete_PersonParticipation(long cPtr) {
    S.free(cPtr);
  }
  public static String PersonParticipation_getPosition(long self, PersonParticipation self_) {
    return (String) C.call("PersonParticipation_getPosition", S.o(self), new Object[]{});
  }
  public static String PersonParticipation_getDepartment(long self, PersonParticipation self_) {
    return (String) C.call("PersonParticipation_getDepartment", S.o(self), new Object[]{});
  }
  public static void delete_Department(long cPtr) {
    S.free(cPtr);
  }
  public static String Department_getId(long self, Department self_) {
    return (String) C.call("Department_getId", S.o(self), new Object[]{});
  }
  public static String Department_getName(long self, Department self_) {
    return (String) C.call("Department_getName", S.o(self), new Object[]{});
  }
  public static void delete_PersonsPage(long cPtr) {
    S.free(cPtr);
  }
  public static long PersonsPage_getPersons(long self, PersonsPage self_) {
    return S.p(C.call("PersonsPage_getPersons", S.o(self), new Object[]{}));
  }
  public static String PersonsPage_getNext(long self, PersonsPage self_) {
    return (String) C.call("PersonsPage_getNext", S.o(self), new Object[]{});
  }
  public static void delete_GetPersonsRequestArg(long cPtr) {
    S.free(cPtr);
  }
  public static long new_GetPersonsRequestArg() {
    return S.p(C.make("GetPersonsRequestArg", new String[]{}, new Object[]{}));
  }
  public static void GetPersonsRequestArg_setIds(long self, GetPersonsRequestArg self_, long ids, VectorString ids_) {
    C.call("GetPersonsRequestArg_setIds", S.o(self), new Object[]{S.o(ids)});
  }
  public static void GetPersonsRequestArg_setLimit(long self, GetPersonsRequestArg self_, int limit) {
    C.call("GetPersonsRequestArg_setLimit", S.o(self), new Object[]{limit});
  }
  public static void GetPersonsRequestArg_setUuidFrom(long self, GetPersonsRequestArg self_, String uuid) {
    C.call("GetPersonsRequestArg_setUuidFrom", S.o(self), new Object[]{uuid});
  }
  public static void GetPersonsRequestArg_setDepartmentUuids(long self, GetPersonsRequestArg self_, long uuids, VectorString uuids_) {
    C.call("GetPersonsRequestArg_setDepartmentUuids", S.o(self), new Object[]{S.o(uuids)});
  }
  public static void GetPersonsRequestArg_setWorkspaceIds(long self, GetPersonsRequestArg self_, long ids, VectorString ids_) {
    C.call("GetPersonsRequestArg_setWorkspaceIds", S.o(self), new Object[]{S.o(ids)});
  }
  public static void delete_GetPersonsByEtherIdRequestArg(long cPtr) {
    S.free(cPtr);
  }
  public static long new_GetPersonsByEtherIdRequestArg() {
    return S.p(C.make("GetPersonsByEtherIdRequestArg", new String[]{}, new Object[]{}));
  }
  public static void GetPersonsByEtherIdRequestArg_setEtherIds(long self, GetPersonsByEtherIdRequestArg self_, long ids, VectorString ids_) {
    C.call("GetPersonsByEtherIdRequestArg_setEtherIds", S.o(self), new Object[]{S.o(ids)});
  }
  public static void delete_SearchPersonsRequestArg(long cPtr) {
    S.free(cPtr);
  }
  public static long new_SearchPersonsRequestArg() {
    return S.p(C.make("SearchPersonsRequestArg", new String[]{}, new Object[]{}));
  }
  public static void SearchPersonsRequestArg_setText(long self, SearchPersonsRequestArg self_, String text) {
    C.call("SearchPersonsRequestArg_setText", S.o(self), new Object[]{text});
  }
  public static void SearchPersonsRequestArg_setLimit(long self, SearchPersonsRequestArg self_, int limit) {
    C.call("SearchPersonsRequestArg_setLimit", S.o(self), new Object[]{limit});
  }
  public static void SearchPersonsRequestArg_setDepartmentUuids(long self, SearchPersonsRequestArg self_, long uuids, VectorString uuids_) {
    C.call("SearchPersonsRequestArg_setDepartmentUuids", S.o(self), new Object[]{S.o(uuids)});
  }
  public static void SearchPersonsRequestArg_setWorkspaceIds(long self, SearchPersonsRequestArg self_, long ids, VectorString ids_) {
    C.call("SearchPersonsRequestArg_setWorkspaceIds", S.o(self), new Object[]{S.o(ids)});
  }
  public static void delete_SearchDepartmentsRequestArg(long cPtr) {
    S.free(cPtr);
  }
  public static long new_SearchDepartmentsRequestArg() {
    return S.p(C.make("SearchDepartmentsRequestArg", new String[]{}, new Object[]{}));
  }
  public static void SearchDepartmentsRequestArg_setText(long self, SearchDepartmentsRequestArg self_, String text) {
    C.call("SearchDepartmentsRequestArg_setText", S.o(self), new Object[]{text});
  }
  public static void delete_IRecipientRegistryAPI(long cPtr) {
    S.free(cPtr);
  }
  public static long IRecipientRegistryAPI_get_persons(long self, IRecipientRegistryAPI self_, long arg, GetPersonsRequestArg arg_) {
    return S.p(C.call("IRecipientRegistryAPI_get_persons", S.o(self), new Object[]{S.o(arg)}));
  }
  public static long IRecipientRegistryAPI_get_persons_by_ether_id(long self, IRecipientRegistryAPI self_, long arg, GetPersonsByEtherIdRequestArg arg_) {
    return S.p(C.call("IRecipientRegistryAPI_get_persons_by_ether_id", S.o(self), new Object[]{S.o(arg)}));
  }
  public static long IRecipientRegistryAPI_search_persons(long self, IRecipientRegistryAPI self_, long arg, SearchPersonsRequestArg arg_) {
    return S.p(C.call("IRecipientRegistryAPI_search_persons", S.o(self), new Object[]{S.o(arg)}));
  }
  public static long IRecipientRegistryAPI_search_departments(long self, IRecipientRegistryAPI self_, long arg, SearchDepartmentsRequestArg arg_) {
    return S.p(C.call("IRecipientRegistryAPI_search_departments", S.o(self), new Object[]{S.o(arg)}));
  }
  public static void delete_OrderBy(long cPtr) {
    S.free(cPtr);
  }
  public static long new_OrderBy(long features, VectorOrderByFeature features_) {
    return S.p(C.make("OrderBy", new String[]{"features"}, new Object[]{S.o(features)}));
  }
  public static void delete_HubSearchResult(long cPtr) {
    S.free(cPtr);
  }
  public static int HubSearchResult_get_hub_id(long self, HubSearchResult self_) {
    return S.i(C.call("HubSearchResult_get_hub_id", S.o(self), new Object[]{}));
  }
  public static void delete_PeerSearchResult(long cPtr) {
    S.free(cPtr);
  }
  public static int PeerSearchResult_get_peer_id(long self, PeerSearchResult self_) {
    return S.i(C.call("PeerSearchResult_get_peer_id", S.o(self), new Object[]{}));
  }
  public static void delete_HubSearchIterator(long cPtr) {
    S.free(cPtr);
  }
  public static long HubSearchIterator_next(long self, HubSearchIterator self_, int count) {
    return S.p(C.call("HubSearchIterator_next", S.o(self), new Object[]{count}));
  }
  public static void delete_PeerSearchIterator(long cPtr) {
    S.free(cPtr);
  }
  public static long PeerSearchIterator_next(long self, PeerSearchIterator self_, int count) {
    return S.p(C.call("PeerSearchIterator_next", S.o(self), new Object[]{count}));
  }
  public static void delete_MessageSearchResult(long cPtr) {
    S.free(cPtr);
  }
  public static int MessageSearchResult_get_message_id(long self, MessageSearchResult self_) {
    return S.i(C.call("MessageSearchResult_get_message_id", S.o(self), new Object[]{}));
  }
  public static String MessageSearchResult_get_text(long self, MessageSearchResult self_) {
    return (String) C.call("MessageSearchResult_get_text", S.o(self), new Object[]{});
  }
  public static int MessageSearchResult_get_hub_id(long self, MessageSearchResult self_) {
    return S.i(C.call("MessageSearchResult_get_hub_id", S.o(self), new Object[]{}));
  }
  public static long MessageSearchResult_get_message_time(long self, MessageSearchResult self_) {
    return S.l(C.call("MessageSearchResult_get_message_time", S.o(self), new Object[]{}));
  }
  public static int MessageSearchResult_get_sender_id(long self, MessageSearchResult self_) {
    return S.i(C.call("MessageSearchResult_get_sender_id", S.o(self), new Object[]{}));
  }
  public static boolean MessageSearchResult_get_delivered(long self, MessageSearchResult self_) {
    return S.z(C.call("MessageSearchResult_get_delivered", S.o(self), new Object[]{}));
  }
  public static boolean MessageSearchResult_get_read(long self, MessageSearchResult self_) {
    return S.z(C.call("MessageSearchResult_get_read", S.o(self), new Object[]{}));
  }
  public static boolean MessageSearchResult_get_decrypted(long self, MessageSearchResult self_) {
    return S.z(C.call("MessageSearchResult_get_decrypted", S.o(self), new Object[]{}));
  }
  public static boolean MessageSearchResult_get_sent(long self, MessageSearchResult self_) {
    return S.z(C.call("MessageSearchResult_get_sent", S.o(self), new Object[]{}));
  }
  public static long MessageSearchResult_get_attachment(long self, MessageSearchResult self_) {
    return S.p(C.call("MessageSearchResult_get_attachment", S.o(self), new Object[]{}));
  }
  public static void delete_AttachmentSearchResult(long cPtr) {
    S.free(cPtr);
  }
  public static int AttachmentSearchResult_get_attachment_id(long self, AttachmentSearchResult self_) {
    return S.i(C.call("AttachmentSearchResult_get_attachment_id", S.o(self), new Object[]{}));
  }
  public static String AttachmentSearchResult_get_file_id(long self, AttachmentSearchResult self_) {
    return (String) C.call("AttachmentSearchResult_get_file_id", S.o(self), new Object[]{});
  }
  public static String AttachmentSearchResult_get_file_name(long self, AttachmentSearchResult self_) {
    return (String) C.call("AttachmentSearchResult_get_file_name", S.o(self), new Object[]{});
  }
  public static long AttachmentSearchResult_get_size(long self, AttachmentSearchResult self_) {
    return S.l(C.call("AttachmentSearchResult_get_size", S.o(self), new Object[]{}));
  }
  public static String AttachmentSearchResult_get_mime_type(long self, AttachmentSearchResult self_) {
    return (String) C.call("AttachmentSearchResult_get_mime_type", S.o(self), new Object[]{});
  }
  public static void delete_MessageSearchIterator(long cPtr) {
    S.free(cPtr);
  }
  public static long MessageSearchIterator_next(long self, MessageSearchIterator self_, int count) {
    return S.p(C.call("MessageSearchIterator_next", S.o(self), new Object[]{count}));
  }
  public static void delete_HubSearchList(long cPtr) {
    S.free(cPtr);
  }
  public static long new_HubSearchList__SWIG_0() {
    return S.p(C.make("HubSearchList", new String[]{}, new Object[]{}));
  }
  public static long new_HubSearchList__SWIG_1(long hubs, VectorHubs hubs_) {
    return S.p(C.make("HubSearchList", new String[]{"hubs"}, new Object[]{S.o(hubs)}));
  }
  public static void delete_MessageSearchList(long cPtr) {
    S.free(cPtr);
  }
  public static long new_MessageSearchList(long message_ids, VectorInt message_ids_) {
    return S.p(C.make("MessageSearchList", new String[]{"message_ids"}, new Object[]{S.o(message_ids)}));
  }
  public static void delete_SearchByTypes(long cPtr) {
    S.free(cPtr);
  }
  public static long new_SearchByTypes(boolean audio, boolean image, boolean video, boolean voice, boolean files) {
    return S.p(C.make("SearchByTypes", new String[]{"audio", "image", "video", "voice", "files"}, new Object[]{audio, image, video, voice, files}));
  }
  public static void delete_SearchByState(long cPtr) {
    S.free(cPtr);
  }
  public static long new_SearchByState(boolean with_downloaded, boolean with_not_downloaded) {
    return S.p(C.make("SearchByState", new String[]{"with_downloaded", "with_not_downloaded"}, new Object[]{with_downloaded, with_not_downloaded}));
  }
  public static void delete_SearchTimeInterval(long cPtr) {
    S.free(cPtr);
  }
  public static long new_SearchTimeInterval__SWIG_0() {
    return S.p(C.make("SearchTimeInterval", new String[]{}, new Object[]{}));
  }
  public static long new_SearchTimeInterval__SWIG_1(long from, long to) {
    return S.p(C.make("SearchTimeInterval", new String[]{"from", "to"}, new Object[]{from, to}));
  }
  public static void delete_SearchMessagesCondition(long cPtr) {
    S.free(cPtr);
  }
  public static long new_SearchMessagesCondition__SWIG_0() {
    return S.p(C.make("SearchMessagesCondition", new String[]{}, new Object[]{}));
  }
  public static long new_SearchMessagesCondition__SWIG_1(long limit, long interval, SearchTimeInterval interval_, long hubs, HubSearchList hubs_, long since, MessageSearchList since_, long types, SearchByTypes types_, long order, OrderBy order_, long state, SearchByState state_) {
    return S.p(C.make("SearchMessagesCondition", new String[]{"limit", "interval", "hubs", "since", "types", "order", "state"}, new Object[]{limit, S.o(interval), S.o(hubs), S.o(since), S.o(types), S.o(order), S.o(state)}));
  }
  public static void delete_SearchMessagesWithFragmentsCondition(long cPtr) {
    S.free(cPtr);
  }
  public static long new_SearchMessagesWithFragmentsCondition(int limit, long hubs, HubSearchList hubs_, long since, MessageSearchList since_, long interval, SearchTimeInterval interval_, long tags, VectorString tags_) {
    return S.p(C.make("SearchMessagesWithFragmentsCondition", new String[]{"limit", "hubs", "since", "interval", "tags"}, new Object[]{limit, S.o(hubs), S.o(since), S.o(interval), S.o(tags)}));
  }
  public static void delete_SearchService(long cPtr) {
    S.free(cPtr);
  }
  public static long SearchService_search__SWIG_0(long self, SearchService self_, long condition, SearchMessagesCondition condition_) {
    return S.p(C.call("SearchService_search__SWIG_0", S.o(self), new Object[]{S.o(condition)}));
  }
  public static long SearchService_search__SWIG_1(long self, SearchService self_, long condition, SearchMessagesWithFragmentsCondition condition_) {
    return S.p(C.call("SearchService_search__SWIG_1", S.o(self), new Object[]{S.o(condition)}));
  }
  public static void delete_JSearchEngine(long cPtr) {
    S.free(cPtr);
  }
  public static long JSearchEngine_find_hubs(long self, JSearchEngine self_, String text, long user_ids, VectorString user_ids_, long order, VectorInt order_) {
    return S.p(C.call("JSearchEngine_find_hubs", S.o(self), new Object[]{text, S.o(user_ids), S.o(order)}));
  }
  public static long JSearchEngine_find_peers(long self, JSearchEngine self_, String name, String remote_id, long colors, VectorInt colors_, long order, VectorInt order_) {
    return S.p(C.call("JSearchEngine_find_peers", S.o(self), new Object[]{name, remote_id, S.o(colors), S.o(order)}));
  }
  public static long JSearchEngine_find_messages(long self, JSearchEngine self_) {
    return S.p(C.call("JSearchEngine_find_messages", S.o(self), new Object[]{}));
  }
  public static long JSearchEngine_get_search_service(long self, JSearchEngine self_) {
    return S.p(C.call("JSearchEngine_get_search_service", S.o(self), new Object[]{}));
  }
  public static void delete_MessageSearchBuilder(long cPtr) {
    S.free(cPtr);
  }
  public static void MessageSearchBuilder_text(long self, MessageSearchBuilder self_, String text) {
    C.call("MessageSearchBuilder_text", S.o(self), new Object[]{text});
  }
  public static void MessageSearchBuilder_with_attachments_only(long self, MessageSearchBuilder self_, boolean on) {
    C.call("MessageSearchBuilder_with_attachments_only", S.o(self), new Object[]{on});
  }
  public static void MessageSearchBuilder_with_downloaded_attachment(long self, MessageSearchBuilder self_, boolean on) {
    C.call("MessageSearchBuilder_with_downloaded_attachment", S.o(self), new Object[]{on});
  }
  public static void MessageSearchBuilder_with_not_downloaded_attachment(long self, MessageSearchBuilder self_, boolean on) {
    C.call("MessageSearchBuilder_with_not_downloaded_attachment", S.o(self), new Object[]{on});
  }
  public static void MessageSearchBuilder_attachment_mime_type(long self, MessageSearchBuilder self_, String mime_type) {
    C.call("MessageSearchBuilder_attachment_mime_type", S.o(self), new Object[]{mime_type});
  }
  public static void MessageSearchBuilder_attachment_min_size(long self, MessageSearchBuilder self_, int size) {
    C.call("MessageSearchBuilder_attachment_min_size", S.o(self), new Object[]{size});
  }
  public static void MessageSearchBuilder_add_hub_ids(long self, MessageSearchBuilder self_, long hub_ids, VectorInt hub_ids_) {
    C.call("MessageSearchBuilder_add_hub_ids", S.o(self), new Object[]{S.o(hub_ids)});
  }
  public static void MessageSearchBuilder_time_before(long self, MessageSearchBuilder self_, long time) {
    C.call("MessageSearchBuilder_time_before", S.o(self), new Object[]{time});
  }
  public static void MessageSearchBuilder_time_after(long self, MessageSearchBuilder self_, long time) {
    C.call("MessageSearchBuilder_time_after", S.o(self), new Object[]{time});
  }
  public static void MessageSearchBuilder_add_orders(long self, MessageSearchBuilder self_, long orders, VectorInt orders_) {
    C.call("MessageSearchBuilder_add_orders", S.o(self), new Object[]{S.o(orders)});
  }
  public static void MessageSearchBuilder_favorite_only(long self, MessageSearchBuilder self_, boolean on) {
    C.call("MessageSearchBuilder_favorite_only", S.o(self), new Object[]{on});
  }
  public static void MessageSearchBuilder_add_senders_colors(long self, MessageSearchBuilder self_, long colors, VectorInt colors_) {
    C.call("MessageSearchBuilder_add_senders_colors", S.o(self), new Object[]{S.o(colors)});
  }
  public static long MessageSearchBuilder_find(long self, MessageSearchBuilder self_) {
    return S.p(C.call("MessageSearchBuilder_find", S.o(self), new Object[]{}));
  }
  public static void delete_JTaskConstrains(long cPtr) {
    S.free(cPtr);
  }
  public static long new_JTaskConstrains() {
    return S.p(C.make("JTaskConstrains", new String[]{}, new Object[]{}));
  }
  public static String JTaskConstrains_hashKey(long self, JTaskConstrains self_) {
    return (String) C.call("JTaskConstrains_hashKey", S.o(self), new Object[]{});
  }
  public static boolean JTaskConstrains_getRequires_storage_not_low(long self, JTaskConstrains self_) {
    return S.z(C.call("JTaskConstrains_getRequires_storage_not_low", S.o(self), new Object[]{}));
  }
  public static boolean JTaskConstrains_getRequires_battery_not_low(long self, JTaskConstrains self_) {
    return S.z(C.call("JTaskConstrains_getRequires_battery_not_low", S.o(self), new Object[]{}));
  }
  public static boolean JTaskConstrains_getRequires_charging(long self, JTaskConstrains self_) {
    return S.z(C.call("JTaskConstrains_getRequires_charging", S.o(self), new Object[]{}));
  }
  public static boolean JTaskConstrains_getRequires_device_idle(long self, JTaskConstrains self_) {
    return S.z(C.call("JTaskConstrains_getRequires_device_idle", S.o(self), new Object[]{}));
  }
  public static int JTaskConstrains_getRequired_network_type(long self, JTaskConstrains self_) {
    return S.e(C.call("JTaskConstrains_getRequired_network_type", S.o(self), new Object[]{}));
  }
  public static void JTaskConstrains_setRequires_storage_not_low(long self, JTaskConstrains self_, boolean on) {
    C.call("JTaskConstrains_setRequires_storage_not_low", S.o(self), new Object[]{on});
  }
  public static void JTaskConstrains_setRequires_battery_not_low(long self, JTaskConstrains self_, boolean on) {
    C.call("JTaskConstrains_setRequires_battery_not_low", S.o(self), new Object[]{on});
  }
  public static void JTaskConstrains_setRequires_charging(long self, JTaskConstrains self_, boolean on) {
    C.call("JTaskConstrains_setRequires_charging", S.o(self), new Object[]{on});
  }
  public static void JTaskConstrains_setRequires_device_idle(long self, JTaskConstrains self_, boolean on) {
    C.call("JTaskConstrains_setRequires_device_idle", S.o(self), new Object[]{on});
  }
  public static void JTaskConstrains_setRequired_network_type(long self, JTaskConstrains self_, int type) {
    C.call("JTaskConstrains_setRequired_network_type", S.o(self), new Object[]{type});
  }
  public static void delete_TaskRunContext(long cPtr) {
    S.free(cPtr);
  }
  public static long new_TaskRunContext() {
    return S.p(C.make("TaskRunContext", new String[]{}, new Object[]{}));
  }
  public static void TaskRunContext_setMax_network(long self, TaskRunContext self_, long bytes) {
    C.call("TaskRunContext_setMax_network", S.o(self), new Object[]{bytes});
  }
  public static void TaskRunContext_setMax_space(long self, TaskRunContext self_, long bytes) {
    C.call("TaskRunContext_setMax_space", S.o(self), new Object[]{bytes});
  }
  public static void TaskRunContext_setCurrent_battery(long self, TaskRunContext self_, int percent) {
    C.call("TaskRunContext_setCurrent_battery", S.o(self), new Object[]{percent});
  }
  public static void delete_JTask(long cPtr) {
    S.free(cPtr);
  }
  public static String JTask_type(long self, JTask self_) {
    return (String) C.call("JTask_type", S.o(self), new Object[]{});
  }
  public static void delete_JTaskList(long cPtr) {
    S.free(cPtr);
  }
  public static int JTaskList_size(long self, JTaskList self_) {
    return S.i(C.call("JTaskList_size", S.o(self), new Object[]{}));
  }
  public static long JTaskList_getTasks(long self, JTaskList self_) {
    return S.p(C.call("JTaskList_getTasks", S.o(self), new Object[]{}));
  }
  public static void delete_JTaskGroup(long cPtr) {
    S.free(cPtr);
  }
  public static long JTaskGroup_getConstrains(long self, JTaskGroup self_) {
    return S.p(C.call("JTaskGroup_getConstrains", S.o(self), new Object[]{}));
  }
  public static long JTaskGroup_getTasks(long self, JTaskGroup self_) {
    return S.p(C.call("JTaskGroup_getTasks", S.o(self), new Object[]{}));
  }
  public static void delete_IDBEncryptionManager(long cPtr) {
    S.free(cPtr);
  }
  public static void IDBEncryptionManager_init(long self, IDBEncryptionManager self_, String password) {
    C.call("IDBEncryptionManager_init", S.o(self), new Object[]{password});
  }
  public static void IDBEncryptionManager_unlock(long self, IDBEncryptionManager self_, String password) {
    C.call("IDBEncryptionManager_unlock", S.o(self), new Object[]{password});
  }
  public static void delete_ConfigurationCallbacks(long cPtr) {
    S.free(cPtr);
  }
  public static long new_ConfigurationCallbacks() {
    return S.p(C.make("ConfigurationCallbacks", new String[]{}, new Object[]{}));
  }
  public static void ConfigurationCallbacks_set_need_init_slot(long self, ConfigurationCallbacks self_, long slot, OnVoidSlot slot_) {
    C.call("ConfigurationCallbacks_set_need_init_slot", S.o(self), new Object[]{S.o(slot)});
  }
  public static void ConfigurationCallbacks_set_need_unlock_slot(long self, ConfigurationCallbacks self_, long slot, OnVoidSlot slot_) {
    C.call("ConfigurationCallbacks_set_need_unlock_slot", S.o(self), new Object[]{S.o(slot)});
  }
  public static void ConfigurationCallbacks_set_need_hardware_sign_size_slot(long self, ConfigurationCallbacks self_, long slot, OnOutSizeSlot slot_) {
    C.call("ConfigurationCallbacks_set_need_hardware_sign_size_slot", S.o(self), new Object[]{S.o(slot)});
  }
  public static void ConfigurationCallbacks_set_need_hardware_sign_slot(long self, ConfigurationCallbacks self_, long slot, OnBytesInBytesOutSlot slot_) {
    C.call("ConfigurationCallbacks_set_need_hardware_sign_slot", S.o(self), new Object[]{S.o(slot)});
  }
  public static long ConfigurationCallbacks_get_db_encryption_manager(long self, ConfigurationCallbacks self_) {
    return S.p(C.call("ConfigurationCallbacks_get_db_encryption_manager", S.o(self), new Object[]{}));
  }
  public static void ConfigurationCallbacks_init(long self, ConfigurationCallbacks self_) {
    C.call("ConfigurationCallbacks_init", S.o(self), new Object[]{});
  }
  public static void delete_IContentApi(long cPtr) {
    S.free(cPtr);
  }
  public static long IContentApi_checkUpdates(long self, IContentApi self_) {
    return S.p(C.call("IContentApi_checkUpdates", S.o(self), new Object[]{}));
  }
  public static long IContentApi_getAsset(long self, IContentApi self_, String path) {
    return S.p(C.call("IContentApi_getAsset", S.o(self), new Object[]{path}));
  }
  public static void delete_JCore(long cPtr) {
    S.free(cPtr);
  }
  public static long JCore_get_user_profile(long self, JCore self_) {
    return S.p(C.call("JCore_get_user_profile", S.o(self), new Object[]{}));
  }
  public static long JCore_get_api_session(long self, JCore self_) {
    return S.p(C.call("JCore_get_api_session", S.o(self), new Object[]{}));
  }
  public static long JCore_get_trust_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_trust_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_unread_messages_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_unread_messages_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_answer_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_answer_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_message_pinner(long self, JCore self_) {
    return S.p(C.call("JCore_get_message_pinner", S.o(self), new Object[]{}));
  }
  public static long JCore_get_conference_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_conference_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_conference_update_message_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_conference_update_message_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_recipients_notifier(long self, JCore self_) {
    return S.p(C.call("JCore_get_recipients_notifier", S.o(self), new Object[]{}));
  }
  public static long JCore_get_mentions_counter_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_mentions_counter_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_workspaces_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_workspaces_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_draft_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_draft_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_message_status_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_message_status_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_forward_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_forward_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_edit_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_edit_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_formatting_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_formatting_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_contacts_sharing_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_contacts_sharing_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_media_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_media_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_sticker_pack_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_sticker_pack_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_key_value_repository(long self, JCore self_) {
    return S.p(C.call("JCore_get_key_value_repository", S.o(self), new Object[]{}));
  }
  public static long JCore_get_invites_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_invites_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_hub_folders_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_hub_folders_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_statistics_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_statistics_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_inactive_recipients_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_inactive_recipients_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_voice_code_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_voice_code_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_cloud_backup_manager(long self, JCore self_) {
    return S.p(C.call("JCore_get_cloud_backup_manager", S.o(self), new Object[]{}));
  }
  public static long JCore_get_recipient_registry_api(long self, JCore self_) {
    return S.p(C.call("JCore_get_recipient_registry_api", S.o(self), new Object[]{}));
  }
  public static long JCore_get_search_engine(long self, JCore self_) {
    return S.p(C.call("JCore_get_search_engine", S.o(self), new Object[]{}));
  }
  public static long JCore_get_content_api(long self, JCore self_) {
    return S.p(C.call("JCore_get_content_api", S.o(self), new Object[]{}));
  }
  public static long JCore_deleteProfileData(long self, JCore self_) {
    return S.p(C.call("JCore_deleteProfileData", S.o(self), new Object[]{}));
  }
  public static int JCore_getCoreVersionMajor(long self, JCore self_) {
    return S.i(C.call("JCore_getCoreVersionMajor", S.o(self), new Object[]{}));
  }
  public static int JCore_getCoreVersionMinor(long self, JCore self_) {
    return S.i(C.call("JCore_getCoreVersionMinor", S.o(self), new Object[]{}));
  }
  public static int JCore_getCoreVersionPatch(long self, JCore self_) {
    return S.i(C.call("JCore_getCoreVersionPatch", S.o(self), new Object[]{}));
  }
  public static long JCore_run_tasks_by_jconstrains(long self, JCore self_, long constrains, JTaskConstrains constrains_) {
    return S.p(C.call("JCore_run_tasks_by_jconstrains", S.o(self), new Object[]{S.o(constrains)}));
  }
  public static long JCore_find_manual_tasks_to_run(long self, JCore self_, long context, TaskRunContext context_, int limit) {
    return S.p(C.call("JCore_find_manual_tasks_to_run", S.o(self), new Object[]{S.o(context), limit}));
  }
  public static long JCore_group_manual_tasks_by_jconstrains(long self, JCore self_) {
    return S.p(C.call("JCore_group_manual_tasks_by_jconstrains", S.o(self), new Object[]{}));
  }
  public static void JCore_shutdown(long self, JCore self_) {
    C.call("JCore_shutdown", S.o(self), new Object[]{});
  }
  public static void Initializer_init() {
    C.call("Initializer_init", null, new Object[]{});
  }
  public static void Initializer_register_crash_handler(String path) {
    C.call("Initializer_register_crash_handler", null, new Object[]{path});
  }
  public static void Initializer_setup_force_logging() {
    C.call("Initializer_setup_force_logging", null, new Object[]{});
  }
  public static void Initializer_setup_android_logging_by_flavor() {
    C.call("Initializer_setup_android_logging_by_flavor", null, new Object[]{});
  }
  public static long Initializer_create_core(int port, int mode, String device_id, String data_path, String cache_path, long hosts, VectorString hosts_, long proxy_hosts, VectorString proxy_hosts_, long sip_hosts, VectorString sip_hosts_, String registrar_uri, String root_cert, long max_cache, long max_preview, boolean a, boolean b, boolean c, long stage_slot, OnCoreStartStageSlot stage_slot_) {
    return S.p(C.call("Initializer_create_core", null, new Object[]{port, mode, device_id, data_path, cache_path, S.o(hosts), S.o(proxy_hosts), S.o(sip_hosts), registrar_uri, root_cert, max_cache, max_preview, a, b, c, S.o(stage_slot)}));
  }
  public static void AndroidLogger_error(String text) {
    C.call("AndroidLogger_error", null, new Object[]{text});
  }
  public static void AndroidLogger_debug(String text) {
    C.call("AndroidLogger_debug", null, new Object[]{text});
  }
  public static void AndroidLogger_info(String text) {
    C.call("AndroidLogger_info", null, new Object[]{text});
  }
  public static boolean match_error_code_string__SWIG_0(String error, int code) {
    return S.z(C.call("match_error_code_string__SWIG_0", null, new Object[]{error, code}));
  }
  public static boolean match_error_code_string__SWIG_1(String error, int code) {
    return S.z(C.call("match_error_code_string__SWIG_1", null, new Object[]{error, code}));
  }
  public static boolean match_error_code_string__SWIG_2(String error, int code) {
    return S.z(C.call("match_error_code_string__SWIG_2", null, new Object[]{error, code}));
  }
  public static boolean match_error_code_string__SWIG_3(String error, int code) {
    return S.z(C.call("match_error_code_string__SWIG_3", null, new Object[]{error, code}));
  }
  public static boolean match_error_code_string__SWIG_4(String error, int code) {
    return S.z(C.call("match_error_code_string__SWIG_4", null, new Object[]{error, code}));
  }
  public static String get_cpu_family_generic() {
    return (String) C.call("get_cpu_family_generic", null, new Object[]{});
  }
  public static long hub_new_text_message(long hub, Hub hub_, long text, FormattedText text_) {
    return S.p(C.call("hub_new_text_message", null, new Object[]{S.o(hub), S.o(text)}));
  }
  public static long hub_new_text_message_delayed(long hub, Hub hub_, long text, FormattedText text_, long deliver_time) {
    return S.p(C.call("hub_new_text_message_delayed", null, new Object[]{S.o(hub), S.o(text), deliver_time}));
  }
  public static long hub_new_quoted_text_message(long hub, Hub hub_, long text, FormattedText text_, long quoted, Message quoted_) {
    return S.p(C.call("hub_new_quoted_text_message", null, new Object[]{S.o(hub), S.o(text), S.o(quoted)}));
  }
  public static long hub_new_quoted_text_message_delayed(long hub, Hub hub_, long text, FormattedText text_, long quoted, Message quoted_, long deliver_time) {
    return S.p(C.call("hub_new_quoted_text_message_delayed", null, new Object[]{S.o(hub), S.o(text), S.o(quoted), deliver_time}));
  }
  public static long hub_new_file_message__SWIG_0(long hub, Hub hub_, String file, String preview_file, long text, FormattedText text_) {
    return S.p(C.call("hub_new_file_message__SWIG_0", null, new Object[]{S.o(hub), file, preview_file, S.o(text)}));
  }
  public static long hub_new_file_message__SWIG_1(long hub, Hub hub_, long file, JFile file_, long preview_file, JFile preview_file_, long text, FormattedText text_) {
    return S.p(C.call("hub_new_file_message__SWIG_1", null, new Object[]{S.o(hub), S.o(file), S.o(preview_file), S.o(text)}));
  }
  public static long hub_new_file_message_delayed__SWIG_0(long hub, Hub hub_, String file, String preview_file, long text, FormattedText text_, long deliver_time) {
    return S.p(C.call("hub_new_file_message_delayed__SWIG_0", null, new Object[]{S.o(hub), file, preview_file, S.o(text), deliver_time}));
  }
  public static long hub_new_file_message_delayed__SWIG_1(long hub, Hub hub_, long file, JFile file_, long preview_file, JFile preview_file_, long text, FormattedText text_, long deliver_time) {
    return S.p(C.call("hub_new_file_message_delayed__SWIG_1", null, new Object[]{S.o(hub), S.o(file), S.o(preview_file), S.o(text), deliver_time}));
  }
  public static long hub_set_parameters_name_description(long hub, Hub hub_, byte[] name, byte[] description) {
    return S.p(C.call("hub_set_parameters_name_description", null, new Object[]{S.o(hub), name, description}));
  }
  public static long hub_set_parameters(long hub, Hub hub_, byte[] name, byte[] description, byte[] thumbnail, byte[] avatar) {
    return S.p(C.call("hub_set_parameters", null, new Object[]{S.o(hub), name, description, thumbnail, avatar}));
  }
  public static long user_profile_create_group_hub(long profile, UserProfile profile_, long recipients, VectorString recipients_, byte[] name, byte[] description, byte[] avatar) {
    return S.p(C.call("user_profile_create_group_hub", null, new Object[]{S.o(profile), S.o(recipients), name, description, avatar}));
  }
  public static void user_profile_set_param_name(long profile, UserProfile profile_, byte[] name) {
    C.call("user_profile_set_param_name", null, new Object[]{S.o(profile), name});
  }
  public static void user_profile_set_param_avatar(long profile, UserProfile profile_, byte[] avatar) {
    C.call("user_profile_set_param_avatar", null, new Object[]{S.o(profile), avatar});
  }
  public static void recipient_set_avatar_thumbnail(long recipient, Recipient recipient_, byte[] thumbnail) {
    C.call("recipient_set_avatar_thumbnail", null, new Object[]{S.o(recipient), thumbnail});
  }
  public static void peer_set_param_display_name(long peer, Peer peer_, byte[] name) {
    C.call("peer_set_param_display_name", null, new Object[]{S.o(peer), name});
  }
  public static void peer_set_param_avatar(long peer, Peer peer_, byte[] avatar) {
    C.call("peer_set_param_avatar", null, new Object[]{S.o(peer), avatar});
  }
  public static void peer_set_param_thumbnail(long peer, Peer peer_, byte[] thumbnail) {
    C.call("peer_set_param_thumbnail", null, new Object[]{S.o(peer), thumbnail});
  }
  public static void peer_set_param_avatar_thumbnail(long peer, Peer peer_, byte[] avatar, byte[] thumbnail) {
    C.call("peer_set_param_avatar_thumbnail", null, new Object[]{S.o(peer), avatar, thumbnail});
  }
  public static String settings_getMessageStorageTime() {
    return (String) C.call("settings_getMessageStorageTime", null, new Object[]{});
  }
  public static String settings_getMessageFontSize() {
    return (String) C.call("settings_getMessageFontSize", null, new Object[]{});
  }
  public static String settings_getLinkPreview() {
    return (String) C.call("settings_getLinkPreview", null, new Object[]{});
  }
  public static String settings_getAutoDownloadByWiFi() {
    return (String) C.call("settings_getAutoDownloadByWiFi", null, new Object[]{});
  }
  public static String settings_getAutoDownloadByMobile() {
    return (String) C.call("settings_getAutoDownloadByMobile", null, new Object[]{});
  }
  public static String settings_getCompressPhotos() {
    return (String) C.call("settings_getCompressPhotos", null, new Object[]{});
  }
  public static String settings_getAutoLock() {
    return (String) C.call("settings_getAutoLock", null, new Object[]{});
  }
  public static String settings_getLockType() {
    return (String) C.call("settings_getLockType", null, new Object[]{});
  }
  public static String settings_getBackupPeriod() {
    return (String) C.call("settings_getBackupPeriod", null, new Object[]{});
  }
  public static String settings_getLED() {
    return (String) C.call("settings_getLED", null, new Object[]{});
  }
  public static String settings_getMessageVibration() {
    return (String) C.call("settings_getMessageVibration", null, new Object[]{});
  }
  public static String settings_getCallVibration() {
    return (String) C.call("settings_getCallVibration", null, new Object[]{});
  }
  public static String settings_getMessageSound() {
    return (String) C.call("settings_getMessageSound", null, new Object[]{});
  }
  public static String settings_getCallSound() {
    return (String) C.call("settings_getCallSound", null, new Object[]{});
  }
  /** Director upcall: runs the Java override of a slot's handle() with stand-in values. */
  public static Object upcall(String type, Object self, Object[] a) {
    switch (type) {
      case "OnChangedSlot": ((OnChangedSlot) self).handle(); return null;
      case "OnVoidSlot": ((OnVoidSlot) self).handle(); return null;
      case "OnIntSlot": ((OnIntSlot) self).handle((Integer) a[0]); return null;
      case "OnSizeSlot": ((OnSizeSlot) self).handle((Long) a[0]); return null;
      case "OnOutSizeSlot": return ((OnOutSizeSlot) self).handle();
      case "OnBytesInBytesOutSlot": return S.o(Bytes.getCPtr(((OnBytesInBytesOutSlot) self).handle((byte[]) a[0])));
      case "OnStringSlot": ((OnStringSlot) self).handle((String) a[0]); return null;
      case "OnHubSlot": ((OnHubSlot) self).handle(a[0] == null ? null : new Hub(S.p(a[0]), true)); return null;
      case "OnHubLongSlot": ((OnHubLongSlot) self).handle(a[0] == null ? null : new Hub(S.p(a[0]), true), (Long) a[1]); return null;
      case "OnPeerSlot": ((OnPeerSlot) self).handle(a[0] == null ? null : new Peer(S.p(a[0]), true)); return null;
      case "OnRecipientSlot": ((OnRecipientSlot) self).handle(a[0] == null ? null : new Recipient(S.p(a[0]), true)); return null;
      case "OnMessageSlot": ((OnMessageSlot) self).handle(a[0] == null ? null : new Message(S.p(a[0]), true)); return null;
      case "OnStringMessageSlot": ((OnStringMessageSlot) self).handle((String) a[0], a[1] == null ? null : new Message(S.p(a[1]), true)); return null;
      case "OnStringVectorIntSlot": ((OnStringVectorIntSlot) self).handle((String) a[0], new VectorInt(S.p(a[1]), true)); return null;
      case "OnVectorIntSlot": ((OnVectorIntSlot) self).handle(new VectorInt(S.p(a[0]), true)); return null;
      case "OnMessageUpdatedSlot": ((OnMessageUpdatedSlot) self).handle(a[0] == null ? null : new MessageUpdatedEventArgs(S.p(a[0]), true)); return null;
      case "OnAnswerSlot": ((OnAnswerSlot) self).handle(a[0] == null ? null : new Message(S.p(a[0]), true), a[1] == null ? null : new Answer(S.p(a[1]), true)); return null;
      case "OnRecipientsReceivedSlot": ((OnRecipientsReceivedSlot) self).handle(a[0] == null ? null : new Message(S.p(a[0]), true), new VectorRecipients(S.p(a[1]), true)); return null;
      case "OnChannelStateChangesSlot": ((OnChannelStateChangesSlot) self).handle(ChannelState.swigToEnum(S.e(a[0]))); return null;
      case "OnSessionStateChangedSlot": ((OnSessionStateChangedSlot) self).handle(SessionState.swigToEnum(S.e(a[0]))); return null;
      case "OnCoreStartStageSlot": ((OnCoreStartStageSlot) self).handle(CoreStartStage.swigToEnum(S.e(a[0]))); return null;
      case "OnConferenceSlot": ((OnConferenceSlot) self).handle(a[0] == null ? null : new Conference(S.p(a[0]), true)); return null;
      case "OnConferenceUpdatedEventArgsSlot": ((OnConferenceUpdatedEventArgsSlot) self).handle(a[0] == null ? null : new ConferenceUpdatedEventArgs(S.p(a[0]), true)); return null;
      case "OnDownloadProgressSlot": ((OnDownloadProgressSlot) self).handle((Integer) a[0], (Integer) a[1], (Double) a[2], (Double) a[3]); return null;
      case "OnUploadProgressSlot": ((OnUploadProgressSlot) self).handle((Integer) a[0], (Integer) a[1], (Double) a[2], (Double) a[3]); return null;
      case "OnIncomingUploadProgressSlot": ((OnIncomingUploadProgressSlot) self).handle((Integer) a[0], (Integer) a[1], (Double) a[2], (Double) a[3]); return null;
      case "OnMentionCounterUpdatedSlot": ((OnMentionCounterUpdatedSlot) self).handle(a[0] == null ? null : new Hub(S.p(a[0]), true), (Long) a[1], (Long) a[2]); return null;
      case "OnEnterWorkspaceSlot": ((OnEnterWorkspaceSlot) self).handle(a[0] == null ? null : new Workspace(S.p(a[0]), true)); return null;
      case "OnLeaveWorkspaceSlot": ((OnLeaveWorkspaceSlot) self).handle(a[0] == null ? null : new Workspace(S.p(a[0]), true)); return null;
      case "OnHubFolderSlot": ((OnHubFolderSlot) self).handle(a[0] == null ? null : new HubFolder(S.p(a[0]), true)); return null;
      case "OnProgressInfoSlot": ((OnProgressInfoSlot) self).handle(a[0] == null ? null : new ProgressInfo(S.p(a[0]), true)); return null;
      case "OnCallSlot": ((OnCallSlot) self).handle(a[0] == null ? null : new ICall(S.p(a[0]), true)); return null;
      case "OnCallWithUserSlot": ((OnCallWithUserSlot) self).handle(a[0] == null ? null : new ICall(S.p(a[0]), true), (String) a[1]); return null;
      case "OnCallRecipientStatusSlot": ((OnCallRecipientStatusSlot) self).handle(a[0] == null ? null : new ICall(S.p(a[0]), true), (String) a[1], RecipientStatus.swigToEnum(S.e(a[2]))); return null;
      case "OnCallMapStringIntSlot": ((OnCallMapStringIntSlot) self).handle(a[0] == null ? null : new ICall(S.p(a[0]), true), new MapStringInt(S.p(a[1]), true)); return null;
      case "OnCallRecipientsStatesSlot": ((OnCallRecipientsStatesSlot) self).handle(a[0] == null ? null : new ICall(S.p(a[0]), true), new MapStringRecipientState(S.p(a[1]), true)); return null;
      default: throw new IllegalArgumentException(type);
    }
  }
}
