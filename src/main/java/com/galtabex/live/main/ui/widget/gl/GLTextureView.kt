/*
 * Runs a GL render loop for a TextureView. setRenderer makes the view its own surface listener.
 * When the surface becomes available, a GLThread creates an EGL context and window surface on that
 * SurfaceTexture and waits. requestRender and size changes set flags under a shared lock and wake
 * the thread, which applies any new size, draws one frame and swaps buffers. When the surface is
 * destroyed, the thread is told to finish and joined, so EGL is released before the view lets go
 * of the texture.
 */
package com.galtabex.live.main.ui.widget.gl

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.util.AttributeSet
import android.view.TextureView

/**
 * A TextureView drawn with OpenGL ES 2 on its own thread, like GLSurfaceView: once the view's
 * surface exists the renderer is set up, and each requestRender() draws one frame.
 */
open class GLTextureView : TextureView, TextureView.SurfaceTextureListener {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * All three callbacks run on the GL thread with the EGL context current. onSurfaceCreated runs
     * once, onSurfaceChanged runs before the first draw and after each size change, and
     * onDrawFrame runs once per served request.
     */
    interface Renderer {
        fun onSurfaceCreated()
        fun onSurfaceChanged(width: Int, height: Int)
        fun onDrawFrame()
    }

    private var renderer: Renderer? = null
    private var glThread: GLThread? = null

    /**
     * Must be called before the view's surface becomes available, because no GL thread is started
     * without a renderer.
     */
    fun setRenderer(renderer: Renderer) {
        this.renderer = renderer
        surfaceTextureListener = this
    }

    /**
     * Requests are dropped while no GL thread runs, which is before the surface exists and after
     * it is destroyed.
     */
    fun requestRender() {
        glThread?.requestRender()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val renderer = renderer ?: return
        glThread = GLThread(surface, renderer, width, height).also { it.start() }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        glThread?.onSizeChanged(width, height)
    }

    /**
     * Blocks the caller until the thread has released its EGL surface and context. Returning true
     * then lets the view release the SurfaceTexture with nothing still drawing into it.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        glThread?.let {
            it.finish()
            it.join()
        }
        glThread = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    private class GLThread(
        private val surfaceTexture: SurfaceTexture,
        private val renderer: Renderer,
        private var width: Int,
        private var height: Int
    ) : Thread("GLTextureView") {

        private val lock = java.lang.Object()
        /**
         * Both flags start true, so the thread calls onSurfaceChanged with the first size and
         * draws a frame without waiting for a request.
         */
        private var renderRequested = true
        private var sizeChanged = true
        private var finished = false

        fun requestRender() = synchronized(lock) {
            renderRequested = true
            lock.notifyAll()
        }

        fun onSizeChanged(width: Int, height: Int) = synchronized(lock) {
            this.width = width
            this.height = height
            sizeChanged = true
            renderRequested = true
            lock.notifyAll()
        }

        fun finish() = synchronized(lock) {
            finished = true
            lock.notifyAll()
        }

        override fun run() {
            val display: EGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            val version = IntArray(2)
            // version receives the EGL major and minor numbers at indices 0 and 1. If EGL can't be
            // set up, the thread ends and later requests are never served.
            if (!EGL14.eglInitialize(display, version, 0, version, 1)) return
            val configs = arrayOfNulls<EGLConfig>(1)
            val count = IntArray(1)
            // Asks for a single RGBA 8888 config that can render OpenGL ES 2.
            EGL14.eglChooseConfig(display, intArrayOf(
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE), 0, configs, 0, 1, count, 0)
            val config = configs[0]
            if (count[0] == 0 || config == null) {
                EGL14.eglTerminate(display)
                return
            }
            val context: EGLContext = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
                intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
            val surface: EGLSurface = EGL14.eglCreateWindowSurface(display, config, surfaceTexture, intArrayOf(EGL14.EGL_NONE), 0)
            EGL14.eglMakeCurrent(display, surface, surface, context)
            renderer.onSurfaceCreated()
            while (true) {
                var changedWidth = -1
                var changedHeight = -1
                // The flags are read and reset under lock, and the size is copied out, so the
                // renderer runs outside the lock and requestRender callers never wait for a draw.
                // Requests that arrive during a draw merge into one later frame.
                synchronized(lock) {
                    while (!finished && !renderRequested) {
                        lock.wait()
                    }
                    // finish wins over a pending render. EGL is torn down on this thread, where
                    // the context is current, before run returns and join lets the caller go on.
                    if (finished) {
                        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
                        EGL14.eglDestroySurface(display, surface)
                        EGL14.eglDestroyContext(display, context)
                        EGL14.eglTerminate(display)
                        return
                    }
                    renderRequested = false
                    if (sizeChanged) {
                        sizeChanged = false
                        changedWidth = width
                        changedHeight = height
                    }
                }
                // -1 means the size has not changed since the last frame.
                if (changedWidth >= 0) {
                    renderer.onSurfaceChanged(changedWidth, changedHeight)
                }
                renderer.onDrawFrame()
                EGL14.eglSwapBuffers(display, surface)
            }
        }
    }
}
