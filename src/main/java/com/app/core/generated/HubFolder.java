/*
 * Read-only view of a native hub folder: each getter calls app_coreJNI with this pointer and
 * nothing is cached on the Java side, so results reflect the native object at call time. Vector
 * getters return owned wrappers, and the icon arrives as an int mapped through
 * HubFolderIcon.swigToEnum.
 */
package com.app.core.generated;

public class HubFolder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HubFolder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HubFolder obj) {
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
        app_coreJNI.delete_HubFolder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public int getId() {
    return app_coreJNI.HubFolder_getId(swigCPtr, this);
  }

  public String getName() {
    return app_coreJNI.HubFolder_getName(swigCPtr, this);
  }

  public boolean getIsDefault() {
    return app_coreJNI.HubFolder_getIsDefault(swigCPtr, this);
  }

  public boolean getIsOnlyUnread() {
    return app_coreJNI.HubFolder_getIsOnlyUnread(swigCPtr, this);
  }

  public boolean getIsWorkspace() {
    return app_coreJNI.HubFolder_getIsWorkspace(swigCPtr, this);
  }

  public HubFolderIcon getIcon() {
    // swigToEnum throws IllegalArgumentException if native code returns anything other than 0 or
    // 1.
    return HubFolderIcon.swigToEnum(app_coreJNI.HubFolder_getIcon(swigCPtr, this));
  }

  public VectorHubs getHubs() {
    return new VectorHubs(app_coreJNI.HubFolder_getHubs(swigCPtr, this), true);
  }

  public VectorHubTypes getHubTypes() {
    return new VectorHubTypes(app_coreJNI.HubFolder_getHubTypes(swigCPtr, this), true);
  }

  public boolean isHubTypeInclude(HubType type) {
    // type must be non-null, because its swigValue() is read before the native call.
    return app_coreJNI.HubFolder_isHubTypeInclude(swigCPtr, this, type.swigValue());
  }

}
