/*
 * Mutable holder for a BitMatrix together with a width, height, version and mirror flag, written
 * through setters and read back through getters. Nothing ties width or height to the matrix's own
 * size, so callers must keep them consistent. Until set, the fields read as null, false or 0.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

public final class QrMatrixState {
    private BitMatrix matrix;
    private boolean mirror;
    private int width;
    private int height;
    private int version;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public BitMatrix getMatrix() {
        return matrix;
    }

    public int getVersion() {
        return version;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setMatrix(BitMatrix matrix) {
        this.matrix = matrix;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
