/*
 * Empty final class that declares no fields or methods.
 */
package sa.landenia;

public final class Sentinel {
}
