/*
 * Renders video frames that callers push from their own thread. update copies the three planes of
 * an I420 buffer into direct buffers under lock and asks the GLTextureView for a frame. On the
 * view's GL thread, onSurfaceCreated builds the shader program and three textures, and each
 * onDrawFrame uploads the latest planes under the same lock and draws one quad that fills the
 * viewport. The planes and the frame size are the only state both threads share, so both sides
 * hold lock while they touch them. Constructing the render registers it with the view, and drawing
 * starts once the view's surface is available.
 */
package com.galtabex.live.main.ui.widget

import android.opengl.GLES20
import com.galtabex.live.main.ui.widget.gl.GLTextureView
import com.galtabex.live.utils.doLog
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Draws decoded I420 frames (a Y plane, then U and V at quarter size) on a GLTextureView: the
 * three planes go to three textures and a shader turns them into RGB. errorCallback is told when
 * the shader cannot be built.
 */
class YUVFrameRender(private val view: GLTextureView, private val errorCallback: () -> Unit) : GLTextureView.Renderer {

    /**
     * Guards the planes and the frame size: update writes them on the caller's thread and
     * onDrawFrame reads them on the GL thread.
     */
    private val lock = Any()
    /**
     * These stay null until the first update, and until then onDrawFrame draws only the black
     * clear.
     */
    private var yPlane: ByteBuffer? = null
    private var uPlane: ByteBuffer? = null
    private var vPlane: ByteBuffer? = null
    private var frameWidth = 0
    private var frameHeight = 0

    /**
     * Stays 0 until onSurfaceCreated links a program, and stays 0 if compiling or linking fails,
     * so every draw then only clears to black.
     */
    private var program = 0
    private val textures = IntArray(3)

    /**
     * A triangle strip of two triangles covers the whole viewport in clip space. texCoords pairs
     * the bottom-left corner (-1,-1) with t=1, the last uploaded row, so the image's first row
     * shows at the top rather than upside down.
     */
    private val vertices: FloatBuffer = floatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
    private val texCoords: FloatBuffer = floatBuffer(floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f))

    init {
        view.setRenderer(this)
    }

    /**
     * Keeps a copy of the frame and asks for it to be drawn.
     */
    fun update(yuvData: ByteBuffer, w: Int, h: Int) {
        synchronized(lock) {
            // Plane sizes for I420: a 640x360 frame has a 230400-byte Y plane and two 57600-byte
            // chroma planes, 345600 bytes in all.
            val ySize = w * h
            val uvSize = ySize / 4
            // Buffers are reallocated only when the frame size changes, and frames of the same
            // size reuse them.
            if (w != frameWidth || h != frameHeight) {
                frameWidth = w
                frameHeight = h
                yPlane = ByteBuffer.allocateDirect(ySize)
                uPlane = ByteBuffer.allocateDirect(uvSize)
                vPlane = ByteBuffer.allocateDirect(uvSize)
            }
            // A duplicate set to position 0 leaves the caller's buffer position untouched. The
            // three copies then read it back to back, moving source to 230400, 288000 and 345600
            // in the example above.
            val source = yuvData.duplicate().apply { position(0) }
            copy(source, yPlane!!, ySize)
            copy(source, uPlane!!, uvSize)
            copy(source, vPlane!!, uvSize)
        }
        view.requestRender()
    }

    /**
     * Copies up to size bytes from source's position into target, clamped to source's capacity.
     * target is left flipped (position 0, limit at the bytes copied) for glTexImage2D, and source
     * moves past the bytes taken.
     */
    private fun copy(source: ByteBuffer, target: ByteBuffer, size: Int) {
        val slice = source.duplicate()
        slice.limit(minOf(source.position() + size, source.capacity()))
        target.clear()
        target.put(slice)
        target.flip()
        source.position(minOf(source.position() + size, source.capacity()))
    }

    override fun onSurfaceCreated() {
        program = buildProgram()
        if (program == 0) {
            errorCallback()
            return
        }
        // Each texture gets linear filtering and edge clamping, so bilinear sampling at the quad's
        // border does not blend in the opposite edge.
        GLES20.glGenTextures(3, textures, 0)
        for (texture in textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        }
    }

    override fun onSurfaceChanged(width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame() {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // With no program there is nothing to bind, so a failed build shows a black view.
        if (program == 0) return
        synchronized(lock) {
            val y = yPlane ?: return
            GLES20.glUseProgram(program)
            // Uploading under lock keeps update from replacing a plane mid-upload. Units 0, 1 and
            // 2 feed the samplers yTexture, uTexture and vTexture. The chroma planes are half the
            // width and height, so a 640x360 frame uploads 320x180 chroma textures that stretch
            // over the same quad.
            upload(0, textures[0], y, frameWidth, frameHeight, "yTexture")
            upload(1, textures[1], uPlane!!, frameWidth / 2, frameHeight / 2, "uTexture")
            upload(2, textures[2], vPlane!!, frameWidth / 2, frameHeight / 2, "vTexture")
        }
        val position = GLES20.glGetAttribLocation(program, "position")
        val texCoord = GLES20.glGetAttribLocation(program, "texCoord")
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices)
        GLES20.glEnableVertexAttribArray(texCoord)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(texCoord)
    }

    private fun upload(unit: Int, texture: Int, plane: ByteBuffer, w: Int, h: Int, name: String) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        // Rows are tightly packed. With the default 4-byte alignment, a chroma plane 321 bytes
        // wide would be read as if each row had padding.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        // GL_LUMINANCE puts each byte into r, g and b, which is why the shader reads .r of each
        // sampler.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0,
            GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, name), unit)
    }

    private fun buildProgram(): Int {
        val vertexShader = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER)
        val fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER)
        // When either shader fails to compile, 0 is returned and onSurfaceCreated reports it
        // through errorCallback.
        if (vertexShader == 0 || fragmentShader == 0) return 0
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        if (status[0] == 0) {
            doLog(javaClass.name, "link error:${GLES20.glGetProgramInfoLog(program)}")
            GLES20.glDeleteProgram(program)
            return 0
        }
        return program
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            doLog(javaClass.name, "shader error:${GLES20.glGetShaderInfoLog(shader)}")
            GLES20.glDeleteShader(shader)
            return 0
        }
        return shader
    }

    companion object {
        private const val VERTEX_SHADER = """
            attribute vec4 position;
            attribute vec2 texCoord;
            varying vec2 vTexCoord;
            void main() {
                gl_Position = position;
                vTexCoord = texCoord;
            }
        """

        /**
         * The chroma samples are centred by subtracting 0.5 (128 of 255) and mixed into RGB with
         * the full-range BT.601 factors. Alpha is always 1.
         */
        private const val FRAGMENT_SHADER = """
            precision mediump float;
            varying vec2 vTexCoord;
            uniform sampler2D yTexture;
            uniform sampler2D uTexture;
            uniform sampler2D vTexture;
            void main() {
                float y = texture2D(yTexture, vTexCoord).r;
                float u = texture2D(uTexture, vTexCoord).r - 0.5;
                float v = texture2D(vTexture, vTexCoord).r - 0.5;
                gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);
            }
        """

        private fun floatBuffer(values: FloatArray): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                put(values)
                position(0)
            }
    }
}
