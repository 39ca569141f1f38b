/*
 * Static entry points that set up logging, crash handling and the core through app_coreJNI; the
 * private constructor keeps the class from being instantiated.
 */
package com.app.core.generated;

public class Initializer {
  private Initializer() {
  }

  public static void init() {
    app_coreJNI.Initializer_init();
  }

  public static void register_crash_handler(String path) {
    app_coreJNI.Initializer_register_crash_handler(path);
  }

  public static void setup_force_logging() {
    app_coreJNI.Initializer_setup_force_logging();
  }

  public static void setup_android_logging_by_flavor() {
    app_coreJNI.Initializer_setup_android_logging_by_flavor();
  }

  /**
   * Vector and slot arguments go over as a handle plus the wrapper itself, so each stays
   * referenced during the call. A zero result handle becomes null; otherwise the returned
   * IFutureData_JCore owns what it points to.
   */
  public static IFutureData_JCore create_core(int port, int mode, String device_id, String data_path, String cache_path, VectorString hosts, VectorString proxy_hosts, VectorString sip_hosts, String registrar_uri, String root_cert, long max_cache, long max_preview, boolean a, boolean b, boolean c, OnCoreStartStageSlot stage_slot) {
    long cPtr = app_coreJNI.Initializer_create_core(port, mode, device_id, data_path, cache_path, VectorString.getCPtr(hosts), hosts, VectorString.getCPtr(proxy_hosts), proxy_hosts, VectorString.getCPtr(sip_hosts), sip_hosts, registrar_uri, root_cert, max_cache, max_preview, a, b, c, OnCoreStartStageSlot.getCPtr(stage_slot), stage_slot);
    return (cPtr == 0) ? null : new IFutureData_JCore(cPtr, true);
  }

}
