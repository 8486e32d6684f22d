/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer 2.8, not served):
 * opens a PDF file with the platform PdfRenderer and shows the current page fitted to the view.
 * There is no zoom here, so resetting the zoom leaves the page as it is.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;

public class PDFView extends RelativeLayout {

    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private Bitmap pageBitmap;
    private int currentPage;
    /**
     * Neither this flag nor doubletapEnabled is read anywhere here, so this stub has no page
     * swiping and no double-tap zoom, unlike the library, where these gestures change pages and
     * zoom.
     */
    private boolean swipeEnabled = true;
    private boolean doubletapEnabled = true;
    private final Rect destination = new Rect();

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
    }

    public void enableSwipe(boolean enableSwipe) {
        swipeEnabled = enableSwipe;
    }

    public void enableDoubletap(boolean enableDoubletap) {
        doubletapEnabled = enableDoubletap;
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows the page (0-based); out-of-range pages are clamped. */
    public void jumpTo(int page) {
        if (renderer == null) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, renderer.getPageCount() - 1));
        renderPage();
    }

    /**
     * Only redraws the same page, because this stub has no zoom; the library animates back to its
     * minimum zoom.
     */
    public void resetZoomWithAnimation() {
        invalidate();
    }

    public void recycle() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (java.io.IOException ignored) {
                // already closed
            }
            descriptor = null;
        }
        pageBitmap = null;
        currentPage = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderer != null) {
            renderPage();
        }
    }

    private void renderPage() {
        PdfRenderer.Page page = renderer.openPage(currentPage);
        try {
            int width = getWidth() > 0 ? getWidth() : page.getWidth();
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            if (getHeight() > 0 && height > getHeight()) {
                height = getHeight();
                width = Math.max(1, height * page.getWidth() / Math.max(1, page.getHeight()));
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pageBitmap = bitmap;
        } finally {
            page.close();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap != null) {
            int left = (getWidth() - pageBitmap.getWidth()) / 2;
            int top = (getHeight() - pageBitmap.getHeight()) / 2;
            destination.set(left, top, left + pageBitmap.getWidth(), top + pageBitmap.getHeight());
            canvas.drawBitmap(pageBitmap, null, destination, null);
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean annotationRendering;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * The flag is stored but never read, so unlike the library this setting has no effect on
         * rendering.
         */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /**
         * Opens and renders on the calling thread and calls onLoad or onError before returning,
         * whereas the library decodes in the background and calls back later.
         */
        public void load() {
            recycle();
            try {
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(descriptor);
                jumpTo(defaultPage);
            } catch (Exception e) {
                recycle();
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
                return;
            }
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(renderer.getPageCount());
            }
        }
    }
}
