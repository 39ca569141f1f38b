/*
 * Describes named, typed, sized content that can be opened as a stream.
 */
package sa.zalvovel;

import java.io.InputStream;

public interface StreamSource
{
    String getName();
    
    InputStream openStream();
    
    String getType();
    
    Boolean isSelected();
    
    int getSize();
}
