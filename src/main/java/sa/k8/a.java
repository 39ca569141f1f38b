package sa.k8;

import java.io.File;

import sa.a8.v;
import sa.x7.h;
import sa.x7.j;

/**
 * Passes any File through unchanged: a() accepts every model and options, b() wraps the model.
 */
public class a implements j<File, File> {
    @Override
    public v<File> b(File model, int width, int height, h options) {
        return new b(model);
    }

    @Override
    public boolean a(File model, h options) {
        return true;
    }
}
