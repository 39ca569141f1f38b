/*
 * Wraps a byte array as a Glide Resource, rejecting null in the constructor; getSize reports the
 * array length in bytes and recycle does nothing.
 */
package sa.telvevo;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ByteArrayResource implements Resource<byte[]>
{
    public final byte[] data;
    
    public ByteArrayResource(final byte[] array)
    {
        data = Preconditions.checkNotNull(array);
    }
    
    @Override
    public void recycle()
    {
    }
    
    @Override
    public Class<byte[]> getResourceClass()
    {
        return byte[].class;
    }
    
    @Override
    public byte[] get()
    {
        return data;
    }
    
    @Override
    public int getSize()
    {
        return data.length;
    }
}
