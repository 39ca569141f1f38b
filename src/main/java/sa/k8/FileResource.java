/*
 * Wraps a File as a resource through the SimpleResource constructor.
 */
package sa.k8;

import java.io.File;

import sa.g8.SimpleResource;

public class FileResource extends SimpleResource<File> {
    public FileResource(File file) {
        super(file);
    }
}
