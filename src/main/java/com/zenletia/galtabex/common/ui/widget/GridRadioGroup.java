/*
 * RadioGroup that arranges its non-GONE children in a grid of colCount columns instead of a single
 * line. onMeasure must run first: it computes the row count, fills colWidth with each column's
 * widest child and rowHeight with each row's tallest child (margins included), and sizes the group
 * from their sums plus spacing and padding. onLayout then reuses those arrays and the row count to
 * place the children cell by cell. Horizontal orientation fills rows from left to right; vertical
 * orientation fills columns from top to bottom, and each column holds as many children as there
 * are rows.
 */
package com.zenletia.galtabex.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.Arrays;

import com.zenletia.galtabex.R;

/**
 * Desc: 宫格RadioGroup
 */
public class GridRadioGroup extends RadioGroup {

    private static final String TAG = "GridRadioGroup";

    /**
     * 宫格列数
     */
    private int colCount;

    /**
     * 每格之间水平间距
     */
    private int horizontalSpace;
    /**
     * 每格之间垂直间距
     */
    private int verticalSpace;

    /**
     * 每一列的宽度数组
     */
    private int[] colWidth;

    /**
     * 每一行的高度数组
     */
    private int[] rowHeight;

    /**
     * 垂直方向上的子view数量
     */
    private int verticalChildCount;

    /**
     * One column and zero spacing by default, so the children stack vertically in either
     * orientation.
     */
    public GridRadioGroup(Context context) {
        super(context);
        colCount = 1;
        colWidth = new int[colCount];
    }

    public GridRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index within the styleable, and the spacing values are read with
        // getInt, so they go into the pixel arithmetic unconverted.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridRadioGroup);
        colCount = a.getInt(0, 1);
        verticalSpace = a.getInt(3, 0);
        horizontalSpace = a.getInt(1, 0);
        // Zero columns would make the division and modulo below throw, so the value is rejected
        // here.
        if (colCount <= 0) {
            throw new IllegalArgumentException("colCount <= 0!");
        }
        colWidth = new int[colCount];
        if (verticalSpace < 0 || horizontalSpace < 0) {
            throw new IllegalArgumentException("verticalSpace or horizontalSpace < 0!");
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        int top = 0;
        //第几列
        int lastLeftIndex = 0;
        //父容器中第几个（非gone）view。
        int visibleChildIndex = 0;
        //第几行
        int lastTopIndex = 0;
        // Children are visited in order, with visibleChildIndex counting only the non-GONE ones,
        // which gives the same numbering that onMeasure used.
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int index = 0;
            int rowIndex = 0;
            // This cell mapping must stay identical to the one in onMeasure, or children get
            // placed in cells sized for other children.
            if (getOrientation() == LinearLayout.VERTICAL) {
                index = visibleChildIndex / verticalChildCount;
                rowIndex = visibleChildIndex % verticalChildCount;
            } else {
                index = visibleChildIndex % colCount;
                rowIndex = visibleChildIndex / colCount;
            }
            // 求得left的值
            if (index == 0) {
                left = getPaddingLeft();
            } else if (index != lastLeftIndex) {
                // Example, horizontal orientation with colWidth {50, 60, 40} and horizontalSpace
                // 10: the second child in a row gets padding + 60, and the third gets padding + 60
                // + 70 = padding + 130.
                left += colWidth[index - 1] + horizontalSpace;
            }
            // Positions accumulate. left and top reset to the padding at index 0 and otherwise
            // move by the previous column width or row height plus the spacing when the index
            // changes. This relies on cells being visited in order.
            lastLeftIndex = index;
            if (rowIndex == 0) {
                top = getPaddingTop();
            } else if (rowIndex != lastTopIndex) {
                // In horizontal orientation the row index changes only when a new row starts; in
                // vertical orientation it changes with each child and drops back to 0 at each new
                // column.
                top += rowHeight[rowIndex - 1] + verticalSpace;
            }
            lastTopIndex = rowIndex;
            //设置child的布局
            layoutChild(child, left, top, left + colWidth[index], top + rowHeight[rowIndex]);
            visibleChildIndex++;
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //visible child count （not gone view count）
        int nonGoneChildCount = getNonGoneViewCount();
        //如果没有子view就直接返回。
        if (nonGoneChildCount == 0) {
            // With no visible children the row count would be zero and the divisions below would
            // fail, so LinearLayout measuring is used instead; onLayout then skips every child and
            // never reads the arrays.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The row count is the ceiling of visible children over columns: 7 children in 3 columns
        // gives 7 / 3 = 2, plus 1 for the remainder, so 3 rows.
        verticalChildCount = nonGoneChildCount / colCount;
        if ((nonGoneChildCount % colCount) != 0) {
            verticalChildCount += 1;
        }
        //防止空指针和数组越界
        if (rowHeight == null || rowHeight.length != verticalChildCount) {
            rowHeight = new int[verticalChildCount];
        }
        // Both arrays are zeroed because the loop only raises entries to the largest child seen,
        // so values from an earlier pass would otherwise carry over.
        Arrays.fill(rowHeight, 0);
        Arrays.fill(colWidth, 0);

        //为子View生成MeasureSpec。
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Each child is offered an equal share of the space left after the gaps, with the parent's
        // mode passed through: a width of 320, 3 columns and spacing 10 give (320 - 20) / 3 = 100
        // per child.
        int childWidthSpec = MeasureSpec.makeMeasureSpec((widthSpecSize - (horizontalSpace * (colCount - 1)))
                / colCount, widthSpecMode);
        // Rows split the height the same way, using the row count computed above.
        int childHeightSpec = MeasureSpec.makeMeasureSpec((heightSpecSize - (verticalSpace * (verticalChildCount - 1)))
                / verticalChildCount, heightSpecMode);

        //测量子View
        int visibleChildIndex = 0;
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            int index = 0;
            int rowIndex = 0;
            if (getOrientation() == LinearLayout.VERTICAL) {
                index = visibleChildIndex / verticalChildCount;
                rowIndex = visibleChildIndex % verticalChildCount;
            } else {
                index = visibleChildIndex % colCount;
                rowIndex = visibleChildIndex / colCount;
            }
            //获取子Viewd的布局
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //计算需要的空间大小
            int preChildWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            //比较获取每一列的最大宽度
            if (preChildWidth > colWidth[index]) {
                colWidth[index] = preChildWidth;
            }
            int preChildHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (preChildHeight > rowHeight[rowIndex]) {
                rowHeight[rowIndex] = preChildHeight;
            }
            visibleChildIndex++;
        }
        int width = 0;
        int height = 0;
        for (int s_width : colWidth) {
            width += s_width;
        }

        for (int s_height : rowHeight) {
            height += s_height;
        }
        //GridRadioGroup的宽和高
        width = width + horizontalSpace * (colCount - 1);
        height = height + verticalSpace * (verticalChildCount - 1);
        // Padding is added before getSize, so EXACTLY takes the parent's size, AT_MOST caps the
        // content size at the limit and UNSPECIFIED keeps the content size.
        setMeasuredDimension(getSize(width + getPaddingLeft() + getPaddingRight(), widthSpecSize, widthSpecMode), getSize(height
                + getPaddingTop() + getPaddingBottom(), heightSpecSize, heightSpecMode));
    }

    /**
     * 获取非view.gone的child的个数
     */
    private int getNonGoneViewCount() {
        // INVISIBLE children are counted and keep their cell; only GONE children are left out of
        // the grid.
        int count = 0;
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                count++;
            }
        }
        return count;
    }


    /**
     * @param measureSpecSize      测量的大小
     * @param measureSpecSizeLimit 测量的上限
     * @param measureSpecMode      测量的模式
     */
    private int getSize(int measureSpecSize, int measureSpecSizeLimit, int measureSpecMode) {
        int size = 0;
        switch (measureSpecMode) {
            case MeasureSpec.UNSPECIFIED:
                size = measureSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                // Example: content 250 with an AT_MOST limit of 200 gives 200, while content 150
                // gives 150.
                size = measureSpecSize < measureSpecSizeLimit ? measureSpecSize : measureSpecSizeLimit;
                break;
            case MeasureSpec.EXACTLY:
                size = measureSpecSizeLimit;
                break;
        }
        return size;
    }


    private void layoutChild(View child, int left, int top, int right, int bottom) {
        // The child is laid out to fill its cell minus its margins, so a child narrower or shorter
        // than its column or row is stretched to the cell rather than kept at its measured size.
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        int leftWithMargins = left + lp.leftMargin;
        int topWithMargins = top + lp.topMargin;

        child.layout(leftWithMargins, topWithMargins, right - lp.rightMargin, bottom - lp.bottomMargin);

    }
}
