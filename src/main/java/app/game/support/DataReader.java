/*
 * Opens one class-path resource and reads it as a sequence of big-endian ints. open must come
 * before readInt and close.
 */
package app.game.support;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads big-endian ints from a resource of the program. */
public class DataReader {
    private DataInputStream in;

    public void open(String path) throws IOException {
        InputStream stream = getClass().getResourceAsStream(path);
        // A missing resource is reported as IOException, the same exception type that read errors
        // raise.
        if(stream == null) {
            throw new IOException("missing resource " + path);
        }
        in = new DataInputStream(stream);
    }

    public int readInt() throws IOException {
        return in.readInt();
    }

    public void close() throws IOException {
        in.close();
    }
}
