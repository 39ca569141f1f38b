/*
 * Counts and searches media messages through an app_coreJNI handle. Count methods take a hub and
 * return an int. Search methods take a starting message and a limit and always return a new owning
 * VectorMessages, never null, so their results need no null check.
 */
package com.app.core.generated;

public class MediaManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MediaManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MediaManager obj) {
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
        app_coreJNI.delete_MediaManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * The hub is passed as its handle plus the object itself, so it stays referenced during the
   * call.
   */
  public int count_image_messages(Hub hub) {
    return app_coreJNI.MediaManager_count_image_messages(swigCPtr, this, Hub.getCPtr(hub), hub);
  }

  public int count_video_messages(Hub hub) {
    return app_coreJNI.MediaManager_count_video_messages(swigCPtr, this, Hub.getCPtr(hub), hub);
  }

  public int count_audio_image_video_messages(Hub hub) {
    return app_coreJNI.MediaManager_count_audio_image_video_messages(swigCPtr, this, Hub.getCPtr(hub), hub);
  }

  /**
   * since goes over as handle and object, and limit is passed unchanged; the video, voice,
   * regular-file and audio-image-video searches below follow the same shape.
   */
  public VectorMessages search_image_messages(Message since, int limit) {
    return new VectorMessages(app_coreJNI.MediaManager_search_image_messages(swigCPtr, this, Message.getCPtr(since), since, limit), true);
  }

  public VectorMessages search_video_messages(Message since, int limit) {
    return new VectorMessages(app_coreJNI.MediaManager_search_video_messages(swigCPtr, this, Message.getCPtr(since), since, limit), true);
  }

  public VectorMessages search_voice_messages(Message since, int limit) {
    return new VectorMessages(app_coreJNI.MediaManager_search_voice_messages(swigCPtr, this, Message.getCPtr(since), since, limit), true);
  }

  public VectorMessages search_regular_file_messages(Message since, int limit) {
    return new VectorMessages(app_coreJNI.MediaManager_search_regular_file_messages(swigCPtr, this, Message.getCPtr(since), since, limit), true);
  }

  public VectorMessages search_audio_image_video_messages(Message since, int limit) {
    return new VectorMessages(app_coreJNI.MediaManager_search_audio_image_video_messages(swigCPtr, this, Message.getCPtr(since), since, limit), true);
  }

  /**
   * Adds a tag string to the same since and limit pair; the tag is passed through unchanged.
   */
  public VectorMessages search_messages_with_fragments(Message since, int limit, String tag) {
    return new VectorMessages(app_coreJNI.MediaManager_search_messages_with_fragments(swigCPtr, this, Message.getCPtr(since), since, limit, tag), true);
  }

  /**
   * Narrows the search by hub, a VectorInt of peer ids and a min_time to max_time interval, each
   * passed through unchanged together with limit; this wrapper does not fix the time unit.
   */
  public VectorMessages search_audio_image_video_messages_in_time_interval(Hub hub, VectorInt peers_ids, long min_time, long max_time, int limit) {
    return new VectorMessages(app_coreJNI.MediaManager_search_audio_image_video_messages_in_time_interval(swigCPtr, this, Hub.getCPtr(hub), hub, VectorInt.getCPtr(peers_ids), peers_ids, min_time, max_time, limit), true);
  }

}
