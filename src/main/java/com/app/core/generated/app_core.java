/*
 * Collects free native functions as static Java methods. They match error strings to codes, read
 * the CPU family, build text and file messages for a hub, and set names, descriptions, avatars and
 * thumbnails on hubs, profiles, recipients and peers. Object arguments go across as handle plus
 * wrapper. Returned pointers come back in owning wrappers, or as null when the handle is 0.
 */
package com.app.core.generated;

public class app_core {
  /**
   * A private constructor leaves only the static members usable.
   */
  private app_core() {
  }

  /**
   * The overloads differ only by enum type, which selects the native entry. Each enum is passed as
   * its swigValue integer, so a null code throws NullPointerException.
   */
  public static boolean match_error_code_string(String error, CryptoErr code) {
    return app_coreJNI.match_error_code_string__SWIG_0(error, code.swigValue());
  }

  public static boolean match_error_code_string(String error, C2SResponseStatus code) {
    return app_coreJNI.match_error_code_string__SWIG_1(error, code.swigValue());
  }

  public static boolean match_error_code_string(String error, TacryptoStatus code) {
    return app_coreJNI.match_error_code_string__SWIG_2(error, code.swigValue());
  }

  public static boolean match_error_code_string(String error, C2SErrors code) {
    return app_coreJNI.match_error_code_string__SWIG_3(error, code.swigValue());
  }

  public static boolean match_error_code_string(String error, BackupErrorCode code) {
    return app_coreJNI.match_error_code_string__SWIG_4(error, code.swigValue());
  }

  public static String get_cpu_family_generic() {
    return app_coreJNI.get_cpu_family_generic();
  }

  /**
   * Builds a message for the hub from the formatted text. The result owns its native message.
   */
  public static Message hub_new_text_message(Hub hub, FormattedText text) {
    long cPtr = app_coreJNI.hub_new_text_message(Hub.getCPtr(hub), hub, FormattedText.getCPtr(text), text);
    return (cPtr == 0) ? null : new Message(cPtr, true);
  }

  /**
   * Identical to hub_new_text_message except for deliver_time, which is passed unchanged as a
   * long.
   */
  public static Message hub_new_text_message_delayed(Hub hub, FormattedText text, long deliver_time) {
    long cPtr = app_coreJNI.hub_new_text_message_delayed(Hub.getCPtr(hub), hub, FormattedText.getCPtr(text), text, deliver_time);
    return (cPtr == 0) ? null : new Message(cPtr, true);
  }

  /**
   * The quoted message goes over as its handle, with getCPtr mapping null to 0.
   */
  public static Message hub_new_quoted_text_message(Hub hub, FormattedText text, Message quoted) {
    long cPtr = app_coreJNI.hub_new_quoted_text_message(Hub.getCPtr(hub), hub, FormattedText.getCPtr(text), text, Message.getCPtr(quoted), quoted);
    return (cPtr == 0) ? null : new Message(cPtr, true);
  }

  public static Message hub_new_quoted_text_message_delayed(Hub hub, FormattedText text, Message quoted, long deliver_time) {
    long cPtr = app_coreJNI.hub_new_quoted_text_message_delayed(Hub.getCPtr(hub), hub, FormattedText.getCPtr(text), text, Message.getCPtr(quoted), quoted, deliver_time);
    return (cPtr == 0) ? null : new Message(cPtr, true);
  }

  /**
   * Accepts the file and its preview as path strings. The overload below takes JFile objects
   * instead.
   */
  public static Message hub_new_file_message(Hub hub, String file, String preview_file, FormattedText text) {
    long cPtr = app_coreJNI.hub_new_file_message__SWIG_0(Hub.getCPtr(hub), hub, file, preview_file, FormattedText.getCPtr(text), text);
    return (cPtr == 0) ? null : new Message(cPtr, true);
  }

  /**
   * A null JFile is passed as handle 0.
   */
  public static Message hub_new_file_message(Hub hub, JFile file, JFile preview_file, FormattedText text) {
    long cPtr = app_coreJNI.hub_new_file_message__SWIG_1(Hub.getCPtr(hub), hub, JFile.getCPtr(file), file, JFile.getCPtr(preview_file), preview_file, FormattedText.getCPtr(text), text);
    return (cPtr == 0) ? null : new Message(cPtr, true);
  }

  public static Message hub_new_file_message_delayed(Hub hub, String file, String preview_file, FormattedText text, long deliver_time) {
    long cPtr = app_coreJNI.hub_new_file_message_delayed__SWIG_0(Hub.getCPtr(hub), hub, file, preview_file, FormattedText.getCPtr(text), text, deliver_time);
    return (cPtr == 0) ? null : new Message(cPtr, true);
  }

  public static Message hub_new_file_message_delayed(Hub hub, JFile file, JFile preview_file, FormattedText text, long deliver_time) {
    long cPtr = app_coreJNI.hub_new_file_message_delayed__SWIG_1(Hub.getCPtr(hub), hub, JFile.getCPtr(file), file, JFile.getCPtr(preview_file), preview_file, FormattedText.getCPtr(text), text, deliver_time);
    return (cPtr == 0) ? null : new Message(cPtr, true);
  }

  /**
   * The name and description travel as raw byte arrays. The IFuture returned tracks completion.
   */
  public static IFuture hub_set_parameters_name_description(Hub hub, byte[] name, byte[] description) {
    long cPtr = app_coreJNI.hub_set_parameters_name_description(Hub.getCPtr(hub), hub, name, description);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  /**
   * Sets all four hub parameters in one call, each as bytes.
   */
  public static IFuture hub_set_parameters(Hub hub, byte[] name, byte[] description, byte[] thumbnail, byte[] avatar) {
    long cPtr = app_coreJNI.hub_set_parameters(Hub.getCPtr(hub), hub, name, description, thumbnail, avatar);
    return (cPtr == 0) ? null : new IFuture(cPtr, true);
  }

  /**
   * The recipients go over as a VectorString handle. The new hub comes back through an owning
   * IFutureHub.
   */
  public static IFutureHub user_profile_create_group_hub(UserProfile profile, VectorString recipients, byte[] name, byte[] description, byte[] avatar) {
    long cPtr = app_coreJNI.user_profile_create_group_hub(UserProfile.getCPtr(profile), profile, VectorString.getCPtr(recipients), recipients, name, description, avatar);
    return (cPtr == 0) ? null : new IFutureHub(cPtr, true);
  }

  /**
   * This setter and those after it return nothing, so no outcome reaches the caller.
   */
  public static void user_profile_set_param_name(UserProfile profile, byte[] name) {
    app_coreJNI.user_profile_set_param_name(UserProfile.getCPtr(profile), profile, name);
  }

  public static void user_profile_set_param_avatar(UserProfile profile, byte[] avatar) {
    app_coreJNI.user_profile_set_param_avatar(UserProfile.getCPtr(profile), profile, avatar);
  }

  public static void recipient_set_avatar_thumbnail(Recipient recipient, byte[] thumbnail) {
    app_coreJNI.recipient_set_avatar_thumbnail(Recipient.getCPtr(recipient), recipient, thumbnail);
  }

  public static void peer_set_param_display_name(Peer peer, byte[] name) {
    app_coreJNI.peer_set_param_display_name(Peer.getCPtr(peer), peer, name);
  }

  public static void peer_set_param_avatar(Peer peer, byte[] avatar) {
    app_coreJNI.peer_set_param_avatar(Peer.getCPtr(peer), peer, avatar);
  }

  public static void peer_set_param_thumbnail(Peer peer, byte[] thumbnail) {
    app_coreJNI.peer_set_param_thumbnail(Peer.getCPtr(peer), peer, thumbnail);
  }

  public static void peer_set_param_avatar_thumbnail(Peer peer, byte[] avatar, byte[] thumbnail) {
    app_coreJNI.peer_set_param_avatar_thumbnail(Peer.getCPtr(peer), peer, avatar, thumbnail);
  }

}
