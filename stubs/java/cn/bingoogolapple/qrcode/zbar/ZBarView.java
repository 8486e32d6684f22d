/*
 * Stand-in for BGAQRCode's ZBarView (cn.bingoogolapple:bga-qrcode-zbar, not served). The camera,
 * scan box and spotting come from QRCodeView; the decoder is ZBar's native library, which is not
 * in this build, so frames decode to nothing and a scan never reports a code.
 */
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        return null;
    }
}
