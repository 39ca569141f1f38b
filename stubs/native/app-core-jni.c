/* Stands for the native library "app-core-jni": an empty library, so that loading it succeeds.
   Its natives are answered in Java by stubs/com/app/core/generated/app_coreJNI.java. */
int app_core_jni_standin(void) {
    return 0;
}
