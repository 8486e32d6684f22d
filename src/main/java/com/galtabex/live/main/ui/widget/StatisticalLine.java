/*
 * Holds one server's delay series: its ip, display name and port, whether it is the current
 * server, the sampled delays, and a stroke paint built once from the given color resource.
 */
package com.galtabex.live.main.ui.widget;

import android.graphics.Paint;

import com.galtabex.live.Env;
import com.galtabex.live.R;

import java.util.ArrayList;
import java.util.List;

public class StatisticalLine {

    public Paint paint = new Paint();
    /**
     * Delay samples in arrival order; StatisticalParent keeps at most 60 of them, matching the 60
     * x slots StatisticalView draws.
     */
    public List<Integer> ys = new ArrayList<>();
    public int color;
    public final String ip;

    public String name;

    public String port;


    public boolean isCurr;

    public StatisticalLine(int color, String ip) {
        this.color = color;
        // The paint is built from the application resources returned by Env, so the color and line
        // width are fixed when the line is created.
        paint.setColor(Env.INSTANCE.getSApp().getResources().getColor(color));
        paint.setStrokeWidth(Env.INSTANCE.getSApp().getResources().getDimensionPixelOffset(R.dimen.live_line_width));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        this.ip = ip;
    }
}
