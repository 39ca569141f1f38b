package sa.k8;

import java.io.File;

import sa.g8.SimpleResource;

/**
 * Adds nothing beyond handing the File to the superclass constructor.
 */
public class b extends SimpleResource<File> {
    public b(File file) {
        super(file);
    }
}
