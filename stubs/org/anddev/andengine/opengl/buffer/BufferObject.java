// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.opengl.buffer;

/** A vertex or texture buffer. Nothing is drawn, so it holds no data. */
public class BufferObject {
}
