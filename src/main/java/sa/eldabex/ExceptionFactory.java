/*
 * Builds a new InspectionCompanion.UninitializedPropertyMapException on each call and returns it
 * for the caller to throw.
 */
package sa.eldabex;

import android.view.inspector.InspectionCompanion;

public final class ExceptionFactory
{
    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException()
    {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }
}
