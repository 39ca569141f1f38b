/*
 * An IOException subclass that carries no message or cause of its own.
 */
package sa.quavotia

import java.io.IOException

class AppIOException : IOException()
